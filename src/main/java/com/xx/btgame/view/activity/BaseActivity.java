/*
 * Base screen for the activities in this package: it locks portrait, makes the system bars
 * transparent with dark status icons, registers itself in ActivityStack while alive, and forwards
 * resume and pause to page tracking and analytics. It also offers a progress dialog and toasts
 * that any thread can call; calls from other threads are reposted with runOnUiThread. A stopped
 * flag is set in onSaveInstanceState and onStop and cleared in onCreate, onStart and onResume, and
 * onBackPressed does nothing while it is set. The static pendingUpload and pendingUploadPath are
 * shared by all instances, and whichever activity resumes next consumes them once.
 */
package com.xx.btgame.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import base.game.app.biz.data.convert.DataConverter;
import base.game.app.biz.data.repo.DataRepository;
import base.game.app.biz.launch.PendingTaskHandler;
import app.floatview.BackToSdkFloat;
import app.account.ActivityStack;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import base.host.core.lifecycle.AliveChecker;
import app.analytics.Analytics;
import base.stat.page.core.session.PageTracker;
import app.util.ToastUtils;
import common.util.base.transition.ActivityTransitionUtils;

public class BaseActivity extends FragmentActivity implements AliveChecker {
    /**
     * Set to this in onCreate, so isAlive returns false for an instance that has not been created
     * yet.
     */
    public Activity attachedActivity;
    /**
     * The current progress dialog. showDialogNow dismisses the previous one before replacing it,
     * and dismissDialog nulls it after a successful dismiss.
     */
    public Dialog loadingDialog;
    /**
     * Read once from shouldTrack() in onCreate, so an override must not depend on state that is
     * set up later; it gates only the BackToSdkFloat resume hook.
     */
    public boolean enableStats;
    public boolean stopped = false;
    /**
     * Static, so the flag survives across screens; the next onResume of any subclass clears it
     * before using the path.
     */
    public static boolean pendingUpload = false;
    public static String pendingUploadPath;

    /**
     * Subclasses return false to skip the floating-view resume hook; page tracking and analytics
     * still run.
     */
    public boolean shouldTrack() {
        return true;
    }

    /**
     * Runs inside onCreate before subclasses call setContentView. The listener goes on
     * android.R.id.content, which already exists once the decor view has been fetched.
     */
    public void setupTransparentSystemBars() {
        final View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces all system UI flags with the light-status-bar flag alone, so the
            // status bar icons are dark on API 23 and above.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ViewGroup container = decorView.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returns the incoming insets with the top value forced to 0 and left, right and
            // bottom kept; this copy is what gets dispatched onward to the content view's
            // children.
            container.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Drop the top inset so the content is not pushed below the status bar
                    WindowInsets defaultInsets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                            0,
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom()
                    );
                    return defaultInsets;
                }
            });
            // The translucent-navigation flag is cleared and system bar background drawing is
            // requested before setNavigationBarColor, which takes effect only under those two
            // conditions.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    public void resetPadding(View view) {
        view.setPadding(0, 0, 0, 0);
    }

    public void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing every flag drops the light-status-bar flag, giving light status icons;
            // below API 23 nothing changes.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * Also forces dark status icons, so the color should be a light one; below API 23 neither the
     * flag nor the color is applied.
     */
    public void setStatusBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // finally change the color
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Passing "" as cancelText makes showCustomDialog hide the negative button; both callbacks
     * only dismiss the dialog.
     */
    public void showSimpleDialog(String title, String msg, String confirmText) {
        showCustomDialog(title, msg, confirmText, "", new DialogConfig.Callback() {
            @Override
            public void onNegative(Dialog dialog, Context context) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Empty or null text hides the matching part. For example, showCustomDialog(null, "m", "OK",
     * "", cb) gives a dialog with no title and only the positive button.
     */
    public void showCustomDialog(String title, String msg, String confirmText, String cancelText, DialogConfig.Callback callback) {
        DialogConfig config = new DialogConfig();
        if (TextUtils.isEmpty(title)) {
            config.setShowTitle(false);
        } else {
            config.setShowTitle(true);
            config.setTitle(title);
        }
        if (TextUtils.isEmpty(cancelText)) {
            config.setHideNegative(true);
        } else {
            config.setHideNegative(false);
            config.setNegativeText(cancelText);
        }
        config.setPositiveText(confirmText);

        config.setMessage(msg);
        config.setCallback(callback);

        DialogHelper.showConfigDialog(this, config);
    }

    /**
     * Non-cancelable progress dialog with no message and no cancel listener.
     */
    public void showDialog() {
        showDialogOnUi(false, null, null);
    }

    public void showDialogOnUi(final boolean cancelable, final String msg, final DialogInterface.OnCancelListener listener) {
        // On the main thread the dialog is created at once; otherwise the call is posted, so a
        // caller on another thread returns before the dialog exists.
        if (Thread.currentThread().getId() == getMainLooper().getThread().getId()) {
            showDialogNow(cancelable, msg, listener);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogStatic(BaseActivity.this, cancelable, msg, listener);
                }
            });
        }
    }

    public static void showDialogStatic(BaseActivity baseActivity, boolean cancelable, String msg, DialogInterface.OnCancelListener listener) {
        baseActivity.showDialogNow(cancelable, msg, listener);
    }

    public final void showDialogNow(boolean cancelable, String msg, DialogInterface.OnCancelListener listener) {
        // Skips creating a dialog for a window that is already finishing.
        if (isFinishing()) {
            return;
        }
        // Dismisses first so the old dialog is not left on screen with nothing referencing it.
        dismissDialog();
        loadingDialog = DialogHelper.createProgressDialog(this, cancelable, msg, listener);
    }

    public void dismissDialogOnUi() {
        if (Thread.currentThread().getId() == getMainLooper().getThread().getId()) {
            dismissDialog();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDialogStatic(BaseActivity.this);
                }
            });
        }
    }

    public static void dismissDialogStatic(BaseActivity baseActivity) {
        baseActivity.dismissDialog();
    }

    public final void dismissDialog() {
        try {
            // The reference is cleared only when the dialog was showing. Exceptions thrown by
            // dismiss are printed and swallowed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Called by a screen once its views are set up; nothing to do here. */
    public void onViewsReady() {
    }

    public void showToastById(int resId) {
        showToast(getString(resId));
    }

    /**
     * ToastUtils.show always runs on the main thread: directly, or through runOnUiThread.
     */
    public void showToast(final String msg) {
        if (Thread.currentThread().getId() == getMainLooper().getThread().getId()) {

            ToastUtils.show(msg);

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }
    }

    public void showDefaultToast() {
        showToast(getString(2131624099));
    }

    /**
     * False before onCreate. On API 17 and above a destroyed activity also counts as dead;
     * isDestroyed does not exist below that level.
     */
    @Override
    public boolean isAlive() {
        if (attachedActivity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !attachedActivity.isFinishing() && !attachedActivity.isDestroyed();
        } else {
            return !attachedActivity.isFinishing();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is held in portrait; the annotation silences the lint check for this
        // call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupTransparentSystemBars();

        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.add(this);
        attachedActivity = this;
        enableStats = this.shouldTrack();
        stopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableStats) {
            BackToSdkFloat.Companion.getInstance().onActivityResumed(this);
        }
        PageTracker.getInstance().onResume(this);
        // SplashActivity and ConnectActivity skip the analytics resume, but onPause excludes only
        // SplashActivity, so ConnectActivity reports a pause without a matching resume.
        if (!(this instanceof SplashActivity) && !(this instanceof ConnectActivity)) {
            Analytics.getInstance().onResume(this);
        }

        if (BaseActivity.pendingUpload) {
            // The flag is cleared before the handler runs, so a later resume does not run it
            // again. If the path is empty, the flag is still consumed and nothing is handled.
            BaseActivity.pendingUpload = false;
            if (!TextUtils.isEmpty(pendingUploadPath)) {
                // The stored record is found by path, converted, and passed to PendingTaskHandler
                // with true.
                PendingTaskHandler.getInstance().handle(DataConverter.convert(DataRepository.getInstance().find(pendingUploadPath)), true);
                pendingUploadPath = null;

            }
        }
        stopped = false;
    }

    @Override
    public void onBackPressed() {
        // Once state has been saved or the activity has stopped, the default back handling, which
        // may pop fragments, is skipped.
        if (!this.stopped) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stopped = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.getInstance().onPause(this);
        if (!(this instanceof SplashActivity)) {
            Analytics.getInstance().onPause(this);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissDialog();
        super.onDestroy();
        ActivityTransitionUtils.clear(this);
        ActivityStack.remove(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 让内容布局延伸到状态栏下方
        stopped = false;
        Window window = getWindow();
        ViewGroup viewGroup = window.getDecorView().findViewById(android.R.id.content);
        // Runs on every start, after a subclass has set its content. The guard skips screens with
        // no content child yet. The first child lays out under the status bar and pads itself by
        // the insets passed down from the content view.
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            viewGroup.getChildAt(0).setFitsSystemWindows(true);
            viewGroup.getChildAt(0).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart and onResume, which clear the flag again.
        stopped = true;
    }

}
