/*
 * Computes a file's MD5 by streaming it through a MessageDigest in 8 KB chunks and writing the
 * 16-byte digest as 32 lower-case hex characters. A missing file, a non-file path or a read
 * failure gives null instead of an exception.
 */
package lib.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of files, as lower-case hex. */
public final class Md5Utils {
  private Md5Utils() {
  }

  /** The file's MD5, or null when it can't be read. */
  public static String getFileMd5(File file) {
    if (file == null || !file.isFile()) {
      return null;
    }
    try (InputStream in = new FileInputStream(file)) {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        digest.update(buffer, 0, n);
      }
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) {
        // %02x pads each byte to two digits and prints negative bytes as their unsigned value, so
        // 0x0f gives "0f" and (byte) -1 gives "ff".
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (IOException | NoSuchAlgorithmException e) {
      return null;
    }
  }
}
