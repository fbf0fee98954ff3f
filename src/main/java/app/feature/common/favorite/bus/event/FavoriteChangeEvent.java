package app.feature.common.favorite.bus.event;

/** Posted when a game was followed or unfollowed (type). */
public class FavoriteChangeEvent {
  private int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
