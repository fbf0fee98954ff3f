package app.common.core.module.welfare.item;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The row a welfare list shows when its first page is empty. */
public class EmptyItem extends DetailItem {
  public static final int ITEM_TYPE = 1002;

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
