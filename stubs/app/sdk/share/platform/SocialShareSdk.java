package app.sdk.share.platform;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the WeChat and QQ share SDKs (not available here): neither app is on the
 * device, so every share answers "not shared" (false) after logging what would have been sent.
 */
public final class SocialShareSdk {
  private SocialShareSdk() {
  }

  public static void register(String wechatAppId, String qqAppId) {
    Log.i("SocialShareSdk", "stand-in: WeChat " + wechatAppId + ", QQ " + qqAppId);
  }

  /** channel 1 WeChat, 2 Moments, 3 QQ, 4 QZone; false: the app is not installed. */
  public static boolean share(Activity activity, int channel, String url, String title, String imageUrl, String summary) {
    Log.i("SocialShareSdk", "stand-in: no app for channel " + channel + " to share " + url + " (" + title + ": " + summary + ")");
    return false;
  }
}
