/*
 * Describes one game row of a multi-type recycler list. getItemType always answers ITEM_TYPE, and
 * the game's accounts sit in a list that this item owns.
 */
package app.exchange.model;

import java.util.ArrayList;
import java.util.List;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** One game of the account-recycle list, with the user's accounts in it that can be recycled. */
public class RecyclableItem extends DetailItem {
  public static final int ITEM_TYPE = 1;

  private String appName;
  private String iconUrl;
  private long gameId;
  private String pkgName;
  /**
   * Final and created empty, so getGameUinList never returns null. There is no setter: callers add
   * accounts through the returned list itself.
   */
  private final List<RecyclableGameAccount> gameUinList = new ArrayList<>();

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public long getGameId() {
    return gameId;
  }

  public void setGameId(long gameId) {
    this.gameId = gameId;
  }

  public String getPkgName() {
    return pkgName;
  }

  public void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }

  public List<RecyclableGameAccount> getGameUinList() {
    return gameUinList;
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
