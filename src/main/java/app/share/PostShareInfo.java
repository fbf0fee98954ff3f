/*
 * Card fields of a shared post, filled one setter at a time; none is required, so unset fields
 * stay null or zero.
 */
package app.share;

/** The post a page shares: what the share card shows of it. */
public class PostShareInfo {
  private String url;
  private String title;
  private String content;
  private String pic;
  private String gameIcon;
  private String gameName;
  private String label;
  /**
   * Numeric fields (post id, reply count, post type) read 0 until their setters run.
   */
  private long postId;
  private int replyCount;
  private int postType;

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setGameIcon(String gameIcon) {
    this.gameIcon = gameIcon;
  }

  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setPostId(long postId) {
    this.postId = postId;
  }

  public void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  public void setPostType(int postType) {
    this.postType = postType;
  }
}
