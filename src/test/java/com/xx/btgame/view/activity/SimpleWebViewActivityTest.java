/*
 * Checks SimpleWebViewActivity: how it builds the URL it loads, its title and status overlay, its
 * back and retry handling, sharing, file inputs, full-screen video and the bridge call that
 * returns pictures as Base64. Every test opens the page through Navigator and picks up the started
 * activity with launchNext(). The test then plays the web view's part by calling its
 * WebViewClient, WebChromeClient or the "AppJsBridge" interface directly. StandInServer provides
 * the backend for each test, and the logged-in user in UserManager is cleared afterwards.
 * launchNext() and picture() are public static, so PicChooseActivityTest uses them as well.
 */
package com.xx.btgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.xx.btgame.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.account.Navigator;
import app.account.UserManager;
import app.login.LoginManager;
import common.app.core.config.AppConfig;
import lib.web.BaseJsBridge;
import testsupport.StandInApplication;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SimpleWebViewActivityTest {
  /**
   * Uris a page's file input received; stays null when the input is answered with nothing.
   */
  private final AtomicReference<Uri[]> chosen = new AtomicReference<>();
  /**
   * Set by the file input callback, so a null answer can be told apart from no answer.
   */
  private boolean answered;

  @Before
  public void setUp() throws Exception {
    StandInServer.use();
  }

  @After
  public void tearDown() {
    // UserManager.INSTANCE is shared across tests, so the login from one test must not leak into
    // the next.
    UserManager.INSTANCE.logout();
  }

  /** The activity the app started last (checked by class), created as Android would. */
  public static <A extends Activity> A launchNext(Class<A> type) {
    // Takes the oldest started activity not yet read, so a test must consume any earlier starts
    // before calling this.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(type.getName(), next.getComponent().getClassName());
    // setup() runs create, start, resume and visible with the same intent the app sent.
    return Robolectric.buildActivity(type, next).setup().get();
  }

  public static void login() {
    LoginManager.INSTANCE.loginByUserName("player01", "", "pass0001", false);
    // Logging in completes asynchronously, so this waits until the user reports being logged in.
    await(() -> UserManager.INSTANCE.getUserInfo().isLogined());
  }

  static String title(Activity activity) {
    return ((TextView) activity.findViewById(R.id.title_bar_mid_title)).getText().toString();
  }

  /** The message of the status page shown over the web view, or null when the page shows. */
  static String statusMessage(Activity activity) {
    // Searches from the activity's root view, so whichever status view sits over the web view is
    // found.
    TextView message = shownMessage(activity.findViewById(R.id.gp_game_rl_root));
    return message == null ? null : message.getText().toString();
  }

  private static TextView shownMessage(View view) {
    // isShown() is true only when this view and all its ancestors are visible, so a hidden status
    // layer gives null.
    if (view.getId() == R.id.tv_msg && view.isShown()) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      // Depth-first over the children, returning the first visible tv_msg found.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = shownMessage(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static SimpleWebViewActivity open(String title, String url) {
    // Opens the web view through the app's own entry point; launchNext then asserts the started
    // activity really is SimpleWebViewActivity.
    Navigator.openSimpleWebView(RuntimeEnvironment.getApplication(), title, url, false, null, false, 1000);
    return launchNext(SimpleWebViewActivity.class);
  }

  /** A page's file input asking for acceptType; the answer lands in chosen. */
  private void fileInput(SimpleWebViewActivity activity, String acceptType) {
    WebView web = activity.getWebView();
    // Any answer, null included, sets answered, so tests can tell "nothing chosen" apart from "not
    // yet answered".
    ValueCallback<Uri[]> callback = value -> {
      answered = true;
      chosen.set(value);
    };
    // Calls the activity's chrome client the way a page's file input would, with a single accept
    // type and single-file open mode.
    shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
      @Override public String[] getAcceptTypes() { return new String[] {acceptType}; }
      @Override public int getMode() { return MODE_OPEN; }
      @Override public boolean isCaptureEnabled() { return false; }
      @Override public CharSequence getTitle() { return null; }
      @Override public String getFilenameHint() { return null; }
      @Override public Intent createIntent() { return null; }
    });
  }

  /** A JPEG picture of size x size pixels in the cache folder: red, or noise that compresses badly. */
  public static String picture(String name, int size, boolean noise) throws Exception {
    int[] pixels = new int[size * size];
    // Seeded with size, so a given size always gives the same noise and each size gives different
    // noise.
    Random random = new Random(size);
    for (int i = 0; i < pixels.length; i++) {
      // Noise pixels are opaque with random RGB values; otherwise every pixel is solid red, which
      // compresses to a small file.
      pixels[i] = noise ? 0xFF000000 | random.nextInt(0xFFFFFF) : Color.RED;
    }
    Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Quality 95 keeps noisy pictures large, which the 2M test needs.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    }
    return file.getPath();
  }

  @Test
  public void pageOpensWithTheLoginOfTheUserAndKeepsTheTitleThePageSets() {
    login();
    SimpleWebViewActivity activity = open("福利", AppConfig.getHomeUrl());
    ShadowWebView web = shadowOf(activity.getWebView());
    String loaded = web.getLastLoadedUrl();
    // For the home host the activity appends the user's uin and loginKey as query parameters;
    // startsWith allows anything that follows them.
    assertTrue(loaded, loaded.startsWith(AppConfig.getHomeUrl() + "?uin="
        + UserManager.INSTANCE.getUserInfo().getUin() + "&loginKey=" + UserManager.INSTANCE.getUserInfo().getLoginKey()));
    assertEquals("福利", title(activity));
    // The loading status covers the page until onPageFinished arrives.
    assertEquals("正在加载…", statusMessage(activity));

    web.getWebViewClient().onPageFinished(activity.getWebView(), loaded);
    assertNull(statusMessage(activity));
    ((BaseJsBridge) web.getJavascriptInterface("AppJsBridge")).invoke("setWebViewTitle", "签到有礼", null);
    // A title set by the page through the bridge outranks the document title the chrome client
    // reports later.
    web.getWebChromeClient().onReceivedTitle(activity.getWebView(), "another");
    assertEquals("签到有礼", title(activity));
  }

  @Test
  public void pageOfAnotherHostOpensWithoutTheLogin() {
    login();
    SimpleWebViewActivity activity = open("活动", "http://other.invalid/event?id=1");
    // On another host the URL is loaded exactly as given, with no login parameters.
    assertEquals("http://other.invalid/event?id=1", shadowOf(activity.getWebView()).getLastLoadedUrl());
  }

  @Test
  public void pageLoggedOutHasNoLoginAndBackGoesThroughItsHistory() {
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    ShadowWebView web = shadowOf(activity.getWebView());
    // No user is logged in, so the rules URL is loaded without parameters.
    assertEquals(AppConfig.getRulesUrl(), web.getLastLoadedUrl());

    web.setCanGoBack(true);
    // With history, back steps the web view back once and keeps the activity open; without it,
    // back finishes the activity.
    activity.onBackPressed();
    assertEquals(1, web.getGoBackInvocations());
    assertFalse(activity.isFinishing());
    web.setCanGoBack(false);
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void offlineAndFailedPagesShowTheirStateAndRetry() {
    StandInServer.networkOff();
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    ShadowWebView web = shadowOf(activity.getWebView());
    // Offline, nothing is loaded and the retry status shows instead.
    assertNull(web.getLastLoadedUrl());
    assertEquals("网络连接失败，点击重试", statusMessage(activity));

    ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Brings the network back before the retry tap, so the retry loads the page.
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0,
        true, android.net.NetworkInfo.State.CONNECTED));
    ((View) shownMessage(activity.findViewById(R.id.gp_game_rl_root)).getParent()).performClick();
    assertEquals(AppConfig.getRulesUrl(), web.getLastLoadedUrl());

    // a weixin link opens the app that takes it, not the page; a link of the page loads in it
    assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.getWebView(), "weixin://dl/business"));
    // The overridden link is started as an activity whose data is that link.
    assertEquals("weixin://dl/business", shadowOf(activity).getNextStartedActivity().getDataString());
    assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(activity.getWebView(), AppConfig.getVipUrl()));
    web.getWebViewClient().onReceivedError(activity.getWebView(), -6, "refused", "weixin://dl/business");
    // An error reported for the weixin link swaps in the unavailable message and hides the web
    // view.
    assertEquals("该页面暂时无法访问，请稍后再试", statusMessage(activity));
    assertEquals(View.GONE, activity.getWebView().getVisibility());
    web.getWebViewClient().onReceivedError(activity.getWebView(), -2, "lookup", AppConfig.getRulesUrl());
    // An error for the page URL itself brings back the retry message.
    assertEquals("网络连接失败，点击重试", statusMessage(activity));
    // a failed page stays failed when the web view reports it finished
    web.getWebViewClient().onPageFinished(activity.getWebView(), AppConfig.getRulesUrl());
    assertEquals("网络连接失败，点击重试", statusMessage(activity));
  }

  @Test
  public void shareButtonSharesThePageWithTheDescriptionItReads() throws Exception {
    login();
    ShadowLog.clear();
    // Opens the rules page through the route that requires login; the user is already logged in.
    Navigator.openWebViewAfterLogin(RuntimeEnvironment.getApplication(), "活动规则", AppConfig.getRulesUrl());
    SimpleWebViewActivity activity = launchNext(SimpleWebViewActivity.class);
    // The description is read from the page asynchronously, so the test waits for the log line the
    // activity writes once it has it.
    await(() -> ShadowLog.getLogsForTag("SimpleWebViewActivity").stream()
        .anyMatch(log -> log.msg.equals("mWebContent:每日签到领好礼，连续七天再送大礼包")));

    activity.findViewById(R.id.title_bar_right_img).performClick();
    Dialog panel = ShadowDialog.getLatestDialog();
    assertTrue(panel.isShowing());
    ArrayList<View> items = new ArrayList<>();
    // Finds the WeChat entry by its label and clicks the item that holds it.
    panel.getWindow().getDecorView().findViewsWithText(items, "微信", View.FIND_VIEWS_WITH_TEXT);
    ((View) items.get(0).getParent()).performClick();
    // The share SDK's log must carry the description the page supplied.
    assertTrue(ShadowLog.getLogsForTag("SocialShareSdk").stream()
        .anyMatch(log -> log.msg.contains("每日签到领好礼，连续七天再送大礼包")));
  }

  @Test
  public void fileInputsPickAPictureAVideoOrOpenTheChooser() throws Exception {
    // With storage permission granted, no permission dialog comes between the page and the
    // choosers.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    String path = picture("pick.jpg", 8, false);

    fileInput(activity, "image/*");
    PicChooseMiddleEmptyActivity middle = launchNext(PicChooseMiddleEmptyActivity.class);
    // An image input goes through the picker's middle activity; the picker's result is faked and
    // handed back to it.
    Intent picker = shadowOf(middle).getNextStartedActivityForResult().intent;
    Intent picked = new Intent().putStringArrayListExtra("photoPathListExtraKey", new ArrayList<>(List.of(path)));
    shadowOf(middle).receiveResult(picker, Activity.RESULT_OK, picked);
    await(() -> answered);
    // The picked path comes back to the page as a file uri.
    assertEquals(Uri.fromFile(new File(path)), chosen.get()[0]);

    answered = false;
    fileInput(activity, "video/*");
    Dialog sheet = ShadowDialog.getLatestDialog();
    sheet.findViewById(R.id.video_chooser).performClick();
    Intent videos = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, videos.getAction());
    assertEquals("video/*", videos.getType());
    File video = new File(activity.getCacheDir(), "clip.mp4");
    assertTrue(video.createNewFile());
    // The activity handles this result itself, so the answer arrives synchronously without an
    // await.
    shadowOf(activity).receiveResult(videos, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    assertEquals(Uri.fromFile(video), chosen.get()[0]);

    answered = false;
    fileInput(activity, "*/*");
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
    // Any other type opens the system chooser with the camera offered as its first extra intent.
    assertEquals("android.media.action.IMAGE_CAPTURE", ((Intent) extra[0]).getAction());
    // the camera answers with no data: its photo is in the file it was handed
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
    assertTrue(answered);
    assertNull(chosen.get());
  }

  @Test
  public void theCameraPhotoReachesThePage() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    fileInput(activity, "*/*");
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
    Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // Creating the file the camera was handed stands in for a photo being taken.
    assertTrue(new File(photo.getPath()).createNewFile());
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
    assertEquals(photo, chosen.get()[0]);
  }

  @Test
  public void fileInputWithoutStoragePermissionAsksAndAnswersNothingWhenRefused() {
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    fileInput(activity, "image/*");
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Without the permission a dialog offers to open settings.
    assertEquals("设置权限", ((TextView) dialog.findViewById(R.id.dialog_btn_positive)).getText().toString());
    // Refusing must still answer the page, with null, so the page's input is not left waiting, and
    // nothing is started.
    dialog.findViewById(R.id.dialog_btn_negative).performClick();
    assertTrue(answered);
    assertNull(chosen.get());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void fullScreenVideoTurnsLandscapeAndBackReturnsToThePage() {
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    WebView webView = activity.getWebView();
    ViewGroup parent = (ViewGroup) webView.getParent();
    View video = new View(activity);
    boolean[] hidden = {false};
    // The hide callback flips hidden so the test can see the activity asked the player to leave
    // full screen.
    shadowOf(webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    // The video view takes the web view's place in the same parent, and the screen turns
    // landscape.
    assertEquals(parent, video.getParent());
    assertNull(webView.getParent());

    // Back while full screen restores the web view and portrait orientation instead of finishing.
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertEquals(parent, webView.getParent());
    assertNull(video.getParent());
    assertTrue(hidden[0]);
    assertFalse(activity.isFinishing());
  }

  @Test
  public void pageAskingForPicturesGetsThemAsBase64UnlessOver2Mb() throws Exception {
    SimpleWebViewActivity activity = open("", AppConfig.getRulesUrl());
    BaseJsBridge bridge = (BaseJsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("AppJsBridge");
    // The second argument is the JSON with maxCount; the third names the page function that
    // receives the answer.
    bridge.invoke("authorize", "{\"maxCount\":2}", "onPictures");
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(PicChooseActivity.class.getName(), picker.getComponent().getClassName());
    // The page's maxCount becomes the picker's selection limit.
    assertEquals(2, picker.getIntExtra("maxSelectCountExtraKey", 0));

    String path = picture("red.jpg", 1200, false);
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("photoPathListExtraKey", new ArrayList<>(List.of(path))));
    ShadowWebView web = shadowOf(activity.getWebView());
    // Encoding happens off the calling thread, so the test waits for the evaluated script.
    await(() -> web.getLastEvaluatedJavascript() != null);
    String js = web.getLastEvaluatedJavascript();
    assertTrue(js, js.startsWith("onPictures({") && js.endsWith("})"));
    // Strips "onPictures(" and the closing parenthesis to get the JSON argument.
    JSONObject answer = new JSONObject(js.substring("onPictures(".length(), js.length() - 1));
    assertEquals(1, answer.getInt("result"));
    JSONObject first = answer.getJSONArray("paths").getJSONObject(0);
    byte[] jpeg = android.util.Base64.decode(first.getString("path"), android.util.Base64.DEFAULT);
    Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    // A 1200-pixel picture arrives 960 pixels wide, so larger pictures are scaled down before
    // encoding.
    assertEquals(960, sent.getWidth());

    ArrayList<String> big = new ArrayList<>();
    for (int i = 0; i < 6; i++) {
      // Six noisy pictures of 960 to 965 pixels, each with its own noise, together pass the 2M
      // limit.
      big.add(picture("noise" + i + ".jpg", 960 + i, true));
    }
    bridge.invoke("authorize", "{\"maxCount\":9}", "onMore");
    picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("photoPathListExtraKey", big));
    // String.valueOf turns a missing toast into "null" rather than throwing while the wait polls.
    await(() -> "所有图片上传不得超过2M".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // Over the limit the page's onMore function is never called; the last script is still the
    // earlier one.
    assertFalse(web.getLastEvaluatedJavascript().startsWith("onMore"));
  }
}
