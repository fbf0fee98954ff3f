/*
 * Walks the start path under Robolectric with StandInApplication as the Application: the launcher
 * intent must name SplashActivity, its privacy sheet is agreed to, and the home screen it starts
 * must show four tabs with the first one selected. Robolectric does not launch started activities
 * on its own, so the test takes the splash's next started intent and builds XXMainActivity from
 * it.
 */
package com.xx.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.tabs.MainTabManager;
import com.xx.btgame.module.main.view.activity.XXMainActivity;
import com.xx.btgame.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.StandInApplication;

/** The start path: the launcher with the Application, the privacy sheet, agree, the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StartPathTest {
  @Test
  public void agreeingToThePrivacySheetOpensTheHomeScreenWithItsFourTabs() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The manifest's launcher must be the splash; everything below starts from this intent.
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    // tv_admit is the sheet's agree button; what it sets off runs later, hence the two seconds of
    // main-looper time.
    sheet.findViewById(R.id.tv_admit).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

    // Takes the intent off the splash's queue; it is null if agreeing started nothing, and the
    // next line would then throw.
    Intent home = shadowOf(splash).getNextStartedActivity();
    assertEquals(XXMainActivity.class.getName(), home.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // The tab fragments are kept per process; an earlier test's home screen may hold them.
    MainTabManager.Companion.getInstance().tabList.clear();
    XXMainActivity main = Robolectric.buildActivity(XXMainActivity.class, home).setup().get();
    ViewGroup tabs = main.findViewById(R.id.tab_indicator);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < tabs.getChildCount(); i++) {
      names.add(textIn((ViewGroup) tabs.getChildAt(i)));
    }
    assertEquals(Arrays.asList("推荐", "找游戏", "福利中心", "我的"), names);
    // The leftmost tab starts selected.
    assertTrue(tabs.getChildAt(0).isSelected());
  }

  /**
   * Returns the text of the first direct TextView child, or null if there is none; nested
   * TextViews are not searched.
   */
  private static String textIn(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i) instanceof TextView) {
        return ((TextView) group.getChildAt(i)).getText().toString();
      }
    }
    return null;
  }
}
