package lib.base.utils.tool;

import android.util.Base64;

/** Base64 text to bytes. */
public final class Base64Utils {
  private Base64Utils() {
  }

  /** The bytes of text, or null when it isn't Base64. */
  public static byte[] decode(String text) {
    try {
      return Base64.decode(text, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
