/*
 * Measures and places children in rows in two passes that follow one wrapping rule: onMeasure
 * wraps to find the size to report, and onLayout wraps again over the measured sizes to place each
 * child, so both passes must break rows at the same children. GONE children take no space in
 * either pass. Both passes cast every child's params to MarginLayoutParams, and the
 * generateLayoutParams and checkLayoutParams overrides make sure children only ever carry that
 * type.
 */
package com.flamingo.basic_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.util.common.DisplayUtils;

/**
 * Lays its children out left to right and wraps to a new row when one does not fit. Children are
 * 5dp apart in a row and rows are 5dp apart (the spacing the tag rows count with); child margins
 * are added to that.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels, converted from dp once in the constructor; it is used both between neighbours
     * in a row and between rows.
     */
    private final int spacing;

    public FlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        spacing = DisplayUtils.dp2px(context, 5.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays in one row; otherwise
        // the room is the given size minus the horizontal padding, e.g. 300px with 10px padding on
        // each side leaves 280.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child may ask for the whole content width,
            // which is what lets a wide child fill a row of its own.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so a child wider than maxWidth takes
            // a row alone instead of leaving an empty row. Example: maxWidth 280, spacing 10, row
            // at 200 and a child of 80 gives 200 + 10 + 80 = 290 > 280, so the child starts a new
            // row.
            if (rowWidth > 0 && rowWidth + spacing + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            // No gap before the first child of a row.
            rowWidth += (rowWidth > 0 ? spacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The last row is never closed inside the loop, so its width and height are added here,
        // with no gap after it.
        usedWidth = Math.max(usedWidth, rowWidth);
        usedHeight += rowHeight;
        // resolveSize keeps the result within the spec: EXACTLY takes the spec's size and AT_MOST
        // caps the content size at it.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the view's own coordinates; since x starts at the left padding, this
        // gives the same room as maxWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: x already holds the previous child's end plus spacing, so x
            // + childWidth matches rowWidth + spacing + childWidth shifted by the left padding.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Margins move the child within its slot; the child itself is laid out at its measured
            // size without them.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The gap is added after every child, so x is ready for the next one in the row.
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    /**
     * Params of any other type make addView convert them through
     * generateLayoutParams(LayoutParams), keeping the casts in both passes valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the margin attributes of children inflated from a layout.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
