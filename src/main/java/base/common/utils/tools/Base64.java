package base.common.utils.tools;

/** Base64 text of bytes, on one line. */
public final class Base64 {
  private Base64() {
  }

  public static String encode(byte[] bytes) {
    return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
  }
}
