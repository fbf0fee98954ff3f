/*
 * Reserves lineSize pixels under each item except the last in getItemOffsets, and paints a line
 * into that space in onDraw. Both use isLast, so the offsets and the lines match.
 */
package com.xx.btgame.view.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.util.common.DisplayUtils;

/** The divider of the app's plain lists: a thin grey line, inset 15dp, under every row but the last. */
public class CommonRecyclerViewDecoration extends RecyclerView.ItemDecoration {
  private final Paint paint = new Paint();
  private final int lineSize;
  private final int inset;

  public CommonRecyclerViewDecoration(Context context) {
    paint.setColor(Color.parseColor("#FFEEEEEE"));
    // At least 1 px even where 0.5dp converts to less.
    lineSize = Math.max(1, DisplayUtils.dp2px(context, 0.5f));
    inset = DisplayUtils.dp2px(context, 15f);
  }

  private static boolean isLast(View view, RecyclerView parent) {
    int position = parent.getChildAdapterPosition(view);
    RecyclerView.Adapter<?> adapter = parent.getAdapter();
    // No adapter, or NO_POSITION for a view not bound to an adapter item, counts as last, so that
    // view gets no gap and no line.
    return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(0, 0, 0, isLast(view, parent) ? 0 : lineSize);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (!isLast(child, parent)) {
        // The line starts at the child's bottom and fills exactly the gap reserved in
        // getItemOffsets; it is inset from the list's padding on both sides.
        canvas.drawRect(parent.getPaddingLeft() + inset, child.getBottom(),
            parent.getWidth() - parent.getPaddingRight() - inset, child.getBottom() + lineSize, paint);
      }
    }
  }
}
