/*
 * Routes a share to its channel. For the link channel, the URL goes to the clipboard with a toast
 * and counts as shared. For every other channel, the title gets the configured appName appended,
 * and the social SDK's boolean answer becomes shared or failed. One instance holds the params set
 * by init, which also registers the app ids with the SDK. Until init runs, params is empty and no
 * app name is appended. Each share ends by telling the content's callback, if there is one, its
 * channel and code.
 */
package app.sdk.share;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

import app.common.util.ClipboardUtils;
import app.sdk.share.dialog.ShareDialog;
import app.sdk.share.dialog.ShareResult;
import app.sdk.share.platform.SocialShareSdk;
import app.util.ToastUtils;
import com.xx.btgame.R;

/** Sends shares to their channel: WeChat and QQ through their SDKs, a link to the clipboard. */
public final class ShareUtils {
  /**
   * Channel ids passed to share, getShareChannelName and the share panel, and carried back in
   * ShareResult.
   */
  public static final int CHANNEL_WECHAT = 1;
  public static final int CHANNEL_MOMENTS = 2;
  public static final int CHANNEL_QQ = 3;
  public static final int CHANNEL_QZONE = 4;
  public static final int CHANNEL_LINK = 5;

  private static final ShareUtils INSTANCE = new ShareUtils();

  /** Signs every share (appName). */
  private Map<String, String> params = Collections.emptyMap();

  private ShareUtils() {
  }

  public static ShareUtils getInstance() {
    return INSTANCE;
  }

  public void init(String wechatAppId, String qqAppId, Map<String, String> params) {
    this.params = params;
    SocialShareSdk.register(wechatAppId, qqAppId);
  }

  /**
   * Display name of a channel for the share panel; any other value gives the empty string.
   */
  public static String getShareChannelName(int channel) {
    switch (channel) {
      case CHANNEL_WECHAT:
        return "微信";
      case CHANNEL_MOMENTS:
        return "朋友圈";
      case CHANNEL_QQ:
        return "QQ";
      case CHANNEL_QZONE:
        return "QQ空间";
      case CHANNEL_LINK:
        return "复制链接";
      default:
        return "";
    }
  }

  /** Shares content on channel and tells its callback how it ended. */
  public void share(Activity activity, int channel, ShareDialog content) {
    int code;
    if (channel == CHANNEL_LINK) {
      ClipboardUtils.copy(activity, content.url);
      ToastUtils.show(R.string.share_link_copied);
      code = ShareResult.CODE_SHARED;
    } else {
      // With no appName entry the title is sent unchanged; with appName X, title T becomes "T -
      // X".
      String appName = params.get("appName");
      String title = appName == null ? content.title : content.title + " - " + appName;
      code = SocialShareSdk.share(activity, channel, content.url, title, content.imgUrl, content.summary)
          ? ShareResult.CODE_SHARED : ShareResult.CODE_FAILED;
    }
    // Both outcomes are reported; with a null callback nobody hears.
    if (content.callback != null) {
      content.callback.onShareResult(new ShareResult(channel, code));
    }
  }
}
