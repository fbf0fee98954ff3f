/*
 * Drives the JavaScript bridge of SimpleWebViewActivity directly. Each test opens the page, takes
 * the object registered as AppJsBridge from the shadow WebView, and calls invoke with an action
 * name, an argument and the name of a page callback. Results are read from what the bridge leaves
 * behind: the next started activity intent, the last JavaScript the WebView evaluated, dialogs,
 * toasts, the clipboard, and the EventBus events this class subscribes to. setUp uses the
 * StandInServer server and registers for events. tearDown unregisters, logs out and closes the
 * screens, so each test starts logged out with no page open.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.launchNext;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.login;
import static testsupport.StandInServer.await;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.SimpleWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadManager;
import app.login.LoginDialogHelper;
import app.main.tabs.MainTabManager;
import app.recycle.event.CommentLikeEvent;
import app.recycle.event.RecycleEvent;
import base.game.app.biz.pic.engine.PicChooseEngine;
import common.app.core.config.AppConfig;
import lib.platform.base.module.common.event.RefreshUserDataEvent;
import lib.web.BaseJsBridge;
import testsupport.Screens;
import testsupport.StandInApplication;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class WebViewJsBridgeTest {
  /**
   * Filled by the three subscribers below; tests read events by index, so the order in which the
   * bridge posts them matters.
   */
  private final List<Object> events = new ArrayList<>();
  private SimpleWebViewActivity page;
  private ShadowWebView web;
  private BaseJsBridge bridge;

  @Subscribe public void on(CommentLikeEvent event) { events.add(event); }
  @Subscribe public void on(RefreshUserDataEvent event) { events.add(event); }
  @Subscribe public void on(RecycleEvent event) { events.add(event); }

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    UserManager.INSTANCE.logout();
    Screens.closeAll();
  }

  /**
   * Opens the rules URL for package com.xx.game.jianxia through Navigator, launches the activity
   * it started, and keeps the page, its shadow WebView and the bridge for the test.
   */
  private void openPage() {
    Navigator.openSimpleWebView(RuntimeEnvironment.getApplication(), "", AppConfig.getRulesUrl(), false, "com.xx.game.jianxia", false, 1000);
    page = launchNext(SimpleWebViewActivity.class);
    web = shadowOf(page.getWebView());
    bridge = (BaseJsBridge) web.getJavascriptInterface("AppJsBridge");
  }

  /**
   * Removes and returns the next intent the application started, and fails when there is none;
   * reading two intents needs two starts.
   */
  private static Intent started() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("nothing started", intent);
    return intent;
  }

  /**
   * Activities in the application's package give a short name starting with a dot, as the expected
   * names show.
   */
  private static String screen(Intent intent) {
    return intent.getComponent().getShortClassName();
  }

  /** What the page's callback got: the argument of the last script run, as the page sees it. */
  private String answer(String callback) {
    String js = web.getLastEvaluatedJavascript();
    assertNotNull("no script ran", js);
    assertTrue(js, js.startsWith(callback + "(") && js.endsWith(")"));
    return js.substring(callback.length() + 1, js.length() - 1);
  }

  private static void tap(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
  }

  @Test
  public void navigationActionsOpenTheScreensThePageNames() {
    openPage();
    // softDataId 1001 comes back as the long extra INTENT_KEY_ID on the game detail intent.
    bridge.invoke("openApplication", "{\"softDataId\":1001}", null);
    Intent detail = started();
    assertEquals(".module.game_detail.view.activity.GameDetailActivity", screen(detail));
    assertEquals(1001, detail.getLongExtra("INTENT_KEY_ID", 0));
    bridge.invoke("jumpToAppDetailPage", "{\"package\":\"com.xx.game.sanguo\",\"gameName\":\"三国战记\"}", null);
    assertEquals("com.xx.game.sanguo", started().getStringExtra("INTENT_KEY_PKG_NAME"));

    // An empty argument opens the home at tab 0, and jumpToZoneTab passes its tabId through as
    // tab_pos.
    bridge.invoke("jumpToHomePage", "", null);
    assertEquals(0, started().getIntExtra("tab_pos", -1));
    bridge.invoke("jumpToZoneTab", "{\"tabId\":3}", null);
    assertEquals(3, started().getIntExtra("tab_pos", -1));
    // the home runs under the page; the intent that brings it up names the home tab, the event tab 2
    MainTabManager.Companion.getInstance().tabList.clear();
    ActivityController<XXMainActivity> home = Screens.build(XXMainActivity.class, null);
    bridge.invoke("jumpToZone", "{\"boardId\":2}", null);
    home.pause().newIntent(started()).resume();
    assertEquals(2, home.get().binding.viewPager.getCurrentItem());
    assertTrue(events.get(0) instanceof RecycleEvent);
    events.clear();

    // hiddenShareButton YES becomes WEBVIEW_NEED_SHOW_SHARE false; the read's default of true
    // makes a missing extra fail.
    bridge.invoke("openWebView", "{\"url\":\"" + AppConfig.getVipUrl() + "\",\"hiddenShareButton\":\"YES\"}", null);
    Intent webPage = started();
    assertEquals(AppConfig.getVipUrl(), webPage.getStringExtra("webview_url"));
    assertFalse(webPage.getBooleanExtra("WEBVIEW_NEED_SHOW_SHARE", true));
    // openUrl takes the bare URL as its argument, and jumpToPage with no argument opens the guild
    // URL.
    bridge.invoke("openUrl", AppConfig.getMonthCardUrl(), null);
    assertEquals(AppConfig.getMonthCardUrl(), started().getStringExtra("webview_url"));
    bridge.invoke("jumpToPage", "", null);
    assertEquals(AppConfig.getGuildUrl(), started().getStringExtra("webview_url"));
    // openBrowser hands the URL to an ACTION_VIEW intent instead of opening an in-app page.
    bridge.invoke("openBrowser", "{\"url\":\"" + AppConfig.getRebateUrl() + "\"}", null);
    Intent browser = started();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(AppConfig.getRebateUrl(), browser.getDataString());

    bridge.invoke("jumpToTaskList", "{\"taskType\":\"1\"}", null);
    bridge.invoke("jumpToTaskList", "{\"taskType\":\"3\"}", null);
    assertEquals(".module.task.view.activity.TryPlayTaskActivity", screen(started()));
    bridge.invoke("jumpToMyGame", "", null);
    assertEquals(".module.account_recycle.view.activity.AccountRecycleActivity", screen(started()));
    // This test never logs in, and openCharge is expected to open the login screen.
    bridge.invoke("openCharge", "", null);
    assertEquals(".module.account.view.activity.AccountLoginActivity", screen(started()));

    // The banner screen starts asynchronously, so the test peeks without consuming until an intent
    // is queued, then reads it.
    bridge.invoke("openBanner", "{\"type\":\"1\",\"bannerId\":\"1\"}", null);
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(1001, started().getLongExtra("INTENT_KEY_ID", 0));

    bridge.invoke("closeWebView", "", null);
    assertTrue(page.isFinishing());
  }

  @Test
  public void accountActionsAnswerWithTheUserAndItsLoginChanges() {
    login();
    openPage();
    UserInfo user = UserManager.INSTANCE.getUserInfo();
    // getUserInfo answers in its own form, javascript:void((function(){onUser(200,{...}) with
    // single-quoted fields. It is therefore checked by prefix and contains instead of through
    // answer().
    bridge.invoke("getUserInfo", "", "onUser");
    String js = web.getLastEvaluatedJavascript();
    assertTrue(js, js.startsWith("javascript:void((function(){onUser(200,{login_Key:'" + user.getLoginKey() + "'"));
    assertTrue(js, js.contains("uin:'" + user.getUin() + "'") && js.contains("packageName:'com.xx.game.jianxia'")
        && js.contains("nick_name:'玩家一号'"));
    // getBaseInfo answers with a JSON object whose params string begins with uin and loginKey as
    // query parameters.
    bridge.invoke("getBaseInfo", "", "onBase");
    assertTrue(answer("onBase"), answer("onBase").startsWith("{\"params\":\"uin=" + user.getUin() + "&loginKey=" + user.getLoginKey()));

    bridge.invoke("openRealPersonView", "", "onReal");
    assertEquals(".module.account.view.activity.VerifiedActivity", screen(started()));
    // reportResult(0) after the verification screen opens reaches the page as result 1, while the
    // bind result of 3 below reaches it as result 0.
    LoginDialogHelper.INSTANCE.reportResult(0);
    assertEquals("{\"result\":1}", answer("onReal"));
    bridge.invoke("openBindPhoneView", "", "onBind");
    assertEquals(".module.account.view.activity.PhoneBindActivity", screen(started()));
    LoginDialogHelper.INSTANCE.notifyBindResult(3);
    assertEquals("{\"result\":0}", answer("onBind"));

    // logout ends the session and hands its argument back to the callback unchanged.
    bridge.invoke("logout", "{\"from\":\"page\"}", "onLogout");
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    assertEquals("{\"from\":\"page\"}", answer("onLogout"));

    // Now logged out, getAuthentication opens the login screen; after login() and onLoginResult,
    // the page's onAuth gets code 200 and the new login key.
    bridge.invoke("getAuthentication", "", "onAuth");
    assertEquals(".module.account.view.activity.AccountLoginActivity", screen(started()));
    login();
    LoginDialogHelper.INSTANCE.onLoginResult(page, 1, false);
    assertTrue(web.getLastEvaluatedJavascript().contains("onAuth(200,{login_Key:'"
        + UserManager.INSTANCE.getUserInfo().getLoginKey() + "'"));

    // jumpToLogin ends the current session before it opens the login screen.
    bridge.invoke("jumpToLogin", "", "onLogin");
    assertFalse(UserManager.INSTANCE.getUserInfo().isLogined());
    assertEquals(".module.account.view.activity.AccountLoginActivity", screen(started()));
  }

  @Test
  public void downloadAsksThenFetchesTheGameAndStartsItsPackage() {
    openPage();
    // download_pkg first asks through a dialog with the Wi-Fi download hint, shown once the main
    // looper runs. A positive tap then answers result 2 asynchronously and leaves a download task
    // for com.xx.game.jianxia.
    bridge.invoke("download_pkg", "{\"gameId\":1001}", "onDownload");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertEquals(page.getString(R.string.ask_wifi_download_hint),
        ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
    tap(ask, R.id.dialog_btn_positive);
    await(() -> web.getLastEvaluatedJavascript() != null);
    assertEquals("{\"result\":2}", answer("onDownload"));
    assertNotNull(DownloadManager.getInstance().getTask("com.xx.game.jianxia"));

    // With gameId 0, the answer of result 0 is already there right after the tap, so no await is
    // needed.
    bridge.invoke("download_pkg", "{\"gameId\":0}", "onNone");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    tap(ShadowDialog.getLatestDialog(), R.id.dialog_btn_positive);
    assertEquals("{\"result\":0}", answer("onNone"));

    // The argument is used as the intent's data URI just as given, and the page is answered with
    // result 1.
    bridge.invoke("openApplicationIntent", "market://details?id=com.xx.game.jianxia", "onOpen");
    assertEquals("market://details?id=com.xx.game.jianxia", started().getDataString());
    assertEquals("{\"result\":1}", answer("onOpen"));
    // shareContent with state 4 starts an ACTION_DELETE intent for the package named by pkgName
    // and finishes the page.
    bridge.invoke("shareContent", "{\"state\":4,\"gameId\":\"1001\",\"pkgName\":\"com.xx.game.jianxia\"}", null);
    Intent uninstall = started();
    assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
    assertEquals("package:com.xx.game.jianxia", uninstall.getDataString());
    assertTrue(page.isFinishing());
  }

  @Test
  public void downloadOfAGameTheServerDoesNotKnowAnswersNothingStarted() {
    openPage();
    // After the positive tap for game 999999, the test waits for the asynchronous answer, which is
    // result 0.
    bridge.invoke("download_pkg", "{\"gameId\":999999}", "onUnknown");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    tap(ShadowDialog.getLatestDialog(), R.id.dialog_btn_positive);
    await(() -> web.getLastEvaluatedJavascript() != null);
    assertEquals("{\"result\":0}", answer("onUnknown"));
  }

  @Test
  public void uiActionsToastConfirmAndStyleTheTitleBar() {
    openPage();
    bridge.invoke("showToast", "已领取", null);
    assertEquals("已领取", ShadowToast.getTextOfLatestToast());

    // showConfirm answers with a quoted string: "0" for the negative button, which also closes the
    // dialog, and "1" for the positive one.
    bridge.invoke("showConfirm", "{\"title\":\"领取\",\"content\":\"确定领取礼包？\"}", "onConfirm");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("确定领取礼包？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
    tap(confirm, R.id.dialog_btn_negative);
    assertEquals("\"0\"", answer("onConfirm"));
    assertFalse(confirm.isShowing());
    bridge.invoke("showConfirm", "{\"title\":\"领取\",\"content\":\"再领一个？\"}", "onAgain");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    tap(ShadowDialog.getLatestDialog(), R.id.dialog_btn_positive);
    assertEquals("\"1\"", answer("onAgain"));

    View bar = page.findViewById(R.id.gp_game_simple_webview_action_bar);
    // isGone 2 hides the action bar and 0 shows it again; textColor #ffffff is applied to the
    // middle title as opaque white, 0xFFFFFFFF.
    bridge.invoke("setTitleBarStyle", "{\"barColor\":\"#ff0000\",\"isGone\":2,\"textColor\":\"#ffffff\"}", null);
    assertEquals(View.GONE, bar.getVisibility());
    bridge.invoke("setTitleBarStyle", "{\"barColor\":\"#ff0000\",\"isGone\":0,\"textColor\":\"#ffffff\"}", null);
    assertEquals(View.VISIBLE, bar.getVisibility());
    assertEquals(0xFFFFFFFF, ((TextView) page.findViewById(R.id.title_bar_mid_title)).getCurrentTextColor());

    // an action the bridge doesn't know answers nothing; "query" lists those it knows
    bridge.invoke("makeCoffee", "{}", "onCoffee");
    // The last evaluated script is still the one from onAgain, which shows that makeCoffee
    // evaluated none.
    assertEquals("\"1\"", answer("onAgain"));
    bridge.invoke("query", "", "onQuery");
    // query's answer contains download_pkg in quotes and does not contain makeCoffee.
    assertTrue(answer("onQuery").contains("\"download_pkg\""));
    assertFalse(answer("onQuery").contains("makeCoffee"));
  }

  @Test
  public void picturesAreSavedChosenAndSentAsBase64() throws Exception {
    openPage();
    String picture = StandInServer.url() + "/img/banner_1.png";
    // The success toast is the success text, a line break, then the saved path, so splitting on
    // the line break gives the path as element 1.
    bridge.invoke("saveImageToLocal", picture, null);
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(page.getString(R.string.download_success)));
    File saved = new File(String.valueOf(ShadowToast.getTextOfLatestToast()).split("\n")[1]);
    assertTrue(saved.getPath(), saved.isFile() && saved.getName().endsWith(".png"));

    // A missing image on the server ends in the save-failure toast instead.
    bridge.invoke("saveImageToLocal", StandInServer.url() + "/img/nothing.png", null);
    await(() -> page.getString(R.string.web_save_image_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // Even with isShowDialog 0, a dialog comes up and needs a positive tap before the download
    // succeeds.
    bridge.invoke("downloadImage", "{\"url\":\"" + picture + "\",\"isShowDialog\":0}", null);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    tap(ShadowDialog.getLatestDialog(), R.id.dialog_btn_positive);
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(page.getString(R.string.download_success)));

    // Choosing opens PicChooseMiddleEmptyActivity. dispatchResult with code 0 and the saved file
    // sends the page result 1, with each picture as Base64 image bytes under paths[i].path, which
    // decode here to a bitmap 1 pixel wide.
    bridge.invoke("jumpToChoosePic", "", "onPicked");
    assertEquals(".view.activity.PicChooseMiddleEmptyActivity", screen(started()));
    PicChooseEngine.getInstance().dispatchResult(0, List.of(saved.getPath()));
    await(() -> web.getLastEvaluatedJavascript() != null);
    JSONObject picked = new JSONObject(answer("onPicked"));
    assertEquals(1, picked.getInt("result"));
    byte[] jpeg = Base64.decode(picked.getJSONArray("paths").getJSONObject(0).getString("path"), Base64.DEFAULT);
    assertEquals(1, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    // Code 3 with no list answers result 0 and an empty paths array. The await matches on the
    // callback name because the previous script is still the one from onPicked.
    bridge.invoke("jumpToChoosePic", "", "onNothing");
    PicChooseEngine.getInstance().dispatchResult(3, null);
    await(() -> web.getLastEvaluatedJavascript().startsWith("onNothing"));
    assertEquals("{\"result\":0,\"paths\":[]}", answer("onNothing"));
  }

  @Test
  public void shareOpensThePanelAndTellsThePageHowItEnded() {
    openPage();
    // Tapping the parent of the view showing 复制链接 copies shareUrl to the clipboard and answers
    // result 1, with that text as the channel.
    bridge.invoke("share", "{\"shareIcon\":\"\",\"shareTitle\":\"活动\",\"shareContent\":\"\",\"shareUrl\":\""
        + AppConfig.getRulesUrl() + "\"}", "onShared");
    Dialog panel = ShadowDialog.getLatestDialog();
    ArrayList<View> found = new ArrayList<>();
    panel.getWindow().getDecorView().findViewsWithText(found, "复制链接", View.FIND_VIEWS_WITH_TEXT);
    ((View) found.get(0).getParent()).performClick();
    ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(AppConfig.getRulesUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("{\"result\":1,\"channel\":\"复制链接\"}", answer("onShared"));

    // shareType 2 with a postId gives a panel in which exactly one view shows QQ; cancelling the
    // panel answers result 0 with an empty channel once the main looper runs.
    bridge.invoke("share", "{\"shareIcon\":\"\",\"shareTitle\":\"帖子\",\"shareContent\":\"好帖\",\"shareUrl\":\""
        + AppConfig.getRulesUrl() + "\",\"shareType\":2,\"postId\":\"7\"}", "onPost");
    Dialog post = ShadowDialog.getLatestDialog();
    found.clear();
    post.getWindow().getDecorView().findViewsWithText(found, "QQ", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
    post.cancel();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals("{\"result\":0,\"channel\":\"\"}", answer("onPost"));
  }

  @Test
  public void stateActionsTellTheAppWhatChangedOnThePage() {
    login();
    openPage();
    // Four calls give three events in order: a CommentLikeEvent for id 1001 of type 4, a
    // CommentLikeEvent of type 3, then a RefreshUserDataEvent.
    bridge.invoke("gameFavoriteOperation", "{\"result\":1,\"id\":1001,\"operateType\":1}", null);
    bridge.invoke("gameFavoriteOperation", "{\"result\":0,\"id\":1002,\"operateType\":1}", null);
    bridge.invoke("giftDetailOperation", "{\"result\":1,\"id\":31,\"operateType\":3}", null);
    bridge.invoke("refreshUserData", "", null);
    assertEquals(3, events.size());
    CommentLikeEvent game = (CommentLikeEvent) events.get(0);
    assertEquals(1001, game.getId());
    assertEquals(4, game.getType());
    assertEquals(3, ((CommentLikeEvent) events.get(1)).getType());
    assertTrue(events.get(2) instanceof RefreshUserDataEvent);

    // likeComment posts its CommentLikeEvent, of type 11101, asynchronously, so the test awaits
    // the fourth event.
    bridge.invoke("likeComment", "{\"postId\":77}", null);
    await(() -> events.size() == 4);
    assertEquals(11101, ((CommentLikeEvent) events.get(3)).getType());
    // With a user logged in, jumpToAccountRecycle is expected to start no screen.
    bridge.invoke("jumpToAccountRecycle", "{}", null);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
