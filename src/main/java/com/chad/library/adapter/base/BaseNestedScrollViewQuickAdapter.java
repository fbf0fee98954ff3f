package com.chad.library.adapter.base;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Adapter of a list laid out in full inside a NestedScrollView (the list's own nested scrolling
 * off). Every row is bound at once there, so the next page is asked for when the scroll view
 * reaches its bottom, or when a loaded page does not fill it.
 */
public abstract class BaseNestedScrollViewQuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected final NestedScrollView mScrollView;

    public BaseNestedScrollViewQuickAdapter(NestedScrollView scrollView) {
        mScrollView = scrollView;
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    loadMoreAtBottom();
                }
            }
        });
    }

    @Override
    protected boolean loadMoreOnBind() {
        return false;
    }

    @Override
    protected void onPageLoaded() {
        // posted, so the check sees the layout with the new rows
        mScrollView.post(this::loadMoreAtBottom);
    }

    private void loadMoreAtBottom() {
        View content = mScrollView.getChildAt(0);
        if (content == null) {
            return;
        }
        if (content.getBottom() <= mScrollView.getScrollY() + mScrollView.getHeight()) {
            loadMore();
        }
    }
}
