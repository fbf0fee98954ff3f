package app.common.util;

/** The current time, in one place so that every check reads the same clock. */
public final class TimeUtils {
  private TimeUtils() {
  }

  public static long now() {
    return System.currentTimeMillis();
  }
}
