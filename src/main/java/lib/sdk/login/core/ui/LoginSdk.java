package lib.sdk.login.core.ui;

import android.content.Context;

/** The login module the app hosts for games (authorise through the app); set up at start. */
public final class LoginSdk {
  private static final LoginSdk INSTANCE = new LoginSdk();

  private Context context;
  private boolean debug;

  private LoginSdk() {
  }

  public static LoginSdk getInstance() {
    return INSTANCE;
  }

  public void init(Context context, boolean debug) {
    this.context = context.getApplicationContext();
    this.debug = debug;
  }
}
