package lib.app.client.module.message.model;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The tips line at the head of the likes-received list, with the count of new likes it was made for. */
public class MessageTipItem extends DetailItem {
  public static final int ITEM_TYPE = 100;

  private int tip;

  public void setTip(int tip) {
    this.tip = tip;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
