package com.xx.btgame.module.main.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xx.btgame.module.main.view.activity.XXMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.account.UserManager;
import app.login.LoginManager;
import app.main.menu.MainTabInfo;
import app.main.tabs.MainTabManager;
import app.util.ApplicationUtils;
import lib.proto.model.request.RequestManager;
import testsupport.StandInServer;

/** For home's tests: the home screen as the splash opens it (XXMainActivity, its four tabs), the stand-in server answering. */
public final class HomeTabs {
  public final XXMainActivity activity;
  private final ActivityController<XXMainActivity> controller;

  private HomeTabs(ActivityController<XXMainActivity> controller) {
    this.controller = controller;
    this.activity = controller.get();
  }

  public static HomeTabs open() throws IOException {
    // the session stays UserManager's (a login before opening keeps it)
    RequestManager.getInstance().setServerUrl(StandInServer.url());
    // the tab pages are kept in a singleton: an earlier test's screen holds them
    MainTabManager.Companion.getInstance().tabList.clear();
    MainTabManager.currentTabIndex = 0;
    HomeTabs home = new HomeTabs(Robolectric.buildActivity(XXMainActivity.class).setup());
    frames(300);
    return home;
  }

  /** Taps the bottom tab with this title; returns its page. */
  @SuppressWarnings("unchecked")
  public <F extends Fragment> F tab(String title) {
    List<MainTabInfo> tabs = MainTabManager.Companion.getInstance().getTabs();
    for (int i = 0; i < tabs.size(); i++) {
      if (tabs.get(i).getTitle().equals(title)) {
        activity.binding.tabsIndicator.getChildAt(i).performClick();
        frames(200);
        return (F) tabs.get(i).getFragment();
      }
    }
    throw new AssertionError("no tab " + title);
  }

  public void close() {
    activity.finish();
    controller.pause().stop().destroy();
  }

  /** Logs the user in through the app's own login (name and password), as the login screen does. */
  public static void login(String user, String password) {
    LoginManager.INSTANCE.loginByUserName(user, "", password, false);
    until(() -> UserManager.INSTANCE.getUserInfo().isLogined());
    frames(300);
  }

  /** Logs out, if logged in (the session is kept across tests). */
  public static void logout() {
    if (UserManager.INSTANCE.getUserInfo().isLogined()) {
      UserManager.INSTANCE.logout();
      frames(100);
    }
  }

  /** The device is on Wi-Fi (Robolectric's default is mobile data). */
  public static void wifi() {
    ConnectivityManager manager = (ConnectivityManager) ApplicationUtils.getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** Runs the main looper (frames, replies) until the condition holds, or fails after 10 s. */
  public static void until(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        fail("not so within 10 s");
      }
      step();
    }
  }

  private static void step() {
    frames(20);
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Runs the main looper until actual gives expected, or fails after 10 s showing what it gives. */
  public static void untilEquals(Object expected, Supplier<?> actual) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!expected.equals(actual.get()) && System.currentTimeMillis() < deadline) {
      step();
    }
    assertEquals(expected, actual.get());
  }

  /** Lets this many milliseconds of the main looper's time pass. */
  public static void frames(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** The texts shown under view, in order. */
  public static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
