package base.util.common.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes bitmaps to files. */
public final class BitmapUtils {
  private BitmapUtils() {
  }

  /** Writes bitmap as a JPEG to file, creating its folder; false when it could not be written. */
  public static boolean saveToFile(Bitmap bitmap, File file) {
    File dir = file.getParentFile();
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
      return false;
    }
    try (OutputStream out = new FileOutputStream(file)) {
      return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    } catch (IOException e) {
      return false;
    }
  }
}
