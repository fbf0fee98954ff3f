package app.recycle.event;

/** Posted when the user's liked ids have been loaded; id names a liked item when one is meant. */
public class MyLikeListEvent {
  private long id;
  private int type;

  public long getId() {
    return id;
  }

  public void setType(int type) {
    this.type = type;
  }
}
