package app.activity.list.adapter.item;

import app.activity.list.view.DetailHost;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The activities-and-gifts row at the top of a game's activity tab. */
public class GameActivityItem extends DetailItem {
  public static final int ITEM_TYPE = 21;

  private GameInfo gameInfo;
  private DetailHost host;

  public void bindData(GameInfo gameInfo, DetailHost host) {
    this.gameInfo = gameInfo;
    this.host = host;
  }

  public GameInfo getGameInfo() {
    return gameInfo;
  }

  public DetailHost getHost() {
    return host;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
