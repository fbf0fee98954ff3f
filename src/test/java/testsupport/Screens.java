package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for a test: creates the screens the app starts, as Android would, and
 * destroys them when the test ends (their subscriptions and the screen stack end with them).
 */
public final class Screens {
  private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

  private Screens() {
  }

  /** The next screen the app started, created and shown; fails when it is another one. */
  public static <T extends Activity> T started(Class<T> type) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return open(type, intent);
  }

  /** The screen for the intent, created and shown. */
  public static <T extends Activity> T open(Class<T> type, Intent intent) {
    return build(type, intent).get();
  }

  /** The screen for the intent (none: its own), created and shown; closeAll destroys it. */
  public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    open.add(controller);
    return controller;
  }

  /** Taps the view with the id in the latest dialog. */
  public static void tapInDialog(int id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog shown", dialog);
    View view = dialog.findViewById(id);
    assertNotNull("no such view in the dialog", view);
    view.performClick();
  }

  public static String lastToast() {
    CharSequence text = ShadowToast.getTextOfLatestToast();
    return text == null ? null : text.toString();
  }

  /** Destroys the screens of the test and drops the starts nobody took. */
  public static void closeAll() {
    for (int i = open.size() - 1; i >= 0; i--) {
      ActivityController<? extends Activity> controller = open.get(i);
      if (!controller.get().isDestroyed()) {
        controller.pause().stop().destroy();
      }
    }
    open.clear();
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
  }
}
