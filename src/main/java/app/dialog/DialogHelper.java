/*
 * Static helpers that build and launch the app's dialogs. Most of them fill a DialogConfig with
 * texts, flags and a Callback. They then build an AlertDialog from it through showConfigDialog,
 * post that call to the main looper, or hand the config to a dedicated activity. The bind-phone
 * and real-name prompts chain into LoginDialogHelper flows once their positive button is pressed.
 * A static flag, read and written under a shared lock, stops showOnce from stacking real-name
 * dialogs; that dialog's buttons and cancel listener clear the flag again.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.view.activity.DialogActivity;
import com.xx.btgame.view.activity.PicChooseMiddleEmptyActivity;
import com.xx.btgame.view.activity.UpdateDialogActivity;

import app.account.ActivityStack;
import app.account.Navigator;
import app.account.UserManager;

import model.VersionInfo;
import app.login.LoginCallback;
import app.login.LoginDialogHelper;
import app.login.RealNameCallback;
import app.account.login.BindPhoneCallback;
import app.util.ApplicationUtils;
import widget.dialog.CustomDialogManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class DialogHelper {

    /**
     * Shared by every caller in the process; true while a dialog opened through showOnce counts as
     * being on screen.
     */
    public static AtomicBoolean showingFlag = new AtomicBoolean(false);
    /**
     * Monitor that turns the read and the write of showingFlag in showOnce into one step.
     */
    public static final Object lock = new Object();

    /**
     * 显示单图选择
     */
    public static void startPicChoose(Context context, int way) {
        // Delegates with isRandomPath false.
        startPicChooseWithOptions(context, way, false);
    }

    /**
     * 进入选择图片的界面, 可以选择是否传入随机的路径
     */
    public static void startPicChooseWithOptions(Context context, int way, boolean isRandomPath) {
        Intent intent = new Intent(context, PicChooseMiddleEmptyActivity.class);
        // Intent extras are matched by exact key string, so these keys must be read back on the
        // receiving side spelled exactly as written here.
        intent.putExtra("CHOOSE_IMAGE_WAY", way);
        intent.putExtra("CHOOSE_IMAGE_IS_RANDOM_PAHT",isRandomPath);
        context.startActivity(intent);
    }


    /**
     * 显示自定义配置的dialog
     */
    public static Dialog showConfigDialog(final Context context, final DialogConfig config) {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // AlertDialog installs its own layout the first time it is shown, so show runs before
        // setContentView; content set earlier would be replaced. If show throws, the error is only
        // printed and setup carries on with the same dialog object.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(config.isInputDialog()){
            // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog take the soft keyboard,
            // and the input mode asks for the keyboard to be open when the dialog appears.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // One flag controls both back-press and outside-touch cancelling.
        dialog.setCancelable(config.cancelable);
        dialog.setCanceledOnTouchOutside(config.cancelable);
        dialog.setContentView(R.layout.layout_dialog);

        // These lookups work only after setContentView above; before that, findViewById finds none
        // of these views.
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView positive = (TextView) dialog.findViewById(R.id.dialog_btn_positive);
        TextView negative = (TextView) dialog.findViewById(R.id.dialog_btn_negative);
        LinearLayout topContainer = (LinearLayout) dialog.findViewById(R.id.dialog_top_container);
        LinearLayout botttomContainer = dialog.findViewById(R.id.dialog_bottom_container);

        if (config.showTitle) {
            title.setVisibility(View.VISIBLE);
            // A null or empty title falls back to the shared default string.
            if (!TextUtils.isEmpty(config.title)) {
                title.setText(config.title);
            } else {
                title.setText(R.string.common_dialog_title);
            }
        } else {
            title.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(config.message)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(config.message);
            if (config.messageLinkable) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight colour of 0 is fully transparent, so tapping a link leaves no
                // coloured box behind.
                message.setHighlightColor(0);
            }
        }

        // Empty button texts keep whatever text the layout defines.
        if (!TextUtils.isEmpty(config.positiveText)) {
            positive.setText(config.positiveText);
        }
        if (!TextUtils.isEmpty(config.negativeText)) {
            negative.setText(config.negativeText);
        }
        if (config.hideNegative) {
            negative.setVisibility(View.GONE);
        }
        // Any view returned here must not already have a parent, or addView throws.
        if (config.customTopView() != null) {
            topContainer.setVisibility(View.VISIBLE);
            topContainer.addView(config.customTopView());
        } else {
            topContainer.setVisibility(View.GONE);
        }
        if (config.customBottomView() != null) {
            botttomContainer.setVisibility(View.VISIBLE);
            botttomContainer.addView(config.customBottomView());
        } else {
            botttomContainer.setVisibility(View.GONE);
        }

        // Neither button dismisses the dialog by itself. Closing is left to the callback, and with
        // no callback a click does nothing.
        negative.setOnClickListener((v)->{
            if (config.callback != null) {
                config.callback.onNegative(dialog, context);
            }
        });

        positive.setOnClickListener((v)->{
            if (config.callback != null) {
                config.callback.onPositive(dialog, context);
            }
        });
        return dialog;
    }

    /**
     * 进入指定配置的弹窗的Activity
     */
    public static void showDialogActivity(DialogConfig config) {
        // The config goes through a static setter rather than the Intent, so it has to be stored
        // before the activity is started.
        DialogActivity.setDialogConfig(config);
        Intent intent = new Intent(ApplicationUtils.getContext(), DialogActivity.class);
        // The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtils.getContext().startActivity(intent);
    }

    public static void startUpdateDialog(Context context, VersionInfo response) {
        // The version data travels in a static field on the activity. The four text extras are
        // resolved with the caller's context.
        UpdateDialogActivity.responseUpdate = response;
        Intent intent = new Intent(ApplicationUtils.getContext(), UpdateDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("INTENT_KEY_BANNER_CLICK_UPDATAE_DIALOG_TITLE", context.getString(R.string.dialog_title_update_app_new));
        intent.putExtra("INTENT_KEY_BANNER_CLICK_UPDATE_DIALOG_CONTENT", context.getString(R.string.common_dialog_message_6));
        intent.putExtra("INTENT_KEY_BANNER_CLICK_UPDATE_DIALOG_POS_STR", context.getString(R.string.common_dialog_nearly_update));
        intent.putExtra("INTENT_KEY_BANNER_CLICK_UPDATE_DIALOG_NEG_STR", context.getString(R.string.common_dialog_later_talked));
        ApplicationUtils.getContext().startActivity(intent);
    }

    /**
     * 这里不用主动dissmiss dialog
     */
    public static void showPhoneBindDialog(Activity activity, BindPhoneCallback callback){
        // Both extra listeners are null.
        showPhoneBindDialogWithListeners(activity, callback, null,null);
    }

    public static void showPhoneBindDialogWithListeners(Activity activity, BindPhoneCallback callback, View.OnClickListener negativeClick, View.OnClickListener positiveClick){
        DialogConfig config = new DialogConfig();
        // Not cancelable, so only the two buttons can close it.
        config.setCancelable(false);
        config.setNegativeText("暂不绑定");
        config.setPositiveText("立即绑定");
        config.setMessage("请先绑定手机才能参与哦");

        config.callback = new DialogConfig.Callback(){
            @Override
            public void onPositive(Dialog dialog, Context context) {
                // The extra listener gets the real button view and runs before the dismiss. The
                // bind-phone flow starts only after the prompt is gone, and its result is
                // forwarded unchanged when a callback was given.
                if(positiveClick != null){
                    positiveClick.onClick(dialog.findViewById(R.id.dialog_btn_positive));
                }
                dialog.dismiss();

                LoginDialogHelper.INSTANCE.showBindPhone(activity, result -> {
                    if(callback != null){
                        callback.onResult(result);
                    }
                });
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                if(negativeClick != null){
                    negativeClick.onClick(dialog.findViewById(R.id.dialog_btn_negative));
                }
                dialog.dismiss();
            }
        };

        showDialogOnMainThread(activity, config);
    }

    public static void showDialogOnMainThread(final Context activity, final DialogConfig config) {
        // Posting defers the show to a later pass of the main loop, even on the main thread. This
        // method therefore returns before the dialog exists, and the created Dialog is never
        // handed back.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new Runnable(){
            @Override
            public void run() {
                showConfigDialog(activity, config);
            }
        });
    }

    public static void showCustomViewDialog(Activity activity, View.OnClickListener closeListener) {

        // stays true unless one of the buttons closed the dialog
        AtomicBoolean isNormalClose = new AtomicBoolean(true);
        View contentView = View.inflate(activity, R.layout.small_red_pack_layout, null);
        View addImageView = contentView.findViewById(R.id.add_image);
        View closeButton = contentView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(v -> {
            // The flag is cleared before dismissing so that the dismiss listener below skips its
            // own closeListener call for this close.
            isNormalClose.set(false);
            CustomDialogManager.Companion.dismiss();
            if(closeListener != null){
                // closeListener receives the close button view here.
                closeListener.onClick(v);
            }
        });

        addImageView.setOnClickListener(v -> {
            isNormalClose.set(false);
            CustomDialogManager.Companion.dismiss();
            // Way 2 is passed to startPicChoose unchanged.
            startPicChoose(activity, 2);
        });
        CustomDialogManager.Companion.show(activity, contentView, R.drawable.holo_custom_border_bg,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A true flag means neither button closed the dialog. The listener then
                        // gets the close button as its view, the same as on a tap of that button.
                        if(isNormalClose.get()){
                            if(closeListener != null){
                                closeListener.onClick(closeButton);
                            }
                        }
                    }
                });
    }

    public static Dialog showProgressDialog(Activity activity) {
        // Not cancelable, with the default message and no cancel listener.
        return createProgressDialog(activity, false, null, null);
    }

    public static Dialog createProgressDialog(Activity activity, boolean cancelable, String message, DialogInterface.OnCancelListener onCancelListener) {
        final Dialog dialog = new Dialog(activity, R.style.Common_Dialog_Blurry);
        try {
            // Shown before the content is set, as in showConfigDialog; a failed show is only
            // printed.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(cancelable);
        // Outside touches never cancel it. With cancelable true only the back press can, and that
        // then calls onCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_progress_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        // Gravity and size are applied after the content view, so the window wraps the progress
        // layout and sits centred.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * The check and the set happen under one lock, so only one caller at a time can get past this
     * point and show the real-name dialog. The flag is cleared in the two button callbacks of
     * showRealNameDialog, and when that dialog is cancelled.
     */
    public static void showOnce(final Activity activity) {
        // The lock is held while showRealNameDialog runs. That method only builds the config and
        // posts the show, so other callers wait briefly.
        synchronized (lock) {
            if (showingFlag.get()) {
                return;
            }
            showingFlag.getAndSet(true);
            // The activity's launch extras are passed as the bundle.
            showRealNameDialog(activity, activity.getIntent().getExtras());
        }
    }
    public static void showRealNameDialog(final Activity activity, Bundle bundle) {
        // refreshUser runs on every call, including one with a null activity.
        UserManager.INSTANCE.refreshUser();
        if (activity == null) {
            return;
        }
        DialogConfig config = new DialogConfig();
        config.setCancelable(true);
        config.setTitle(activity.getString(R.string.dialog_title_update_app_new));
        config.setHideNegative(false);
        config.setNegativeText(activity.getString(R.string.common_dialog_later_talked));
        config.setPositiveText(activity.getString(R.string.login_dialog_msg_9));
        config.setMessage(activity.getString(R.string.login_dialog_msg_from_notice));
        config.setCallback(new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context context) {
                // Each button clears the shared flag before dismissing, so a later showOnce can
                // show the dialog again. The positive path then opens the login dialog and opens
                // the main activity for any result code.
                showingFlag.getAndSet(false);
                dialog.dismiss();
                LoginDialogHelper.INSTANCE.showLoginDialog(context, new LoginCallback() {
                    @Override
                    public void onResult(int code) {
                        Navigator.openMainActivity(context);
                    }
                });
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                showingFlag.getAndSet(false);
                dialog.dismiss();
                Navigator.openMainActivity(context);
            }
        });
        new Handler(activity.getMainLooper()).post(() -> {
            Dialog dialog = showConfigDialog(activity, config);
            // The cancel listener is attached once the dialog exists. A back press or outside
            // touch (the config is cancelable) bypasses both button callbacks, so the flag is
            // cleared here too.
            dialog.setOnCancelListener(d -> showingFlag.set(false));
        });
    }

    @Deprecated
    public static void showDialogWithCallback(Activity activity, DialogConfig.Callback callback) {
        // A null activity falls back to the top of the activity stack. The dialog is shown
        // directly on the calling thread, which Android requires to be the main thread.
        if (activity == null) {
            activity = ActivityStack.getTopActivity();
        }
        DialogConfig config = new DialogConfig();
        config.setCancelable(true);
        config.setTitle(activity.getString(R.string.dialog_title_update_app_new));
        config.setHideNegative(false);
        config.setNegativeText(activity.getString(R.string.common_dialog_later_talked));
        config.setPositiveText(activity.getString(R.string.login_dialog_msg_9));
        config.setMessage(activity.getString(R.string.login_dialog_msg_from_notice));
        // The caller's callback must dismiss the dialog itself.
        config.setCallback(callback);
        showConfigDialog(activity, config);
    }


    public static void showRealNameAuthDialog(Activity activity, RealNameCallback callback) {
        showRealNameAuthDialogWithListeners(activity, callback, null, null);
    }

    public static void showRealNameAuthDialogWithListeners(Activity activity, RealNameCallback callback, View.OnClickListener negativeClick, View.OnClickListener positiveClick) {
        DialogConfig config = new DialogConfig();
        // Same shape as the bind-phone prompt: not cancelable, and the extra listener runs before
        // the dismiss. The positive path then hands the callback to the real-name flow as given.
        config.setCancelable(false);
        config.setNegativeText("取消");
        config.setPositiveText("立即认证");
        config.setMessage("请先实名认证才能参与哦");

        config.callback = new DialogConfig.Callback(){
            @Override
            public void onPositive(Dialog dialog, Context context) {
                if(positiveClick != null){
                    positiveClick.onClick(dialog.findViewById(R.id.dialog_btn_positive));
                }
                dialog.dismiss();

                LoginDialogHelper.INSTANCE.startRealNameAuth(callback);
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                if(negativeClick != null){
                    negativeClick.onClick(dialog.findViewById(R.id.dialog_btn_negative));
                }
                dialog.dismiss();
            }
        };

        showDialogOnMainThread(activity, config);
    }

    public static void launchUpdateDialog(Context context, VersionInfo info) {
        // Same static hand-off as startUpdateDialog, but without the four text extras.
        UpdateDialogActivity.responseUpdate = info;
        Intent intent = new Intent(ApplicationUtils.getContext(), UpdateDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtils.getContext().startActivity(intent);
    }


}
