package lib.sdk.login.core.ui;

/** Settings of the login module: the view class it shows while loading. */
public final class LoginSdkConfig {
  public static Class<?> loadingViewClass;

  private LoginSdkConfig() {
  }
}
