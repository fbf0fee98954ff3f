package com.xx.btgame.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.databinding.UpdateDialogLayoutBinding;
import com.xx.btgame.module.main.view.activity.XXMainActivity;

import model.VersionInfo;
import app.config.AppConstants;
import app.config.PathConstants;
import app.account.NetworkHelper;
import app.util.ApplicationUtils;
import lib.base.utils.AppUtils;
import lib.base.utils.StorageUtils;
import com.common.util.StringUtils;
import app.util.ToastUtils;
import lib.base.utils.download.DownloadListener;
import lib.base.utils.download.DownloadUtils;
import lib.base.utils.ApkInstaller;
import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateDialogActivity extends BaseActivity {
    /**
     * Shared across instances rather than passed in the intent; onCreate reads it four times and
     * treats null as nothing to show.
     */
    public static VersionInfo responseUpdate;
    /**
     * True only when updateType is 103. It decides cancelability, whether the negative button is
     * hidden, and whether a failed download exits the app or only finishes this activity.
     */
    public boolean forceUpdate;
    public int updateType;
    public UpdateDialogLayoutBinding binding;
    /**
     * Becomes the APK file name when non-empty; kept as an empty string rather than null so the
     * emptiness check in onCreate is simple.
     */
    public String checksum = "";
    public Dialog dialog;
    /**
     * Fallback body text, used when the content extra is null or empty.
     */
    public String description = "";
    /**
     * This and the other extra-backed texts stay null when the intent lacks the key, and each null
     * or empty value falls back to a string resource.
     */
    public String posButtonText;
    public String title;
    public String content;
    /**
     * An empty URL makes onCreate finish before any dialog is built.
     */
    public String downloadUrl = "";
    public String negButtonText;
    /**
     * Set on the main thread once a progress report has current equal to total; after that, the
     * positive button installs the existing file instead of downloading again.
     */
    public boolean downloadFinished;
    /**
     * Built as PathConstants.APK_DIR plus file name plus ".apk", for example checksum "abc" gives
     * APK_DIR + "abc.apk"; the same path is the download target, the file that receives channel
     * info, and the file handed to the installer.
     */
    public String apkPath = "";

    /**
     * Static accessors taking the activity explicitly, used by the anonymous listener and runnable
     * classes below.
     */
    public static final void callExitToHome(UpdateDialogActivity $this) {
        $this.exitToHome();
    }

    /**
     * Throws if binding is read before onCreate has inflated the layout, so callers must run after
     * that point.
     */
    public static final UpdateDialogLayoutBinding getBinding(UpdateDialogActivity $this) {
        UpdateDialogLayoutBinding updateDialogLayoutBinding = $this.binding;
        if (updateDialogLayoutBinding != null) {
            return updateDialogLayoutBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Like getBinding, this throws if the dialog has not yet been created in onCreate.
     */
    public static final Dialog getDialog(UpdateDialogActivity $this) {
        Dialog dialog = $this.dialog;
        if (dialog != null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialog");
        throw null;
    }

    public static final String getApkPath(UpdateDialogActivity $this) {
        return $this.apkPath;
    }

    public static final String getDownloadUrl(UpdateDialogActivity $this) {
        return $this.downloadUrl;
    }

    public static final boolean isDownloadFinished(UpdateDialogActivity $this) {
        return $this.downloadFinished;
    }

    public static final boolean isForceUpdate(UpdateDialogActivity $this) {
        return $this.forceUpdate;
    }

    /**
     * Only called from the main-thread runnable that handles a completed download.
     */
    public static final void setDownloadFinished(UpdateDialogActivity $this, boolean bl) {
        $this.downloadFinished = bl;
    }

    public static final void callAddChannelInfo(UpdateDialogActivity $this, String string) {
        $this.addChannelInfo(string);
    }

    /**
     * Starts the launcher home screen in a new task so the app leaves the foreground, finishes the
     * main activity if one is registered, then asks AppUtils to exit the app; used when a forced
     * update cannot be downloaded.
     */
    public final void exitToHome() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // instance is null when no main activity is registered, so it is checked before finish.
        XXMainActivity instance = XXMainActivity.instance;
        if (instance != null) {
            instance.finish();
        }
        AppUtils.exitApp(this, getPackageName());
    }

    /**
     * Copies the four dialog texts from intent extras; with no intent the fields keep their
     * earlier values, and senders must use these exact key strings or the defaults are shown.
     */
    public final void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        this.title = getIntent().getStringExtra("INTENT_KEY_BANNER_CLICK_UPDATAE_DIALOG_TITLE");
        this.content = getIntent().getStringExtra("INTENT_KEY_BANNER_CLICK_UPDATE_DIALOG_CONTENT");
        this.posButtonText = getIntent().getStringExtra("INTENT_KEY_BANNER_CLICK_UPDATE_DIALOG_POS_STR");
        this.negButtonText = getIntent().getStringExtra("INTENT_KEY_BANNER_CLICK_UPDATE_DIALOG_NEG_STR");
    }

    /**
     * Reads the text at path, parses it as a JSON object, adds "channel" as the string form of
     * AppConstants.channelId, and writes the result back. An empty or missing text becomes "{}",
     * giving {"channel":"<id>"}; text that does not parse as a JSON object leaves json null, so
     * the file is not rewritten.
     */
    public final void addChannelInfo(String path) {
        String content = StorageUtils.read(path);
        if (TextUtils.isEmpty(content)) {
            content = "{}";
        }
        JSONObject json = null;
        try {
            json = new JSONObject(content);
            json.put("channel", String.valueOf(AppConstants.channelId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writing only on a successful parse keeps a failed parse from overwriting the file.
        if (json != null) {
            StorageUtils.write(path, json.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared only when the download URL has at least one character.
        boolean urlEmpty = true;
        // Returning here skips all view setup, so nothing is shown for a missing update.
        if (responseUpdate == null) {
            finish();
            return;
        }
        VersionInfo versionInfo = responseUpdate;
        // Each VersionInfo read below repeats this non-null check on the static field.
        Intrinsics.checkNotNull(versionInfo);
        this.updateType = versionInfo.getUpdateType();
        // update type 103 means a forced update
        this.forceUpdate = this.updateType == 103;
        VersionInfo versionInfo2 = responseUpdate;
        Intrinsics.checkNotNull(versionInfo2);
        String description = versionInfo2.getDescription();
        // This check throws if the description getter returns null; the checksum and URL checks
        // below do the same, so all three values must be present.
        Intrinsics.checkNotNullExpressionValue(description, "mResponseUpdate!!.description");
        this.description = description;
        VersionInfo versionInfo3 = responseUpdate;
        Intrinsics.checkNotNull(versionInfo3);
        // getPackageFile must also return non-null here and again for the URL.
        String checksum = versionInfo3.getPackageFile().getChecksum();
        Intrinsics.checkNotNullExpressionValue(checksum, "mResponseUpdate!!.packageFile.checksum");
        this.checksum = checksum;
        VersionInfo versionInfo4 = responseUpdate;
        Intrinsics.checkNotNull(versionInfo4);
        String url = versionInfo4.getPackageFile().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "mResponseUpdate!!.packageFile.url");
        this.downloadUrl = url;
        if (!(this.downloadUrl.length() == 0)) {
            urlEmpty = false;
        }
        if (urlEmpty) {
            finish();
            return;
        }
        // A non-empty checksum is the file name. When the checksum is empty, the name is the empty
        // checksum plus the current time in milliseconds, so 1234567890123 gives
        // "1234567890123.apk".
        String fileName = this.checksum;
        if (TextUtils.isEmpty(fileName)) {
            fileName = this.checksum;
            fileName = fileName + System.currentTimeMillis();
        }
        this.apkPath = PathConstants.APK_DIR + fileName + ".apk";
        // Created on the main looper so the download thread can post view updates that must run on
        // the UI thread.
        final Handler handler = new Handler(getMainLooper());
        // Read before the texts are applied so the extras can override the defaults below.
        readIntentExtras();
        UpdateDialogLayoutBinding inflate = UpdateDialogLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "UpdateDialogLayoutBinding.inflate(layoutInflater)");
        this.binding = inflate;
        // Created without builder content; the inflated layout is set as its content view after
        // show.
        AlertDialog create = new AlertDialog.Builder(this, R.style.UpdateDialogTheme).create();
        Intrinsics.checkNotNullExpressionValue(create, "AlertDialog.Builder(this\u2026dateDialogTheme).create()");
        this.dialog = create;
        // A failure in show is printed and setup continues, so listeners and texts are still
        // attached.
        try {
            Dialog dialog = this.dialog;
            if (dialog == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached; the same pattern repeats for every dialog and binding read
                // below.
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dialog dialog2 = this.dialog;
        if (dialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        } else {
            // For an optional update, the back key and touches outside can dismiss the dialog; for
            // a forced update, neither can.
            dialog2.setCancelable(!this.forceUpdate);
            Dialog dialog3 = this.dialog;
            if (dialog3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            dialog3.setCanceledOnTouchOutside(!this.forceUpdate);
            Dialog dialog4 = this.dialog;
            if (dialog4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            UpdateDialogLayoutBinding updateDialogLayoutBinding = this.binding;
            if (updateDialogLayoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            dialog4.setContentView(updateDialogLayoutBinding.getRoot());
            // A forced update shows only the positive button, hiding the negative button and the
            // vertical divider between the two.
            if (this.forceUpdate) {
                Dialog dialog5 = this.dialog;
                if (dialog5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                dialog5.findViewById(R.id.update_dialog_vertical_divider).setVisibility(View.GONE);
                UpdateDialogLayoutBinding updateDialogLayoutBinding2 = this.binding;
                if (updateDialogLayoutBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = updateDialogLayoutBinding2.updateDialogBtnNeg;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.updateDialogBtnNeg");
                textView.setVisibility(View.GONE);
            } else {
                UpdateDialogLayoutBinding updateDialogLayoutBinding3 = this.binding;
                if (updateDialogLayoutBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView2 = updateDialogLayoutBinding3.updateDialogBtnNeg;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.updateDialogBtnNeg");
                // The negative text falls back to R.string.later_update when no extra was given.
                String negText = this.negButtonText;
                if (!TextUtils.isEmpty(negText)) {
                    negText = this.negButtonText;
                } else {
                    negText = getString(R.string.later_update);
                }
                textView2.setText(negText);
            }
            UpdateDialogLayoutBinding updateDialogLayoutBinding4 = this.binding;
            if (updateDialogLayoutBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView3 = updateDialogLayoutBinding4.updateDialogTitle;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.updateDialogTitle");
            // The title falls back to R.string.new_update.
            String titleText = this.title;
            if (!TextUtils.isEmpty(titleText)) {
                titleText = this.title;
            } else {
                titleText = getString(R.string.new_update);
            }
            textView3.setText(titleText);
            UpdateDialogLayoutBinding updateDialogLayoutBinding5 = this.binding;
            if (updateDialogLayoutBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView4 = updateDialogLayoutBinding5.updateDialogContent;
            Intrinsics.checkNotNullExpressionValue(textView4, "binding.updateDialogContent");
            // The content extra wins over the server description when it is non-empty.
            String contentText = this.content;
            if (!TextUtils.isEmpty(contentText)) {
                contentText = this.content;
            } else {
                contentText = this.description;
            }
            textView4.setText(contentText);
            UpdateDialogLayoutBinding updateDialogLayoutBinding6 = this.binding;
            if (updateDialogLayoutBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView5 = updateDialogLayoutBinding6.updateDialogContent;
            Intrinsics.checkNotNullExpressionValue(textView5, "binding.updateDialogContent");
            // Lets long release notes scroll inside the TextView instead of being cut off.
            textView5.setMovementMethod(new ScrollingMovementMethod());
            UpdateDialogLayoutBinding updateDialogLayoutBinding7 = this.binding;
            if (updateDialogLayoutBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView6 = updateDialogLayoutBinding7.updateDialogBtnPos;
            Intrinsics.checkNotNullExpressionValue(textView6, "binding.updateDialogBtnPos");
            // The positive text falls back to R.string.sure_update.
            String posText = this.posButtonText;
            if (!TextUtils.isEmpty(posText)) {
                posText = this.posButtonText;
            } else {
                posText = getString(R.string.sure_update);
            }
            textView6.setText(posText);
            Dialog dialog6 = this.dialog;
            if (dialog6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            dialog6.setOnKeyListener(BackKeyListener.INSTANCE);
            UpdateDialogLayoutBinding updateDialogLayoutBinding8 = this.binding;
            if (updateDialogLayoutBinding8 != null) {
                updateDialogLayoutBinding8.updateDialogBtnPos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Records event 1026 with a state label that depends on whether this is a
                        // forced or an optional update.
                        Analytics.EventBuilder newEvent = Analytics.getInstance().newEvent();
                        newEvent.put("state", UpdateDialogActivity.isForceUpdate(UpdateDialogActivity.this) ? "强更" : "选更");
                        newEvent.send(1026);
                        NetworkHelper.Checker checker = NetworkHelper.instance;
                        Context context = ApplicationUtils.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "ApplicationUtils.getContext()");
                        // When getNetworkType returns 1, only the confirm_wifi_desc toast is shown
                        // and no download starts.
                        if (checker.getNetworkType(context) == 1) {
                            ToastUtils.show(UpdateDialogActivity.this.getString(R.string.confirm_wifi_desc));
                            return;
                        } else if (UpdateDialogActivity.isDownloadFinished(UpdateDialogActivity.this)) {
                            ApkInstaller.install(UpdateDialogActivity.this, new File(UpdateDialogActivity.getApkPath(UpdateDialogActivity.this)), InstallCallback.INSTANCE);
                            return;
                        } else {
                            // Switches the dialog into progress mode by showing the progress block
                            // and hiding the button row and horizontal divider; the completion
                            // runnable reverses this.
                            View findViewById = UpdateDialogActivity.getDialog(UpdateDialogActivity.this).findViewById(R.id.update_dialog_pro);
                            Intrinsics.checkNotNullExpressionValue(findViewById, "dialog.findViewById<View>(R.id.update_dialog_pro)");
                            findViewById.setVisibility(View.VISIBLE);
                            View findViewById2 = UpdateDialogActivity.getDialog(UpdateDialogActivity.this).findViewById(R.id.update_dialog_btn_view);
                            Intrinsics.checkNotNullExpressionValue(findViewById2, "dialog.findViewById<View\u2026d.update_dialog_btn_view)");
                            findViewById2.setVisibility(View.GONE);
                            View findViewById3 = UpdateDialogActivity.getDialog(UpdateDialogActivity.this).findViewById(R.id.update_dialog_horizontal_divider);
                            Intrinsics.checkNotNullExpressionValue(findViewById3, "dialog.findViewById<View\u2026ialog_horizontal_divider)");
                            findViewById3.setVisibility(View.GONE);
                            // Looked up once and captured, so each progress runnable reuses these
                            // views.
                            final ProgressBar progressBar = (ProgressBar) UpdateDialogActivity.getDialog(UpdateDialogActivity.this).findViewById(R.id.update_dialog_progress_bar);
                            final TextView progressView = (TextView) UpdateDialogActivity.getDialog(UpdateDialogActivity.this).findViewById(R.id.update_dialog_progress_text_view);
                            new Thread() {
                                @Override
                                public final void run() {
                                    // The download runs on this new thread; its boolean result
                                    // selects the failure branch when false.
                                    if (!DownloadUtils.download(UpdateDialogActivity.getDownloadUrl(UpdateDialogActivity.this), UpdateDialogActivity.getApkPath(UpdateDialogActivity.this), new DownloadListener() {
                                        @Override
                                        public final void onProgress(final int total, final int current, Object[] other) {
                                            final TextView textView = progressView;
                                            final UpdateDialogActivity updateDialogActivity = UpdateDialogActivity.this;
                                            // Posting through the main-looper handler keeps
                                            // progress bar and text updates on the UI thread,
                                            // whatever thread calls onProgress.
                                            handler.post(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    // The float multiplication avoids integer division;
                                                    // for current 512 and total 2048, 512*1.0f/2048 is
                                                    // 0.25, times 100 gives 25, whereas integer math
                                                    // would show 0 until completion.
                                                    int progress = (int) (current * 1.0f / total * 100);
                                                    Intrinsics.checkNotNullExpressionValue(progressBar, "downloadProgressBar");
                                                    progressBar.setProgress(progress);
                                                    Intrinsics.checkNotNullExpressionValue(textView, "downloadTV");
                                                    // Formats the text_download_progress resource with
                                                    // the percent and then appends a literal '%'.
                                                    textView.setText(StringUtils.format("%s", updateDialogActivity.getString(R.string.text_download_progress, new Object[]{Integer.valueOf(progress)}) + '%'));
                                                    int downloaded = current;
                                                    // Completion is recognised only when current equals
                                                    // total exactly. The runnable then writes channel
                                                    // info into the APK, marks it finished, restores the
                                                    // button row, relabels the positive button and
                                                    // starts installation.
                                                    if (downloaded == total) {
                                                        UpdateDialogActivity activity = updateDialogActivity;
                                                        UpdateDialogActivity.callAddChannelInfo(activity, UpdateDialogActivity.getApkPath(activity));
                                                        UpdateDialogActivity.setDownloadFinished(updateDialogActivity, true);
                                                        View findViewById = UpdateDialogActivity.getDialog(updateDialogActivity).findViewById(R.id.update_dialog_pro);
                                                        Intrinsics.checkNotNullExpressionValue(findViewById, "dialog.findViewById<View>(R.id.update_dialog_pro)");
                                                        findViewById.setVisibility(View.GONE);
                                                        View findViewById2 = UpdateDialogActivity.getDialog(updateDialogActivity).findViewById(R.id.update_dialog_btn_view);
                                                        Intrinsics.checkNotNullExpressionValue(findViewById2, "dialog.findViewById<View\u2026d.update_dialog_btn_view)");
                                                        findViewById2.setVisibility(View.VISIBLE);
                                                        View findViewById3 = UpdateDialogActivity.getDialog(updateDialogActivity).findViewById(R.id.update_dialog_horizontal_divider);
                                                        Intrinsics.checkNotNullExpressionValue(findViewById3, "dialog.findViewById<View\u2026ialog_horizontal_divider)");
                                                        findViewById3.setVisibility(View.VISIBLE);
                                                        UpdateDialogActivity.getBinding(updateDialogActivity).updateDialogBtnPos.setText(R.string.install_now);
                                                        // After the button row is shown again, a forced
                                                        // update keeps the negative button and vertical
                                                        // divider hidden.
                                                        if (UpdateDialogActivity.isForceUpdate(updateDialogActivity)) {
                                                            View findViewById4 = UpdateDialogActivity.getDialog(updateDialogActivity).findViewById(R.id.update_dialog_vertical_divider);
                                                            Intrinsics.checkNotNullExpressionValue(findViewById4, "dialog.findViewById<View\u2026_dialog_vertical_divider)");
                                                            findViewById4.setVisibility(View.GONE);
                                                            TextView textView = UpdateDialogActivity.getBinding(updateDialogActivity).updateDialogBtnNeg;
                                                            Intrinsics.checkNotNullExpressionValue(textView, "binding.updateDialogBtnNeg");
                                                            textView.setVisibility(View.GONE);
                                                        }
                                                        ApkInstaller.install(updateDialogActivity, new File(UpdateDialogActivity.getApkPath(updateDialogActivity)), PostDownloadInstallCallback.INSTANCE);
                                                    }
                                                }
                                            });
                                        }
                                    })) {
                                        // Reached when download returns false; this runs on the
                                        // download thread, not through the handler.
                                        if (UpdateDialogActivity.isForceUpdate(UpdateDialogActivity.this)) {
                                            UpdateDialogActivity.callExitToHome(UpdateDialogActivity.this);
                                        } else {
                                            ToastUtils.show(UpdateDialogActivity.this.getString(R.string.updating_fail));
                                            // An optional update that fails closes this activity
                                            // after the updating_fail toast, so the user can
                                            // continue in the app.
                                            UpdateDialogActivity.this.finish();
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                });
                UpdateDialogLayoutBinding updateDialogLayoutBinding9 = this.binding;
                if (updateDialogLayoutBinding9 != null) {
                    // Records event 1027, then finishes the activity and dismisses its dialog.
                    updateDialogLayoutBinding9.updateDialogBtnNeg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Analytics.getInstance().newEvent().send(1027);
                            UpdateDialogActivity.this.finish();
                            UpdateDialogActivity.getDialog(UpdateDialogActivity.this).dismiss();
                        }
                    });
                    // onCreate ends here once both button listeners are attached.
                    return;
                } else {
                    // binding was assigned earlier in onCreate, so this branch only throws if that
                    // assignment is skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
