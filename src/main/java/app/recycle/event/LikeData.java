package app.recycle.event;

/**
 * What a like button shows and sends: the id of the comment or strategy, its type (11101 comment,
 * 11102 strategy) and its like count, with the game it belongs to.
 */
public class LikeData {
  private final int type;
  private long id;
  private long likeCount;
  private String appName;
  private String pkgName;

  public LikeData(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getLikeCount() {
    return likeCount;
  }

  public void setLikeCount(long likeCount) {
    this.likeCount = likeCount;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }
}
