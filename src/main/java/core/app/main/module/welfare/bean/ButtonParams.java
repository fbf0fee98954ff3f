package core.app.main.module.welfare.bean;

/** What a list row's custom button acts on: the game's id and name. */
public class ButtonParams {
  private long appId;
  private String appName;

  public long getAppId() {
    return appId;
  }

  public void setAppId(long appId) {
    this.appId = appId;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }
}
