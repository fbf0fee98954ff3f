/*
 * A list row holding the game whose announcement it shows, reported to the adapter as view type
 * 22.
 */
package app.activity.list.adapter.item;

import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The announcement row of a game's activity tab. */
public class AnnouncementItem extends DetailItem {
  public static final int ITEM_TYPE = 22;

  private GameInfo gameInfo;

  public void bindData(GameInfo gameInfo) {
    this.gameInfo = gameInfo;
  }

  public GameInfo getGameInfo() {
    return gameInfo;
  }

  public String getAnnouncement() {
    // gameInfo stays null until bindData runs, so an unbound row answers null here.
    return gameInfo == null ? null : gameInfo.getBase().getAnnouncement();
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
