package app.event;

/** Posted when a page marks content (a gift) as favourite: its id and the content code. */
public class LikeEventWithCode {
  private long id;
  private int code;

  public void setId(long id) {
    this.id = id;
  }

  public void setCode(int code) {
    this.code = code;
  }
}
