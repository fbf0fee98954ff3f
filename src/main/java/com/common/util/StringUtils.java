package com.common.util;

import java.util.Locale;

/** String helpers. */
public final class StringUtils {
  private StringUtils() {
  }

  public static String format(String format, Object... args) {
    return String.format(Locale.getDefault(), format, args);
  }
}
