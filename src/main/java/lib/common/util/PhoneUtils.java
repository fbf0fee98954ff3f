package lib.common.util;

/** Phone numbers as shown to the user. */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** The middle four digits of an 11-digit number hidden: 13812345678 -> 138****5678; others as they are. */
    public static String format(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
