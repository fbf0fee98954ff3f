package app.recycle.event;

/** A game found by a search: its row data. */
public class GameItem {
  private GameItemData data;

  public GameItemData getData() {
    return data;
  }

  public void setData(GameItemData data) {
    this.data = data;
  }
}
