package lib.banner;

/** A banner a page asks the app to open: which banner, of which kind, for which app. */
public class AppBanner {
  /** The banner opens a game's detail page. */
  public static final int TYPE_DETAIL = 1;

  private int appId;
  private int bannerId;
  private int type;
  private boolean show;

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public int getBannerId() {
    return bannerId;
  }

  public void setBannerId(int bannerId) {
    this.bannerId = bannerId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isShow() {
    return show;
  }

  public void setShow(boolean show) {
    this.show = show;
  }
}
