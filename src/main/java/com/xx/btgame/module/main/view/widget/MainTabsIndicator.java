package com.xx.btgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Bottom tab bar of the home screen. Each child is one tab; tapping it tells the listener (while
 * the tapped tab is still the current one or not) and then turns the pager to it. The tab of the
 * current page is selected.
 */
public class MainTabsIndicator extends LinearLayout {
    private ViewPager viewPager;
    private OnTabChangedListener onTabChangedListener;

    public MainTabsIndicator(@NonNull Context context) {
        super(context);
    }

    public MainTabsIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListener listener) {
        onTabChangedListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = indexOfChild(v);
                if (onTabChangedListener != null) {
                    onTabChangedListener.onTabChanged(position);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** Called when a tab is tapped, before the pager turns to it. */
    public interface OnTabChangedListener {
        void onTabChanged(int position);
    }
}
