package com.xx.btgame.module.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wraps a horizontally scrolling child (a ViewPager2 banner) inside vertically scrolling parents.
 * While the finger moves sideways and the child can still scroll that way, the parents may not
 * take the gesture; a vertical move gives it back to them.
 */
public class NestedScrollableHost extends FrameLayout {
    private final int touchSlop;
    private float initialX;
    private float initialY;

    public NestedScrollableHost(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleInterceptTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    private void handleInterceptTouchEvent(MotionEvent e) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || (!child.canScrollHorizontally(-1) && !child.canScrollHorizontally(1))) {
            return;
        }
        ViewParent parent = getParent();
        if (parent == null) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - initialX;
            float dy = e.getY() - initialY;
            float absX = Math.abs(dx);
            float absY = Math.abs(dy);
            if (absX > touchSlop || absY > touchSlop) {
                if (absY > absX) {
                    // A vertical drag belongs to the parents.
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    // Sideways: the child keeps it while it can scroll in that direction.
                    parent.requestDisallowInterceptTouchEvent(child.canScrollHorizontally(dx > 0 ? -1 : 1));
                }
            }
        }
    }
}
