package lib.sdk.login.core.ui;

/**
 * Holds the callback that hears how a login started for a game's authorisation ended (the login
 * screens' result: 1 logged in, 2 left).
 */
public final class LoginCallbackManager {
  private static final LoginCallbackManager INSTANCE = new LoginCallbackManager();

  private Callback callback;

  private LoginCallbackManager() {
  }

  public static LoginCallbackManager getInstance() {
    return INSTANCE;
  }

  public Callback getCallback() {
    return callback;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void onResult(int result);
  }
}
