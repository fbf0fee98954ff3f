/*
 * invoke receives the page's calls off the main thread, and runOnMain moves them onto it. dispatch
 * then maps each action name to one overridable method, passing the parameter and callback name
 * with null turned into empty. Answers go back through callJs, which builds a call expression, and
 * loadJavascript, which picks the given or attached WebView and evaluates the expression on the
 * main thread. attachWebView has to run before the page calls, because until then the bridge
 * object is absent from the page and a null webView leaves callJs nowhere to run.
 */
package lib.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

import core.support.util.log.Logger;

/**
 * The bridge between a web page and the app. The page calls
 * {@code window.AppJsBridge.invoke(action, param, callback)}; the bridge runs the method of that
 * action on the main thread, and answers by running {@code callback(data)} in the page. Each action
 * does nothing here: a subclass overrides those its pages use. "query" answers the names of
 * {@link #supportedActions()}.
 */
public abstract class BaseJsBridge {
  /** The name of the bridge object in the page's window. */
  public static final String JS_NAME = "AppJsBridge";
  private static final String TAG = "BaseJsBridge";

  /**
   * Bound to the main looper, so a task posted from any thread runs on the UI thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set by attachWebView, and read by dispatch and loadJavascript on the main thread.
   */
  private WebView webView;

  /** The actions this bridge offers the page. */
  public abstract String[] supportedActions();

  @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
  public void attachWebView(WebView webView) {
    this.webView = webView;
    webView.addJavascriptInterface(this, JS_NAME);
  }

  /** The page's call; param and callback may be missing. */
  @JavascriptInterface
  public void invoke(String action, String param, String callback) {
    // Nulls become empty here, so handlers and callJs's emptiness test need no null checks; the
    // work is passed to runOnMain because WebView calls this method on a background thread.
    runOnMain(() -> dispatch(action, param == null ? "" : param, callback == null ? "" : callback));
  }

  private void dispatch(String action, String p, String c) {
    // Each handler gets the attached view as it is at dispatch time.
    WebView w = webView;
    // String.valueOf turns a null action into "null" instead of throwing; that string matches no
    // case and is logged by default.
    switch (String.valueOf(action)) {
      // Example: when supportedActions returns {"showToast","share"}, the page runs
      // callback(["showToast","share"]).
      case "query": callJs(w, c, new JSONArray(Arrays.asList(supportedActions())).toString()); break;
      case "jumpToZone": jumpToZone(p, c, w); break;
      case "jumpToZoneTab": jumpToZoneTab(p); break;
      case "jumpToLogin": jumpToLogin(p, c, w); break;
      case "jumpToBindPhone": jumpToBindPhone(p, c, w); break;
      case "openBindPhoneView": openBindPhoneView(p, c, w); break;
      case "openRealPersonView": openRealPersonView(p, c, w); break;
      case "logout": logout(p, c, w); break;
      case "getAuthentication": getAuthentication(w, c); break;
      case "getBaseInfo": getBaseInfo(w, c, p); break;
      case "getUserInfo": getUserInfo(w, c); break;
      case "showToast": showToast(p); break;
      case "showConfirm": showConfirm(p, c, w); break;
      case "setWebViewTitle": setViewTitle(p); break;
      case "setTitleBarStyle": setTitleBarStyle(p); break;
      case "openWebView": openWebView(p, c, w); break;
      case "openUrl": openUrl(p); break;
      case "openBrowser": openBrowser(p, c, w); break;
      case "openBanner": openBanner(p, c, w); break;
      case "closeWebView": closeWebView(); break;
      case "closeQrCodeWebView": closeQrCodeWebView(); break;
      case "saveImageToLocal": saveImageToLocal(p, w); break;
      case "downloadImage": downloadImage(p); break;
      case "jumpToChoosePic": jumpToChoosePic(p, c, w); break;
      case "authorize": authorize(p, c, w); break;
      case "download_pkg": downloadPackage(p, c, w); break;
      case "shareContent": shareContent(p, c, w); break;
      case "openApplication": openApplication(p, c, w); break;
      case "openApplicationIntent": openApplicationIntent(p, c, w); break;
      case "jumpToAppDetailPage": jumpToAppDetailPage(p, c); break;
      case "jumpToHomePage": jumpToHomePage(); break;
      case "jumpToMyGame": jumpToMyGame(p, c, w); break;
      case "jumpToMyInfo": jumpToMyInfo(c, w); break;
      case "jumpToMyQuestionAndAnswer": jumpToMyQuestionAndAnswer(w, c); break;
      case "jumpToPage": jumpToPage(p, c, w); break;
      case "jumpToTaskList": jumpToTaskList(p); break;
      case "jumpToAccountRecycle": jumpToAccountRecycle(p); break;
      case "openCharge": openCharge(p, c, w); break;
      case "share": share(p, c, w); break;
      case "gameFavoriteOperation": gameFavoriteOperation(p, c, w); break;
      case "giftDetailOperation": giftDetailOperation(p, c, w); break;
      case "likeComment": likeComment(p); break;
      case "notifyOpenMonthlycardResult": notifyOpenMonthlycardResult(p, c, w); break;
      // Both action names reach the same handler.
      case "refreshUserData":
      case "refreshFavourites": refreshFavourites(p, w); break;
      // An unknown action is only logged, and its callback is never run.
      default: Logger.e(TAG, "unknown action " + action);
    }
  }

  /** Runs {@code callback(data)} in the page (webView, or the attached one when null). */
  protected void callJs(WebView webView, String callback, String data) {
    // An empty callback name means the page asked for no answer.
    if (TextUtils.isEmpty(callback)) {
      return;
    }
    // data is put in raw as a JS expression: callback "cb1" with data {"a":1} runs cb1({"a":1}),
    // so plain text has to be quoted first.
    loadJavascript(callback + "(" + data + ")", webView);
  }

  /** Like callJs, with data passed as a JS string when asString is true. */
  protected void callJsOnMainThread(Activity activity, String callback, String data, boolean asString, WebView webView) {
    // JSONObject.quote turns hi into "hi", so the page runs cb("hi"); because this already runs on
    // the UI thread, runOnMain then runs the call at once.
    activity.runOnUiThread(() -> callJs(webView, callback, asString ? JSONObject.quote(data) : data));
  }

  /** Runs js in the page, on the main thread. */
  protected void loadJavascript(String js, WebView webView) {
    WebView target = webView != null ? webView : this.webView;
    if (target != null) {
      // evaluateJavascript has to be called on the UI thread; passing null as its result callback
      // discards the page's return value.
      runOnMain(() -> target.evaluateJavascript(js, null));
    }
  }

  /** callJs with data before the callback's name. */
  public void invokeCallbackSwapped(WebView webView, String data, String callbackId) {
    // Only the order of the arguments differs from callJs.
    callJs(webView, callbackId, data);
  }

  private void runOnMain(Runnable task) {
    // Runs the task at once on the main thread, keeping it in order with the caller; from any
    // other thread it is queued.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      mainHandler.post(task);
    }
  }

  /**
   * Every handler runs on the main thread, and one given a callback name may get an empty one, for
   * which callJs sends nothing.
   */
  public void authorize(String param, String callback, WebView webView) {
  }

  public void closeQrCodeWebView() {
  }

  public void closeWebView() {
  }

  public void downloadImage(String param) {
  }

  /**
   * Some handler names differ from their action names: "download_pkg" reaches downloadPackage and
   * "setWebViewTitle" reaches setViewTitle.
   */
  public void downloadPackage(String param, String callback, WebView webView) {
  }

  public void gameFavoriteOperation(String param, String callback, WebView webView) {
  }

  public void getAuthentication(WebView webView, String callback) {
  }

  public void getBaseInfo(WebView webView, String callback, String param) {
  }

  public void getUserInfo(WebView webView, String callback) {
  }

  public void giftDetailOperation(String param, String callback, WebView webView) {
  }

  public void jumpToAccountRecycle(String param) {
  }

  public void jumpToAppDetailPage(String param, String callback) {
  }

  public void jumpToBindPhone(String param, String callback, WebView webView) {
  }

  public void jumpToChoosePic(String param, String callback, WebView webView) {
  }

  public void jumpToHomePage() {
  }

  public void jumpToLogin(String param, String callback, WebView webView) {
  }

  public void jumpToMyGame(String param, String callback, WebView webView) {
  }

  public void jumpToMyInfo(String callback, WebView webView) {
  }

  public void jumpToMyQuestionAndAnswer(WebView webView, String callback) {
  }

  public void jumpToPage(String param, String callback, WebView webView) {
  }

  public void jumpToTaskList(String param) {
  }

  public void jumpToZone(String param, String callback, WebView webView) {
  }

  public void jumpToZoneTab(String param) {
  }

  public void likeComment(String param) {
  }

  public void logout(String param, String callback, WebView webView) {
  }

  public void notifyOpenMonthlycardResult(String param, String callback, WebView webView) {
  }

  public void openApplication(String param, String callback, WebView webView) {
  }

  public void openApplicationIntent(String param, String callback, WebView webView) {
  }

  public void openBanner(String param, String callback, WebView webView) {
  }

  public void openBindPhoneView(String param, String callback, WebView webView) {
  }

  public void openBrowser(String param, String callback, WebView webView) {
  }

  public void openCharge(String param, String callback, WebView webView) {
  }

  public void openRealPersonView(String param, String callback, WebView webView) {
  }

  public void openUrl(String url) {
  }

  public void openWebView(String param, String callback, WebView webView) {
  }

  public void refreshFavourites(String param, WebView webView) {
  }

  public void saveImageToLocal(String url, WebView webView) {
  }

  public void setTitleBarStyle(String param) {
  }

  public void setViewTitle(String title) {
  }

  public void share(String param, String callback, WebView webView) {
  }

  public void shareContent(String param, String callback, WebView webView) {
  }

  public void showConfirm(String param, String callback, WebView webView) {
  }

  public void showToast(String param) {
  }
}
