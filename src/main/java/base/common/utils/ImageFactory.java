package base.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import base.util.common.BitmapDecoder;

/** Makes pictures small enough to send. */
public final class ImageFactory {
  private ImageFactory() {
  }

  /**
   * The picture at path as JPEG bytes of the given quality, its longer side scaled down to at most
   * maxSide; an empty array when path is no picture.
   */
  public static byte[] createBitmapBytes(Context context, String path, int maxSide, int quality) {
    Bitmap bitmap = BitmapDecoder.decodeScaled(path, maxSide);
    if (bitmap == null) {
      return new byte[0];
    }
    int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (longer > maxSide) {
      float scale = (float) maxSide / longer;
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
          Math.round(bitmap.getHeight() * scale), true);
      if (scaled != bitmap) {
        bitmap.recycle();
        bitmap = scaled;
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
    bitmap.recycle();
    return out.toByteArray();
  }
}
