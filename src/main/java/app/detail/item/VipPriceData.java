package app.detail.item;

import app.base.model.VipPriceInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The VIP price table row of a game's VIP price tab. */
public class VipPriceData extends DetailItem {
  public static final int ITEM_TYPE = 2;

  private VipPriceInfo info;

  public VipPriceData(VipPriceInfo info) {
    this.info = info;
  }

  public VipPriceInfo getInfo() {
    return info;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
