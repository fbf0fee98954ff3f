package app.detail.item;

import core.proto.model.GameInfo;
import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** An activity post of a game's community. Its item type is the community row type unless set otherwise. */
public class ActivityItem extends DetailItem {
  public static final int DEFAULT_ITEM_TYPE = 5;

  private PostWrapper activity;
  private long plateId;
  private String plateName;
  private int itemType = DEFAULT_ITEM_TYPE;
  private int leftMargin;
  private int rightMargin;
  private Integer position;

  public PostWrapper getActivity() {
    return activity;
  }

  public void setActivity(PostWrapper activity) {
    this.activity = activity;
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

  public PostWrapper getData() {
    return activity;
  }

  public GameInfo getGameInfo() {
    return activity == null ? null : activity.getGameData();
  }

  /** Left and right margins of the card, in pixels. */
  public int getLeftMargin() {
    return leftMargin;
  }

  public int getRightMargin() {
    return rightMargin;
  }

  /** The row's place in its list, when known. */
  public Integer getPosition() {
    return position;
  }
}
