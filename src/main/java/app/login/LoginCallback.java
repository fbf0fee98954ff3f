package app.login;

/** Told how a login the gate asked for ended: 0 logged in, anything else not. */
public interface LoginCallback {
  void onResult(int code);
}
