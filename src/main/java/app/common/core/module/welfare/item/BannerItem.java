/*
 * A list row holding a single text, null until setText is called, which the adapter tells apart by
 * view type 1000.
 */
package app.common.core.module.welfare.item;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The tip row above a welfare list. */
public class BannerItem extends DetailItem {
  public static final int ITEM_TYPE = 1000;

  private String text;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
