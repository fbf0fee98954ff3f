/*
 * Robolectric tests of the home shell XXMainActivity under StandInApplication. Each test opens the
 * home through Navigator.openMainTabAt and builds the activity from the intent that call started.
 * The tests then drive the tabs, the ad popup, the floating image, the permission guide, the
 * apk-tail redirect, the download bubble, the back press and an offline start. Static state
 * outlives a single test (InitManager configs, DebugFlags.enabled, AppConstants.gameId, the
 * login), so setUp clears userConfig and tearDown resets the rest. The helpers read started
 * intents, advance the main looper, collect tab titles, search ShadowLog and find WebViews.
 */
package com.xx.btgame.module.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;
import static testsupport.StandInServer.settle;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;
import com.xx.btgame.module.game_list.view.activity.GameList0PlayActivity;
import com.xx.btgame.module.game_list.view.activity.GameList648Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.DebugFlags;
import app.account.InitManager;
import app.account.Navigator;
import app.config.AppConstants;
import app.download.DownloadManager;
import app.game.detail.bottom.BaseGameDetailBottomDownloadView;
import app.main.tabs.MainTabManager;
import app.proto.model.ActivityTabData;
import app.proto.model.FileInfo;
import core.proto.model.AppInfo;
import core.proto.model.GameInfo;
import core.util.common.prefs.PreferenceUtils;
import testsupport.AppScreens;
import testsupport.StandInApplication;
import testsupport.StandInServer;

/** The home shell (S3-S9, O1) as Navigator opens it after the splash, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class XXMainActivityTest {
  private Application app;
  /**
   * Kept so that tests can drive the activity's lifecycle afterwards, through newIntent or pause,
   * stop and destroy.
   */
  private ActivityController<XXMainActivity> controller;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    app = RuntimeEnvironment.getApplication();
    // userConfig is static, so a login in an earlier test would otherwise leave its config in
    // place for this one.
    InitManager.userConfig = null;
  }

  @After
  public void tearDown() {
    DebugFlags.enabled = false;
    AppConstants.gameId = -1;
    AppScreens.logout();
  }

  private XXMainActivity startHome() {
    // the tabs (with their pages) are built once a process: a new process each start
    MainTabManager.Companion.getInstance().tabList.clear();
    Navigator.openMainTabAt(app, MainTabManager.HOME_TAB);
    // Building from the intent Navigator started means the activity sees the same extras, such as
    // the tab position, that the app would pass.
    controller = Robolectric.buildActivity(XXMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    return controller.get();
  }

  /** The intent of the first screen of that class started since the last look. */
  private Intent started(Class<?> screen) {
    Intent intent;
    // Each intent read here is consumed, including those of other classes that are skipped. A
    // later call therefore only sees screens started after this one.
    while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
      if (intent.getComponent().getClassName().equals(screen.getName())) {
        return intent;
      }
    }
    return null;
  }

  private static void idle(long millis) {
    // Advances the main looper's clock by the given span, running every posted task that falls due
    // within it, such as the one-second apk-tail redirect.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static List<String> titles(ViewGroup tabs) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < tabs.getChildCount(); i++) {
      // Child 1 of each tab is read as its title TextView; a tab laid out differently would throw
      // ClassCastException.
      titles.add(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
    }
    return titles;
  }

  private static boolean logged(String tag, String line) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      // Matching by prefix lets a logged event that carries extra parameters after its id still
      // count.
      if (item.msg.startsWith(line)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Depth-first search that returns the first WebView in child order, or null when the tree has
   * none.
   */
  private static WebView webView(View view) {
    if (view instanceof WebView) {
      return (WebView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      WebView found = webView(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void fourTabsAndATapTurnsThePageLoggingItAndAReselectGoesBackToTheTop() {
    XXMainActivity home = startHome();
    ViewGroup tabs = home.binding.tabsIndicator;
    assertEquals(List.of("推荐", "找游戏", "福利中心", "我的"), titles(tabs));
    assertEquals(0, home.binding.viewPager.getCurrentItem());
    // Starting the home records the enter line with PageTracker.
    assertTrue(logged("PageTracker", "enter XXMainActivity"));

    tabs.getChildAt(3).performClick();
    assertEquals(3, home.binding.viewPager.getCurrentItem());
    // Switching to the fourth tab is expected to log the Analytics line starting with 1023 {}.
    assertTrue(logged("Analytics", "1023 {}"));

    tabs.getChildAt(2).performClick();
    WebView page = webView(MainTabManager.Companion.getInstance().getTabs().get(2).getFragment().getView());
    // After the page is scrolled 400px down, tapping its already selected tab again must bring it
    // back to the top.
    page.scrollTo(0, 400);
    tabs.getChildAt(2).performClick();
    assertEquals(0, page.getScrollY());
  }

  @Test
  public void reviewBuildShowsThreeRenamedTabsAndTabIdsFollowTheirPositions() {
    // With DebugFlags.enabled the home builds three tabs under other names.
    DebugFlags.enabled = true;
    XXMainActivity home = startHome();
    assertEquals(List.of("首页", "发现", "我的"), titles(home.binding.tabsIndicator));

    // Tab 3 is requested, but with only three tabs the started intent carries tab_pos 2. newIntent
    // then moves the pager to that position.
    Navigator.openMainTabAt(home, 3);
    Intent mine = started(XXMainActivity.class);
    assertEquals(2, mine.getIntExtra("tab_pos", -1));
    controller.newIntent(mine);
    assertEquals(2, home.binding.viewPager.getCurrentItem());
  }

  @Test
  public void welfareTabTakesTheConfiguredNameUnlessItIsEmpty() {
    InitManager.INSTANCE.setTabConfig(ActivityTabData.newBuilder().setTabName("活动").build());
    assertEquals("活动", titles(startHome().binding.tabsIndicator).get(2));
    // An empty configured name falls back to the default title 福利中心.
    InitManager.INSTANCE.setTabConfig(ActivityTabData.newBuilder().setTabName("").build());
    assertEquals("福利中心", titles(startHome().binding.tabsIndicator).get(2));
  }

  @Test
  public void adPopupShowsAndItsImageRunsTheBannerAction() {
    // Waits for the app config before starting, so the home finds the ad popup's data when it
    // starts.
    await(() -> InitManager.appConfig != null);
    XXMainActivity home = startHome();
    assertEquals(View.VISIBLE, home.binding.container.getVisibility());
    // Showing the ad stores its id, followed by a comma, under MAIN_AD_IDS.
    assertEquals("301,", PreferenceUtils.getString("MAIN_AD_IDS"));

    home.binding.favouriteImageSecond.performClick();
    assertEquals(1003, started(GameDetailActivity.class).getLongExtra("INTENT_KEY_ID", 0));
    assertEquals(View.GONE, home.binding.container.getVisibility());
    assertTrue(logged("Analytics", "1321"));

    // shown once (show type 3): the home's own config reply no longer hands it on
    await(() -> InitManager.appConfig == null);
    assertEquals(View.GONE, startHome().binding.container.getVisibility());
  }

  @Test
  public void floatingImageArrivesAfterTheStartHidesOnScrollUpAndOpensItsPage() {
    XXMainActivity home = startHome();
    View image = home.binding.favouriteImageFirst;
    await(() -> image.getVisibility() == View.VISIBLE);

    // The finger moves up 80px (500 to 420), which disables the image's clicks. Moving back down
    // to 490 makes it clickable again.
    home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
    home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 420, 0));
    assertFalse(image.isClickable());
    home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 490, 0));
    assertTrue(image.isClickable());

    image.performClick();
    assertNotNull(started(GameList0PlayActivity.class));
    assertTrue(logged("Analytics", "1430"));

    // a login brings the user's image (送648)
    AppScreens.loginInApp("player01", "pass0001");
    // Waits until the logged-in user's config has arrived before tapping, so the tap uses the
    // user's image rather than the guest's.
    await(() -> InitManager.userConfig.getId() == 402);
    image.performClick();
    assertNotNull(started(GameList648Activity.class));
  }

  @Test
  public void permissionGuideAsksForPhoneAndStorageAtMostOnceADay() {
    XXMainActivity home = startHome();
    AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("权限申请", shadowOf(guide).getTitle().toString());
    // Confirming the guide, then idling 100ms, leads to one request for both phone-state and
    // storage permissions.
    guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));

    // After the dialogs are reset, a second start on the same day shows no guide.
    ShadowAlertDialog.reset();
    startHome();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void apkTailGameOpensItsDetailASecondAfterStartUntilItsGuideWasShown() {
    AppConstants.gameId = 1003;
    startHome();
    // The redirect to the game's detail only happens after one second of looper time has passed.
    idle(1000);
    assertEquals(1003, started(GameDetailActivity.class).getLongExtra("INTENT_KEY_ID", 0));

    // what the detail's guided-download sheet stores
    PreferenceUtils.putLong("KEY_APK_TAIL_LAST_TIME_PKG_NAME", 1003);
    PreferenceUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
    startHome();
    idle(1000);
    assertNull(started(GameDetailActivity.class));
  }

  @Test
  public void guidedDownloadShowsTheBubbleWhichOpensItsGame() {
    XXMainActivity home = startHome();
    idle(1000);
    GameInfo game = GameInfo.newBuilder()
        .setBase(AppInfo.newBuilder().setId(1001).setAppName("剑侠情缘").setPkgName("com.xx.game.jianxia")).build();
    // what the detail's sheet does when its amount is tapped
    BaseGameDetailBottomDownloadView.getPurchaseAmountListener().onPurchaseAmount(game);
    // After the amount is tapped, the bubble (progressBar) becomes visible on the home.
    assertEquals(View.VISIBLE, home.binding.progressBar.getVisibility());

    home.binding.progressBar.performClick();
    assertEquals("com.xx.game.jianxia", started(GameDetailActivity.class).getStringExtra("INTENT_KEY_PKG_NAME"));
  }

  @Test
  public void aClosedHomesBubbleNoLongerFollowsItsGamesDownload() throws Exception {
    XXMainActivity home = startHome();
    idle(1000);
    String url = StandInServer.url() + "/package/1001";
    GameInfo game = GameInfo.newBuilder().setBase(AppInfo.newBuilder().setId(1001).setAppName("剑侠情缘")
        .setPkgName("com.xx.game.jianxia").setPackageFile(FileInfo.newBuilder().setUrl(url))).build();
    BaseGameDetailBottomDownloadView.getPurchaseAmountListener().onPurchaseAmount(game);
    // The home is destroyed before the download starts, so any listener it registered should
    // already be gone.
    controller.pause().stop().destroy();

    DownloadTask task = new DownloadTask("com.xx.game.jianxia", url);
    DownloadManager.getInstance().start(task);
    await(() -> task.getState() == DownloadTask.STATE_COMPLETED);
    settle();
    // the closed screen's bubble heard nothing, so the end of the download did not hide it
    assertEquals(View.VISIBLE, home.binding.progressBar.getVisibility());
  }

  @Test
  public void firstBackOnlyAsksForASecond() {
    XXMainActivity home = startHome();
    // The first back press only shows the 再按一次退出 toast and leaves the activity running.
    home.onBackPressed();
    idle(100);
    assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    assertFalse(home.isFinishing());
  }

  @Test
  public void homeStartedOfflineInitialisesWhenTheNetworkComesBack() {
    // replies to an earlier test's requests (a logout asks for the guest's image) land first
    settle();
    // With the network off, the started home stays uninitialised and shows no floating image.
    StandInServer.networkOff();
    XXMainActivity home = startHome();
    settle();
    assertFalse(home.initialized);
    assertEquals(View.GONE, home.binding.favouriteImageFirst.getVisibility());

    ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Reports a connected Wi-Fi network and broadcasts CONNECTIVITY_ACTION. The home is expected
    // to react by initialising and loading its floating image.
    shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    await(() -> home.binding.favouriteImageFirst.getVisibility() == View.VISIBLE);
    assertTrue(home.initialized);
  }
}
