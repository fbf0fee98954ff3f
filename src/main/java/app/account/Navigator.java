/*
 * Builds and starts Intents for the app's screens, putting fixed extra keys on each one.
 * Login-gated entry points check UserManager's login state. When the user is logged out, they show
 * the login dialog with a callback that retries the navigation on result code 0; openMyInfo passes
 * no callback, so nothing opens after its login. Methods ending in WithDefaults take a bit mask
 * that swaps chosen arguments for fixed defaults before calling the full method. The context comes
 * from the caller, the application context or ActivityStack's top activity, and
 * FLAG_ACTIVITY_NEW_TASK is added wherever the start may not come from an Activity. Recharge first
 * registers a PayCallback on the GPPayCenter singleton so that payment results reach the caller's
 * observer.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.Analytics;
import common.app.core.config.AppConfig;
import app.dialog.DialogConfig;
import app.dialog.DialogHelper;
import app.login.LoginCallback;
import app.login.LoginDialogHelper;
import app.login.RealNameCallback;
import app.main.tabs.MainTabManager;
import core.proto.model.GameAccount;
import core.app.main.module.pay.center.GPPayCenter;
import core.app.main.module.pay.model.PayRequest;
import core.app.main.module.pay.model.PayResult;
import app.recycle.event.RecycleEvent;
import app.util.ApplicationUtils;

import com.flamingo.basic_lib.view.activity.LargeViewActivity;
import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AccountLoginActivity;
import com.xx.btgame.module.account.view.activity.AccountRegisterActivity;
import com.xx.btgame.module.account.view.activity.ForgetPasswordActivity;
import com.xx.btgame.module.account.view.activity.MyInfoActivity;
import com.xx.btgame.module.account.view.activity.PhoneVerifyCodeLoginActivity;
import com.xx.btgame.module.account.view.activity.ResetPassWordActivity;
import com.xx.btgame.module.account_recycle.view.activity.AccountExchangeVerifyCodeActivity;
import com.xx.btgame.module.account_recycle.view.activity.AccountRecycleActivity;
import com.xx.btgame.module.account_recycle.view.activity.RecycleRecordActivity;
import com.xx.btgame.module.bill.view.activity.BillActivity;
import com.xx.btgame.module.favorite.view.activity.MyFavoriteActivity;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.module.game_list.view.activity.GameList0PlayActivity;
import com.xx.btgame.module.game_list.view.activity.GameList648Activity;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.module.message.view.activity.MyLikeMsgActivity;
import com.xx.btgame.module.message.view.activity.MyMessageActivity;
import com.xx.btgame.module.message.view.activity.MyPostActivity;
import com.xx.btgame.module.message.view.activity.MyQuestionAndAnswerActivity;
import com.xx.btgame.module.message.view.activity.TextAndPictureActivity;
import com.xx.btgame.module.my_game.view.MyGameActivity;
import com.xx.btgame.module.pay.api.IGPPayObsv;
import com.xx.btgame.module.pay.view.activity.PayWebViewActivity;
import com.xx.btgame.module.pay.view.activity.RechargeActivity;
import com.xx.btgame.module.search.view.activity.SearchMainActivity;
import com.xx.btgame.module.settings.view.activity.FeedbackActivity;
import com.xx.btgame.module.settings.view.activity.SettingActivity;
import com.xx.btgame.module.task.view.activity.TryPlayTaskActivity;
import com.xx.btgame.view.activity.DownloadMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;
import com.xx.btgame.engine.media.picker.ImagePickCallback;
import com.xx.btgame.engine.media.picker.ImagePicker;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Central launcher for the app's screens. It is stateless apart from INSTANCE, and static and
 * instance entry points alike route through that single object.
 */
public final class Navigator {
    public static final Navigator INSTANCE = new Navigator();

    /**
     * A null context returns without showing anything. When logged out, the dialog carries a
     * LoginLaunchCallback that calls this method again on code 0, so the login state is checked a
     * second time before the activity starts.
     */
    public final void launchActivityIfLoggedIn(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            LoginDialogHelper.INSTANCE.showLoginDialog(context, new LoginLaunchCallback(context, cls, bundle));
            return;
        }

            // The context only supplies the package for the Intent. The start itself goes through
            // ActivityStack's top activity, with NEW_TASK added whatever that activity is. Bundle
            // extras are copied in only when a bundle was given.
            Intent intent1 = new Intent(context, cls);
            if (bundle != null) {
                intent1.putExtras(bundle);
            }
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(intent1);

    }

    /**
     * Bit 4 of mask replaces bundle with null. Every caller in this class passes 4 together with a
     * null bundle, so the bundle ends up null either way.
     */
    public static void launchActivityIfLoggedInWithDefaults(app.account.Navigator navigator, Context context, Class cls, Bundle bundle, int mask, Object obj) {
        if ((mask & 4) != 0) {
            bundle = null;
        }
        // obj is not read; the mask alone decides which defaults apply.
        navigator.launchActivityIfLoggedIn(context, cls, bundle);
    }

    // Accessor used by the login and pay callbacks.
    public static final void access$startRecharge(app.account.Navigator navigator, Context context, IGPPayObsv gpPayObsv) {
        navigator.startRecharge(context, gpPayObsv);
    }

    // Accessor used by the dialog callbacks.
    public static final void access$showRatingDialog(app.account.Navigator navigator, Context context) {
        navigator.showRatingDialog(context);
    }

    public final void openShareApp(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 64 sets only webViewType to 1000. usePreTitle false, gamePkg "" and needShowShare
        // false pass through as given, so the share page opens without the share option.
        openSimpleWebViewWithDefaults(context, context.getString(R.string.subcontract_share), AppConfig.INSTANCE.getShareUrl(), false, "", false, 0, 64, (Object) null);
    }

    /**
     * When logged out, PayLoginCallback starts the recharge only after code 0, through
     * access$startRecharge. When logged in, the recharge starts at once on INSTANCE.
     */
    public static final void openRechargeIfLoggedIn(Context context, IGPPayObsv gpPayObsv) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            LoginDialogHelper.INSTANCE.showLoginDialog(context, new PayLoginCallback(context, gpPayObsv));
            return;
        }
        INSTANCE.startRecharge(context, gpPayObsv);
    }

    public final void startRecharge(Context context, IGPPayObsv gpPayObsv) {
        // The pay callback is set on the GPPayCenter singleton before RechargeActivity starts, so
        // that results from that screen go through PayCallback to gpPayObsv. A null gpPayObsv is
        // allowed; its results are then dropped.
        GPPayCenter payCenter = GPPayCenter.getSingleton();
        payCenter.setPayCallback(new PayCallback(context, gpPayObsv));
        Intent intent = new Intent(context, RechargeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context; an Activity starts it in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final void openMyMessages() {
        // Mask 4 with a null bundle: MyMessageActivity opens with no extras, behind the login
        // gate, with the top activity as context.
        launchActivityIfLoggedInWithDefaults(INSTANCE, ActivityStack.getTopActivity(), MyMessageActivity.class, null, 4, (Object) null);
    }

    public final void openMyLikeMessages() {
        // These screens pass the application context, but launchActivityIfLoggedIn starts through
        // the top activity anyway, so here the context only builds the Intent and hosts the login
        // dialog.
        launchActivityIfLoggedInWithDefaults(INSTANCE, ApplicationUtils.getContext(), MyLikeMsgActivity.class, null, 4, (Object) null);
    }
    public static final void openMyQuestionsAndAnswers() {

        launchActivityIfLoggedInWithDefaults(INSTANCE, ApplicationUtils.getContext(), MyQuestionAndAnswerActivity.class, null, 4, (Object) null);
    }

    public static final void openMyPosts() {
        launchActivityIfLoggedInWithDefaults(INSTANCE, ApplicationUtils.getContext(), MyPostActivity.class, null, 4, (Object) null);
    }

    public static final void openMyFavorites() {
        launchActivityIfLoggedInWithDefaults(INSTANCE, ApplicationUtils.getContext(), MyFavoriteActivity.class, null, 4, (Object) null);
    }

    public static final void openMyGame(Context context) {
        launchActivityIfLoggedInWithDefaults(INSTANCE, context, MyGameActivity.class, null, 4, (Object) null);
    }

    public static final void openTryPlayTask(String reportPageName) {
        // The empty Bundle adds nothing, so REPORT_PAGE_NAME is the only extra. There is no login
        // check, and the top activity both builds and starts the intent.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(ActivityStack.getTopActivity(), TryPlayTaskActivity.class);
        intent.putExtra("REPORT_PAGE_NAME", reportPageName);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStack.getTopActivity().startActivity(intent);
    }

    public static final void openBill(Context context) {
        launchActivityIfLoggedInWithDefaults(INSTANCE, context, BillActivity.class, null, 4, (Object) null);
    }

    public static final void openAccountRecycle(String reportPageName) {

        // There is no login check. The start comes from the application context, hence NEW_TASK.
        Intent intent = new Intent(ApplicationUtils.getContext(), AccountRecycleActivity.class);
        intent.putExtra("REPORT_PAGE_NAME", reportPageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtils.getContext().startActivity(intent);
    }

    /**
     * Only the account's uin is passed on, not the GameAccount itself. codeType is forwarded as the
     * code type.
     */
    public final void openAccountExchangeVerify(GameAccount gameAccount, int codeType, String appName, String pkgName) {
        // checkNotNullParameter throws a NullPointerException naming "accountGameUin" when
        // gameAccount is null, before any Intent is built.
        Intrinsics.checkNotNullParameter(gameAccount, "accountGameUin");

        Intent intent = new Intent(ApplicationUtils.getContext(), AccountExchangeVerifyCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole GameAccount is serialized with toByteArray and stored as a byte array under
        // the uin key, so that key holds protobuf bytes rather than a number.
        intent.putExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN", gameAccount.toByteArray());
        intent.putExtra("INTENT_KEY_OF_CODE_TYPE", codeType);
        intent.putExtra("INTENT_KEY_OF_APP_NAME", appName);
        intent.putExtra("INTENT_KEY_OF_PKG_NAME", pkgName);
        ApplicationUtils.getContext().startActivity(intent);
    }

    public static final void openRecycleRecords() {

        launchActivityIfLoggedInWithDefaults(INSTANCE, ApplicationUtils.getContext(), RecycleRecordActivity.class, null, 4, (Object) null);
    }

    public static final void openMyInfo() {
        Context context = ApplicationUtils.getContext();
        // When logged out, the dialog gets a null callback, so a successful login does not open
        // MyInfoActivity and the caller must invoke this again.
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            LoginDialogHelper.INSTANCE.showLoginDialog(context, null);
            return;
        }

            Intent intent = new Intent(context, MyInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

    }

    public static final void openSettings() {

        // Settings opens without any login check.
        Intent intent = new Intent(ApplicationUtils.getContext(), SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationUtils.getContext().startActivity(intent);
    }

    public final void openTextAndPicture(String title, String content, String imageUrl) {
        Context context = ApplicationUtils.getContext();
        // Title, content and image URL go in as given, nulls included; the application context
        // needs NEW_TASK.
        Intent intent = new Intent(context, TextAndPictureActivity.class);
        intent.putExtra("INTENT_KEY_OF_TITLE", title);
        intent.putExtra("INTENT_KEY_OF_CONTENT", content);
        intent.putExtra("INTENT_KEY_OF_IMAGE_URL", imageUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void openAccountLogin(boolean isFromAuth) {

        Intent intent = new Intent(ApplicationUtils.getContext(), AccountLoginActivity.class);
        // CLEAR_TOP with NEW_TASK: if AccountLoginActivity already sits in its task, the
        // activities above it are closed instead of a second login screen being stacked.
        // IS_FROM_AUTH is passed through unchanged.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_FROM_AUTH", isFromAuth);
        ApplicationUtils.getContext().startActivity(intent);
    }

    public static final void openAccountRegister(Activity activity, boolean isFromAuth) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // It starts from the caller's Activity, so no flags are needed and the register screen
        // stacks on top of it.
        Intent intent = new Intent(activity, AccountRegisterActivity.class);
        intent.putExtra("IS_FROM_AUTH", isFromAuth);
        activity.startActivity(intent);
    }

    public static final void openPhoneVerifyCodeLogin(boolean isFromAuth) {

        // It uses the same flags and IS_FROM_AUTH extra as openAccountLogin, for the
        // verification-code login screen.
        Intent intent = new Intent(ApplicationUtils.getContext(), PhoneVerifyCodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_FROM_AUTH", isFromAuth);
        ApplicationUtils.getContext().startActivity(intent);
    }

    public final void openResetPassword(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both password screens start from the given Activity with no extras or flags.
        activity.startActivity(new Intent(activity, ResetPassWordActivity.class));
    }

    public final void openForgetPassword(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }
    public final void showRatingDialog(Context context) {

        // The analytics event is sent before the dialog is built, so it counts each call,
        // whichever button is picked later.
        Analytics.getInstance().newEvent().send(2115);
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setCancelable(true);
        dialogConfig.setTitle(context.getString(R.string.rating_dialog_title));
        dialogConfig.setPositiveText(context.getString(R.string.ok_to_rate));
        dialogConfig.setNegativeText(context.getString(R.string.nothanks));
        dialogConfig.setMessage(context.getString(R.string.rating_dialog_summary));
        // RatingListener handles both buttons; DialogHelper shows the config as a dialog activity.
        dialogConfig.setCallback(new RatingListener());
        DialogHelper.showDialogActivity(dialogConfig);
    }

    public static final void openServiceWebPage(Context context, String title) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context argument is only null-checked; the page opens from the application context,
        // so NEW_TASK is added. Mask 120 gives usePreTitle false, gamePkg "" in place of null,
        // share shown and webViewType 1000.
        openSimpleWebViewWithDefaults(ApplicationUtils.getContext(), title, AppConfig.INSTANCE.getServiceUrl(), false, null, false, 0, 120, (Object) null);
    }

    /**
     * Each mask bit replaces one argument before openSimpleWebView: 8 sets usePreTitle false, 16
     * sets gamePkg "", 32 sets needShowShare true and 64 sets webViewType 1000. Bits 1, 2 and 4
     * and obj are not read. Example: mask 24 = 16+8 resets usePreTitle and gamePkg and keeps the
     * caller's share flag and type.
     */
    public static void openSimpleWebViewWithDefaults(Context context, String title, String url, boolean usePreTitle, String gamePkg, boolean needShowShare, int webViewType, int mask, Object obj) {
        if ((mask & 8) != 0) {
            usePreTitle = false;
        }
        if ((mask & 16) != 0) {
            gamePkg = "";
        }
        if ((mask & 32) != 0) {
            needShowShare = true;
        }
        if ((mask & 64) != 0) {
            webViewType = 1000;
        }
        openSimpleWebView(context, title, url, usePreTitle, gamePkg, needShowShare, webViewType);
    }

    public final static void openSimpleWebView(Context context, String title, String url, boolean usePreTitle, String gamePkg, boolean needShowShare, int webViewType) {

        // URL, title, pre-title flag, type and share flag are always put. gamePkg is put only when
        // non-null, so a null package leaves that key absent.
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_use_pre_title", usePreTitle);
        intent.putExtra("WEBVIEW_TYPE", webViewType);
        if (gamePkg != null) {
            intent.putExtra("webview_game_pkg", gamePkg);
        }
        intent.putExtra("WEBVIEW_NEED_SHOW_SHARE", needShowShare);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intrinsics.checkNotNull(context);
        context.startActivity(intent);
    }

    /**
     * Only bit 16 of mask is read; when set, webViewType becomes 1000. Every other argument is
     * forwarded as given.
     */
    public static void openWebPageIfLoggedInWithDefaults(app.account.Navigator navigator, Context context, String title, String url, boolean needShowShare, int webViewType, int mask, Object obj) {
        // Example: openMyGift passes type 0 with mask 16, so the page gets type 1000.
        navigator.openWebPageIfLoggedIn(context, title, url, needShowShare, (mask & 16) != 0 ? 1000 : webViewType);
    }

    public final void openWebPageIfLoggedIn(Context context, String title, String url, boolean needShowShare, int webViewType) {
        // When logged out, WebPageLoginCallback keeps all five arguments and opens the page with
        // the same mask 24 after code 0.
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            LoginDialogHelper.INSTANCE.showLoginDialog(context, new WebPageLoginCallback(context, title, url, needShowShare, webViewType));
            return;
        }

            // Mask 24 forces usePreTitle false and turns the null gamePkg into "", while
            // needShowShare and webViewType come from the caller.
            openSimpleWebViewWithDefaults(context, title, url, false, null, needShowShare, webViewType, 24, (Object) null);
        
        }

    public static final void openMyVouchers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // It calls the gated method directly with type 1003 and no share option; the title is a
        // literal string, not a resource.
        INSTANCE.openWebPageIfLoggedIn(context, "我的代金券", AppConfig.INSTANCE.getMyVoucherUrl(), false, 1003);
    }

    public static final void openMyGift(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 16 swaps the 0 type for 1000 before openWebPageIfLoggedIn; share stays off.
        openWebPageIfLoggedInWithDefaults(INSTANCE, context, "我的礼包", AppConfig.INSTANCE.getMyGiftUrl(), false, 0, 16, (Object) null);
    }
    public static final void registerPayListener(RealNameCallback listener) {
        // It only forwards the listener to LoginDialogHelper.startRealNameAuth; nothing is stored
        // here.
        LoginDialogHelper.INSTANCE.startRealNameAuth(listener);
    }

    public static final void openWebViewAfterLogin(Context context, String title, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            // The anonymous callback captures context, title and url and opens the page only on
            // result code 0; any other code opens nothing.
            LoginDialogHelper.INSTANCE.showLoginDialog(context, new LoginCallback() {
                @Override // app.login.LoginCallback
                public void onResult(int i) {
                    if (i == 0) {
                        // Mask 96 = 64+32 gives share shown and type 1000, while usePreTitle false
                        // and gamePkg "" pass as given. The logged-in path below makes the same
                        // call.
                        openSimpleWebViewWithDefaults(context, title, url, false, "", false, 0, 96, (Object) null);
                    }
                }
            });
            return;
        }
            openSimpleWebViewWithDefaults(context, title, url, false, "", false, 0, 96, (Object) null);
        
    }

    public static final void openDownloadMain(Context context, int tab, String reportPageName) {
        // A null context does nothing. NEW_TASK is always added, and an Activity context then gets
        // the push-up animations; overridePendingTransition applies to the start just made because
        // it follows startActivity directly.
        if (context != null) {

                Intent intent = new Intent(context, DownloadMainActivity.class);
                intent.putExtra("DOWNLOAD_MAIN_TAB", tab);
                intent.putExtra("REPORT_PAGE_NAME", reportPageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }

        }
    }

    /**
     * Bit 2 of mask clears the game name to null, so the feedback screen opens without it.
     */
    public static void openFeedbackWithDefaults(Context context, String gameName, int mask, Object obj) {
        if ((mask & 2) != 0) {
            gameName = null;
        }
        openFeedback(context, gameName);
    }

    public static final void openFeedback(Context context, String gameName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves the game-name extra
        // out.
        if (!TextUtils.isEmpty(gameName)) {
            intent.putExtra("INTENT_KEY_FEEDBACK_GAME_NAME", gameName);
        }
        context.startActivity(intent);
    }

    public static void openGameDetailWithDefaults(Context context, String appName, String pkgName, long id, int tab, int mask, Object obj) {
        if ((mask & 16) != 0) {
            // -1 is the no-tab sentinel; openGameDetail then leaves INTENT_KEY_TAB out.
            tab = -1;
        }
        openGameDetail(context, appName, pkgName, id, tab);
    }

    public static final void openGameDetail(Context context, String appName, String pkgName, long id, int tab) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, GameDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("INTENT_KEY_PKG_NAME", pkgName);
        intent.putExtra("INTENT_KEY_ID", id);
        intent.putExtra("INTENT_KEY_APP_NAME", appName);
        // false here and true in openGameDetailAutoStart is the only extra that differs between
        // the two; the auto-start variant also never sets a tab.
        intent.putExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false);
        if (tab != -1) {
            intent.putExtra("INTENT_KEY_TAB", tab);
        }
        context.startActivity(intent);
    }

    public static final void openGameDetailSimple(Context context, String appName, String pkgName, long id) {
        // Mask 16 turns the 0 tab into -1, so no tab extra is sent.
        openGameDetailWithDefaults(context, appName, pkgName, id, 0, 16, (Object) null);
    }

    /**
     * The parameter order is appName, id, pkgName; openGameDetailWithPkg reorders its own
     * arguments to match.
     */
    public final void openGameDetailAutoStart(Context context, String appName, long id, String pkgName) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("INTENT_KEY_PKG_NAME", pkgName);
        intent.putExtra("INTENT_KEY_ID", id);
        intent.putExtra("INTENT_KEY_APP_NAME", appName);
        intent.putExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", true);
        context.startActivity(intent);
    }

    public static final void openGameDetailWithPkg(Context context, String appName, String pkgName, long id) {
        Intrinsics.checkNotNullParameter(context, "context");
        INSTANCE.openGameDetailAutoStart(context, appName, id, pkgName);
    }

    public static final void openGameList0Play(Context context) {
        Intent intent = new Intent(context, GameList0PlayActivity.class);
        // NEW_TASK is added whatever kind of context starts it; openGameList648 below does the
        // same.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public static final void openGameList648(Context context) {
        Intent intent = new Intent(context, GameList648Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public static final void openLargePictureView(Context context, ArrayList<String> pictureUrls, int position) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, LargeViewActivity.class);
        // The URLs go in as a String ArrayList extra with the position beside them. Fit-center is
        // always on, and NEW_TASK is always set.
        intent.putExtra("KEY_PICTURE_URLS", pictureUrls);
        intent.putExtra("KEY_PICTURE_POSITION", position);
        intent.putExtra("KEY_PICTURE_IS_FIT_CENTER", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final void openMainTabWithTask(Activity activity, int tabIndex) {
        // The main activity is started first, and then a RecycleEvent carrying tabIndex and reload
        // true is posted on the default EventBus. startActivity returns before the new activity is
        // created, so only subscribers already registered at post time receive the event.
        openHomeTab(activity);
        EventBus eventBus = EventBus.getDefault();
        RecycleEvent event = new RecycleEvent();
        event.setTabIndex(tabIndex);
        event.setReload(true);
        eventBus.post(event);
    }

    public static final void openHomeTab(Activity activity) {
        // HOME_TAB is a tab constant; openMainTabAt converts it to a position with
        // findTabPosition.
        openMainTabAt(activity, MainTabManager.HOME_TAB);
    }

    public static final void openWebViewNoPreTitle(Context context, String title, String url, boolean usePreTitle) {
        openSimpleWebViewWithDefaults(context, title, url, usePreTitle, null, false, 0, 112, (Object) null);
    }

    public static final void openPayWebView(Context context, String payUrl, PayRequest request, boolean isJumpToSystemBrowser) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra("webview_url", payUrl);
        intent.putExtra("webview_title", "");
        intent.putExtra("webview_use_pre_title", false);
        intent.putExtra("WEBVIEW_NEED_SHOW_SHARE", false);
        intent.putExtra("pay_channel_base_param", request);
        intent.putExtra("IS_JUMP_TO_SYSTEM_BROWSER", isJumpToSystemBrowser);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

        public static final void openMainTabAt(Context context, int tabPos) {
        // A null context falls back to ActivityStack's top activity.
        if (context == null) {
            context = ActivityStack.getTopActivity();
        }
        // The tab constant is mapped to the index that goes under tab_pos.
        int tabIndex = MainTabManager.Companion.getInstance().findTabPosition(tabPos);
        Intent intent = new Intent(context, XXMainActivity.class);
        intent.putExtra("tab_pos", tabIndex);
        // NEW_TASK with CLEAR_TOP brings an existing XXMainActivity forward and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intrinsics.checkNotNull(context);
        context.startActivity(intent);
    }

    public static final void openMainActivity(Context context) {
        // With a null context, the top activity builds and starts the intent with NEW_TASK and
        // CLEAR_TOP. Otherwise setFlags leaves only CLEAR_TOP on the given context.
        if (context == null) {

                Intent intent = new Intent(ActivityStack.getTopActivity(), XXMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityStack.getTopActivity().startActivity(intent);

        } else {

                Intent intent = new Intent(context, XXMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

        }
    }

    public static final void openSearch(Context context) {
        // A null context returns early; a non-Activity context gets NEW_TASK.
        if (context == null) {
            return;
        }

            Intent intent = new Intent(context, SearchMainActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            context.startActivity(intent);

    }

    /** The web page defaults: usePreTitle false, gamePkg "", share shown, type 1000. */
    public static final void openSimpleWebView(Context context, String title, String url) {
        openSimpleWebViewWithDefaults(context, title, url, false, null, false, 0, 120, (Object) null);
    }

    /** The guild page (公会), a web page of the app's config. */
    public static final void openGuildPage(Activity activity) {
        openSimpleWebView(activity, activity.getString(R.string.guild_page_title), AppConfig.INSTANCE.getGuildUrl());
    }

    /** One picture from the gallery. */
    public static final void choosePicture(Activity activity, ImagePickCallback callback) {
        ImagePicker.getInstance().pickImage(activity, callback);
    }

    /** Opens cls once the login succeeded. */
    static final class LoginLaunchCallback implements LoginCallback {
        private final Context context;
        private final Class<?> cls;
        private final Bundle bundle;

        LoginLaunchCallback(Context context, Class<?> cls, Bundle bundle) {
            this.context = context;
            this.cls = cls;
            this.bundle = bundle;
        }

        @Override
        public void onResult(int code) {
            if (code == 0) {
                // This goes back through the gate instead of starting directly, so the login state
                // is read again; a user who is still logged out sees the dialog again with a new
                // callback.
                INSTANCE.launchActivityIfLoggedIn(context, cls, bundle);
            }
        }
    }

    /** Opens the recharge screen once the login succeeded. */
    static final class PayLoginCallback implements LoginCallback {
        private final Context context;
        private final IGPPayObsv gpPayObsv;

        PayLoginCallback(Context context, IGPPayObsv gpPayObsv) {
            this.context = context;
            this.gpPayObsv = gpPayObsv;
        }

        @Override
        public void onResult(int code) {
            if (code == 0) {
                // access$startRecharge forwards to startRecharge, which registers the pay callback
                // and then opens RechargeActivity.
                access$startRecharge(INSTANCE, context, gpPayObsv);
            }
        }
    }

    /** Hands each payment result of the recharge screen on to the caller's observer, if any. */
    static final class PayCallback implements IGPPayObsv {
        private final IGPPayObsv gpPayObsv;

        PayCallback(Context context, IGPPayObsv gpPayObsv) {
            this.gpPayObsv = gpPayObsv;
        }

        @Override
        public void onPayResult(PayResult result) {
            // A null observer drops the result.
            if (gpPayObsv != null) {
                gpPayObsv.onPayResult(result);
            }
        }
    }

    /** "Rate" opens the app's page in the app store; "no thanks" only closes. */
    static final class RatingListener implements DialogConfig.Callback {
        @Override
        public void onPositive(Dialog dialog, Context context) {
            // The dialog is dismissed before the store intent is tried, so it closes even when no
            // app handles the URI.
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // No app store on the device.
            }
        }

        @Override
        public void onNegative(Dialog dialog, Context context) {
            dialog.dismiss();
        }
    }

    /** Opens the web page once the login succeeded, as the logged-in path does. */
    static final class WebPageLoginCallback implements LoginCallback {
        private final Context context;
        private final String title;
        private final String url;
        private final boolean needShowShare;
        private final int webViewType;

        WebPageLoginCallback(Context context, String title, String url, boolean needShowShare, int webViewType) {
            this.context = context;
            this.title = title;
            this.url = url;
            this.needShowShare = needShowShare;
            this.webViewType = webViewType;
        }

        @Override
        public void onResult(int code) {
            if (code == 0) {
                // Unlike LoginLaunchCallback, this opens the page directly without checking the
                // login state again.
                openSimpleWebViewWithDefaults(context, title, url, false, null, needShowShare, webViewType, 24, (Object) null);
            }
        }
    }
}
