/*
 * Fixed description of one share, built only through the three factories, each of which sets the
 * type. The link and image factories leave post null; the post factory also carries the
 * PostShareInfo for the share card.
 */
package app.sdk.share.dialog;

import app.share.PostShareInfo;

/** What a share sends: a link, a picture or a post, with its title, picture and summary. */
public class ShareDialog {
  public static final int TYPE_LINK = 1;
  public static final int TYPE_IMAGE = 2;
  public static final int TYPE_POST = 3;

  /**
   * One of TYPE_LINK, TYPE_IMAGE or TYPE_POST, set by the factory used.
   */
  public final int type;
  /** The page address, or for a picture share the picture itself. */
  public final String url;
  public final String title;
  public final String imgUrl;
  public final String summary;
  /**
   * May be null; then ShareUtils and the share panel report no result.
   */
  public final ShareCallback callback;
  public final PostShareInfo post;

  private ShareDialog(int type, String url, String title, String imgUrl, String summary, ShareCallback callback,
      PostShareInfo post) {
    this.type = type;
    this.url = url;
    this.title = title;
    this.imgUrl = imgUrl;
    this.summary = summary;
    this.callback = callback;
    this.post = post;
  }

  public static ShareDialog createLinkShare(String url, String title, String imgUrl, String summary, ShareCallback callback) {
    return new ShareDialog(TYPE_LINK, url, title, imgUrl, summary, callback, null);
  }

  /**
   * The picture is stored in url, so ShareUtils copies or sends it as the link of a picture share.
   */
  public static ShareDialog createImageShare(String pic, String title, String imgUrl, String summary, ShareCallback callback) {
    return new ShareDialog(TYPE_IMAGE, pic, title, imgUrl, summary, callback, null);
  }

  public static ShareDialog createPostShare(String url, String title, String imgUrl, String summary, ShareCallback callback,
      PostShareInfo post) {
    return new ShareDialog(TYPE_POST, url, title, imgUrl, summary, callback, post);
  }
}
