package base.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes picture files no larger than needed. */
public final class BitmapDecoder {
  private BitmapDecoder() {
  }

  /**
   * Decodes path with the largest power-of-two sample size that keeps its longer side at least
   * maxSide (or the whole picture when it is smaller); null when it is no picture.
   */
  public static Bitmap decodeScaled(String path, int maxSide) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int longer = Math.max(options.outWidth, options.outHeight);
    int sample = 1;
    while (longer / (sample * 2) >= maxSide) {
      sample *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sample;
    return BitmapFactory.decodeFile(path, options);
  }
}
