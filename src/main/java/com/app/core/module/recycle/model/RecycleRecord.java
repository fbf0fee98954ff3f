/*
 * Wraps one RecycleLogItem as a list row. getItemType returns 3001, the view type by which the
 * adapter picks the holder that reads getRecycleLogItem.
 */
package com.app.core.module.recycle.model;

import com.server.proto.RecycleLogItem;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** One row of the account-recycle records. */
public class RecycleRecord extends DetailItem {
  public static final int ITEM_TYPE = 3001;

  private final RecycleLogItem recycleLogItem;

  public RecycleRecord(RecycleLogItem recycleLogItem) {
    this.recycleLogItem = recycleLogItem;
  }

  public RecycleLogItem getRecycleLogItem() {
    return recycleLogItem;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
