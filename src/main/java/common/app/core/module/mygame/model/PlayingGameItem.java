package common.app.core.module.mygame.model;

import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A game the user plays, with the time (ms) of the last login to it; 0 when unknown. */
public class PlayingGameItem extends DetailItem {
  public static final int ITEM_TYPE = 100;

  private GameInfo gameSoft;
  private long lastLoginTime;

  public GameInfo getGameSoft() {
    return gameSoft;
  }

  public void setGameSoft(GameInfo gameSoft) {
    this.gameSoft = gameSoft;
  }

  public long getLastLoginTime() {
    return lastLoginTime;
  }

  public void setLastLoginTime(long lastLoginTime) {
    this.lastLoginTime = lastLoginTime;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
