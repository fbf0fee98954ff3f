package app.banner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats millisecond times for the lists: full stamp, day only, time of day, or day and time. */
public final class DateFormatter {
  private DateFormatter() {
  }

  private static String pattern(String pattern, long millis) {
    return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
  }

  public static String format(long millis) {
    return pattern("yyyy-MM-dd HH:mm", millis);
  }

  public static String formatDate(long millis) {
    return pattern("MM-dd", millis);
  }

  public static String formatTime(long millis) {
    return pattern("HH:mm", millis);
  }

  public static String formatDateTime(long millis) {
    return pattern("MM-dd HH:mm", millis);
  }
}
