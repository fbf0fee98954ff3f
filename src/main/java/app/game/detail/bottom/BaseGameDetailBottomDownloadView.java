/*
 * Builds the bottom bar of a game detail screen: a download progress bar, a title that opens a web
 * page, and a subtitle that starts link sharing, each click sending an analytics event. The
 * `gameInfo` field is the shared state; `setSoftData` stores it, configures the progress bar,
 * hides sharing when disabled, and may open a non-cancelable bottom sheet guiding the download.
 * The click handlers read `gameInfo` at click time, so they see whatever `setSoftData` stored
 * last. `share` reads it without a null check, so it relies on `setSoftData` having run. One
 * static listener, shared by every instance, is told when the sheet's download button is tapped.
 */
package app.game.detail.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xx.btgame.databinding.GameDetailPurchaseAmountBinding;
import com.xx.btgame.databinding.ViewGameDetailBottomBinding;
import com.xx.btgame.view.widget.download.DownloadProgressBar;

import app.login.LoginDialogHelper;
import app.account.ActivityStack;
import app.account.DebugFlags;
import app.account.Navigator;
import app.account.UserManager;
import common.app.core.config.AppConfig;
import app.config.AppConstants;
import app.client.core.ui.game.detail.DetailBottomView;
import app.activity.list.view.DetailHost;
import app.banner.DateFormatter;
import app.share.dialog.DialogUtils;
import core.support.util.log.Logger;
import core.util.common.prefs.PreferenceUtils;
import core.proto.model.AppInfo;
import app.proto.model.FileInfo;
import core.proto.model.GameInfo;
import core.proto.model.ImageInfo;
import app.proto.model.OpenServiceInfo;
import app.proto.model.ShareInfo;
import app.sdk.image.option.ImageOptions;
import app.sdk.share.ShareUtils;
import app.sdk.share.dialog.ShareCallback;
import app.sdk.share.dialog.ShareDialog;
import app.sdk.share.dialog.ShareResult;
import app.analytics.Analytics;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Subclasses must supply `getDownloadConfirmContent`. Layout, click wiring and dialog logic all
 * live here.
 */
public abstract class BaseGameDetailBottomDownloadView extends LinearLayout
        implements DetailBottomView {
    /**
     * Static, so one listener serves all instances and a later set replaces the earlier one. When
     * it is null, the sheet's download button still works but notifies no one.
     */
    public static PurchaseAmountListener purchaseAmountListener;
    /**
     * Holder whose only method forwards to the static setter below.
     */
    public static final Companion Companion = new Companion();
    /**
     * The sheet picks one of these three entries at random. Indices 0 to 2 inclusive cover exactly
     * this list.
     */
    public static final List<String> playCounts = Arrays.asList("4", "4.5", "5");
    /**
     * Null until `setSoftData` runs. Most readers null-check it and its base, falling back to null
     * or an empty string.
     */
    public GameInfo gameInfo;
    public DetailHost host;
    /**
     * The current purchase sheet. It is replaced on each `showPurchaseAmountDialog` and dismissed
     * when the view leaves the window.
     */
    public BottomSheetDialog dialog;
    public final ViewGameDetailBottomBinding binding;

    public BaseGameDetailBottomDownloadView(Context context) {
        super(context);
        // Inflating with attach set to true adds the layout's views as children of this
        // `LinearLayout`, so nothing else needs adding.
        ViewGameDetailBottomBinding binding = ViewGameDetailBottomBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding;
        this.binding.progressBar.setButtonTextSize(16);
        // Listeners are set once here but read `gameInfo` only when clicked, so later
        // `setSoftData` calls take effect without rewiring.
        setupClickListeners();
    }

    public static final void reportShareResultStatic(BaseGameDetailBottomDownloadView baseGameDetailBottomDownloadView, int type) {
        baseGameDetailBottomDownloadView.reportShareResult(type);
    }

    public static final void reportShareFailureStatic(BaseGameDetailBottomDownloadView baseGameDetailBottomDownloadView, int type) {
        baseGameDetailBottomDownloadView.reportShareFailure(type);
    }

    public static final PurchaseAmountListener getPurchaseAmountListener() {
        return BaseGameDetailBottomDownloadView.purchaseAmountListener;
    }

    public static final GameInfo getGameInfo(BaseGameDetailBottomDownloadView baseGameDetailBottomDownloadView) {
        return baseGameDetailBottomDownloadView.gameInfo;
    }

    public static final void shakeViewOnClick(BaseGameDetailBottomDownloadView baseGameDetailBottomDownloadView, View view) {
        baseGameDetailBottomDownloadView.shakeView(view);
    }

    public static final void setPurchaseAmountListener(PurchaseAmountListener listener) {
        BaseGameDetailBottomDownloadView.purchaseAmountListener = listener;
    }

    public static final void openShareDialog(BaseGameDetailBottomDownloadView baseGameDetailBottomDownloadView) {
        baseGameDetailBottomDownloadView.share();
    }

    @Override
    public void performDownloadClick() {
        // Goes through the progress bar's own click handling, the same path the sheet's download
        // button uses.
        DownloadProgressBar it = this.binding.progressBar;
        it.onClick((View) it);
    }

    public final ViewGameDetailBottomBinding getBinding() {
        return this.binding;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        // -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`: full width, height of the content.
        return new LinearLayout.LayoutParams(-1, -2);
    }

    public final void setupClickListeners() {
        this.binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A user who is not logged in only gets the login dialog. No page opens and no
                // event is sent.
                if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
                    Context context = BaseGameDetailBottomDownloadView.this.getContext();
                    LoginDialogHelper.INSTANCE.showLoginDialog(context, null);
                    return;
                }
                String baseUrl = AppConfig.INSTANCE.getBaseUrl();
                GameInfo info = BaseGameDetailBottomDownloadView.this.gameInfo;
                AppInfo appInfo;
                Long gameId;
                if (info != null && (appInfo = info.getBase()) != null) {
                    gameId = appInfo.getId();
                } else {
                    gameId = null;
                }
                // With no game loaded the id is null and concatenates as the text "null", giving
                // baseUrl + "/null".
                String url = baseUrl + "/" + gameId;
                Navigator.openSimpleWebViewWithDefaults(BaseGameDetailBottomDownloadView.this.getContext(), "", url, false, null, false, 0, 120, null);
                Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                GameInfo nameInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                AppInfo nameAppInfo;
                String appName;
                if (nameInfo != null && (nameAppInfo = nameInfo.getBase()) != null) {
                    appName = nameAppInfo.getAppName();
                } else {
                    appName = null;
                }
                event.put("appName", appName);
                String pkgName = null;
                GameInfo pkgInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                if (pkgInfo != null) {
                    AppInfo pkgAppInfo = pkgInfo.getBase();
                    if (pkgAppInfo != null) {
                        pkgName = pkgAppInfo.getPkgName();
                    }
                }
                event.put("pkgName", pkgName);
                // Sent after the page is opened, carrying the app name and package name, either of
                // which may be null.
                event.send(1651);
            }
        });
        this.binding.progressBar.setMDownloadClickCallback(new DownloadProgressBar.DownloadClickCallback() {
            @Override
            public void onDownloadClick(int gameStatus) {
                Long gameId = null;
                // Only statuses 2001 and 2002 send events, each with the same three fields but a
                // different event code. Any other status sends nothing.
                if (gameStatus != 2001) {
                    if (gameStatus == 2002) {
                        Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                        GameInfo nameInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                        AppInfo nameAppInfo;
                        String appName;
                        if (nameInfo != null && (nameAppInfo = nameInfo.getBase()) != null) {
                            appName = nameAppInfo.getAppName();
                        } else {
                            appName = null;
                        }
                        event.put("appName", appName);
                        GameInfo pkgInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                        AppInfo pkgAppInfo;
                        String pkgName;
                        if (pkgInfo != null && (pkgAppInfo = pkgInfo.getBase()) != null) {
                            pkgName = pkgAppInfo.getPkgName();
                        } else {
                            pkgName = null;
                        }
                        event.put("pkgName", pkgName);
                        GameInfo idInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                        if (idInfo != null) {
                            AppInfo idAppInfo = idInfo.getBase();
                            if (idAppInfo != null) {
                                gameId = idAppInfo.getId();
                            }
                        }
                        // `String.valueOf` of a null Long yields "null", so the field is always a
                        // string.
                        event.put("gameID", String.valueOf(gameId));
                        event.send(1638);
                    }
                } else {
                    Analytics.EventBuilder event = Analytics.getInstance().newEvent();
                    GameInfo nameInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                    AppInfo nameAppInfo;
                    String appName;
                    if (nameInfo != null && (nameAppInfo = nameInfo.getBase()) != null) {
                        appName = nameAppInfo.getAppName();
                    } else {
                        appName = null;
                    }
                    event.put("appName", appName);
                    GameInfo pkgInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                    AppInfo pkgAppInfo;
                    String pkgName;
                    if (pkgInfo != null && (pkgAppInfo = pkgInfo.getBase()) != null) {
                        pkgName = pkgAppInfo.getPkgName();
                    } else {
                        pkgName = null;
                    }
                    event.put("pkgName", pkgName);
                    GameInfo idInfo = BaseGameDetailBottomDownloadView.this.gameInfo;
                    if (idInfo != null) {
                        AppInfo idAppInfo = idInfo.getBase();
                        if (idAppInfo != null) {
                            gameId = idAppInfo.getId();
                        }
                    }
                    event.put("gameID", String.valueOf(gameId));
                    event.send(1639);
                }
            }
        });
        // A subtitle tap starts sharing. `setSoftData` hides this view when the game disables
        // sharing.
        this.binding.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseGameDetailBottomDownloadView.this.share();
            }
        });
    }

    // The guide dialog is shown once, for the game this package was distributed for, when it has a download url.
    public final boolean shouldShowGuideDialog() {
        // getBase() and getPackageFile() are dereferenced without checks once gameInfo is
        // non-null. Only gameInfo itself may be null here.
        GameInfo info = this.gameInfo;
        if (info != null) {
            long tailGameId = AppConstants.gameId;
            AppInfo appInfo = info.getBase();
            if (tailGameId == appInfo.getId() && !PreferenceUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false)) {
                AppInfo baseInfo = this.gameInfo.getBase();
                FileInfo packageFile = baseInfo.getPackageFile();
                CharSequence url = packageFile.getUrl();
                // An empty package url returns false, so no sheet appears even for the matching
                // game before the flag is set.
                if (url.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tracked for every share result. A failed result (code 3) also goes to reportShareFailure, so a
     * failed share records both events.
     */
    public final void reportShareResult(int type) {
        // The channel type is turned into a readable name by `ShareUtils`, for both result and
        // failure events.
        String channelName = ShareUtils.getShareChannelName(type);
        Analytics.EventBuilder event = Analytics.getInstance().newEvent();
        event.put("page", "游戏");
        GameInfo info = this.gameInfo;
        AppInfo appInfo;
        String sourceName;
        if (info != null && (appInfo = info.getBase()) != null) {
            sourceName = appInfo.getAppName();
        } else {
            sourceName = null;
        }
        event.put("sourceName", sourceName);
        event.put("channelName", channelName);
        event.put("shareType", "文字链接");
        event.send(1602);
    }

    /**
     * Same fields as `reportShareResult` but a different event code. It is called from the share
     * callback only for result code 3.
     */
    public final void reportShareFailure(int type) {
        String channelName = ShareUtils.getShareChannelName(type);
        Analytics.EventBuilder event = Analytics.getInstance().newEvent();
        event.put("page", "游戏");
        GameInfo info = this.gameInfo;
        AppInfo appInfo;
        String sourceName;
        if (info != null && (appInfo = info.getBase()) != null) {
            sourceName = appInfo.getAppName();
        } else {
            sourceName = null;
        }
        event.put("sourceName", sourceName);
        event.put("channelName", channelName);
        event.put("shareType", "文字链接");
        event.send(1601);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the sheet from staying on screen after this view has left its
        // window.
        AppCompatDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
    }

    public final void shakeView(final View view) {
        // Pivot type 1 with 0.5 places the pivot at the view's own centre, so the view rocks
        // between -3 and +3 degrees. With 100 ms per run, reverse mode and 3 repeats, one round is
        // 4 runs, 400 ms in all.
        RotateAnimation animation = new RotateAnimation(-3.0F, 3.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(100L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        // The end callback calls `shakeView` again, so the shake loops: each round ends, waits
        // 1000 ms, then rocks for 400 ms, one round about every 1.4 s. Nothing here stops it.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BaseGameDetailBottomDownloadView.shakeViewOnClick(BaseGameDetailBottomDownloadView.this, view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The first round also waits 1000 ms, giving the sheet time to appear before the icon
        // moves.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(set);
            }
        }, 1000L);
    }

    /**
     * Reads this.gameInfo.getBase() without a null check. The only caller runs after
     * shouldShowGuideDialog has returned true, which needs gameInfo to be non-null. The view
     * fields are used as they stand: discountText holds the open-service time, originalPriceText
     * the game name, and priceText the random play count.
     */
    public final void bindPurchaseAmountDialog(GameDetailPurchaseAmountBinding purchaseAmountBinding, final BottomSheetDialog dialog) {
        CommonImageView productImage = purchaseAmountBinding.productImage;
        AppInfo baseInfo = this.gameInfo.getBase();
        ImageInfo thumbnail = baseInfo.getThumbnail();
        productImage.setImage(thumbnail.getUrl(), ImageOptions.defaultOptions());
        TextView openTimeView = purchaseAmountBinding.discountText;
        // It stays empty when the game has no open-service info. The empty check below then hides
        // the divider and the time text.
        String openTime = "";
        openTimeView.setText("");
        TextView titleView = purchaseAmountBinding.originalPriceText;
        GameInfo nameInfo = this.gameInfo;
        AppInfo nameAppInfo;
        String gameName;
        if (nameInfo == null || (nameAppInfo = nameInfo.getBase()) == null || (gameName = nameAppInfo.getAppName()) == null) {
            gameName = "";
        }
        titleView.setText(gameName);
        TextView playCountView = purchaseAmountBinding.priceText;
        // A random index from 0 to 2 picks "4", "4.5" or "5" and formats it into a string
        // resource. It may differ each time the sheet is built.
        playCountView.setText(this.getContext().getString(2131624307, playCounts.get(RangesKt.random(new IntRange(0, 2), Random.Default))));
        GameInfo serviceGameInfo = this.gameInfo;
        OpenServiceInfo serviceInfo = null;
        Boolean hasOpenService;
        if (serviceGameInfo != null) {
            hasOpenService = serviceGameInfo.hasOpenServiceInfo();
        } else {
            hasOpenService = null;
        }
        // In mode 1, an opened service shows date and time, and an unopened one shows a fixed
        // resource string. In any other mode, opened shows date and time and unopened shows the
        // date only. Each stored time is multiplied by 1000 before formatting.
        if (hasOpenService) {
            OpenServiceInfo modeInfo = this.gameInfo.getOpenServiceInfo();
            if (modeInfo.getMode() == 1) {
                OpenServiceInfo openedInfo = this.gameInfo.getOpenServiceInfo();
                if (openedInfo.getOpened()) {
                    OpenServiceInfo timeInfo = this.gameInfo.getOpenServiceInfo();
                    openTime = DateFormatter.formatDateTime(timeInfo.getTime() * 1000L);
                } else {
                    openTime = this.getResources().getString(2131624036);
                }
            } else {
                GameInfo openedGameInfo = this.gameInfo;
                OpenServiceInfo openedInfo;
                if (openedGameInfo != null) {
                    openedInfo = openedGameInfo.getOpenServiceInfo();
                } else {
                    openedInfo = null;
                }
                if (openedInfo.getOpened()) {
                    GameInfo timeGameInfo = this.gameInfo;
                    if (timeGameInfo != null) {
                        serviceInfo = timeGameInfo.getOpenServiceInfo();
                    }
                    openTime = DateFormatter.formatDateTime(serviceInfo.getTime() * 1000L);
                } else {
                    GameInfo timeGameInfo = this.gameInfo;
                    if (timeGameInfo != null) {
                        serviceInfo = timeGameInfo.getOpenServiceInfo();
                    }
                    openTime = DateFormatter.formatDate(serviceInfo.getTime() * 1000L);
                }
            }
        }
        // `TextUtils.isEmpty` treats the initial "" as empty, so games without open-service info
        // show neither divider nor time.
        if (TextUtils.isEmpty(openTime)) {
            View dividerView = purchaseAmountBinding.dividerView;
            dividerView.setVisibility(View.GONE);
            TextView discountText = purchaseAmountBinding.discountText;
            discountText.setVisibility(View.GONE);
        } else {
            TextView discountText = purchaseAmountBinding.discountText;
            // Time values are wrapped in a format resource. The fixed unopened string is compared
            // by content and shown as it is.
            discountText.setText(!Objects.equals(openTime, this.getResources().getString(2131624036)) ? this.getContext().getString(2131624306, openTime) : openTime);
        }
        // Because the sheet is non-cancelable, this and the amount button are the only ways to
        // close it. This one closes it without setting the guide flag, so the sheet can appear
        // again on the next `setSoftData`.
        purchaseAmountBinding.badgeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Steps in order: close the sheet, notify the shared listener with the current game,
        // switch the bar to default speed, start the download, then set the guide flag. From then
        // on `shouldShowGuideDialog` returns false.
        purchaseAmountBinding.amountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                BaseGameDetailBottomDownloadView.PurchaseAmountListener listener = BaseGameDetailBottomDownloadView.getPurchaseAmountListener();
                if (listener != null) {
                    GameInfo info = BaseGameDetailBottomDownloadView.getGameInfo(BaseGameDetailBottomDownloadView.this);
                    listener.onPurchaseAmount(info);
                }
                BaseGameDetailBottomDownloadView.this.getBinding().progressBar.setDefaultSpeed(true);
                DownloadProgressBar progressBar = BaseGameDetailBottomDownloadView.this.getBinding().progressBar;
                DownloadProgressBar clickedView = BaseGameDetailBottomDownloadView.this.getBinding().progressBar;
                progressBar.onClick((View) clickedView);
                PreferenceUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
            }
        });
    }

    /**
     * Reads title, url, content and icon from the share info. It logs them, sends an event with
     * the url as sourceName, then opens a link-share dialog whose callback reports each result.
     */
    public final void share() {
        GameInfo info = this.gameInfo;
        ShareInfo shareInfo = info.getShareInfo();
        String shareTitle = shareInfo.getTitle();
        shareInfo = this.gameInfo.getShareInfo();
        String shareUrl = shareInfo.getUrl();
        shareInfo = this.gameInfo.getShareInfo();
        String shareContent = shareInfo.getContent();
        shareInfo = this.gameInfo.getShareInfo();
        String shareIcon = shareInfo.getIcon();
        Logger.e("BaseGameDetailBottomDownloadView", "shareTitle : " + shareTitle);
        Logger.e("BaseGameDetailBottomDownloadView", "shareUrl : " + shareUrl);
        Logger.e("BaseGameDetailBottomDownloadView", "shareContent : " + shareContent);
        Logger.e("BaseGameDetailBottomDownloadView", "shareIcon : " + shareIcon);
        Analytics.EventBuilder event = Analytics.getInstance().newEvent();
        event.put("page", "游戏");
        event.put("sourceName", shareUrl);
        event.put("shareType", "文字链接");
        event.send(1600);

        ShareDialog shareDialog = ShareDialog.createLinkShare(shareUrl, shareTitle, shareIcon, shareContent, new ShareCallback() {
            @Override
            public final void onShareResult(ShareResult shareResult) {
                BaseGameDetailBottomDownloadView view = BaseGameDetailBottomDownloadView.this;
                BaseGameDetailBottomDownloadView.reportShareResultStatic(view, shareResult.getShareChannel());
                if (shareResult.getResultCode() == 3) {
                    BaseGameDetailBottomDownloadView.reportShareFailureStatic(BaseGameDetailBottomDownloadView.this, shareResult.getShareChannel());
                }
            }
        });
        // The dialog is hosted by the top activity from `ActivityStack`, not by this view's
        // context.
        DialogUtils.createShareDialog(ActivityStack.getTopActivity(), shareDialog).show();
    }

    public final void showPurchaseAmountDialog() {
        // Dismissing the previous sheet first keeps at most one sheet from this view on screen.
        AppCompatDialog previous = this.dialog;
        if (previous != null) {
            previous.dismiss();
        }

        this.dialog = new BottomSheetDialog(this.getContext(), 2131689704);
        GameDetailPurchaseAmountBinding purchaseAmountBinding = GameDetailPurchaseAmountBinding.inflate(LayoutInflater.from(this.getContext()));
        ImageView iconImage = purchaseAmountBinding.iconImage;
        // The shake is scheduled before the sheet is shown. Its 1000 ms delay lets the sheet open
        // first.
        this.shakeView(iconImage);
        this.dialog.setContentView(purchaseAmountBinding.getRoot());
        // Back press and outside taps do not close the sheet. Only the badge and amount buttons
        // do.
        this.dialog.setCancelable(false);
        Window window = this.dialog.getWindow();
        if (window != null) {
            // 80 is `Gravity.BOTTOM`, pinning the sheet's window to the bottom edge.
            window.setGravity(80);
        }
        Window animationWindow = this.dialog.getWindow();
        if (animationWindow != null) {
            animationWindow.setWindowAnimations(2131689705);
        }
        this.bindPurchaseAmountDialog(purchaseAmountBinding, this.dialog);
        // The sheet is shown only when this view is attached and the sheet is not already showing.
        // Otherwise it is built, bound and left hidden.
        if (!this.dialog.isShowing() && this.isAttachedToWindow()) {
            this.dialog.show();
        }

        // Runs whether or not the sheet was shown, storing the configured game id under this key.
        PreferenceUtils.putLong("KEY_APK_TAIL_LAST_TIME_PKG_NAME", AppConstants.gameId);
    }

    @Override
    public void setHost(DetailHost host) {
        this.host = host;
    }

    @Override
    public void setSoftData(GameInfo info) {
        // Must be assigned before shouldShowGuideDialog, which reads the field. info must be
        // non-null because getShareEnabled is called on it below.
        this.gameInfo = info;
        // Shows the sheet only for the configured game with a download url while the guide flag is
        // unset.
        if (this.shouldShowGuideDialog()) {
            this.showPurchaseAmountDialog();
        }
        // With the debug flag on, the bar becomes a large custom button that opens a service web
        // page. `setGameInfo` is then never called, so the bar gets no game data.
        if (DebugFlags.useCustomButton) {
            this.binding.progressBar.setIsLargeButton(true);
            this.binding.progressBar.setBtnGameCustom(2131624113);
            this.binding.progressBar.setBtnGameCustomClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context = BaseGameDetailBottomDownloadView.this.getContext();
                    Navigator.openServiceWebPage(context, "游戏详情页下载");
                }
            });
        } else {
            this.binding.progressBar.setGameInfo(info, true);
            // After the bar takes the game, state 2004 switches it to its disabled look.
            if (this.binding.progressBar.getState() == 2004) {
                this.binding.progressBar.showDisabledState();
            }
        }

        // Nothing here makes the share view visible again, so once hidden it stays hidden even if
        // later data enables sharing.
        if (!info.getShareEnabled()) {
            TextView shareView = this.binding.subtitle;
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses supply this text. Nothing in this class calls it.
     */
    public abstract CharSequence getDownloadConfirmContent();

    @Override
    public View getView() {
        return this;
    }

    /**
     * Callback run when the sheet's download button is tapped, before the download starts.
     */
    public interface PurchaseAmountListener {
        void onPurchaseAmount(GameInfo gameInfo);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Replaces the one static listener used by every instance.
         */
        public final void setPurchaseAmountListener(PurchaseAmountListener purchaseAmountFloatAd) {
            BaseGameDetailBottomDownloadView.setPurchaseAmountListener(purchaseAmountFloatAd);
        }
    }
}
