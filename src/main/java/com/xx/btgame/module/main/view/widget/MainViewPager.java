/*
 * A ViewPager gated by a flag. When canScroll is false, both touch intercepting and touch handling
 * return false, so swipes do nothing, while setCurrentItem still changes pages.
 */
package com.xx.btgame.module.main.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/** Pager of the home tabs; with scrolling off, pages change only through the tab bar. */
public class MainViewPager extends ViewPager {
    /**
     * It is true by default, so the pager acts as a plain ViewPager until setCanScroll(false) is
     * called.
     */
    private boolean canScroll = true;

    public MainViewPager(@NonNull Context context) {
        super(context);
    }

    public MainViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the super call, and with it drag tracking, is skipped
        // entirely while scrolling is off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This returns false while scrolling is off, so the touch is not consumed here.
        return canScroll && super.onTouchEvent(ev);
    }
}
