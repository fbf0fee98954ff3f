package lib.crash.core;

import android.app.Application;
import android.util.Log;

/**
 * Stands in for the crash-report SDK (not available): init only records that it was asked to
 * start with the given app id; crashes are reported by nothing.
 */
public final class CrashSdk {
  private CrashSdk() {
  }

  public static void init(Application application, String appId) {
    Log.i("CrashSdk", "stand-in: crash reporting for " + appId + " is off");
  }
}
