/*
 * End-to-end Robolectric tests of GameDetailActivity against StandInServer, driven through
 * DetailScreens helpers. These open a game by id, collect the texts on screen, tap a view by its
 * text and find views by type. A result is checked either on screen or through the next intent
 * recorded by the application's shadow. setUp clears downloads left over from earlier tests.
 * tearDown resets the static state tests change: DebugFlags.useCustomButton, AppConstants.gameId
 * and any login.
 */
package com.xx.btgame.module.game_detail.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.DetailScreens.find;
import static testsupport.DetailScreens.findType;
import static testsupport.DetailScreens.launchNext;
import static testsupport.DetailScreens.openDetail;
import static testsupport.DetailScreens.page;
import static testsupport.DetailScreens.tap;
import static testsupport.DetailScreens.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xx.btgame.module.favorite.view.FollowButton;
import com.xx.btgame.view.activity.DownloadMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.flamingo.basic_lib.view.activity.LargeViewActivity;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubDetailFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubNewsFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubOpenGameServerFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubPostFragment;
import com.xx.btgame.module.game_detail.view.fragment.GameDetailSubVipPriceFragment;
import com.xx.btgame.view.video.widget.DKVideoContainer;


import app.account.DebugFlags;
import app.game.detail.bottom.BaseGameDetailBottomDownloadView;
import app.account.UserManager;
import app.config.AppConstants;
import app.account.Navigator;
import app.favourite.manager.FavoriteManager;
import lib.basic.widget.view.page.status.BaseStatusView;
import testsupport.DetailScreens;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    DetailScreens.clearDownloads();
  }

  @After
  public void tearDown() {
    DetailScreens.closeAll();
    DebugFlags.useCustomButton = false;
    AppConstants.gameId = -1;
    // Logs out only when a test logged in.
    if (UserManager.INSTANCE.getUserInfo().isLogined()) {
      UserManager.INSTANCE.logout();
    }
  }

  private static Intent nextStarted() {
    // Reads the next activity start recorded on the application shadow, so starts from both the
    // detail screen and its dialogs are seen.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static String webUrl(Intent intent) {
    // Checks the target first, so a tap that opens the wrong screen fails on the class name and
    // not on a missing URL.
    assertEquals(SimpleWebViewActivity.class.getName(), intent.getComponent().getClassName());
    return intent.getStringExtra("webview_url");
  }

  @Test
  public void aGameOpensWithItsHeaderRewardsRebatesTabsAndDownloadBar() {
    GameDetailActivity detail = openDetail(1001);

    List<String> shown = texts(detail.binding.getRoot());
    // Passing the whole text list as the message makes a failure print everything that was shown.
    assertTrue(shown.toString(), shown.containsAll(List.of(
        "剑侠情缘", "角色扮演 · 武侠 · v2.3.0 · 0.3M", "武侠", "满V",
        "返利活动", "代金券", "价值¥50", "礼包", "3",
        "返利项目", "单日充值100元", "返10%元宝", "累计充值2000元", "限定坐骑",
        "详情", "点评", "开服", "活动", "VIP价格",
        "新区“烟雨江南”今日10点开启", "玩家点评",
        "官网", "分享", "下载(192K)")));

    // the whole 详情 tab: the community's rows under their titles
    View list = page(detail, GameDetailSubDetailFragment.class).findViewById(com.xx.btgame.R.id.detailRecyclerView);
    // An 8000px AT_MOST height lets the detail tab's list lay out every row, so rows below the
    // first screen are created and found by texts.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    List<String> rows = texts(list);
    assertTrue(rows.toString(), rows.containsAll(List.of("玩家点评", "情怀满满", "值得一玩", "游戏活动", "专属福利")));
  }

  @Test
  public void aGameWithoutRewardsOrVipPricesHasNeitherRowNorTab() {
    GameDetailActivity detail = openDetail(1002);

    List<String> shown = texts(detail.binding.getRoot());
    assertTrue(shown.toString(), shown.containsAll(List.of("三国战记", "详情", "点评", "开服", "活动")));
    assertFalse(shown.contains("代金券"));
    assertFalse(shown.contains("返利项目"));
    assertFalse(shown.contains("VIP价格"));
    // no package to fetch: the bar offers a look at the game instead
    assertTrue(shown.contains("查看"));
  }

  @Test
  public void anUnknownGameShowsNoDataAndAFailedLoadRetriesOnTap() {
    GameDetailActivity unknown = openDetail(999999);
    // An id the server does not know gives the empty state, not an error state.
    assertEquals(BaseStatusView.STATUS_EMPTY, unknown.getStatusView().getStatus());

    StandInServer.networkOff();
    GameDetailActivity offline = openDetail(1001);
    // With the network off the load fails and shows the no-network state with no header, proving
    // the next check's header comes from the retry.
    assertEquals(BaseStatusView.STATUS_NO_NET, offline.getStatusView().getStatus());
    assertNull(find(offline.binding.getRoot(), "剑侠情缘"));

    DetailScreens.wifiOn();
    tap(offline.binding.getRoot(), "网络连接失败，点击重试");
    // Waits until the retry's load has finished, whether it succeeded or not, before looking for
    // the header.
    StandInServer.await(() -> offline.getStatusView().getStatus() != BaseStatusView.STATUS_LOADING);
    assertNotNull(find(offline.binding.getRoot(), "剑侠情缘"));
  }

  @Test
  public void rewardEntriesOpenTheirPagesWithTheDownloadState() {
    GameDetailActivity detail = openDetail(1001);
    View root = detail.binding.getRoot();

    tap(root, "代金券");
    // Each reward entry opens a web page whose path holds the game id, 1001.
    assertTrue(webUrl(nextStarted()).endsWith("web/coupon/1001/1"));
    tap(root, "礼包");
    assertTrue(webUrl(nextStarted()).endsWith("web/gift/1001/1"));
    tap(root, "返利活动");
    assertTrue(webUrl(nextStarted()).endsWith("web/rebate/1001"));
  }

  @Test
  public void moreCommentsSwitchesToTheCommentTab() {
    GameDetailActivity detail = openDetail(1001);

    tap(detail.binding.getRoot(), "查看更多");
    // Index 1 is the 点评 tab, the second of the tabs shown.
    assertEquals(1, detail.binding.viewPager.getCurrentItem());
  }

  @Test
  public void aGameOpenedOnATabShowsThatTab() {
    // loaded from the retry, once the page is on screen (see bottomLoadedOnScreen)
    StandInServer.networkOff();
    // The last argument, 2, asks for the third tab, 开服.
    Navigator.openGameDetail(DetailScreens.host(), "", "", 1001, 2);
    GameDetailActivity detail = launchNext(GameDetailActivity.class);
    DetailScreens.wifiOn();
    tap(detail.binding.getRoot(), "网络连接失败，点击重试");
    // Waits for the status to leave the value 1 before going on.
    StandInServer.await(() -> detail.getStatusView().getStatus() != 1);
    // Lets StandInServer settle so the pager's tab switch and the server list's request are done
    // before the checks.
    StandInServer.settle();
    assertEquals(2, detail.binding.viewPager.getCurrentItem());
    StandInServer.await(() -> texts(page(detail, GameDetailSubOpenGameServerFragment.class)).contains("烟雨江南"));
  }

  @Test
  public void theWebPageOfTheGameAsksForALoginFirst() throws Exception {
    GameDetailActivity detail = openDetail(1001);

    tap(detail.binding.getRoot(), "官网");
    // A logged-out tap on 官网 starts a login screen, whose class name contains "Login", instead of
    // the web page.
    assertTrue(nextStarted().getComponent().getClassName().contains("Login"));

    DetailScreens.loginApp("player01", "pass0001");
    tap(detail.binding.getRoot(), "官网");
    // After login the same tap opens StandInServer's URL with the game id appended.
    assertEquals(StandInServer.url() + "/1001", webUrl(nextStarted()));
  }

  @Test
  public void shareCopiesTheGamesLinkAndIsHiddenWhenTheGameCannotBeShared() {
    GameDetailActivity detail = openDetail(1001);

    tap(detail.binding.getRoot(), "分享");
    // The share tap opens a dialog, found as the latest dialog Robolectric recorded.
    Dialog panel = ShadowDialog.getLatestDialog();
    assertTrue(panel.isShowing());
    tap(panel.getWindow().getDecorView(), "复制链接");
    ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share/1001"));

    GameDetailActivity noShare = openDetail(1005);
    // Game 1005 cannot be shared, so no 分享 view exists on its page.
    assertNull(find(noShare.binding.getRoot(), "分享"));
  }

  @Test
  public void theDownloadIconOpensTheDownloadManager() {
    GameDetailActivity detail = openDetail(1001);

    detail.binding.titleBar.findViewById(com.xx.btgame.R.id.title_bar_right_img2).performClick();
    Intent opened = nextStarted();
    assertEquals(DownloadMainActivity.class.getName(), opened.getComponent().getClassName());
    // The download manager is opened on its first tab, index 0.
    assertEquals(0, opened.getIntExtra("DOWNLOAD_MAIN_TAB", -1));
  }

  @Test
  public void followNeedsALoginThenFollowsAndUnfollowsOnTheServer() {
    GameDetailActivity detail = openDetail(1003);
    FollowButton follow = findType(detail.binding.titleBar, FollowButton.class);

    follow.performClick();
    assertTrue(nextStarted().getComponent().getClassName().contains("Login"));
    // The logged-out click only sends the user to login and leaves the button unfollowed.
    assertFalse(follow.isFollowed());

    DetailScreens.loginApp("player02", "pass0002");
    follow.performClick();
    StandInServer.await(follow::isFollowed);
    assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    // Clearing the local ids and refreshing makes isFavourite report what the server returns, not
    // the state the click set locally.
    FavoriteManager.Companion.getInstance().clearIds();
    FavoriteManager.Companion.getInstance().refresh();
    StandInServer.await(() -> FavoriteManager.Companion.getInstance().isFavourite(1003, 1));

    follow.performClick();
    StandInServer.await(() -> !follow.isFollowed());
    assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openingByPackageFindsTheGameAndStartsItsDownload() {
    // Network and download permissions are set before opening, so the page can start the download
    // for the package.
    DetailScreens.wifiOn();
    DetailScreens.grantDownloadPermissions();
    Activity from = DetailScreens.host();
    // The game is looked up by package name rather than id; the detail must then show the game
    // that owns it.
    Navigator.openGameDetailWithPkg(from, "", "com.xx.game.moyu", 0);
    GameDetailActivity detail = launchNext(GameDetailActivity.class);
    StandInServer.await(() -> app.download.DownloadManager.getInstance().getTask("com.xx.game.moyu") != null);

    assertNotNull(find(detail.binding.getRoot(), "魔域传说"));
  }

  @Test
  public void inReviewModeTheBarCallsTheServiceInsteadOfDownloading() {
    // In this mode the bar shows 联系客服, opens a web view and queues no download; tearDown resets
    // the flag.
    DebugFlags.useCustomButton = true;
    GameDetailActivity detail = openDetail(1001);

    tap(detail.binding.getRoot(), "联系客服");
    assertEquals(SimpleWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(app.download.DownloadManager.getInstance().getTasks().isEmpty());
  }

  private static void assertBefore(List<String> shown, String first, String second) {
    // Passes only when first is present and comes before second; a missing second gives indexOf
    // −1, which fails the check.
    assertTrue(shown.toString(), shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second));
  }

  @Test
  public void theTabsShowSortableCommentsNewsServersAndVipPrices() {
    GameDetailActivity detail = openDetail(1001);
    View root = detail.binding.getRoot();

    tap(root, "点评");
    View comments = page(detail, GameDetailSubPostFragment.class);
    StandInServer.await(() -> texts(comments).contains("值得一玩"));
    // The comments start in 最新 order, with 值得一玩 ahead of 情怀满满.
    assertBefore(texts(comments), "值得一玩", "情怀满满");
    tap(comments, "最新");
    // The sort choices are in a PopupWindow, found as the latest one Robolectric recorded.
    PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    tap(sort.getContentView(), "最热");
    // Choosing 最热 reverses the two comments, and the sort button then reads 最热.
    assertBefore(texts(comments), "情怀满满", "值得一玩");
    assertTrue(texts(comments).contains("最热"));

    tap(root, "开服");
    View servers = page(detail, GameDetailSubOpenGameServerFragment.class);
    StandInServer.await(() -> texts(servers).contains("烟雨江南"));
    // The open-server description is shown only while the 开服 tab is selected; the 活动 tab hides it
    // again.
    StandInServer.await(() -> detail.binding.openServerDesc.isShown());

    tap(root, "活动");
    View news = page(detail, GameDetailSubNewsFragment.class);
    StandInServer.await(() -> texts(news).contains("公告活动"));
    // The notice row's text is longer than the title, so it is found by contains and then tapped
    // by its full text.
    String notice = texts(news).stream().filter(t -> t.contains("新区“烟雨江南”开启公告")).findFirst().get();
    assertFalse(detail.binding.openServerDesc.isShown());
    tap(news, notice);
    assertTrue(webUrl(nextStarted()).endsWith("post/91001"));

    tap(root, "VIP价格");
    View vip = page(detail, GameDetailSubVipPriceFragment.class);
    StandInServer.await(() -> texts(vip).contains("VIP4"));
    assertTrue(texts(vip).containsAll(List.of("VIP1", "6元", "VIP4", "198元")));
  }

  @Test
  public void theDetailTabPlaysTheTrailerAheadOfScreenshotsThatOpenTheViewer() {
    GameDetailActivity detail = openDetail(1001);
    RecyclerView shots = page(detail, GameDetailSubDetailFragment.class).findViewById(com.xx.btgame.R.id.recycler_view);

    // Five items: the trailer in the first slot plus four screenshots.
    assertEquals(5, shots.getAdapter().getItemCount());
    DKVideoContainer trailer = findType(shots, DKVideoContainer.class);
    assertNotNull(trailer);
    assertTrue(trailer.isShown());
    shots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    shots.layout(0, 0, 1080, shots.getMeasuredHeight());
    // Child 1 is the first screenshot, after the trailer.
    shots.getChildAt(1).performClick();
    Intent viewer = nextStarted();
    assertEquals(LargeViewActivity.class.getName(), viewer.getComponent().getClassName());
    assertEquals(4, viewer.getStringArrayListExtra("KEY_PICTURE_URLS").size());
    // The viewer gets only the four screenshot URLs, and position 0: the tapped index 1 minus the
    // trailer's slot.
    assertEquals(0, viewer.getIntExtra("KEY_PICTURE_POSITION", -1));
  }

  /**
   * The bottom bar of the game's page, loaded from the page's retry: Android attaches a page's
   * window before it handles any reply, while Robolectric's step-wise start may hand over a quick
   * reply first.
   */
  private static BaseGameDetailBottomDownloadView bottomLoadedOnScreen(long gameId) {
    StandInServer.networkOff();
    GameDetailActivity detail = openDetail(gameId);
    DetailScreens.wifiOn();
    tap(detail.binding.getRoot(), "网络连接失败，点击重试");
    // The bottom view is added only once the retried load arrives, so this waits for it and then
    // returns the one found.
    StandInServer.await(() -> findType(detail.binding.layoutBottom, BaseGameDetailBottomDownloadView.class) != null);
    return findType(detail.binding.layoutBottom, BaseGameDetailBottomDownloadView.class);
  }

  @Test
  public void theGameThisPackageWasMadeForOffersAGuidedDownloadOnce() {
    DetailScreens.grantDownloadPermissions();
    // Setting gameId to 1003 marks this app as made for game 1003, which makes its page offer the
    // guided download sheet.
    AppConstants.gameId = 1003;
    Dialog sheet = bottomLoadedOnScreen(1003).dialog;
    assertTrue(sheet.isShowing());
    List<String> shown = texts(sheet.getWindow().getDecorView());
    assertTrue(shown.toString(), shown.contains("魔域传说"));

    tap(sheet.getWindow().getDecorView(), "立即下载");
    // Tapping 立即下载 closes the sheet and queues a download for the game's package.
    assertFalse(sheet.isShowing());
    StandInServer.await(() -> app.download.DownloadManager.getInstance().getTask("com.xx.game.moyu") != null);

    // A second visit to the same game gets no sheet, so the offer is made only once.
    assertNull(bottomLoadedOnScreen(1003).dialog);
  }

  @Test
  public void theFollowButtonKnowsTheUsersGamesAfterLoginAndForgetsThemAtLogout() {
    GameDetailActivity detail = openDetail(1001);
    FollowButton follow = findType(detail.binding.titleBar, FollowButton.class);
    assertFalse(follow.isFollowed());

    DetailScreens.loginApp("player01", "pass0001");
    // After login the button turns followed with no click, from the user's favourites on the
    // server; game 1005 is among them too.
    StandInServer.await(follow::isFollowed);
    assertTrue(FavoriteManager.Companion.getInstance().isFavourite(1005, 1));

    UserManager.INSTANCE.logout();
    // Logout clears the local favourites, so even game 1001 no longer counts as followed.
    assertFalse(FavoriteManager.Companion.getInstance().isFavourite(1001, 1));
  }
}
