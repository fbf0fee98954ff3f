package com.xx.btgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.StandInApplication;

/**
 * Starts the app under Robolectric, its host here, with the stand-in platform server in-process:
 * launches the manifest's launcher activity (the Application first), prints what the screen shows,
 * then taps, in order, the views the arguments name (by text or id name), printing the screen after
 * each. Exits 0, or 1 with the reason when a named view isn't there.
 */
public final class StartApp {
  private static final String TAPS = "start.taps";

  private StartApp() {
  }

  public static void main(String[] args) {
    System.setProperty(TAPS, String.join("\u0000", args));
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(Request.method(Screen.class, "run"));
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getException() instanceof AssertionError
          ? "stopped: " + failure.getMessage() : "stopped: " + failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Runs in Robolectric's sandbox: plays the part of Android's activity manager for the app. */
  @RunWith(RobolectricTestRunner.class)
  @Config(application = StandInApplication.class)
  public static class Screen {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      launch(launch);
      settle();
      print("start");
      String taps = System.getProperty(TAPS, "");
      for (String name : taps.isEmpty() ? new String[0] : taps.split("\u0000")) {
        View view = find(name);
        if (view == null) {
          throw new AssertionError("no view named \"" + name + "\" on the screen");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
          view = (View) view.getParent();
        }
        view.performClick();
        settle();
        print("tap \"" + name + "\"");
      }
    }

    private void launch(Intent intent) throws Exception {
      if (intent.getComponent() == null) {
        System.out.println("(leaves the app: " + intent + ")");
        return;
      }
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
      for (int i = stack.size() - 1; clearTop && i >= 0; i--) {
        if (stack.get(i).get().getClass() == type) {
          while (stack.size() > i + 1) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
          }
          stack.get(i).newIntent(intent).restart().start().resume();
          return;
        }
      }
      if (!stack.isEmpty()) {
        top().pause();
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      if (!stack.isEmpty()) {
        top().stop();
      }
      stack.add(controller);
    }

    private ActivityController<? extends Activity> top() {
      return stack.get(stack.size() - 1);
    }

    /** Lets the main looper run for a while (replies of the server arrive on it), starting and finishing activities. */
    private void settle() throws Exception {
      for (int i = 0; i < 30; i++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
          launch(next);
        }
        for (int j = stack.size() - 1; j >= 0; j--) {
          if (stack.get(j).get().isFinishing()) {
            boolean wasTop = j == stack.size() - 1;
            ActivityController<? extends Activity> done = stack.remove(j);
            if (wasTop) {
              done.pause();
              if (!stack.isEmpty()) {
                top().restart().start().resume();
              }
            }
            done.stop().destroy();
          }
        }
      }
    }

    private void print(String step) throws Exception {
      String screen = stack.isEmpty() ? "(no activity)" : top().get().getClass().getSimpleName();
      System.out.println("== " + step + ": " + screen + " ==");
      CharSequence toast = ShadowToast.getTextOfLatestToast();
      if (toast != null && toast != lastToast) {
        System.out.println("toast \"" + toast + "\"");
        lastToast = toast;
      }
      StringBuilder out = new StringBuilder();
      for (View root : roots()) {
        if (root.isShown()) {
          print(root, "", out);
        }
      }
      System.out.print(out);
    }

    private static void print(View view, String indent, StringBuilder out) {
      if (!onScreen(view)) {
        return;
      }
      out.append(indent).append(view.getClass().getSimpleName());
      String id = idName(view);
      if (id != null) {
        out.append(" #").append(id);
      }
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
        out.append(" \"").append(((TextView) view).getText()).append('"');
      }
      if (view instanceof Checkable && ((Checkable) view).isChecked()) {
        out.append(" [checked]");
      }
      if (view.isSelected()) {
        out.append(" [selected]");
      }
      if (!view.isEnabled()) {
        out.append(" [disabled]");
      }
      out.append('\n');
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          print(group.getChildAt(i), indent + "  ", out);
        }
      }
    }

    /** The shown view named by its text or id name, looked for from the topmost window down. */
    private static View find(String name) throws Exception {
      List<View> roots = roots();
      for (int i = roots.size() - 1; i >= 0; i--) {
        View found = find(roots.get(i), name);
        if (found != null) {
          return found;
        }
      }
      return null;
    }

    private static View find(View view, String name) {
      if (!onScreen(view)) {
        return null;
      }
      if (name.equals(idName(view))
          || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
        return view;
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          View found = find(group.getChildAt(i), name);
          if (found != null) {
            return found;
          }
        }
      }
      return null;
    }

    /** Shown, and at least partly inside its window and its parents (not a pager's page aside). */
    private static boolean onScreen(View view) {
      return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static String idName(View view) {
      if (view.getId() == View.NO_ID || (view.getId() & 0xff000000) == 0) {
        return null; // none, or made by View.generateViewId: no resource name
      }
      try {
        return view.getResources().getResourceEntryName(view.getId());
      } catch (Resources.NotFoundException e) {
        return null;
      }
    }

    /** The windows' root views (activities, dialogs, pop-ups), bottom first. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
      Class<?> global = Class.forName("android.view.WindowManagerGlobal");
      Object instance = global.getMethod("getInstance").invoke(null);
      Field views = global.getDeclaredField("mViews");
      views.setAccessible(true);
      return new ArrayList<>((List<View>) views.get(instance));
    }
  }
}
