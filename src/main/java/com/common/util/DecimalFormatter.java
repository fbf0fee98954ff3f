package com.common.util;

import java.util.Locale;

/** Formats money amounts. */
public final class DecimalFormatter {
  private DecimalFormatter() {
  }

  /** Always two decimals, e.g. 6 gives "6.00". */
  public static String formatDecimalMust(double value) {
    return String.format(Locale.US, "%.2f", value);
  }
}
