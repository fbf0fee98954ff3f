package app.detail.item;

import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * A VIP price post card of a game's detail tab: the bar title and the post it opens. Not the
 * proto app.base.model.VipPriceItem, which is one line of the VIP price table.
 */
public class VipPriceItem extends DetailItem {
  public static final int ITEM_TYPE = 2;

  private PostWrapper postInfo;
  private String title;
  private int marginStart;
  private int marginEnd;
  private Integer index;

  public PostWrapper getPostInfo() {
    return postInfo;
  }

  public void setPostInfo(PostWrapper postInfo) {
    this.postInfo = postInfo;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /** Start and end margins of the card, in pixels. */
  public int getMarginStart() {
    return marginStart;
  }

  public int getMarginEnd() {
    return marginEnd;
  }

  /** The card's place among the VIP price cards, when known. */
  public Integer getIndex() {
    return index;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
