package app.sdk.share.dialog;

/** How a share ended: the channel (ShareUtils.CHANNEL_*) and the code (1 cancelled, 2 shared, 3 failed). */
public class ShareResult {
  public static final int CODE_CANCELLED = 1;
  public static final int CODE_SHARED = 2;
  public static final int CODE_FAILED = 3;

  private final int shareChannel;
  private final int resultCode;

  public ShareResult(int shareChannel, int resultCode) {
    this.shareChannel = shareChannel;
    this.resultCode = resultCode;
  }

  public int getShareChannel() {
    return shareChannel;
  }

  public int getResultCode() {
    return resultCode;
  }
}
