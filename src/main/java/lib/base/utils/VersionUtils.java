package lib.base.utils;

/** Compares dotted version names part by part as numbers ("1.10" is after "1.9"). */
public final class VersionUtils {
  private VersionUtils() {
  }

  /** Negative, 0 or positive as a is before, the same as, or after b; a missing part counts as 0. */
  public static int compare(String a, String b) {
    String[] left = a == null ? new String[0] : a.split("\\.");
    String[] right = b == null ? new String[0] : b.split("\\.");
    for (int i = 0; i < Math.max(left.length, right.length); i++) {
      long l = i < left.length ? number(left[i]) : 0;
      long r = i < right.length ? number(right[i]) : 0;
      if (l != r) {
        return l < r ? -1 : 1;
      }
    }
    return 0;
  }

  /** The leading digits of part; 0 when it has none. */
  private static long number(String part) {
    int end = 0;
    while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
      end++;
    }
    return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
  }
}
