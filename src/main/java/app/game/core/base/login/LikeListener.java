package app.game.core.base.login;

/** Told when the login state changes: 1 logged in, 2 logged out, 3 account details changed. */
public interface LikeListener {
  void onLoginStatusChanged(int status);
}
