package lib.util.common;

/** Phone numbers as the screens show them. */
public final class PhoneFormatUtils {
  private PhoneFormatUtils() {
  }

  /** An 11-digit number with its middle four digits hidden (138****5678); others as they are. */
  public static String formatPhoneNum(String phone) {
    if (phone == null || phone.length() != 11) {
      return phone != null ? phone : "";
    }
    return phone.substring(0, 3) + "****" + phone.substring(7);
  }
}
