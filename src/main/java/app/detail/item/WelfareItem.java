package app.detail.item;

import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A welfare post of a game's community. Its item type is the community row type unless set otherwise. */
public class WelfareItem extends DetailItem {
  public static final int DEFAULT_ITEM_TYPE = 3;

  private PostWrapper welfare;
  private long plateId;
  private String plateName;
  private int itemType = DEFAULT_ITEM_TYPE;
  private int marginStart;
  private int marginEnd;

  public PostWrapper getWelfare() {
    return welfare;
  }

  public void setWelfare(PostWrapper welfare) {
    this.welfare = welfare;
  }

  public long getPlateId() {
    return plateId;
  }

  public void setPlateId(long plateId) {
    this.plateId = plateId;
  }

  public String getPlateName() {
    return plateName;
  }

  public void setPlateName(String plateName) {
    this.plateName = plateName;
  }

  public int getDefaultItemType() {
    return DEFAULT_ITEM_TYPE;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  /** Start and end margins of the card, in pixels. */
  public int getMarginStart() {
    return marginStart;
  }

  public int getMarginEnd() {
    return marginEnd;
  }
}
