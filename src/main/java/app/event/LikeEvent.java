package app.event;

/** Posted when a page likes a gift: its id and its like count now. */
public class LikeEvent {
  private long id;
  private int count;

  public void setId(long id) {
    this.id = id;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
