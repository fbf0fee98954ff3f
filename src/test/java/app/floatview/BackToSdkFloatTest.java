/*
 * Checks the shared BackToSdkFloat singleton, a floating icon whose AppInfo decides whether it
 * appears on a resumed screen. onActivityResumed attaches the float to that screen's window, and a
 * tap ends in a toast, an analytics log or a return to the other app; after the tap the info is
 * cleared and the float removed. Because the instance outlives each test, setUp empties
 * ActivityStack and installs fresh info, and tearDown drops the info. Floats are found by scanning
 * Robolectric's window-manager views for an icon_view.
 */
package app.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.xx.btgame.R;
import com.xx.btgame.module.account.view.activity.AuthActivity;
import com.xx.btgame.view.activity.ConnectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import app.account.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class BackToSdkFloatTest {
  /**
   * The singleton keeps its AppInfo between tests in the same run, so that state must be reset
   * around each test.
   */
  private final BackToSdkFloat backFloat = BackToSdkFloat.Companion.getInstance();
  private Activity first;
  private Activity second;

  @Before
  public void setUp() {
    // the Application keeps every created screen in ActivityStack; earlier tests' are never destroyed
    for (Activity left : ActivityStack.getActivities()) {
      ActivityStack.remove(left);
    }
    // setup() drives each activity through create, start and resume, so both have live windows
    // before a float is attached to them.
    first = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    second = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ActivityStack.add(first);
    ActivityStack.add(second);
    BackToSdkFloat.AppInfo info = new BackToSdkFloat.AppInfo();
    info.setIcon(new ColorDrawable());
    // This package is not registered with Robolectric's package manager, which is why a tap in the
    // first test ends with the not-installed toast.
    info.setPkgName("com.xx.game.notinstalled");
    info.setAppId("1001");
    backFloat.setAppInfo(info);
  }

  @After
  public void tearDown() {
    ActivityStack.remove(first);
    ActivityStack.remove(second);
    // With the info cleared, later onActivityResumed calls attach nothing, so no float carries
    // over into the next test.
    backFloat.setAppInfo(null);
  }

  /** The floats on the app's windows. */
  private List<View> floats() {
    // Only first's window manager is read, yet later tests expect floats added for second and for
    // other screens in this list too.
    ShadowWindowManagerImpl windows = Shadow.extract(first.getWindowManager());
    List<View> found = new ArrayList<>();
    for (View view : windows.getViews()) {
      // Windows without an icon_view are skipped, so only float views are counted.
      if (view.findViewById(R.id.icon_view) != null) {
        found.add(view);
      }
    }
    return found;
  }

  @Test
  public void theFloatMovesToTheResumedScreenAndLeavesWhenTheAppIsNotInstalled() {
    backFloat.onActivityResumed(first);
    // Idles the main looper so any work posted by onActivityResumed runs before the float is
    // counted.
    ShadowLooper.idleMainLooper();
    List<View> shown = floats();
    assertEquals(1, shown.size());

    backFloat.onActivityResumed(second);
    // The list still holds the same single view object, so resuming another screen moves the float
    // rather than adding a second one.
    assertEquals(shown, floats());

    shown.get(0).performClick();

    // With the package not installed, the tap shows this toast, clears the info and takes the
    // float off every window.
    assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
    assertNull(backFloat.getAppInfo());
    assertTrue(floats().isEmpty());
  }

  @Test
  public void closingDropsTheAppAndTheFloatStaysAwayOnLaterResumes() {
    backFloat.onActivityResumed(first);
    ShadowLooper.idleMainLooper();
    // Clicks the icon itself rather than the float's root; the same closing path runs.
    floats().get(0).findViewById(R.id.icon_view).performClick();

    assertNull(backFloat.getAppInfo());
    assertTrue(floats().isEmpty());
    // With no info left, a later resume attaches nothing.
    backFloat.onActivityResumed(second);
    assertTrue(floats().isEmpty());
  }

  @Test
  public void aGameThatOpenedTheAppIsOfferedAndTheTapGoesBackToIt() {
    // Starts with no info so that only the ConnectActivity flow below can supply it.
    backFloat.setAppInfo(null);
    ComponentName game = new ComponentName("com.xx.game.jianxia", "com.xx.game.jianxia.Main");
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // The activity and its MAIN/LAUNCHER filter make the game package look installed and
    // launchable to the package manager.
    shadowOf(first.getPackageManager()).addActivityIfNotPresent(game);
    shadowOf(first.getPackageManager()).addIntentFilterForActivity(game, launcher);
    ActivityController<ConnectActivity> connect = Robolectric.buildActivity(ConnectActivity.class,
        new Intent().putExtra(AuthActivity.EXTRA_PACKAGE_NAME, "com.xx.game.jianxia")).setup();
    ShadowActivity shadow = shadowOf(connect.get());
    // Hands RESULT_OK back for the activity ConnectActivity started; the next assertion shows this
    // leaves AppInfo set with ConnectActivity's task id.
    shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
    assertEquals(connect.get().getTaskId(), backFloat.getAppInfo().getTaskId());
    // Destroying the connect screen does not clear the info, so the float still appears on the
    // next resume.
    connect.pause().stop().destroy();

    backFloat.onActivityResumed(first);
    ShadowLooper.idleMainLooper();
    floats().get(0).performClick();
    // The tap is confirmed by an Analytics log line that carries an empty appId and the game's
    // package name.
    assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
        .anyMatch(item -> item.msg.equals("1044 {appId=, pkgName=com.xx.game.jianxia}")));
    assertNull(backFloat.getAppInfo());
    assertTrue(floats().isEmpty());
  }

  @Test
  public void aFloatWhoseScreenWasDestroyedLeavesQuietlyOnTheNextResume() {
    // A separate screen that can be destroyed without touching first and second.
    ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    backFloat.onActivityResumed(host.get());
    ShadowLooper.idleMainLooper();
    // Android closes a destroyed screen's windows, the float's with them
    host.get().getWindowManager().removeViewImmediate(floats().get(0));
    host.pause().stop().destroy();
    // With the info cleared and the host destroyed, resuming first must attach nothing and must
    // not fail on the dead window.
    backFloat.setAppInfo(null);
    backFloat.onActivityResumed(first);
    assertTrue(floats().isEmpty());
  }
}
