package lib.sdk.login.core.ui;

import android.app.Application;

/** The login module's session holder, bound to the application at start. */
public final class LoginSession {
  private static final LoginSession INSTANCE = new LoginSession();

  private Application application;

  private LoginSession() {
  }

  public static LoginSession getInstance() {
    return INSTANCE;
  }

  public void init(Application application) {
    this.application = application;
  }
}
