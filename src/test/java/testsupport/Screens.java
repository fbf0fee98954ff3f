package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.account.UserManager;
import lib.proto.account.LoginInfo;
import lib.proto.model.request.RequestManager;

/** Opens the screens the app starts, as Android would, and reads what they show. */
public final class Screens {
  private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

  private Screens() {
  }

  /** The next activity the app asked to start, or null. */
  public static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Launches the activity the app asked to start next, which must be of the given class. */
  public static <A extends Activity> A started(Class<A> type) {
    Intent intent = nextStarted();
    assertNotNull("no activity was started", intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
    OPEN.add(controller);
    return controller.get();
  }

  /** Destroys the activities started(..) launched, so that they hear no more events. */
  public static void closeAll() {
    for (ActivityController<? extends Activity> controller : OPEN) {
      if (!controller.get().isDestroyed()) {
        controller.pause().stop().destroy();
      }
    }
    OPEN.clear();
  }

  /** Logs the user in on the server and in the app, as a login screen does. */
  public static void logIn(String user, String password) {
    StandInServer.loginAs(user, password);
    UserManager.INSTANCE.saveUserInfo(LoginInfo.newBuilder()
        .setLoginKey(RequestManager.getInstance().getToken()).setUserName(user).build());
  }

  /** Ends the app's session, which outlives a test. */
  public static void logOut() {
    if (UserManager.INSTANCE.getUserInfo().isLogined()) {
      UserManager.INSTANCE.logout();
    }
  }

  /** The first shown text view under the view (laid out as texts(..) does) with the text, or null. */
  public static TextView find(View view, String text) {
    texts(view);
    return shown(view, text);
  }

  /** Taps the shown text (or the clickable view holding it), as a finger would. */
  public static void tap(View view, String text) {
    View target = find(view, text);
    assertNotNull("no \"" + text + "\" shown", target);
    while (!target.isClickable() && target.getParent() instanceof View) {
      target = (View) target.getParent();
    }
    target.performClick();
  }

  private static TextView shown(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = shown(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts of the shown text views under the view, in order, laid out on a phone's screen. */
  public static List<String> texts(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 2400);
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
