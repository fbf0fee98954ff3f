/*
 * Holds a followed game as a list row; getItemType always returns 101, setting it apart from
 * PlayingGameItem's 100.
 */
package common.app.core.module.mygame.model;

import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A game the user follows. */
public class FavouriteGameItem extends DetailItem {
  public static final int ITEM_TYPE = 101;

  private GameInfo game;

  public GameInfo getGame() {
    return game;
  }

  public void setGame(GameInfo game) {
    this.game = game;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
