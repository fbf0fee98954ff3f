package lib.platform.base.ui.widget.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The overlay of a guide: dims the screen except round holes over the highlighted views, and shows
 * each item's layout below its first highlight. Tapping a layout dismisses the overlay; tapping
 * elsewhere does too when every item is cancelable.
 */
public final class GuideView extends FrameLayout {
  private static final int DIM_COLOR = 0xB3000000;

  public enum Shape {
    ROUND_RECTANGLE
  }

  private final List<GuideItem> items;
  private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int[] location = new int[2];
  private final int[] ownLocation = new int[2];
  private final RectF hole = new RectF();

  public GuideView(Context context, List<GuideItem> items) {
    super(context);
    this.items = items;
    setWillNotDraw(false);
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    boolean cancelable = true;
    for (GuideItem item : items) {
      cancelable &= item.cancelable;
      if (item.layoutRes != 0) {
        View layout = LayoutInflater.from(context).inflate(item.layoutRes, this, false);
        layout.setOnClickListener(v -> dismiss());
        layout.setTag(item);
        addView(layout);
      }
    }
    // The overlay takes every touch, so nothing below it can be tapped while it shows.
    setClickable(true);
    if (cancelable) {
      setOnClickListener(v -> dismiss());
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      GuideItem item = (GuideItem) child.getTag();
      if (item.highlights.isEmpty()) {
        continue;
      }
      holeOf(item.highlights.get(0));
      child.offsetTopAndBottom((int) hole.bottom - child.getTop());
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(DIM_COLOR);
    for (GuideItem item : items) {
      for (GuideItem.Highlight highlight : item.highlights) {
        holeOf(highlight);
        canvas.drawRoundRect(hole, highlight.radius, highlight.radius, clearPaint);
      }
    }
  }

  /** Puts the highlighted view's bounds, in this view's coordinates and with its padding, in hole. */
  private void holeOf(GuideItem.Highlight highlight) {
    highlight.view.getLocationInWindow(location);
    getLocationInWindow(ownLocation);
    float left = location[0] - ownLocation[0] - highlight.padding;
    float top = location[1] - ownLocation[1] - highlight.padding;
    hole.set(left, top, left + highlight.view.getWidth() + 2f * highlight.padding,
        top + highlight.view.getHeight() + 2f * highlight.padding);
  }

  /** Removes the overlay and tells each highlight's listener. */
  public void dismiss() {
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
    for (GuideItem item : items) {
      for (GuideItem.Highlight highlight : item.highlights) {
        if (highlight.config != null && highlight.config.listener != null) {
          highlight.config.listener.onDismiss();
        }
      }
    }
  }
}
