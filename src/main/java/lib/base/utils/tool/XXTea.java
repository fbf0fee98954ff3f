package lib.base.utils.tool;

/**
 * The cipher of the APK's encrypted ad.json. Its key is a placeholder ("YOUR_AD_JSON_KEY") and no
 * decryption is provided here: the text stays hidden and callers get nothing back.
 */
public final class XXTea {
  private XXTea() {
  }

  /** Always empty: nothing is decrypted. */
  public static byte[] XXDoTeaDecrypt(byte[] data, int length, byte[] key) {
    return new byte[0];
  }
}
