package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.xx.btgame.module.main.view.activity.XXMainActivity;

import app.account.UserManager;
import app.login.LoginManager;
import app.main.tabs.MainTabManager;

/** The app's own login, the screens it starts and what they show, for tests that walk a job. */
public final class AppScreens {
  private AppScreens() {
  }

  /** Logs in through the app's login (the session and profile UserManager keeps). */
  public static void loginInApp(String user, String password) {
    LoginManager.INSTANCE.loginByUserName(user, "", password, false);
    StandInServer.await(() -> UserManager.INSTANCE.getUserInfo().isLogined()
        && user.equals(UserManager.INSTANCE.getUserInfo().getUserName()));
  }

  /** Ends the app's session (UserManager outlives a test's application). */
  public static void logout() {
    if (UserManager.INSTANCE.getUserInfo().isLogined()) {
      UserManager.INSTANCE.logout();
    }
  }

  /**
   * Launches the main screen and taps the named tab. MainTabManager keeps the tab fragments for
   * the process; a test's new main screen gets new ones, as after a process start.
   */
  public static XXMainActivity openMainTab(String tab) {
    MainTabManager.Companion.getInstance().tabList.clear();
    XXMainActivity main = Screens.build(XXMainActivity.class, null).get();
    tap(main.getWindow().getDecorView(), tab);
    StandInServer.settle();
    clearStarted();
    return main;
  }

  /** Forgets the activities started so far. */
  public static void clearStarted() {
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // dropped
    }
  }

  /** The activity of the type the app started next, launched and resumed; fails when none was started. */
  public static <A extends Activity> ActivityController<A> startNext(Class<A> type) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (intent == null || intent.getComponent() == null
        || !type.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("expected " + type.getSimpleName() + " to be started, was " + intent);
    }
    return Screens.build(type, intent);
  }

  /** The texts of the latest dialog while it shows, each in brackets; "" when none shows. */
  public static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
  }

  /** Taps the button (R.id.dialog_btn_positive / negative) of the latest dialog. */
  public static void tapDialog(int buttonId) {
    ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
  }

  /** The texts of the visible views of the tree, each in brackets. */
  public static String texts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return "";
    }
    StringBuilder out = new StringBuilder();
    if (view instanceof TextView) {
      out.append('[').append(((TextView) view).getText()).append(']');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        out.append(texts(group.getChildAt(i)));
      }
    }
    return out.toString();
  }

  /** Taps the view (or its first clickable parent) showing the text. */
  public static void tap(View root, String text) {
    View view = DetailScreens.find(root, text);
    if (view == null) {
      throw new AssertionError("no view shows \"" + text + "\"");
    }
    while (!view.isClickable() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    view.performClick();
  }
}
