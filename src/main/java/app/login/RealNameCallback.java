package app.login;

/** Told how the real-name certification ended: 0 certified, 1 left without, 2 failed. */
public interface RealNameCallback {
  void onResult(int code);
}
