package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.module.main.view.activity.XXMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.main.tabs.MainTabManager;

/** Logs in through the app's own login and starts the screens the app asks Android for. */
public final class CommunityScreens {
  private static final List<ActivityController<?>> started = new ArrayList<>();

  private CommunityScreens() {
  }

  /** Starts the activity as Android would and returns it resumed; closeAll ends it. */
  public static <T extends Activity> T start(Class<T> type, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    started.add(controller);
    return controller.get();
  }

  /**
   * Ends the screens this test started: a screen left running keeps its subscriptions (a game
   * detail's like buttons would hear the next test's likes).
   */
  public static void closeAll() {
    for (int i = started.size() - 1; i >= 0; i--) {
      started.get(i).pause().stop().destroy();
    }
    started.clear();
  }

  /**
   * The home screen on one of its tabs. MainTabManager keeps the tabs' fragments for the process, so
   * a home screen an earlier test left running would still hold them: the tabs are built anew. The
   * screen is left running (closeAll skips it): the mine tab's views stay login listeners.
   */
  public static XXMainActivity mainOnTab(int tab) {
    MainTabManager.Companion.getInstance().tabList.clear();
    XXMainActivity main = Robolectric.buildActivity(XXMainActivity.class,
        new Intent().putExtra("tab_pos", tab)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    return main;
  }

  /** A plain screen on top of the stack, for the app's navigation to start from. */
  public static Activity host() {
    return start(Activity.class, new Intent());
  }

  /** The intent of the activity the app started last, after checking its class. */
  public static Intent nextStarted(Class<? extends Activity> type) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no activity started", intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /** Starts the activity the app asked for, as Android would, and returns it resumed. */
  public static <T extends Activity> T launchNext(Class<T> type) {
    return start(type, nextStarted(type));
  }

  /** The first shown text view with this text, or null. */
  public static TextView findText(View view, String text) {
    return (TextView) DetailScreens.find(view, text);
  }

  /** The first list (RecyclerView) under the view, or null. */
  public static RecyclerView recycler(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The row of the list that shows the text, or null. */
  public static View rowOf(ViewGroup list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (findText(list.getChildAt(i), text) != null) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /** Waits until the screen shows the text (replies arrive on the main looper); returns its view. */
  public static TextView awaitText(Activity activity, String text) {
    View root = activity.getWindow().getDecorView();
    await(() -> findText(root, text) != null);
    return findText(root, text);
  }
}
