package app.account.login;

/** Told how binding a phone number ended: 0 when a phone got bound, non-zero when left. */
public interface BindPhoneCallback {
  void onResult(int errCode);
}
