/*
 * Builds one centred TextView per title inside a LinearLayout held by the scroll view, restyles
 * every tab through updateTabStyles whenever the current tab, colours, padding or width mode
 * change, and paints the indicator in onDraw under the current tab. currentTab is the state that
 * both the styling and the drawing read. A tap makes that tab current, scrolls to it, then tells
 * the listener. Scrolling is posted so it runs after layout has given the tabs their positions.
 */
package com.flamingo.basic_lib.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xx.btgame.R;

import java.util.List;

import lib.util.common.DisplayUtils;

/**
 * Horizontally scrolling strip of tab titles with an indicator line under the current tab. Sizes
 * given to the setters are in dp.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child; its children are the tabs in title order, so a child's index
     * is the tab's position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> titles;
    private int currentTab;
    private boolean tabSpaceEqual = true;
    /**
     * In dp; converted to pixels on every restyle.
     */
    private float tabPadding = 10.0F;
    /** Below 0 the indicator is as wide as its tab. */
    private float indicatorWidth = -1.0F;
    /**
     * In dp; 0 or less draws no indicator.
     */
    private float indicatorHeight = 2.0F;
    private int textSelectColor;
    private int textUnselectColor;
    private OnTabSelectListener onTabSelectListener;

    public SlidingTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the viewport when the tabs are narrower, so weighted
        // equal-width tabs fill the strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // As a ViewGroup this view would skip onDraw otherwise, and the indicator would never be
        // drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The selected colour also colours the indicator; setTextSelectColor keeps the two in
        // step.
        textSelectColor = ContextCompat.getColor(context, R.color.colorPrimary);
        textUnselectColor = 0xFF666666;
        indicatorPaint.setColor(textSelectColor);
    }

    /** Replaces the tabs with one per title. */
    public void setTitles(List<String> titles) {
        // The list is kept, not copied; later changes to it show only after notifyDataSetChanged.
        this.titles = titles;
        notifyDataSetChanged();
    }

    /** Rebuilds the tab views from the titles. */
    public void notifyDataSetChanged() {
        // Old tabs go with their click listeners; null titles leave the strip empty.
        tabsContainer.removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            titleView.setText(titles.get(i));
            // Fixed at build time: each tab reports the index it had when the strip was rebuilt.
            final int position = i;
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is made current before the listener runs, so the listener sees the
                    // new currentTab.
                    setCurrentTab(position);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelect(position);
                    }
                }
            });
            tabsContainer.addView(titleView);
        }
        // Resets a current tab past the end of a shorter list, e.g. currentTab 4 with 3 titles
        // becomes 0.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        // The new views get their padding, colours and layout params only here.
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /** Equal-width tabs filling the strip, or tabs as wide as their titles. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = tabPadding;
        updateTabStyles();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        // Width only affects drawing, so a redraw is enough and the tabs need no restyle.
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        indicatorPaint.setColor(textSelectColor);
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        // getChildAt gives null for a position outside the tabs.
        return (TextView) tabsContainer.getChildAt(position);
    }

    /** Marks position as the current tab and scrolls it into view. */
    public void setCurrentTab(int position) {
        selectTab(position);
        scrollToTab(position);
    }

    /** Marks position as the current tab without scrolling. */
    public void selectTab(int position) {
        // No range check: a position outside the tabs styles no tab as selected and draws no
        // indicator.
        currentTab = position;
        updateTabStyles();
    }

    /** Scrolls so that the tab at position is centred where possible. */
    public void scrollToTab(final int position) {
        // A tab that was just added has no position until layout runs, so the scroll waits for the
        // message queue.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Puts the tab's centre at the strip's centre: tab left 600, width 100, strip
                    // 400 gives 600 - 150 = 450; smoothScrollTo keeps the result within the scroll
                    // range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    private void updateTabStyles() {
        int padding = DisplayUtils.dp2px(getContext(), tabPadding);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView titleView = (TextView) tabsContainer.getChildAt(i);
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            titleView.setSelected(i == currentTab);
            // Width 0 with weight 1 splits the strip evenly among the tabs; wrap width fits each
            // tab to its title plus padding.
            titleView.setLayoutParams(tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator follows currentTab, so it is redrawn after each restyle.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs or currentTab is outside them.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float height = DisplayUtils.dp2pxFloat(getContext(), indicatorHeight);
        // Below 0 the indicator follows the tab's width, which is 0 before layout, so the check
        // below then skips drawing.
        float width = indicatorWidth < 0 ? tab.getWidth() : DisplayUtils.dp2pxFloat(getContext(), indicatorWidth);
        if (width <= 0) {
            return;
        }
        // Centred under the tab; the tab's left is relative to the container, so the padding is
        // added. Example: tab left 100, width 120, indicator 20px gives padding + 100 + 50.
        float left = getPaddingLeft() + tab.getLeft() + (tab.getWidth() - width) / 2;
        // The indicator sits on the bottom edge inside the padding and grows upward by its height.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - height, left + width, bottom, indicatorPaint);
    }

    /** Called when a tab is tapped. */
    public interface OnTabSelectListener {
        /**
         * position is in title order; the tab is already current when this is called.
         */
        void onTabSelect(int position);
    }
}
