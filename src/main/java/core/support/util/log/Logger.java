package core.support.util.log;

import android.util.Log;

/** The app's log, on Android's log with the caller's tag. */
public final class Logger {
  private Logger() {
  }

  public static void e(String tag, String msg) {
    Log.e(tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }

  public static void debug(String tag, String msg) {
    Log.d(tag, String.valueOf(msg));
  }
}
