package core.support.util.log;

import android.util.Log;

/** The app's log, on Android's log with the caller's tag. */
public final class Logger {
  private static volatile boolean debugEnabled = true;

  private Logger() {
  }

  /** Off: debug lines are not written. */
  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public static void e(String tag, String msg) {
    Log.e(tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }

  public static void debug(String tag, String msg) {
    if (!debugEnabled) {
      return;
    }
    Log.d(tag, String.valueOf(msg));
  }
}
