/*
 * Draws a single-colour oval or rectangle across its bounds, either filled or as an outline one dp
 * wide. Each setter changes the shared Paint or a flag and invalidates the drawable so the host
 * redraws it.
 */
package lib.basic.ui.drawable.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import lib.util.common.DisplayUtils;

/**
 * A dot (e.g. an unread mark) filling its bounds: a circle or a square, filled or as a 1dp
 * outline, in one colour.
 */
public class DotDrawable extends Drawable {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  private final float strokeWidth;
  private boolean filled = true;
  private boolean circle = true;

  public DotDrawable(Context context) {
    strokeWidth = DisplayUtils.dp2pxFloat(context, 1f);
    paint.setColor(Color.RED);
    paint.setStrokeWidth(strokeWidth);
  }

  public void setFilled(boolean filled) {
    this.filled = filled;
    invalidateSelf();
  }

  public void setCircle(boolean circle) {
    this.circle = circle;
    invalidateSelf();
  }

  public void setColor(int color) {
    paint.setColor(color);
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    rect.set(getBounds());
    // One Paint serves both looks, so its style is set again on every draw from the current flag.
    paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
    if (!filled) {
      // A stroke is centred on the path, so insetting by half its width keeps the outline inside
      // the bounds. With 1 dp at 3x density (3 px), the rect shrinks by 1.5 px on each side.
      rect.inset(strokeWidth / 2, strokeWidth / 2);
    }
    if (circle) {
      canvas.drawOval(rect, paint);
    } else {
      canvas.drawRect(rect, paint);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    // Always reports translucent, because anti-aliased edges and setAlpha can leave partly
    // transparent pixels.
    return PixelFormat.TRANSLUCENT;
  }
}
