/*
 * Drives one-tap phone login through the quick-login SDK. init binds the application context,
 * creates the SDK client, installs the login screen layout and silently prefetches the carrier
 * number. setAutoRegister stores the register flag and prefetches again with a loading dialog; on
 * success onePassLogin opens the SDK screen, and its token callback hands the number and both
 * tokens to LoginManager.loginByPhone. The outcome comes back as a LoginResultEvent on the main
 * thread, which this object receives only while registered on the default EventBus; the result,
 * cancel and other-account paths unregister it and close the SDK screen. init must run first:
 * without it configureUi and prefetchMobileNumber only show a toast, and onePassLogin throws.
 */
package app.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;
import app.util.ToastUtils;
import core.support.util.log.Logger;
import app.analytics.Analytics;
import core.support.ui.dialog.loading.LoadingDialog;
import app.account.DebugFlags;
import app.account.Navigator;
import common.app.core.config.AppConfig;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import app.recycle.event.LoginResultEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class QuickLoginManager {

    /**
     * Holds the one shared instance, created on the first getValue by the default Kotlin lazy,
     * which synchronizes that creation.
     */
    public static final Lazy instanceLazy;

    public static final Companion Companion;

    /**
     * SDK client, null until init. configureUi and prefetchMobileNumber check it, while the
     * callbacks assume it is set.
     */
    public QuickLogin quickLogin;
    /**
     * Application context from init, used to build views and read resources, and passed to
     * LoginDialogHelper with each result.
     */
    public Context context;
    /**
     * Number from the last successful prefetch, passed to loginByPhone; it stays empty until then,
     * and a null from the SDK is stored as empty.
     */
    public String mobileNumber;
    /**
     * Set by each prefetch callback; isOneKeyAvailable returns it only when DebugFlags.enabled is
     * set.
     */
    public boolean prefetchSucceeded;
    /**
     * Set only by setAutoRegister and read by init, by the result reports on the event and dialog
     * paths, and by the other-account button.
     */
    public boolean autoRegister;

    public QuickLoginManager() {
        // Starting with an empty string rather than null means loginByPhone never receives null,
        // even before any prefetch.
        this.mobileNumber = "";
    }

    /** The single instance; Kotlin reaches it here (QuickLoginManager.Companion names the class). */
    public static QuickLoginManager getInstance() {
        return Companion.getInstance();
    }

    public final void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    public final void onePassLogin(final boolean isRegister) {
        Analytics.getInstance().newEvent().send(1861);

        // Throws when init has not created the client.
        QuickLogin instance = this.quickLogin;
        Intrinsics.checkNotNull(instance);
        instance.onePass(new QuickLoginTokenListener() {
            @Override
            public boolean onExtendMsg(JSONObject extendMsg) {
                Logger.e("QuickLoginManager", "quickLogin onExtendMsg:" + extendMsg);
                return super.onExtendMsg(extendMsg);
            }

            @Override
            public void onGetTokenError(String s, String s1) {
                // Tokens are logged only as *** or null, so their values stay out of the log.
                Logger.e("QuickLoginManager", "quickLogin error YDToken:" + (s != null ? "***" : null));
                Logger.e("QuickLoginManager", "quickLogin error msg:" + s1);
                QuickLoginManager.this.hideLoading();
                if (!TextUtils.isEmpty(s1)) {
                    ToastUtils.show(s1);
                }
            }

            @Override
            public void onGetTokenSuccess(String yDToken, String accessToken) {
                Logger.e("QuickLoginManager", "quickLogin success token:" + (yDToken != null ? "***" : null));
                Logger.e("QuickLoginManager", "quickLogin success accessCode:" + (accessToken != null ? "***" : null));
                // If either token is null the callback does nothing, so no login is submitted.
                if (yDToken != null && accessToken != null) {
                    QuickLoginManager.this.showLoading();
                    // Registering before the submit puts the subscriber in place before any result
                    // event can be posted. The isRegistered check avoids a second register call,
                    // which EventBus rejects with an exception.
                    if (!EventBus.getDefault().isRegistered(QuickLoginManager.this)) {
                        EventBus.getDefault().register(QuickLoginManager.this);
                    }
                    // isRegister comes from this call, while the result report in
                    // onLoginResultEvent uses the autoRegister field instead.
                    boolean submitted = LoginManager.INSTANCE.loginByPhone(
                            QuickLoginManager.this.mobileNumber,
                            yDToken,
                            accessToken,
                            isRegister
                    );
                    // A false return means no event will follow, so the loading dialog and the bus
                    // registration are undone here.
                    if (!submitted) {
                        QuickLoginManager.this.hideLoading();
                        ToastUtils.show(2131624099);
                        EventBus.getDefault().unregister(QuickLoginManager.this);
                    }
                }
            }

            @Override
            public void onCancelGetToken() {
                ToastUtils.show("取消一键登录");
                QuickLoginManager.this.hideLoading();
                EventBus.getDefault().unregister(QuickLoginManager.this);
                // Cancelling reports result 2 (left without login) with the same register flag.
                LoginDialogHelper.INSTANCE.onLoginResult(QuickLoginManager.this.context, 2, isRegister);
                // Closes the SDK's one-pass screen after the cancel result has been reported.
                QuickLogin quickLogin = QuickLoginManager.this.quickLogin;
                Intrinsics.checkNotNull(quickLogin);
                quickLogin.quitActivity();
                Analytics.getInstance().newEvent().send(1863);
            }
        });
    }

    /**
     * Order matters: configureUi and prefetchMobileNumber both need the client created just before
     * them. The prefetch passes true, so it shows no loading and does not start onePassLogin; it
     * only records the number and prefetchSucceeded.
     */
    public final void init() {
        Application application = ApplicationUtils.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "ApplicationUtils.getApplication()");
        this.context = application;
        if (application == null) {
            // throwUninitializedPropertyAccessException always throws, so the following throw null
            // is never reached. The same pair guards each context read in configureUi.
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        this.quickLogin = QuickLogin.getInstance(application, "YOUR_BUSINESS_ID");
        configureUi();
        prefetchMobileNumber(true, this.autoRegister);
    }

    /**
     * Builds the SDK login screen and installs the config on the client. The screen has two
     * horizontally centred custom text views, a hint at 280 dp and an other-account link at 330 dp
     * from the top, along with the navigation bar, masked number, slogan, login button and privacy
     * row.
     */
    public final void configureUi() {
        QuickLogin instance = this.quickLogin;
        if (instance == null) {
            ToastUtils.show("请先初始化YD SDK");
            return;
        }
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        TextView hintView = new TextView(context);
        hintView.setText("未注册手机验证后自动注册登录");
        Context context3 = this.context;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        hintView.setTextColor(context3.getResources().getColor(2131034231));
        hintView.setTextSize(12.0F);
        // -2 is WRAP_CONTENT for both sides, and rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-2, -2);
        hintParams.addRule(14);
        Context context5 = this.context;
        if (context5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        hintParams.topMargin = DisplayUtils.dp2px(context5, 280.0F);
        hintView.setLayoutParams(hintParams);

        Context context6 = this.context;
        if (context6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        TextView otherLoginView = new TextView(context6);
        otherLoginView.setText("其他账号登录");
        Context context8 = this.context;
        if (context8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        otherLoginView.setTextColor(context8.getResources().getColor(2131034221));
        otherLoginView.setTextSize(15.0F);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(-2, -2);
        otherLoginParams.addRule(14);
        Context context10 = this.context;
        if (context10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        otherLoginParams.topMargin = DisplayUtils.dp2px(context10, 330.0F);
        otherLoginView.setLayoutParams(otherLoginParams);

        UnifyUiConfig.Builder navigationBackgroundColor = new UnifyUiConfig.Builder()
                .addCustomView(hintView, "", 0, null)
                .addCustomView(otherLoginView, "", 0, new LoginUiHelper.CustomViewListener() {
                    @Override
                    public final void onClick(Context context, View view) {
                        // Leaving for code login unregisters from the bus first, so no late result
                        // from this screen is handled. The code login screen then opens with the
                        // stored autoRegister flag, and the SDK screen closes.
                        EventBus.getDefault().unregister(QuickLoginManager.this);
                        Navigator.openPhoneVerifyCodeLogin(QuickLoginManager.this.autoRegister);
                        QuickLogin quickLogin = QuickLoginManager.this.quickLogin;
                        Intrinsics.checkNotNull(quickLogin);
                        quickLogin.quitActivity();
                        Analytics.getInstance().newEvent().send(1866);
                    }
                })
                .setStatusBarColor(-1);
        Context context13 = this.context;
        if (context13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        UnifyUiConfig.Builder navigationBuilder = navigationBackgroundColor.setNavigationIconDrawable(
                        context13.getResources().getDrawable(2131165650)
                ).setNavigationBackIconWidth(9)
                .setNavigationBackIconHeight(16)
                .setNavigationBackgroundColor(-1)
                .setNavigationTitle(" ");

        navigationBuilder.setLogoIconName("icon_default_user_login")
                .setMaskNumberSize(18);
        Context context15 = this.context;
        if (context15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        UnifyUiConfig.Builder builder = navigationBuilder.setMaskNumberColor(
                context15.getResources().getColor(2131034221)
        ).setMaskNumberTopYOffset(130).setSloganSize(12).setSloganTopYOffset(155);
        Context context16 = this.context;
        if (context16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        UnifyUiConfig.Builder builder2 = builder.setSloganColor(
                context16.getResources().getColor(2131034201)
        );
        builder2.setLoginBtnTextSize(16);
        Context context17 = this.context;
        if (context17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        UnifyUiConfig.Builder builder3 = builder2.setLoginBtnTextColor(
                context17.getResources().getColor(2131034325)
        ).setLoginBtnWidth(300)
                .setLoginBtnHeight(43)
                .setLoginBtnTopYOffset(230)
                .setLoginBtnBackgroundRes("common_btn_selector");
        Context context18 = this.context;
        if (context18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        UnifyUiConfig.Builder builder4 = builder3.setPrivacyTextColor(
                context18.getResources().getColor(2131034224)
        );
        Context context19 = this.context;
        if (context19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        UnifyUiConfig.Builder builder5 = builder4.setPrivacyProtocolColor(
                context19.getResources().getColor(2131034476)
        );
        // A checkbox gravity of 48 is Gravity.TOP, placing the box at the top of the privacy text.
        builder5.setPrivacyXOffset(38)
                .setPrivacyMarginRight(38)
                .setPrivacySize(12)
                .setCheckBoxGravity(48)
                .setPrivacyState(false)
                .setPrivacyBottomYOffset(40)
                .setProtocolText("《用户协议》");
        // Both agreement links are read from AppConfig each time the UI is built.
        AppConfig appConfig = AppConfig.INSTANCE;
        UnifyUiConfig.Builder builder6 = builder5.setProtocolLink(appConfig.getUserAgreementUrl())
                .setProtocol2Text("《隐私协议》")
                .setProtocol2Link(appConfig.getPrivacyPolicyUrl())
                .setCheckedImageName("icon_selected")
                .setUnCheckedImageName("icon_no_select")
                .setPrivacyTextStart("已阅读并同意")
                .setPrivacyTextEnd(" ");
        Context context21 = this.context;
        if (context21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // build needs a context, so it comes after the same null guard as every other context
        // read.
        UnifyUiConfig unifyUiConfig = builder6.build(context21);

        QuickLogin quickLogin = this.quickLogin;
        Intrinsics.checkNotNull(quickLogin);
        quickLogin.setUnifyUiConfig(unifyUiConfig);
    }

    /**
     * Returns false whenever DebugFlags.enabled is off, whatever the prefetch result. Otherwise it
     * reports the last prefetch outcome, which is false before any callback.
     */
    public final boolean isOneKeyAvailable() {
        if (!DebugFlags.enabled) {
            return false;
        }
        return this.prefetchSucceeded;
    }

    /**
     * Runs on the main thread only while registered from onGetTokenSuccess. Success reports result
     * 1 with the stored autoRegister flag. Failure is logged, and only code 1035 gets a dialog. In
     * every case the handler unregisters and closes the SDK screen, so only the first event after
     * a submission is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginResultEvent(LoginResultEvent event) {
        if (event == null) {
            return;
        }
        QuickLoginManager manager = this;
        manager.hideLoading();
        if (event.isSuccess()) {
            ToastUtils.show(2131623969);
            LoginDialogHelper.INSTANCE.onLoginResult(manager.context, 1, manager.autoRegister);
        } else {
            Logger.e("QuickLoginManager", Intrinsics.stringPlus("一键登录失败：", Integer.valueOf(event.getErrorCode())));
            // 1035: the account has a pending deletion request
            if (event.getErrorCode() == 1035) {
                showCancelRegisterDialog(manager.autoRegister);
            }
        }
        EventBus.getDefault().unregister(manager);
        QuickLogin instance = manager.quickLogin;
        if (instance != null) {
            Intrinsics.checkNotNull(instance);
            instance.quitActivity();
        }
    }

    /**
     * When showLoadingOnFinish is false, the loading dialog is shown and a successful prefetch
     * goes straight into onePassLogin(isRegister); when true, the prefetch only updates state.
     * Example: setAutoRegister(true) passes false, so the user sees loading and then the one-pass
     * screen with isRegister true.
     */
    public final void prefetchMobileNumber(final boolean showLoadingOnFinish, final boolean isRegister) {
        QuickLogin instance = this.quickLogin;
        if (instance == null) {
            ToastUtils.show("请先初始化YD SDK");
            return;
        }
        if (!showLoadingOnFinish) {
            showLoading();
        }
        QuickLogin quickLogin = this.quickLogin;
        Intrinsics.checkNotNull(quickLogin);
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberError(String s, String s1) {
                Logger.e("QuickLoginManager", "prefetchMobileNum error YDToken:" + (s != null ? "***" : null));
                Logger.e("QuickLoginManager", "prefetchMobileNum error msg:" + s1);
                // A failure clears the availability flag but keeps any number stored by an earlier
                // success.
                QuickLoginManager.this.prefetchSucceeded = false;
                if (!showLoadingOnFinish) {
                    QuickLoginManager.this.hideLoading();
                }
                Analytics.getInstance().newEvent().send(1862);
            }

            @Override
            public void onGetMobileNumberSuccess(String yDToken, String mobileNumber) {
                Logger.e("QuickLoginManager", "prefetchMobileNum success YDToken:" + (yDToken != null ? "***" : null));
                Logger.e("QuickLoginManager", "prefetchMobileNum success mobileNumber:" + mobileNumber);
                QuickLoginManager.this.prefetchSucceeded = true;
                QuickLoginManager manager = QuickLoginManager.this;
                if (mobileNumber == null) {
                    mobileNumber = "";
                }
                manager.mobileNumber = mobileNumber;
                if (!showLoadingOnFinish) {
                    // onePassLogin only opens the SDK screen, so loading is hidden right after the
                    // call rather than after login; onGetTokenSuccess shows it again for the
                    // submit.
                    QuickLoginManager.this.onePassLogin(isRegister);
                    QuickLoginManager.this.hideLoading();
                }
            }
        });
    }

    /**
     * Besides storing the flag, this starts a visible prefetch that leads to the one-pass screen,
     * so calling it begins one-tap login.
     */
    public final void setAutoRegister(boolean autoRegister) {
        QuickLoginManager manager = this;
        manager.autoRegister = autoRegister;
        manager.prefetchMobileNumber(false, autoRegister);
    }

    /**
     * Both buttons dismiss the dialog and finish its host when that context is an Activity. The
     * positive one opens code login with the argument; the negative one reports result 2 with the
     * stored autoRegister field.
     */
    public final void showCancelRegisterDialog(final boolean autoRegister) {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setCancelable(true);
        dialogConfig.setTitle(ApplicationUtils.getContext().getString(2131624381));
        dialogConfig.setMessage("您的账号正在申请注销，如需登录并解除注销申请状态，请使用其他登录方式。");
        dialogConfig.setPositiveText("切换");
        dialogConfig.setNegativeText("取消");
        dialogConfig.setCallback(new DialogConfig.Callback() {
            @Override
            public void onPositive(Dialog dialog, Context context) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Intrinsics.checkNotNullParameter(context, "context");
                // Uses the argument, which onLoginResultEvent takes from the autoRegister field.
                Navigator.openPhoneVerifyCodeLogin(autoRegister);
                dialog.dismiss();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegative(Dialog dialog, Context context) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Intrinsics.checkNotNullParameter(context, "context");
                // Result 2 goes to the manager's stored application context, not to the dialog's
                // context parameter.
                LoginDialogHelper.INSTANCE.onLoginResult(QuickLoginManager.this.context, 2, QuickLoginManager.this.autoRegister);
                dialog.dismiss();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        DialogHelper.showDialogActivity(dialogConfig);
    }

    public final void showLoading() {
        // Shows the shared loading dialog with a fixed label; the result, error and cancel paths
        // call hideLoading to close it.
        LoadingDialog.getInstance().show("加载中");
    }

    static {
        // Companion is assigned before instanceLazy, and the lazy calls the constructor only on
        // the first getInstance.
        Companion = new Companion((DefaultConstructorMarker) null);
        instanceLazy = LazyKt.lazy(QuickLoginManager::new);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final QuickLoginManager getInstance() {
            // Every call returns the same instance held by instanceLazy.
            return (QuickLoginManager) QuickLoginManager.instanceLazy.getValue();
        }
    }
}
