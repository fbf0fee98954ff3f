package com.common.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Bitmap helpers. */
public final class ImageUtils {
  private ImageUtils() {
  }

  /** A grey copy of the bitmap, for icons of items that are no longer active. */
  public static Bitmap processBitmap(Bitmap source) {
    Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    ColorMatrix matrix = new ColorMatrix();
    matrix.setSaturation(0f);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    new Canvas(out).drawBitmap(source, 0f, 0f, paint);
    return out;
  }
}
