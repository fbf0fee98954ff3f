package app.recycle.event;

import java.util.ArrayList;

import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A game row of the common game lists. */
public class GameItemData extends DetailItem {
  public static final int ITEM_TYPE = 9999;

  private GameInfo game;
  private boolean scrollName;
  private ArrayList<String> infoList = new ArrayList<>();

  public GameInfo getGame() {
    return game;
  }

  public void setGame(GameInfo game) {
    this.game = game;
  }

  /** Whether a long name scrolls instead of being cut. */
  public boolean isScrollName() {
    return scrollName;
  }

  public void setScrollName(boolean scrollName) {
    this.scrollName = scrollName;
  }

  /** Extra lines shown under the name. */
  public ArrayList<String> getInfoList() {
    return infoList;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
