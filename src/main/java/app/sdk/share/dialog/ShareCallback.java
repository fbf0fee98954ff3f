package app.sdk.share.dialog;

/** Told how a share ended. */
public interface ShareCallback {
  void onShareResult(ShareResult shareResult);
}
