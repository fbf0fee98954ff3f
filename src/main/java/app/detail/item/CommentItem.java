package app.detail.item;

import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A player's comment on a game, in a community list. Its item type is the community row type unless set otherwise. */
public class CommentItem extends DetailItem {
  public static final int DEFAULT_ITEM_TYPE = 0;

  private PostWrapper comment;
  private long plateId;
  private String plateName;
  private int itemType = DEFAULT_ITEM_TYPE;
  private int position;
  private int pageType;
  private int marginLeft;
  private int marginRight;
  private int userInfoType;

  public PostWrapper getComment() {
    return comment;
  }

  public void setComment(PostWrapper comment) {
    this.comment = comment;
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

  /** The row's place in its list. */
  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  /** The page the row is shown on (0 game detail, 1 community); picks the events a tap reports. */
  public int getPageType() {
    return pageType;
  }

  /** Left and right margins of the card, in pixels. */
  public int getMarginLeft() {
    return marginLeft;
  }

  public int getMarginRight() {
    return marginRight;
  }

  /** How the author line is shown (PostUserInfoView.bindPostItem). */
  public int getUserInfoType() {
    return userInfoType;
  }
}
