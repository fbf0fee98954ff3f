/*
 * Wraps one TradeLog as a list row. getItemType returns 1, which the adapter uses as the view type
 * to create the consume row's holder.
 */
package com.app.core.module.bill.model.list.item;

import com.server.proto.TradeLog;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A consume (outlay) row of the bill: one trade. */
public class BillConsumeItem extends DetailItem {
  public static final int ITEM_TYPE = 1;

  private final TradeLog tradeLog;

  public BillConsumeItem(TradeLog tradeLog) {
    this.tradeLog = tradeLog;
  }

  public TradeLog getTradeLog() {
    return tradeLog;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
