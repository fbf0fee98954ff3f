/*
 * Shows a download button whose text, colors and progress bar follow one game's download task and
 * install status, and turns taps into the matching download, pause, install, launch or detail-page
 * action. setGameInfo wraps the GameInfo in a DownloadProgressHelper and calls refreshGameInfo,
 * which registers listeners and runs refreshState. Download progress, task events, install changes
 * and account changes arrive through listener callbacks. Each callback first checks that the event
 * is for this game's package, then calls a show*State method and records an integer code in
 * `state` through updateState. onClick switches on that code. A new download goes through a
 * permission guide, an optional speed-choice dialog and, on a mobile network, a traffic
 * confirmation dialog. Listeners are added on attach and removed on detach.
 */
package com.xx.btgame.view.widget.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xx.btgame.databinding.WidgetDownloadProgressBarBinding;

import core.support.util.PackageUtils;
import base.app.main.helper.game.action.ActionWrapper;
import base.app.main.helper.game.action.ForceAction;
import base.app.main.helper.game.action.PlainAction;
import base.app.main.helper.game.request.InstallRequest;
import base.app.main.permission.PermissionHelper;
import app.core.client.permission.PermissionUtils;
import base.app.main.service.common.AccountData;
import lib.box.app.module.account.manager.AccountManager;
import app.account.DebugFlags;
import app.account.InitManager;
import app.account.Navigator;
import base.app.main.service.common.RemoteConfig;
import base.app.main.service.download.listener.DownloadProgressListener;
import base.app.main.service.download.listener.DownloadStateListener;
import app.download.DownloadManager;
import com.shared.app.business.download.task.DownloadTask;
import base.app.main.service.download.model.DownloadTaskEvent;
import base.app.main.service.install.InstallManager;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import com.shared.app.widget.progress.helper.DownloadProgressHelper;
import base.app.main.ui.widget.guide.PermissionGuideCallback;
import base.app.main.ui.widget.guide.PermissionGuideDialog;
import core.proto.model.GameInfo;
import base.sdk.device.flavor.FlavorUtils;
import base.sdk.report.tracker.TrackerHolder;
import app.analytics.Analytics;
import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;
import lib.util.common.NetworkUtils;
import base.utils.common.SizeFormatter;
import app.common.util.TimeUtils;
import app.common.util.permission.PermissionChecker;
import app.common.util.permission.PermissionRequest;
import base.utils.common.permission.PermissionResultCallback;
import core.util.common.prefs.PreferenceUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 下载按钮
 */
public class DownloadProgressBar extends FrameLayout implements DownloadProgressListener,
        View.OnClickListener, DownloadStateListener,
        AccountManager.Listener,
        InstallManager.InstallListener {

    /**
     * Holds one code space shared by task states (1-4, 6), install states (1001-1005) and
     * widget states (2001-2004), and onClick switches on it. It starts at 2002, the
     * waiting-to-download state.
     */
    public int state = 2002;

    /**
     * Task looked up from DownloadManager by pkgName in refreshState and onAttachedToWindow.
     * onClick's install branch (state 6) reads its save path and does nothing while it is null.
     */
    public DownloadTask downloadTask;

    /**
     * Receives each update. Progress and task-change callbacks pass the task with action -1.
     * Install-state changes pass a null task with the install state code.
     */
    public DownloadProgressBar.TaskListener taskListener;

    /**
     * Told the current state code on every tap, before the analytics event and before the click
     * action runs.
     */
    public DownloadClickCallback downloadClickCallback;

    /**
     * Stops registerListeners from adding this view twice. unregisterListeners clears it so that a
     * later attach or refresh registers again.
     */
    public boolean listenerRegistered;

    /**
     * Built from gameInfo in setGameInfo and null until then. Supplies the package name, task
     * keys, downloadability, failure and pending flags, the speed-download switch and the ids used
     * in analytics.
     */
    public DownloadProgressHelper gameDownloadInfo;

    /**
     * Game bound by setGameInfo. While it is null, onClick ignores taps and refreshState returns
     * without touching the view.
     */
    public GameInfo gameInfo;

    /**
     * Chooses the large styling and the size suffix in showDownloadState. When it is false,
     * resetButtonLayout forces wrap-content width and side padding.
     */
    public boolean isLargeButton;

    /**
     * Set by refreshState from PackageUtils, and by the progress and task callbacks from
     * matchPackageName. Used to pause, delete, launch and check installation.
     */
    public String pkgName;

    public DownloadProgressBar.StateChangeListener stateChangeListener;

    /**
     * When false, the downloading and installing states hide the bar and use a solid background
     * instead of a transparent one.
     */
    public boolean needShowProgress = true;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is available here.
     * The value is 13dp in pixels, applied as left and right padding by resetButtonLayout.
     */
    public final int verticalPadding = DisplayUtils.dp2px(getContext(), 13.0f);
    // 为 true 时点击直接使用加速下载，不弹出选择框
    public boolean defaultSpeed;

    /**
     * Inflated in initView and attached to this layout. downloadAction is the tappable label, and
     * downloadProgress is the bar shown behind it while downloading or installing.
     */
    public WidgetDownloadProgressBarBinding binding;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating in the constructor ensures binding exists before any setter or show method
        // touches it.
        initView(context);
    }

    private final void setProgress(int progress) {
        // Takes a percentage already computed by the caller as downloaded * 100 / total,
        // truncated.
        binding.downloadProgress.setProgress(progress);
    }

    /**
     * 显示等待下载状态
     */
    public final void showDownloadState() {
        // Code 2002 routes the next tap through onPrimaryAction to start a fresh download.
        updateState(2002);
        binding.downloadProgress.setVisibility(GONE);
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        binding.downloadAction.setBackgroundResource(2131165800);
        // Only large buttons show a size, and they read gameInfo directly, so gameInfo must be set
        // by then. The speed-up package size wins when it is positive; otherwise the regular
        // package size is used. With both sizes at zero the label has no suffix.
        if (isLargeButton) {
            if (gameInfo.getBase().getSpeedUpPackageFile().getSize() > 0L) {
                String sizeStr = getContext().getResources().getText(2131624065).toString() + "(" + SizeFormatter.format(gameInfo.getBase().getSpeedUpPackageFile().getSize(), 2) + ")";
                binding.downloadAction.setText(sizeStr);
            } else if (gameInfo.getBase().getPackageFile().getSize() > 0L) {
                String sizeStr = getContext().getResources().getText(2131624065).toString() + "(" + SizeFormatter.format(gameInfo.getBase().getPackageFile().getSize(), 2) + ")";
                binding.downloadAction.setText(sizeStr);
            } else {
                binding.downloadAction.setText(2131624065);
            }
        } else {
            binding.downloadAction.setText(2131624065);
        }
        // Called last in every show method, so a small button's width and padding are restored
        // after background changes.
        resetButtonLayout();
    }

    /**
     * 显示正在下载状态
     */
    public final void showProgressState() {
        // Leaves the state code untouched. Callers such as onProgress and refreshState record the
        // task state themselves.
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        binding.downloadAction.setText(2131624061);
        // The transparent background lets the progress bar underneath show through the label.
        if (needShowProgress) {
            binding.downloadProgress.setVisibility(VISIBLE);
            binding.downloadAction.setBackgroundResource(android.R.color.transparent);
        } else {
            binding.downloadProgress.setVisibility(GONE);
            binding.downloadAction.setBackgroundResource(2131165800);
        }
        resetButtonLayout();
    }

    /**
     * 显示正在安装状态
     */
    public final void showInstallingState() {
        // Does not change the state code. The colors depend only on needShowProgress, not on
        // button size.
        binding.downloadAction.setText(2131624109);
        if (needShowProgress) {
            binding.downloadProgress.setVisibility(VISIBLE);
            binding.downloadAction.setTextColor(getResources().getColor(2131034308));
            binding.downloadAction.setBackgroundResource(android.R.color.transparent);
        } else {
            binding.downloadProgress.setVisibility(GONE);
            binding.downloadAction.setTextColor(getResources().getColor(2131034224));
            binding.downloadAction.setBackgroundResource(2131165346);
        }
        resetButtonLayout();
    }

    /**
     * 下载等待状态
     */
    public final void showWaitingState() {
        // Does not set the state itself. onProgress and refreshState record task state 4, which
        // makes a tap pause the task.
        binding.downloadProgress.setVisibility(GONE);
        binding.downloadAction.setText(2131624135);
        if (isLargeButton) {
            binding.downloadAction.setTextColor(getResources().getColor(2131034325));
            binding.downloadAction.setBackgroundResource(2131165316);
        } else {
            binding.downloadAction.setTextColor(getResources().getColor(2131034313));
            binding.downloadAction.setBackgroundResource(2131165351);
        }
        resetButtonLayout();
    }

    /**
     * 显示不可直接下载时的状态
     */
    public final void showInstallState() {
        // Code 2004 makes a tap open the game detail page instead of downloading.
        binding.downloadProgress.setVisibility(GONE);
        updateState(2004);
        binding.downloadAction.setText(2131624063);
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        binding.downloadAction.setBackgroundResource(2131165800);
        resetButtonLayout();
    }

    /**
     * 可以更新状态
     */
    public final void showUpdateState() {
        // Uses task code 6, so a tap installs the downloaded package file.
        updateState(6);
        binding.downloadProgress.setVisibility(GONE);
        binding.downloadAction.setText(2131624090);
        binding.downloadAction.setTextColor(getResources().getColor(2131034307));
        binding.downloadAction.setBackgroundResource(2131165442);
        resetButtonLayout();
    }

    /**
     * 可以打开状态
     */
    public final void showOpenState() {
        // Leaves the state code alone. Callers that want a tap to launch the app follow this with
        // updateState(1002). refreshState's task-state-6 branch does not, so the code there stays
        // 6.
        binding.downloadProgress.setVisibility(GONE);
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        binding.downloadAction.setText(2131624091);
        binding.downloadAction.setBackgroundResource(2131165352);
        resetButtonLayout();
    }

    /**
     * 任务等待状态
     */
    public final void showPendingState() {
        // Code 2003 makes a tap hand the package to PackageUtils.handlePending.
        updateState(2003);
        binding.downloadProgress.setVisibility(GONE);
        binding.downloadAction.setText(2131624108);
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        binding.downloadAction.setBackgroundResource(2131165800);
        resetButtonLayout();
    }

    /**
     * 任务出错状态
     */
    public final void showRetryState() {
        // Code 2001 sends the tap through onPrimaryAction like 2002, but reportStateEvent sends
        // analytics event 1013 for it.
        binding.downloadProgress.setVisibility(GONE);
        binding.downloadAction.setText(2131624126);
        updateState(2001);
        if (isLargeButton) {
            binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
            binding.downloadAction.setBackgroundResource(2131165348);
        } else {
            binding.downloadAction.setTextColor(getResources().getColor(2131034312));
            binding.downloadAction.setBackgroundResource(2131165350);
        }
        resetButtonLayout();
    }

    /**
     * 已经被禁用的状态
     */
    public final void showDisabledState() {
        // Turns off the label's own click handling and keeps the state code. The background
        // differs by button size, and the text is always white.
        binding.downloadAction.setEnabled(false);
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        if (isLargeButton) {
            binding.downloadAction.setBackgroundResource(2131165316);
        } else {
            binding.downloadAction.setBackgroundResource(2131165347);
        }
        resetButtonLayout();
    }

    /**
     * 开发者自定义状态
     */
    public final void setBtnGameCustom(int content) {
        // content is a string resource id passed to setText(int). Code 2004 means a tap opens the
        // detail page, unless setBtnGameCustomClickListener has replaced the click listener.
        binding.downloadProgress.setVisibility(GONE);
        updateState(2004);

        binding.downloadAction.setText(content);
        binding.downloadAction.setTextColor(getResources().getColor(android.R.color.white));
        binding.downloadAction.setBackgroundResource(2131165800);

        resetButtonLayout();
    }

    public final void setBtnGameCustomClickListener(View.OnClickListener onClickListener) {
        // Replaces this view as the label's listener, so onClick and its analytics no longer run
        // for taps.
        binding.downloadAction.setOnClickListener(onClickListener);
    }

    /**
     * Returns this so the call can be chained.
     */
    public final DownloadProgressBar setTaskListener(DownloadProgressBar.TaskListener paramTaskListener) {
        taskListener = paramTaskListener;
        return this;
    }

    public final boolean setGameInfo(GameInfo gameInfo, boolean islargeBtn) {
        // The size flag is stored before refreshGameInfo so that the show methods use the new
        // styling.
        this.isLargeButton = islargeBtn;

        this.gameInfo = gameInfo;
        // The old registration is removed before the helper is replaced. Otherwise
        // registerListeners would skip, since the flag is still set, and the new game's keys would
        // never be listened to.
        if (listenerRegistered) {
            unregisterListeners();
        }
        this.gameDownloadInfo = new DownloadProgressHelper(gameInfo);

        refreshGameInfo();

        // Returns true on every call.
        return true;
    }

    /**
     * 刷新游戏信息
     */
    public final void refreshGameInfo() {
        // A null or non-downloadable helper gets the install state (2004) and no listeners are
        // registered.
        if (gameDownloadInfo != null && gameDownloadInfo.isDownloadable()) {
            registerListeners();
            refreshState();
        } else {
            showInstallState();
        }
    }

    /**
     * 设置按钮的字体大小
     *
     * @param textSize 字体大小（sp）
     */
    public final void setButtonTextSize(int textSize) {
        // The size is read in sp, so it follows the user's font scale.
        binding.downloadAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 恢复默认横向填充
     */
    public final void resetButtonLayout() {
        // Large buttons keep the width and padding from their layout.
        if (!isLargeButton) {
            binding.downloadAction.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            binding.downloadAction.setPadding(verticalPadding, 0, verticalPadding, 0);
        }
    }

    /**
     * 显示底部提示弹窗
     */
    public final void showBottomTipPopup() {
        // The second argument is a style resource id, the same one the HarmonyOS dialog uses.
        DownLoadBottomTipPopUp popup = new DownLoadBottomTipPopUp(getContext(), 2131689704);
        popup.setCallback(new DownLoadBottomTipPopUp.TipCallback() {

            @Override
            public void onConfirm() {
                if (null != gameInfo) {
                    gameInfo.getBase();
                }
            }

            @Override
            public void onDismissNoMore() {
                if (null != gameInfo) {
                    gameInfo.getBase();
                }
            }
        });

        popup.show();
    }

    /**
     * 显示鸿蒙提示弹窗
     */
    public final void showHarmonyTipDialog() {
        // Analytics event 1652 is sent each time the dialog is about to appear.
        Analytics.getInstance().newEvent().send(1652);

        HarmonyTipBottomDialog dialog = new HarmonyTipBottomDialog(getContext(), 2131689704);
        dialog.setCallback(new HarmonyTipBottomDialog.HarmonyTipCallback() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onDismissNoMore() {
            }

            @Override
            public void onLearnMore() {
            }
        });

        dialog.show();
    }

    @Override
    public void onInstallStateChanged(String pkgName, int state) {// 安装状态变化
        // String.equals(null) is false, so without a helper every install event is ignored.
        if (pkgName.equals(gameDownloadInfo != null ? gameDownloadInfo.getPkgName() : null)) {
            // Install changes are forwarded before the view updates, with a null task.
            if (taskListener != null) {
                taskListener.onTaskUpdate(null, state);
            }
            // 1002 shows the open label and records 1002 so a tap launches the app. 1003 rebuilds
            // everything through refreshState. 1001 and 1004 both show the pending state (2003),
            // and 1005 shows the update state (6).
            switch (state) {
                case 1001:
                    showPendingState();
                    break;
                case 1002:
                    showOpenState();
                    updateState(1002);
                    break;
                case 1003:
                    refreshState();
                    break;
                case 1004:
                    showPendingState();
                    break;
                case 1005:
                    showUpdateState();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgress(DownloadTask info) {//更新任务
        // The helper maps the task key, which can be the regular or the speed-up key, to a
        // package. An empty result means the task belongs to another game.
        String packageName = gameDownloadInfo.matchPackageName(info.getKey());
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        this.pkgName = packageName;

        if (taskListener != null) {
            taskListener.onTaskUpdate(info, -1);
        }
        // Mirrors refreshState's task switch, but is driven by the task carried in the event.
        switch (info.getState()) {
            case 1:
                showProgressState();
                // Paused: the bar keeps the progress and the button offers to go on.
                binding.downloadAction.setText(2131624108);
                // The double math avoids integer division. For example, 30 of 120 bytes gives 0.25
                // * 100 = 25. A 0/0 task gives NaN, which the int cast turns into 0.
                setProgress((int) (info.getDownloadedSize() * 1.0 / info.getTotalSize() * 100));
                break;
            case 2:
                showProgressState();
                setProgress((int) (info.getDownloadedSize() * 1.0 / info.getTotalSize() * 100));
                break;
            case 3:
                // Failed: the retry state (2001) stays the button's state.
                showRetryState();
                return;
            case 4:
                showWaitingState();
                break;
            case 6:
                // When the package is already installed, it records 1002 and returns, so the
                // trailing updateState does not overwrite 1002 with 6.
                if (InstallManager.getInstance().isInstalled(pkgName)) {
                    showOpenState();
                    updateState(1002);
                    return;
                } else {
                    showUpdateState();
                }
                break;
            // Unknown task states show the downloading layout but leave the bar where it was.
            default:
                showProgressState();
                break;
        }

        // Cases that fall through here store the raw task code. For example, state 2 makes the
        // next tap pause the download.
        updateState(info.getState());
    }

    @Override
    public void onDownloadTaskChanged(DownloadTaskEvent info) {//更新任务
        // Unlike onProgress, this callback checks for a missing helper and then ignores the event.
        String packageName = null;
        if (gameDownloadInfo != null) {
            packageName = gameDownloadInfo.matchPackageName(info.getEditTask().getKey());
        }

        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        this.pkgName = packageName;

        // The task code is recorded first. refreshState then rereads the task from DownloadManager
        // and may replace the code, for example with 1002 when the package is installed.
        updateState(info.getEditTask().getState());

        refreshState();

        if (taskListener != null) {
            taskListener.onTaskUpdate(info.getEditTask(), -1);
        }

    }

    public final DownloadClickCallback getMDownloadClickCallback() {
        return this.downloadClickCallback;
    }

    public final int getState() {
        return state;
    }

    public final int getVerticalPadding() {
        return this.verticalPadding;
    }

    public final void updateState(int state) {
        // Repeated codes are dropped, so the state listener only hears real changes.
        if (this.state == state) {
            return;
        }
        this.state = state;

        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(this.state);
        }
    }

    /**
     * 如果需要，显示下载重要提示（只显示一次）
     */
    public final void showImportantTipIfNeeded() {
        // Three conditions must all hold: the remote config has tip text, the button is in the
        // download state, and the preference flag is not set. InitManager's flag then makes it a
        // one-time popup.
        if (RemoteConfig.Companion.getInstance().getDownloadTip().length() > 0 && state == 2002
                && !PreferenceUtils.getBoolean("KEY_DOWNLOAD_BOTTOM_IMPORTANT_TIP", false)) {
            InitManager initManager = InitManager.INSTANCE;
            // Disabled before showing, so any later call in this process skips the popup.
            if (initManager.isEnabled()) {
                //已经显示过，不再显示
                initManager.setEnabled(false);
                if (FlavorUtils.isHarmonyOs()) {
                    //鸿蒙版本，显示鸿蒙弹窗
                    showHarmonyTipDialog();
                } else {
                    //非鸿蒙，显示底部弹窗
                    showBottomTipPopup();
                }

            }
        }
    }

    /**
     * 下载按钮点击
     */
    public final void onDownloadClick() {
        // Three paths. With speed download on and defaultSpeed set, the speed package starts at
        // once. With speed download on otherwise, a dialog lets the user pick. With speed download
        // off, a plain download starts. On a mobile network each path waits for
        // showInstallConfirm. Otherwise it calls startDownload with ForceAction for speed or
        // PlainAction for plain.
        if (gameDownloadInfo != null && gameDownloadInfo.isSpeedDownloadEnabled()) {
            if (defaultSpeed) {
                // Reset before use, so only the first tap skips the choice dialog.
                defaultSpeed = false;
                if (isNetworkConnected()) {
                    showInstallConfirm(gameInfo, false, true);
                } else {
                    InstallRequest.Builder requestBuilder = new InstallRequest.Builder(gameInfo);
                    requestBuilder.setAction(new ForceAction());
                    PackageUtils.startDownload(requestBuilder.build());
                    showImportantTipIfNeeded();
                }
                // Event 1003 marks a speed-download choice. When the helper is null,
                // String.valueOf on a null Long writes the text "null" as gameID.
                int action = 1003;
                Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                String appName = gameDownloadInfo != null ? gameDownloadInfo.getAppName() : null;
                event.put("appName", appName != null ? appName : "");
                String packageName = gameDownloadInfo != null ? gameDownloadInfo.getPkgName() : null;
                event.put("pkgName", packageName != null ? packageName : "");
                event.put("gameID", String.valueOf(gameDownloadInfo != null ? Long.valueOf(gameDownloadInfo.getGameId()) : null));
                event.send(action);
            } else {
                // The user's choice picks ForceAction or PlainAction, and event 1003 or 1004.
                // Cancelling starts nothing and sends nothing.
                DownloadSelectDialog.Builder builder = new DownloadSelectDialog.Builder(getContext());
                builder.setListener(new DownloadSelectDialog.SelectCallback() {
                    @Override
                    public void onSelect(boolean downloadSpeed) {
                        if (isNetworkConnected()) {
                            showInstallConfirm(gameInfo, false, downloadSpeed);
                        } else {
                            InstallRequest.Builder requestBuilder = new InstallRequest.Builder(gameInfo);
                            requestBuilder.setAction(downloadSpeed ? new ForceAction() : new PlainAction());
                            PackageUtils.startDownload(requestBuilder.build());
                            showImportantTipIfNeeded();
                        }
                        int action = downloadSpeed ? 1003 : 1004;
                        Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                        String appName = gameDownloadInfo != null ? gameDownloadInfo.getAppName() : null;
                        event.put("appName", appName != null ? appName : "");
                        String packageName = gameDownloadInfo != null ? gameDownloadInfo.getPkgName() : null;
                        event.put("pkgName", packageName != null ? packageName : "");
                        event.put("gameID", String.valueOf(gameDownloadInfo != null ? Long.valueOf(gameDownloadInfo.getGameId()) : null));
                        event.send(action);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                builder.build().show();
            }

            // Event 1002 is sent on every speed-enabled tap at click time, before any choice in
            // the asynchronous dialog.
            Analytics.EventBuilder event = Analytics.getInstance().newEvent();
            String appName = gameDownloadInfo != null ? gameDownloadInfo.getAppName() : null;
            event.put("appName", appName != null ? appName : "");
            String packageName = gameDownloadInfo != null ? gameDownloadInfo.getPkgName() : null;
            event.put("pkgName", packageName != null ? packageName : "");
            event.put("gameID", String.valueOf(gameDownloadInfo != null ? Long.valueOf(gameDownloadInfo.getGameId()) : null));
            event.send(1002);
        } else {
            // The plain path sends no analytics of its own.
            if (isNetworkConnected()) {
                showInstallConfirm(gameInfo, false, false);
            } else {
                InstallRequest.Builder requestBuilder = new InstallRequest.Builder(gameInfo);
                requestBuilder.setAction(new PlainAction());
                PackageUtils.startDownload(requestBuilder.build());
                showImportantTipIfNeeded();
            }
        }
    }

    public final boolean isNetworkConnected() {
        // Delegates to NetworkUtils.isMobileNetwork with the application context. A true result
        // routes every start through the traffic confirmation dialog.
        return NetworkUtils.isMobileNetwork(ApplicationUtils.getApplication());
    }

    /**
     * 点击回调及埋点上报
     */
    public final void reportStateEvent(int state) {
        // The callback runs first, with the raw code. Only 2002 (event 1001) and 2001 (event 1013)
        // produce an event, and only 2002 marks a start. Nothing is sent when the game has no base
        // info.
        if (null != downloadClickCallback) {
            downloadClickCallback.onDownloadClick(state);
        }
        int eventId = 0;
        switch (state) {
            case 2002:
                eventId = 1001;
                break;
            case 2001:
                eventId = 1013;
                break;
        }

        if (eventId > 0) {
            Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
            if (state == 2002) {
                builder.markStart();
            }

            if (gameInfo.getBase() != null) {
                builder.put("appName", gameInfo.getBase().getAppName());
                builder.put("pkgName", gameInfo.getBase().getPkgName());
                builder.put("gameID", String.valueOf(gameInfo.getBase().getId()));
                builder.send(eventId);
            }

        }
    }

    /**
     * 点击事件的任务
     */
    public final void onPrimaryAction() {
        //申请下载权限
        checkPermissionAndDownload();
    }

    @Override
    public void onAttachedToWindow() {
        // Registers first so that no callback is missed. If an earlier refresh already resolved
        // pkgName, the current task is pushed to taskListener. refreshState runs inside a try
        // block so an exception there does not stop super.onAttachedToWindow.
        registerListeners();
        if (taskListener != null && !TextUtils.isEmpty(pkgName)) {
            downloadTask = DownloadManager.getInstance().getTask(pkgName);
            taskListener.onTaskUpdate(downloadTask, -1);
        }

        try {
            refreshState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // Without a game, a tap does nothing, not even analytics.
        if (gameInfo == null) {
            return;
        }

        // Reported with the code from the moment of the tap, before the action can change it.
        reportStateEvent(state);

        switch (state) {
            // Task state 1 resumes by issuing a fresh download request. On a mobile network it
            // asks first, and the request is built without a speed action.
            case 1: {
                if (isNetworkConnected()) {
                    showInstallConfirm(gameInfo, false, false);
                } else {
                    InstallRequest request = new InstallRequest.Builder(gameInfo).build();
                    PackageUtils.startDownload(request);
                }

                break;
            }
            // Downloading (2) and waiting (4) both pause the task for pkgName.
            case 2:
            case 4: {
                PackageUtils.pauseDownload(pkgName, true);
                break;
            }
            case 6:
                if (null == downloadTask) {
                    return;
                }

                // If the package file at the task's save path is gone, the re-download dialog is
                // shown instead of installing.
                String saveFilePath = downloadTask.getSavePath();
                File file = new File(saveFilePath);
                if (!file.exists()) {
                    //apk已经被移走 安装时需要提示用户重新下载
                    showDownloadConfirmDialog();
                    return;
                }

                // On success only the label changes. The state stays 6 until an install callback
                // or refresh records another code.
                boolean success = InstallManager.getInstance().install(downloadTask, true);
                if (success) {
                    showOpenState();
                }
                break;
            // Retry and new download share the permission check and download flow.
            case 2001:
            case 2002:
                onPrimaryAction();
                break;
            case 2003:
                // Nothing happens without a helper.
                if (null != gameDownloadInfo) {
                    PackageUtils.handlePending(gameDownloadInfo.getPkgName());
                }
                break;
            case 2004:
                if (null != gameDownloadInfo) {
                    Context mContext = getContext();
                    Navigator.openGameDetailWithDefaults(mContext, gameDownloadInfo.getAppName(), gameDownloadInfo.getPkgName(), gameDownloadInfo.getGameId(), 0, 16, null);
                }
                break;
            case 1002:
                // When the package manager returns no launch intent, the tap does nothing.
                Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
                if (launch != null) {
                    getContext().startActivity(launch);
                }
                break;
            default:
                // Any other code only redraws the downloading layout.
                showProgressState();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is cleared too, so the next attach registers again.
        unregisterListeners();
        super.onDetachedFromWindow();
    }

    /**
     * 刷新状态
     */
    public final void refreshState() {
        // Order matters. The package is resolved first, then the task is fetched, and an installed
        // package wins over any task. With no task, the helper flags are checked in order: failed,
        // then pending, then not downloadable, then plain download.
        if (gameInfo == null) {
            return;
        }
        pkgName = PackageUtils.getPackageName(gameInfo);
        downloadTask = DownloadManager.getInstance().getTask(pkgName);

        //如果是安装状态，显示打开入口
        InstallManager installManager = InstallManager.getInstance();
        if (installManager.getInstalledPackages().contains(this.pkgName)) {
            showOpenState();
            updateState(1002);
            return;
        }
        if (downloadTask == null) {
            if (gameDownloadInfo != null && gameDownloadInfo.isFailed()) {
                showRetryState();
            } else if (gameDownloadInfo != null && gameDownloadInfo.isPending()) {
                showPendingState();
            } else if (gameDownloadInfo != null && !gameDownloadInfo.isDownloadable()) {
                showInstallState();
            } else {
                showDownloadState();
            }
        } else {
            // The task code is stored before the switch, so only the show methods run below it.
            updateState(downloadTask.getState());
            switch (downloadTask.getState()) {//任务状态
                case 1:
                    showProgressState();
                    binding.downloadAction.setText(2131624108);
                    // Same percentage formula as in onProgress, for example 50 of 200 gives 25.
                    setProgress((int) (downloadTask.getDownloadedSize() * 1.0 / downloadTask.getTotalSize() * 100));
                    break;
                case 2:
                    showProgressState();
                    setProgress((int) (downloadTask.getDownloadedSize() * 1.0 / downloadTask.getTotalSize() * 100));
                    break;
                case 3:
                    showRetryState();
                    break;
                case 4:
                    showWaitingState();
                    break;
                case 6:
                    if (InstallManager.getInstance().isInstalled(pkgName)) {
                        showOpenState();
                    } else {
                        showUpdateState();
                    }
                    break;
                default:
                    showProgressState();
                    break;
            }
        }
    }

    /**
     * 注册下载、安装及账号监听
     */
    public final void registerListeners() {
        // Listens on both the regular key and the speed-up package key, so progress from either
        // download reaches onProgress. DebugFlags.disableListeners turns off all registration.
        if (gameDownloadInfo != null && !listenerRegistered && !DebugFlags.disableListeners) {
            DownloadManager.getInstance().addListener(gameDownloadInfo.getKey(), this);
            DownloadManager.getInstance().addListener(gameDownloadInfo.getSpeedUpPackageKey(), this);
            DownloadManager.getInstance().addStateListener(this);
            InstallManager.getInstance().addListener(this);
            AccountManager.getInstance().addListener(this, false);
            listenerRegistered = true;
        }
    }

    /**
     * 取消下载、安装及账号监听
     */
    public final void unregisterListeners() {
        // removeListener is called without a key, unlike the two keyed add calls in
        // registerListeners.
        DownloadManager.getInstance().removeListener(this);
        DownloadManager.getInstance().removeStateListener(this);
        InstallManager.getInstance().removeListener(this);
        AccountManager.getInstance().removeListener(this);
        listenerRegistered = false;
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = WidgetDownloadProgressBarBinding.inflate(LayoutInflater.from(context), this, true);
        // Taps on the label go to onClick, until setBtnGameCustomClickListener replaces the
        // listener.
        binding.downloadAction.setOnClickListener(this);
    }

    public final void setNeedShowProgress(boolean need) {
        // Takes effect the next time the downloading or installing state is shown.
        this.needShowProgress = need;
    }

    public final void setDownloadStateChangeListener(DownloadProgressBar.StateChangeListener callback) {
        // Fires only when updateState records a code different from the current one.
        this.stateChangeListener = callback;
    }

    public final void setMDownloadClickCallback(DownloadClickCallback downloadClickCallback) {
        this.downloadClickCallback = downloadClickCallback;
    }

    public final void setIsLargeButton(boolean b) {
        // Does not restyle the view. The next show method uses the new value.
        this.isLargeButton = b;
    }

    public final void setDefaultSpeed(boolean defaultSpeed) {
        // Read and cleared by the next onDownloadClick that runs with speed download enabled.
        this.defaultSpeed = defaultSpeed;
    }

    /**
     * 状态监听的回调
     */
    public interface StateChangeListener {
        /**
         * Receives the new code, which may be a task, install or widget code.
         */
        void onStateChange(int state);
    }

    /**
     * 下载按钮点击回调
     */
    public interface DownloadClickCallback {
        /**
         * Receives the button's state code at tap time.
         */
        void onDownloadClick(int action);
    }

    /**
     * 任务状态更新的回调
     */
    public interface TaskListener {
        /**
         * action is -1 when info is a task, or an install state code when info is null.
         */
        void onTaskUpdate(DownloadTask info, int action);
    }

    /**
     * 账号数据更新的回调
     */
    @Override
    public void onAccountDataChanged(AccountData account) {
        // Refreshes only when the new account data has an entry for this game's package.
        String packageName = gameDownloadInfo != null ? gameDownloadInfo.getPkgName() : null;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (account.get(packageName) != null) {
            refreshState();
        }
    }

    /**
     * 流量提示确认弹窗
     */
    public final void showInstallConfirm(GameInfo gameInfo, final boolean isFromDownloadClick, final boolean isForce) {
        // The dialog cannot be dismissed by back or outside taps. In restart mode
        // (isFromDownloadClick), positive restarts the download and negative deletes it. Otherwise
        // positive starts a new download and negative starts nothing. Both buttons finish the
        // dialog activity by casting the callback context.
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.cancelable = false;

        dialogConfig.message = getContext().getString(2131624070);
        dialogConfig.positiveText = getContext().getString(2131624016);
        dialogConfig.negativeText = getContext().getString(2131623995);
        dialogConfig.callback = new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context ctx) {
                if (isFromDownloadClick) {
                    // Restart uses a request with no action set.
                    PackageUtils.restartDownload(new InstallRequest.Builder(gameInfo).build());
                } else {
                    InstallRequest.Builder requestBuilder = new InstallRequest.Builder(gameInfo);
                    // The action wraps this view's own gameInfo field, while the request uses the
                    // parameter. Every call in this class passes the field.
                    requestBuilder.setAction(new ActionWrapper(DownloadProgressBar.this.gameInfo, isForce ? new ForceAction() : new PlainAction()));
                    PackageUtils.startDownload(requestBuilder.build());
                }
                showImportantTipIfNeeded();

                ((Activity) ctx).finish();
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                if (isFromDownloadClick) {
                    // The task is deleted only in restart mode.
                    PackageUtils.deleteDownload(pkgName);
                }
                ((Activity) context).finish();
            }
        };

        DialogHelper.showDialogActivity(dialogConfig);
    }

    /**
     * 安装包不存在时提示重新下载
     */
    public final void showDownloadConfirmDialog() {
        // Strings come from the application context.
        DialogConfig dialogConfig = new DialogConfig();
        Context context = ApplicationUtils.getApplication();

        dialogConfig.cancelable = false;

        dialogConfig.message = context.getString(2131624069);
        dialogConfig.positiveText = context.getString(2131624068);
        dialogConfig.negativeText = context.getString(2131623995);
        dialogConfig.callback = new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context ctx) {
                // On a mobile network the traffic dialog follows 500 ms later, posted on this view
                // and in restart mode. Otherwise the download restarts at once.
                if (isNetworkConnected()) {
                    postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            showInstallConfirm(gameInfo, true, false);
                        }
                    }, 500L);
                } else {
                    PackageUtils.restartDownload(new InstallRequest.Builder(gameInfo).build());
                }

                ((Activity) ctx).finish();
            }

            @Override
            public void onNegative(Dialog dialog, Context ctx) {
                // Declining removes the task whose package file went missing.
                PackageUtils.deleteDownload(pkgName);
                ((Activity) ctx).finish();
            }
        };

        DialogHelper.showDialogActivity(dialogConfig);
    }

    /**
     * 判断和请求权限，然后下载
     */
    public final void checkPermissionAndDownload() {
        // The download goes ahead directly when both permissions are granted, or when less than
        // one day (86,400,000 ms) has passed since the guide was last answered. For example, a tap
        // two hours after "skip" downloads without the guide, even with the permissions still
        // missing.
        long lastRequestTime = PreferenceUtils.getLong("KEY_PERMISSION_GUIDE_DOWNLOAD", 0L);
        if (PermissionChecker.hasPermissions(ApplicationUtils.getContext(), "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE") || (TimeUtils.now() - lastRequestTime) < 86400000L) {//1天
            onDownloadClick();
        } else {
            // Event 1030 marks the guide shown, 1032 the request and 1031 the skip.
            Analytics.EventBuilder event = Analytics.getInstance().newEvent();
            event.put("source", "下载");
            event.send(1030);

            PermissionGuideDialog dialog = new PermissionGuideDialog(ApplicationUtils.getContext());
            dialog.setCallback(new PermissionGuideCallback() {
                @Override
                public void onRequest() {
                    Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                    event.put("source", "下载");
                    event.send(1032);

                    // Both buttons store the time, which starts the one-day quiet period.
                    PreferenceUtils.putLong("KEY_PERMISSION_GUIDE_DOWNLOAD", TimeUtils.now());

                    requestStoragePermission();
                }

                @Override
                public void onSkip() {
                    Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                    event.put("source", "下载");
                    event.send(1031);

                    PreferenceUtils.putLong("KEY_PERMISSION_GUIDE_DOWNLOAD", TimeUtils.now());
                    // Skipping still downloads, and reports no granted permissions.
                    onDownloadClick();

                    PermissionUtils.report("下载按钮", Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"), new String[0], true);
                }
            });

            dialog.showGuide();
        }
    }

    /**
     * 申请电话与存储权限，然后下载
     */
    public final void requestStoragePermission() {
        PermissionRequest data = new PermissionRequest();
        // The request is cleared and then given the same two permissions that
        // checkPermissionAndDownload checks.
        data.clear();
        data.addPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");

        String[] ss = data.getPermissions();
        // The permission list is made once and used both to record grants and in the report.
        List permissions = PermissionUtils.toList(Arrays.copyOf(ss, ss.length));
        PermissionChecker.request(ApplicationUtils.getContext(), data, new PermissionResultCallback() {
            @Override
            public final void onResult(String[] successPermission, String[] deniedPermission) {

                PermissionHelper.record(permissions, successPermission);
                TrackerHolder.Companion.getInstance().refresh();
                // The download starts whatever the user granted or denied. The grants are recorded
                // and the tracker refreshed first.
                onDownloadClick();

                PermissionUtils.report("下载按钮", permissions, successPermission, false);
            }
        });
    }

}
