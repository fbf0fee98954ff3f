/*
 * Tells whether two epoch-millisecond times fall on the same calendar day in the device's default
 * time zone.
 */
package common.ui.util;

import java.util.Calendar;

/** Date comparisons in the device's time zone. */
public final class DateUtils {
  private DateUtils() {
  }

  public static boolean isSameDay(long millis1, long millis2) {
    Calendar a = Calendar.getInstance();
    a.setTimeInMillis(millis1);
    Calendar b = Calendar.getInstance();
    b.setTimeInMillis(millis2);
    // Both year and day-of-year must match: 1 Jan 2023 and 1 Jan 2024 both have day-of-year 1 but
    // differ in year.
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
        && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
  }
}
