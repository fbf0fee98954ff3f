package base.utils.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Byte counts as text in the largest unit that fits: "512B", "1.5K", "356.41M", "1.2G". */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "K", "M", "G", "T"};

    private SizeFormatter() {
    }

    /** At most decimals digits after the point, trailing zeros dropped. */
    public static String format(long bytes, int decimals) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.toPlainString() + UNITS[unit];
    }
}
