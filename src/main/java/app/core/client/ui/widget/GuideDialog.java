package app.core.client.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.xx.btgame.R;

/** The permission guide: says why the app asks for phone and storage access, before it asks. */
public class GuideDialog {
  /** onConfirm when the user agrees to be asked; onDismiss whenever the guide closes. */
  public interface Callback {
    void onConfirm();

    void onDismiss();
  }

  public static class Builder {
    private final Context context;
    private Callback callback;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setCallback(Callback callback) {
      this.callback = callback;
      return this;
    }

    public void show() {
      AlertDialog dialog = new AlertDialog.Builder(context)
          .setTitle(R.string.permission_guide_title)
          .setMessage(R.string.permission_guide_message)
          .setPositiveButton(R.string.permission_guide_confirm, (d, which) -> {
            if (callback != null) {
              callback.onConfirm();
            }
          })
          .setNegativeButton(R.string.permission_guide_cancel, null)
          .create();
      dialog.setOnDismissListener(d -> {
        if (callback != null) {
          callback.onDismiss();
        }
      });
      dialog.show();
    }
  }
}
