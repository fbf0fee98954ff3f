package app.banner;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formats money amounts with at most a given number of decimals, without trailing zeros. */
public final class AmountFormatter {
  private AmountFormatter() {
  }

  /** E.g. 50 gives "50", 12.5 gives "12.5", 0.125 with 2 decimals gives "0.13". */
  public static String format(float amount, int maxDecimals) {
    BigDecimal value = new BigDecimal(Float.toString(amount))
        .setScale(maxDecimals, RoundingMode.HALF_UP)
        .stripTrailingZeros();
    return value.signum() == 0 ? "0" : value.toPlainString();
  }

  /** At most two decimals. */
  public static String format(float amount) {
    return format(amount, 2);
  }
}
