/*
 * A list row holding a game together with its gift's title, content and code, with a fixed view
 * type so a multi-type adapter can pick the row's layout.
 */
package shared.app.core.module.gamelist.model;

import app.recycle.event.GameItemData;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** A game of the 送648 list with its gift; the code is empty until the user claims it. */
public class GameListItem extends DetailItem {
  /**
   * 1001 differs from the rank row's 1000, so the adapter never gives these two kinds of row the
   * same layout.
   */
  public static final int ITEM_TYPE = 1001;

  private GameItemData gameItemData;
  /**
   * Starts as null, not empty, until setCode is called.
   */
  private String code;
  private String title;
  private String content;

  public GameItemData getGameItemData() {
    return gameItemData;
  }

  public void setGameItemData(GameItemData gameItemData) {
    this.gameItemData = gameItemData;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
