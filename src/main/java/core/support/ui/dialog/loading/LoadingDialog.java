package core.support.ui.dialog.loading;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.xx.btgame.R;

import app.account.ActivityStack;

/** One loading indicator at a time, shown over the newest screen. Call on the main thread. */
public final class LoadingDialog {
  private static final LoadingDialog INSTANCE = new LoadingDialog();

  private Dialog dialog;

  private LoadingDialog() {
  }

  public static LoadingDialog getInstance() {
    return INSTANCE;
  }

  /** Shows msg (the layout's text when empty); an indicator already showing gets the new text. */
  public void show(String msg) {
    Activity activity = ActivityStack.getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (dialog == null || dialog.getOwnerActivity() != activity) {
      dismiss();
      dialog = new Dialog(activity, R.style.Common_Dialog_Blurry);
      dialog.setOwnerActivity(activity);
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.layout_progress_dialog);
    }
    if (!TextUtils.isEmpty(msg)) {
      ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
    }
    dialog.show();
  }

  public void dismiss() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
  }
}
