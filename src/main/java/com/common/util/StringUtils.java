package com.common.util;

import java.util.Locale;

/** String helpers. */
public final class StringUtils {
  private StringUtils() {
  }

  public static String format(String format, Object... args) {
    return String.format(Locale.getDefault(), format, args);
  }

  /** The length counting ASCII characters as one byte and every other character as two. */
  public static int byteLength(String text) {
    int length = 0;
    for (int i = 0; i < text.length(); i++) {
      length += text.charAt(i) < 0x80 ? 1 : 2;
    }
    return length;
  }
}
