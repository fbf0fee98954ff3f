package base.app.main.ui.widget.guide;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.xx.btgame.R;

import java.util.List;

import app.account.ActivityStack;
import app.util.ApplicationUtils;

/**
 * Tells the user why the next step asks for permissions, before the system asks: "去开启" goes on
 * to the request, "暂不" goes on without. Shown on the given activity, or the newest screen.
 */
public final class PermissionGuideDialog {
    private final Context context;
    private PermissionGuideCallback callback;

    public PermissionGuideDialog(Context context) {
        this.context = context;
    }

    public void setCallback(PermissionGuideCallback callback) {
        this.callback = callback;
    }

    public void showGuide() {
        Context host = ApplicationUtils.getActivity(context);
        if (host == null) {
            List<Activity> screens = ActivityStack.getActivities();
            host = screens.isEmpty() ? context : screens.get(screens.size() - 1);
        }
        new AlertDialog.Builder(host)
                .setTitle(R.string.permission_guide_title)
                .setMessage(R.string.permission_guide_download)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_guide_open, (dialog, which) -> {
                    if (callback != null) {
                        callback.onRequest();
                    }
                })
                .setNegativeButton(R.string.permission_guide_skip, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSkip();
                    }
                })
                .show();
    }
}
