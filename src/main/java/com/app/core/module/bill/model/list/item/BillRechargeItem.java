/*
 * Wraps one RechargeRecord as a list row. getItemType returns 2, which a multi-type adapter uses
 * as the view type, so it must differ from the consume row's 1.
 */
package com.app.core.module.bill.model.list.item;

import com.server.proto.RechargeRecord;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A recharge (income) row of the bill. */
public class BillRechargeItem extends DetailItem {
  public static final int ITEM_TYPE = 2;

  private final RechargeRecord rechargeRecord;

  public BillRechargeItem(RechargeRecord rechargeRecord) {
    this.rechargeRecord = rechargeRecord;
  }

  public RechargeRecord getRechargeRecord() {
    return rechargeRecord;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
