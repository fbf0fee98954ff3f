package app.account;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.util.ApplicationUtils;
import core.support.util.log.Logger;

/**
 * Reads the channel JSON a distributor puts into the APK's v2 signing block (entry id 0x71777777,
 * {"channel":..,"adinfo":{..}}), without touching the signature.
 */
public final class AppSignHelper {
  private static final AppSignHelper INSTANCE = new AppSignHelper();
  private static final int CHANNEL_BLOCK_ID = 0x71777777;
  private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
  private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

  private JSONObject v2SignJson;

  private AppSignHelper() {
  }

  public static AppSignHelper getInstance() {
    return INSTANCE;
  }

  /** Reads the app's own APK; the JSON stays null when the APK has none. */
  public void load() {
    String path = ApplicationUtils.getContext().getApplicationInfo().sourceDir;
    if (path == null) {
      return;
    }
    try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
      String text = readChannelBlock(apk);
      v2SignJson = text == null ? null : new JSONObject(text);
    } catch (IOException | JSONException | RuntimeException e) {
      Logger.e("AppSignHelper", "no channel block: " + e);
      v2SignJson = null;
    }
  }

  public JSONObject getV2SignJson() {
    return v2SignJson;
  }

  private static String readChannelBlock(RandomAccessFile apk) throws IOException {
    long length = apk.length();
    // End of central directory: 22 bytes plus a comment of at most 65535 bytes.
    long eocd = -1;
    for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
      apk.seek(pos);
      if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
        eocd = pos;
        break;
      }
    }
    if (eocd < 0) {
      return null;
    }
    apk.seek(eocd + 16);
    long centralDir = Integer.toUnsignedLong(Integer.reverseBytes(apk.readInt()));
    if (centralDir < 32) {
      return null;
    }
    ByteBuffer footer = read(apk, centralDir - 24, 24);
    long blockSize = footer.getLong();
    if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI || blockSize < 24 || blockSize > centralDir - 8) {
      return null;
    }
    // The pairs lie between the block's leading size and its footer.
    ByteBuffer pairs = read(apk, centralDir - blockSize, (int) (blockSize - 24));
    while (pairs.remaining() >= 12) {
      long pairLength = pairs.getLong();
      int id = pairs.getInt();
      int valueLength = (int) (pairLength - 4);
      if (valueLength < 0 || valueLength > pairs.remaining()) {
        return null;
      }
      if (id == CHANNEL_BLOCK_ID) {
        byte[] value = new byte[valueLength];
        pairs.get(value);
        return new String(value, StandardCharsets.UTF_8);
      }
      pairs.position(pairs.position() + valueLength);
    }
    return null;
  }

  private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
    byte[] bytes = new byte[size];
    apk.seek(offset);
    apk.readFully(bytes);
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }
}
