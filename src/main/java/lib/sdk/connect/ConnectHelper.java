package lib.sdk.connect;

import android.app.Activity;

/**
 * The app's side of a game's connection: the package games address and the screen that takes
 * their connect request (set at start by InitManager).
 */
public final class ConnectHelper {
  private static final ConnectHelper INSTANCE = new ConnectHelper();

  private String packageName;
  private Class<? extends Activity> connectActivity;

  private ConnectHelper() {
  }

  public static ConnectHelper getInstance() {
    return INSTANCE;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setConnectActivity(Class<? extends Activity> connectActivity) {
    this.connectActivity = connectActivity;
  }
}
