/*
 * A list row carrying one game's data, which is set after construction and is null until then; the
 * multi-type adapter tells it apart by view type 9998.
 */
package app.common.core.module.game.data;

import app.recycle.event.GameItemData;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A game row with a download button. */
public class GameItemEvent extends DetailItem {
  public static final int ITEM_TYPE = 9998;

  private GameItemData gameItem;

  public GameItemData getGameItem() {
    return gameItem;
  }

  public void setGameItem(GameItemData gameItem) {
    this.gameItem = gameItem;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
