package app.recycle.event;

/** Posted when a like was recorded: type 11101 a comment, 11102 a strategy; message says how it went. */
public class CommentLikeEvent {
  private int type;
  private long id;
  private String message;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  /** The liked comment's or strategy's id: the id getId answers. */
  public void setCommentId(long commentId) {
    this.id = commentId;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
