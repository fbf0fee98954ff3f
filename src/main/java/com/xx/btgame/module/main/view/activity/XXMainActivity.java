/*
 * Hosts the home screen: a non-swipeable pager of tab fragments with a matching indicator, an
 * optional ad banner overlay, a floating favourite image and a purchase progress bar. onCreate
 * loads the tabs before building them, and defers the APK tail jump and the purchase bar by one
 * second. Tab changes come from the indicator, from onNewIntent's "tab_pos" extra, or from a
 * RecycleEvent that is stored and applied in onResume. EventBus delivers network and recycle
 * events on the main thread, and a static instance points at the live activity until finish. Back
 * press opens a two-second window in which a second press exits.
 */
package com.xx.btgame.module.main.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityMainBinding;
import com.xx.btgame.model.DownloadInfo;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.main.view.adapter.MainTabAdapter;
import com.xx.btgame.service.DownloadNotifyManager;
import com.xx.btgame.view.activity.BaseActivity;

import lib.util.common.DisplayUtils;
import lib.util.common.NetworkUtils;
import app.common.util.TimeUtils;
import app.util.ToastUtils;
import core.support.util.log.Logger;
import app.common.util.permission.PermissionChecker;
import app.common.util.permission.PermissionRequest;
import core.util.common.prefs.PreferenceUtils;
import app.banner.BannerActionHandler;
import app.account.InitManager;
import app.account.Navigator;
import app.download.DownloadManager;
import com.shared.app.business.download.task.DownloadTask;
import app.config.AppConstants;
import app.core.client.module.common.event.JumpToMainDiscoverFindGameTabEvent;
import app.core.client.module.common.event.NetworkChangeEvent;
import app.game.detail.bottom.BaseGameDetailBottomDownloadView;
import app.main.menu.MainTabInfo;
import app.main.tabs.MainTabManager;
import app.core.client.permission.PermissionHandler;
import app.core.client.permission.PermissionUtils;
import app.core.client.ui.widget.GuideDialog;
import app.core.client.ui.widget.MainTabView;
import app.analytics.Analytics;
import app.lib.ui.image.loader.ImageLoader;
import app.proto.model.BannerAd;
import app.recycle.event.RecycleEvent;
import core.proto.model.GameInfo;
import com.google.protobuf.InvalidProtocolBufferException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面TAB布局
 */

public class XXMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public ActivityMainBinding binding;
    /**
     * Starts true and is cleared in onCreate only when there is no network; onNetworkChangeEvent
     * checks it so init runs once the network comes back.
     */
    public boolean initialized = true;
    public float lastTouchY = 0;

    /**
     * Set in onCreate and cleared in finish; checkPermissionGuide passes it to the permission
     * check.
     */
    public static XXMainActivity instance;

    // 0: 初始, 1: 隐藏, 2: 显示
    public int favouriteState = 0;

    /**
     * Shared by the show and hide animations of the favourite image so both ease the same way.
     */
    public final TimeInterpolator interpolator = new FastOutLinearInInterpolator();

    /** The tab position a RecycleEvent asked for, selected on the next resume; -1 when none. */
    public int eventTabPosition = -1;

    /**
     * Non-null only while the back-press window is open: emitExitSignal stores it and the observer
     * clears it on timeout, so a second press can push 2 into the same stream.
     */
    public ObservableEmitter<Integer> exitEmitter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // Without a network, init is skipped and initialized stays false until a
        // NetworkChangeEvent with a type other than 1 arrives.
        if (NetworkUtils.isNetworkAvailable(this)) {
            init();
        } else {
            initialized = false;
        }

        // The tabs must be loaded here because setupTabs reads the manager's tab list to build the
        // fragments and the indicator.
        MainTabManager.Companion.getInstance().loadTabs();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EventBus.getDefault().register(this);

        setupTabs();
        showAdBanner(InitManager.appConfig);
        setupFavouriteImage();
        runPermissionCheck();

        // The Handler is created on the main thread, so runDelayedTasks runs on the UI thread
        // about one second after creation.
        new Handler().postDelayed(this::runDelayedTasks, 1000L);
    }

    public final void requestPermissions() {
        PermissionRequest request = new PermissionRequest();
        request.addPermissions();
        request.addPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List permissionList = PermissionUtils.getPermissionList(request.getPermissions());
        // Whatever the outcome, the result time is stored under the same key checkPermissionGuide
        // reads, which holds the guide back for a day.
        PermissionChecker.request(this, request, (allGranted, deniedPermissions) -> {
            PreferenceUtils.putLong("KEY_PERMISSION_GUIDE_SPLASH", TimeUtils.now());
            PermissionHandler.onPermissionResult(permissionList, allGranted);
        });
    }

    public final void setupTabs() {
        MainTabManager mainTabManager = MainTabManager.Companion.getInstance();
        MainTabAdapter tabAdapter = new MainTabAdapter(getSupportFragmentManager(), 1);
        List fragments = new ArrayList<>();

        int count = mainTabManager.getTabs().size();
        // Each tab gets an equal share of the screen width, e.g. 1080 px over 4 tabs gives 270 px
        // each; the 48 dp value remains only when the list is empty, and then no tab view is
        // added.
        int width = DisplayUtils.dp2px(this, 48);
        if (count != 0) {
            width = DisplayUtils.getScreenWidth() / count;
        }

        for (MainTabInfo tabInfo : mainTabManager.getTabs()) {
            fragments.add(tabInfo.getFragment());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            View tabView = createTabView(tabInfo);
            binding.tabsIndicator.addView(tabView, lp);
        }
        tabAdapter.setFragments(fragments);
        binding.viewPager.setCanScroll(false);
        // A limit equal to the page count keeps every tab's fragment alive across tab switches.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(tabAdapter);

        binding.viewPager.addOnPageChangeListener(this);
        binding.tabsIndicator.setViewPager(binding.viewPager);
        // refreshSelectedPage acts only when the tapped tab is already the current page, letting
        // that fragment react to a repeat tap.
        binding.tabsIndicator.setOnTabChangedListner(position -> {
            refreshSelectedPage(fragments, position);
        });

        // Opens on the pager position mapped from MainTabManager.currentTabIndex.
        binding.viewPager.setCurrentItem(mainTabManager.findTabPosition(MainTabManager.currentTabIndex));
        // 1020 is the same id onPageSelected sends for findTabPosition(0).
        if (MainTabManager.currentTabIndex == 0) {
            Analytics.getInstance().newEvent().send(1020);
        }
    }

    public final View createTabView(MainTabInfo mainTabInfo) {
        if (null == mainTabInfo) {
            return null;
        }
        MainTabView tabView = new MainTabView(this);
        tabView.setTabInfo(mainTabInfo);
        return tabView;
    }

    /**
     * The list is in pager order, so the index picks the fragment shown at that position; each
     * entry must be a BasePageFragment for the cast to hold.
     */
    private void refreshSelectedPage(List pages, int position) {
        if (position == binding.viewPager.getCurrentItem()) {
            BasePageFragment fragment = (BasePageFragment) pages.get(position);
            fragment.onReselected();
        }
    }

    /**
     * A null banner hides the whole overlay container. Otherwise the container is shown, a display
     * record is stored according to the show type, and event 1320 is sent with the ad's id and
     * title.
     */
    public final void showAdBanner(BannerAd banner) {
        if (null == banner) {
            binding.container.setVisibility(View.GONE);
            return;
        }

        binding.container.setVisibility(View.VISIBLE);
        binding.imageView.setOnClickListener(view -> onAdImageClick(banner, view));
        // Show type 2 records the latest display time; type 3 appends the ad id and a comma to a
        // stored list, so showing ads 5 and then 7 appends "5,7,".
        if (banner.getShowType() == 2) {
            PreferenceUtils.putLong("MAIN_AD_TIME", System.currentTimeMillis());
        } else if (banner.getShowType() == 3) {
            String ids = PreferenceUtils.getString("MAIN_AD_IDS");
            ids += banner.getId() + ",";
            PreferenceUtils.putString("MAIN_AD_IDS", ids);
        }
        // The second favourite image carries the ad's picture and runs its action, while a click
        // on imageView only closes the overlay.
        binding.favouriteImageSecond.setOnClickListener(view -> onAdBannerClick(banner, view));
        ImageLoader.getInstance().load(binding.favouriteImageSecond, banner.getAdInfo().getImageUrl());

        Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
        builder.put("adID", String.valueOf(banner.getId()));
        builder.put("adTitle", banner.getAdInfo().getTitle());
        builder.send(1320);
    }

    /**
     * The first favourite image stays gone when there is no user config or the config has no image
     * URL; showFavourite and hideFavourite skip a gone image, so it then never animates.
     */
    public final void setupFavouriteImage() {
        if (null == InitManager.userConfig ||
                TextUtils.isEmpty(InitManager.userConfig.getImageUrl())) {
            binding.favouriteImageFirst.setVisibility(View.GONE);
        } else {
            binding.favouriteImageFirst.setImage(InitManager.userConfig.getImageUrl());
            binding.favouriteImageFirst.setOnClickListener(view -> onAdClick(view));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Closes the overlay without running the ad's action and logs event 1322, whereas
     * onAdBannerClick runs the action and logs 1321.
     */
    private void onAdImageClick(BannerAd bannerAd, View view) {
        binding.container.setVisibility(View.GONE);

        Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
        builder.put("adID", String.valueOf(bannerAd.getId()));
        builder.put("adTitle", bannerAd.getAdInfo().getTitle());
        builder.send(1322);
    }

    private void onAdBannerClick(BannerAd bannerAd, View view) {
        // The ad's action runs before the overlay is hidden.
        BannerActionHandler.handle(this, bannerAd.getAdInfo());
        binding.container.setVisibility(View.GONE);

        Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
        builder.put("adID", String.valueOf(bannerAd.getId()));
        builder.put("adTitle", bannerAd.getAdInfo().getTitle());
        builder.send(1321);
    }

    public final void init() {
        // Set first so that a later network event does not run initialisation again.
        initialized = true;
        InitManager.initMainActivity(this);
        InitManager.requestInfoDelayed(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        // Acts only while initialisation is still pending, and ignores network type 1.
        if (networkChangeEvent != null && !initialized) {
            if (networkChangeEvent.getNetworkType() != 1) {
                Logger.e("LLMainActivity", "onNetworkChangeEvent--init");
                init();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToMainDiscoverFindGameTabEvent(JumpToMainDiscoverFindGameTabEvent e) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecycleEvent(RecycleEvent event) {
        // Only Navigator.openMainTabWithTask sets reload; plain events close other screens.
        if (event.isReload()) {
            // Converts the event's tab index to a pager position now and leaves the selection to
            // onResume.
            eventTabPosition = MainTabManager.Companion.getInstance().findTabPosition(event.getTabIndex());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event comes before the intent that brings the home up, whose onNewIntent selects
        // the home tab: the event's tab is selected after it.
        if (eventTabPosition >= 0) {
            binding.viewPager.setCurrentItem(eventTabPosition);
            // Reset so later resumes keep the user's current tab.
            eventTabPosition = -1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the reference Y is replaced by the touch point first, so each gesture
        // measures from where it began.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
            if (Math.abs(event.getY() - lastTouchY) > 50) {
                if (event.getY() > lastTouchY) {
                    showFavourite();
                } else {
                    hideFavourite();
                }
                lastTouchY = event.getY();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag of more than 50 px down shows the favourite image and more than 50 px up
            // hides it; the reference then moves to the current Y, so a 120 px drag down triggers
            // at 51 px and again only after 50 px more.
            if (Math.abs(event.getY() - lastTouchY) > 50) {
                if (event.getY() > lastTouchY) {
                    showFavourite();
                } else {
                    hideFavourite();
                }
                lastTouchY = event.getY();
            }
        }
        // The event is always passed on, so this tracking never consumes touches.
        return super.dispatchTouchEvent(event);
    }


    public final void showFavourite() {
        // favouriteState changes in onAnimationStart, so once an animation toward the shown state
        // has begun, repeat requests are skipped; cancel first stops a running hide animation.
        if (favouriteState != 2) {
            if (binding.favouriteImageFirst.getVisibility() != View.GONE) {
                binding.favouriteImageFirst.animate().cancel();
                binding.favouriteImageFirst.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .setInterpolator(interpolator)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                favouriteState = 2;
                            }
                        });
                // Clickability follows the target state at once, before the 200 ms animation ends.
                binding.favouriteImageFirst.setClickable(true);
            }
        }
    }

    public final void hideFavourite() {
        // Mirrors showFavourite: scales and fades to zero and turns off clicks so the hidden image
        // ignores taps.
        if (favouriteState != 1) {
            if (binding.favouriteImageFirst.getVisibility() != View.GONE) {
                binding.favouriteImageFirst.animate().cancel();
                binding.favouriteImageFirst.animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(200L)
                        .setInterpolator(interpolator)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                favouriteState = 1;
                            }
                        });
                binding.favouriteImageFirst.setClickable(false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying "tab_pos" change the tab, and the selection is posted to the UI
        // thread.
        if (intent != null && intent.hasExtra("tab_pos")) {
            runOnUiThread(() -> selectTabFromIntent(intent));
        }
    }

    private void selectTabFromIntent(Intent intent) {
        MainTabManager mainTabManager = MainTabManager.Companion.getInstance();
        // The fallback applies only when the extra is present but not an int; it is the current
        // tab's position.
        int position = intent.getIntExtra("tab_pos", mainTabManager.findTabPosition(MainTabManager.currentTabIndex));
        binding.viewPager.setCurrentItem(position);
    }

    public final void runPermissionCheck() {
        // The check runs at once on the calling thread; wrapping it in a Runnable does not defer
        // it.
        Runnable task = () -> checkPermissionGuide();
        task.run();
    }

    private void checkPermissionGuide() {
        long prevCheckTime = PreferenceUtils.getLong("KEY_PERMISSION_GUIDE_SPLASH", 0L);
        if (!PermissionChecker.hasPermissions(instance, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 86400000 ms is 24 hours: the guide appears only when either permission is missing
            // and a day has passed since the stored time, where a missing key reads as 0.
            if (TimeUtils.now() - prevCheckTime >= 86400000L) {
                showPermissionGuide();
            }
        }
    }

    public final void showPermissionGuide() {
        GuideDialog.Builder builder = new GuideDialog.Builder(this);
        // Confirming goes on to the system permission request; dismissing stores the time so the
        // guide waits another day.
        builder.setCallback(new GuideDialog.Callback() {
            @Override
            public void onConfirm() {
                requestPermissions();
            }

            @Override
            public void onDismiss() {
                PreferenceUtils.putLong("KEY_PERMISSION_GUIDE_SPLASH", TimeUtils.now());
            }
        });
        builder.show();
    }

    private void onAdClick(View view) {
        // Runs the user config's action, then logs event 1430 with its id and title; the click is
        // only wired when setupFavouriteImage found a config with an image.
        BannerActionHandler.handle(this, InitManager.userConfig);

        Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
        builder.put("adID", String.valueOf(InitManager.userConfig.getId()));
        builder.put("adTitle", InitManager.userConfig.getTitle());
        builder.send(1430);
    }

    @Override
    public void onBackPressed() {
        // A first press creates a stream that stores its emitter and emits 1, which shows the
        // toast. A second press within two seconds pushes 2 into that emitter, which exits. If no
        // second press comes, the timeout ends the stream with an error and clears the emitter, so
        // the next press starts over.
        if (null == this.exitEmitter) {
            Observable.create((ObservableEmitter<Integer> emitter) -> emitExitSignal(emitter))
                    .timeout(2L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Integer value) {
                            // 1 comes from the first press; any other value is the confirming
                            // press, which cancels download notifications, flushes analytics and
                            // ends the process.
                            if (value == 1) {
                                ToastUtils.show(R.string.press_again_to_exit);
                            } else {
                                XXMainActivity.this.exitEmitter = null;
                                DownloadNotifyManager.getInstance().cancelAll();
                                Analytics.getInstance().flush();
                                XXMainActivity.this.finish();
                                System.exit(0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The two-second timeout arrives here; clearing exitEmitter makes the
                            // next press start a new window.
                            if (null != disposable) {
                                disposable.dispose();
                            }
                            XXMainActivity.this.exitEmitter = null;
                        }

                        @Override
                        public void onComplete() {
                            if (null != disposable) {
                                disposable.dispose();
                            }
                            XXMainActivity.this.exitEmitter = null;
                        }
                    });
        } else {
            exitEmitter.onNext(2);
        }
    }

    private void emitExitSignal(ObservableEmitter<Integer> e) throws Throwable {
        // Storing the emitter before emitting makes it available to the next onBackPressed call.
        this.exitEmitter = e;
        e.onNext(1);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the static reference so it no longer points at a finished activity.
        instance = null;
    }

    /**
     * 显示购买游戏充值额度小条
     */
    public final void showPurchaseAmount() {
        // Registers showPurchaseBar so the download view can fill the bar later as well.
        BaseGameDetailBottomDownloadView.Companion.setPurchaseAmountListener(
                gameInfo -> showPurchaseBar(gameInfo)
        );
        // With a stored task id, the bar is made visible even if no task with that id exists or
        // its data fails to parse.
        String purchaseId = PreferenceUtils.getString("KEY_PURCHASE_AMOUNT_TASK_ID");
        if (!TextUtils.isEmpty(purchaseId)) {
            if (DownloadManager.getInstance().getTask(purchaseId) != null) {
                DownloadInfo downloadInfo = DownloadInfo.initSoftDataFromFile(purchaseId);
                DownloadTask task = DownloadManager.getInstance().getTask(purchaseId);
                try {
                    GameInfo gameInfo = GameInfo.parseFrom(downloadInfo.mSoftData);
                    binding.progressBar.setSoftData(gameInfo);
                    // Progress is the downloaded share of the total size as a percentage, e.g. 30
                    // MB of 120 MB gives 25.
                    binding.progressBar.setValue((task.getDownloadedSize() * 1f / task.getTotalSize() * 100f));
                    binding.progressBar.setOnClickListener(v -> onPurchaseBarClick(gameInfo, v));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void runDelayedTasks() {
        // Runs one second after onCreate; the boolean from checkApkTailJump is not used here.
        checkApkTailJump();
        showPurchaseAmount();
    }

    /**
     * 检测APK尾部定位游戏
     */
    public final boolean checkApkTailJump() {
        long prefGameId = PreferenceUtils.getLong("KEY_APK_TAIL_LAST_TIME_PKG_NAME", -1L);
        // Opens the game detail for AppConstants.gameId when it is positive and either differs
        // from the stored id or the shown flag is false; e.g. id 100 with nothing stored (read as
        // -1) opens it.
        if (AppConstants.gameId > 0 &&
                (AppConstants.gameId != prefGameId || !PreferenceUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false))) {
            PreferenceUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);
            Logger.e("LLMainActivity", "apk-tail-jumpToGameDetail");
            Navigator.openGameDetailSimple(this, "", "", AppConstants.gameId);
            return true;
        }
        return false;
    }

    private void onPurchaseBarClick(GameInfo dataInfo, View view) {
        // Both purchase-bar click handlers open the detail page by package name only, passing id
        // 0.
        Navigator.openGameDetailSimple(this, "", dataInfo.getBase().getPkgName(), 0L);
    }

    private void onPurchaseBarItemClick(GameInfo dataInfo, View view) {
        Navigator.openGameDetailSimple(this, "", dataInfo.getBase().getPkgName(), 0L);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MainTabManager mainTabManager = MainTabManager.Companion.getInstance();
        int eventId = 0;
        // Maps the pager positions of tab indexes 0 to 3 to events 1020 to 1023; a position that
        // matches none leaves eventId at 0 and nothing is sent.
        if (position == mainTabManager.findTabPosition(0)) {
            eventId = 1020;
        } else if (position == mainTabManager.findTabPosition(1)) {
            eventId = 1021;
        } else if (position == mainTabManager.findTabPosition(2)) {
            eventId = 1022;
        } else if (position == mainTabManager.findTabPosition(3)) {
            eventId = 1023;
        }

        if (eventId > 0) {
            Analytics.getInstance().newEvent().send(eventId);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showPurchaseBar(GameInfo gameInfo) {
        // A null game leaves the bar unchanged; otherwise the bar is filled, shown and wired to
        // open that game's detail.
        if (null != gameInfo) {
            binding.progressBar.setSoftData(gameInfo);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setOnClickListener(v -> onPurchaseBarItemClick(gameInfo, v));
        }
    }
}
