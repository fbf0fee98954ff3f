/*
 * Builds a share panel in code: a title above one row of ShareItem views, one per channel in the
 * given order, each with the channel's icon and name. A tap marks the panel as shared, dismisses
 * it and hands the content to ShareUtils, which reports the result. Cancelling the panel without a
 * tap reports CODE_CANCELLED to the content's callback instead. The dialog is returned unshown;
 * the caller shows it.
 */
package app.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.share.ShareItem;

import java.util.Arrays;
import java.util.List;

import app.sdk.share.ShareUtils;
import app.sdk.share.dialog.ShareDialog;
import app.sdk.share.dialog.ShareResult;
import lib.util.common.DisplayUtils;

/** The share panel: one item per channel; a tap shares there and closes it, closing otherwise cancels. */
public final class DialogUtils {
  /**
   * The order here is the order of the items in the full panel.
   */
  private static final List<Integer> ALL_CHANNELS = Arrays.asList(ShareUtils.CHANNEL_WECHAT,
      ShareUtils.CHANNEL_MOMENTS, ShareUtils.CHANNEL_QQ, ShareUtils.CHANNEL_QZONE, ShareUtils.CHANNEL_LINK);

  private DialogUtils() {
  }

  public static Dialog createShareDialog(Activity activity, ShareDialog content) {
    return createPostShareDialog(activity, content, ALL_CHANNELS);
  }

  /** The panel with the given channels only (not shown yet). */
  public static Dialog createPostShareDialog(Activity activity, ShareDialog content, List<Integer> channels) {
    Dialog dialog = new Dialog(activity);
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundResource(R.drawable.holo_custom_border_bg);
    int padding = DisplayUtils.dp2px(activity, 16);
    root.setPadding(padding, padding, padding, padding);
    TextView title = new TextView(activity);
    title.setText(R.string.share_dialog_title);
    title.setGravity(Gravity.CENTER);
    root.addView(title);
    LinearLayout row = new LinearLayout(activity);
    row.setOrientation(LinearLayout.HORIZONTAL);
    root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // A one-element array, so the click lambdas and the cancel listener, which may only capture
    // effectively final locals, share one mutable flag.
    boolean[] shared = {false};
    for (int channel : channels) {
      ShareItem item = new ShareItem(activity);
      ImageView icon = new ImageView(activity);
      icon.setImageResource(iconOf(channel));
      item.addView(icon);
      TextView name = new TextView(activity);
      name.setText(ShareUtils.getShareChannelName(channel));
      item.addView(name);
      // The flag is set before dismissing, so a later cancel cannot also report a cancelled share
      // once a channel was tapped.
      item.setOnClickListener(v -> {
        shared[0] = true;
        dialog.dismiss();
        ShareUtils.getInstance().share(activity, channel, content);
      });
      // Width 0 with weight 1 splits the row equally; five channels each take a fifth.
      row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
    dialog.setContentView(root);
    // Android calls this on back or an outside touch, not on the dismiss a tap makes. The result
    // names channel 0 because no channel was chosen.
    dialog.setOnCancelListener(d -> {
      if (!shared[0] && content.callback != null) {
        content.callback.onShareResult(new ShareResult(0, ShareResult.CODE_CANCELLED));
      }
    });
    return dialog;
  }

  private static int iconOf(int channel) {
    switch (channel) {
      case ShareUtils.CHANNEL_WECHAT:
        return R.drawable.share_channel_wechat;
      case ShareUtils.CHANNEL_MOMENTS:
        return R.drawable.share_channel_moments;
      case ShareUtils.CHANNEL_QQ:
        return R.drawable.share_channel_qq;
      case ShareUtils.CHANNEL_QZONE:
        return R.drawable.share_channel_qzone;
      // Any channel not listed above, CHANNEL_LINK included, gets the link icon.
      default:
        return R.drawable.share_channel_link;
    }
  }
}
