/*
 * Registers lifecycle callbacks so that ActivityStack tracks each activity from its creation to
 * its destruction. Every init call adds another listener.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps every screen, also those not built on BaseActivity (e.g. library screens), in ActivityStack. */
public final class GlobalInitHelper {
  private GlobalInitHelper() {
  }

  public static void init(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added at creation, before the screen shows; add moves a screen that is already listed to
        // the end, so duplicates do not pile up.
        ActivityStack.add(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        // Removed only on destroy, so a finishing screen stays listed until then; getTopActivity
        // skips such screens.
        ActivityStack.remove(activity);
      }
    });
  }
}
