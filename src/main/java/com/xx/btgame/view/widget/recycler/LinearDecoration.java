package com.xx.btgame.view.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.util.common.DisplayUtils;

/**
 * Space, and optionally a divider line, between the items of a linear list (none after the last).
 * Orientation is the divider's: HORIZONTAL lines between the rows of a vertical list (default),
 * VERTICAL lines between the columns of a horizontal one. The gap is the larger of space and line
 * size; the alignment places the line inside it.
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  public enum Alignment {
    START, CENTER, END
  }

  private final int orientation;
  private final int gap;
  private final int lineSize;
  private final Alignment alignment;
  private final Paint paint;

  private LinearDecoration(Builder builder) {
    orientation = builder.orientation;
    lineSize = builder.color != null ? DisplayUtils.dp2px(builder.context, builder.size) : 0;
    gap = Math.max(DisplayUtils.dp2px(builder.context, builder.space), lineSize);
    alignment = builder.alignment;
    if (lineSize > 0) {
      paint = new Paint();
      paint.setColor(builder.color);
      paint.setStyle(Paint.Style.FILL);
    } else {
      paint = null;
    }
  }

  private boolean isLast(View view, RecyclerView parent) {
    int position = parent.getChildAdapterPosition(view);
    RecyclerView.Adapter<?> adapter = parent.getAdapter();
    return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (isLast(view, parent)) {
      outRect.set(0, 0, 0, 0);
    } else if (orientation == HORIZONTAL) {
      outRect.set(0, 0, 0, gap);
    } else {
      outRect.set(0, 0, gap, 0);
    }
  }

  private int lineOffset() {
    switch (alignment) {
      case START:
        return 0;
      case END:
        return gap - lineSize;
      default:
        return (gap - lineSize) / 2;
    }
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    if (paint == null) {
      return;
    }
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (isLast(child, parent)) {
        continue;
      }
      if (orientation == HORIZONTAL) {
        int top = child.getBottom() + lineOffset();
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
            top + lineSize, paint);
      } else {
        int left = child.getRight() + lineOffset();
        canvas.drawRect(left, parent.getPaddingTop(), left + lineSize,
            parent.getHeight() - parent.getPaddingBottom(), paint);
      }
    }
  }

  public static class Builder {
    private final Context context;
    private int orientation = HORIZONTAL;
    private float space;
    private float size = 1f;
    private Integer color;
    private Alignment alignment = Alignment.CENTER;

    public Builder(Context context) {
      this.context = context;
    }

    /** HORIZONTAL (0) or VERTICAL (1), the divider's orientation. */
    public Builder setOrientation(int orientation) {
      this.orientation = orientation;
      return this;
    }

    /** The gap between items, in dp. */
    public Builder setSpace(float spaceDp) {
      this.space = spaceDp;
      return this;
    }

    /** The divider line's thickness, in dp; a line is drawn only once a colour is set. */
    public Builder setSize(float sizeDp) {
      this.size = sizeDp;
      return this;
    }

    public Builder setColor(int color) {
      this.color = color;
      return this;
    }

    public Builder setAlignment(Alignment alignment) {
      this.alignment = alignment;
      return this;
    }

    public LinearDecoration build() {
      return new LinearDecoration(this);
    }
  }
}
