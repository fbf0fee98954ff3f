/*
 * A header bar holding a sort-type label and a title, inflated from a layout when the view is
 * built from XML. Clicks on the label are forwarded to whatever listener is set at that moment.
 * bindSortType fills the label from a numeric type, and setSortTitle switches the bar to show the
 * title and hide the label. The text-size setters remember the last size so repeat calls are
 * skipped. While attached to a window, the view is registered on the default EventBus for
 * PopupDismissEvent.
 */
package com.xx.btgame.module.game_detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xx.btgame.R;

import app.recycle.event.PopupDismissEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GameDetailPostSortTitle extends FrameLayout {
    /**
     * Last sizes applied, in sp. Both start at 0, so a first call asking for size 0 changes
     * nothing.
     */
    public int mLastTitleTypeSp;
    public int mLastTitleSp;

    public TextView mSortType;

    public TextView mTitle;

    /**
     * May be null; the click handler checks it on every click.
     */
    public View.OnClickListener mSortTypeListener;

    public Context mContext;

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(Context mContext) {
        this.mContext = mContext;
    }

    public final int getMLastTitleSp() {
        return this.mLastTitleSp;
    }

    public final void setMLastTitleSp(int mLastTitleSp) {
        this.mLastTitleSp = mLastTitleSp;
    }

    public final int getMLastTitleTypeSp() {
        return this.mLastTitleTypeSp;
    }

    public final void setMLastTitleTypeSp(int mLastTitleTypeSp) {
        this.mLastTitleTypeSp = mLastTitleTypeSp;
    }

    public final TextView getMSortType() {
        return this.mSortType;
    }

    public final void setMSortType(TextView mSortType) {
        this.mSortType = mSortType;
    }

    public final TextView getMTitle() {
        return this.mTitle;
    }

    public final void setMTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    public final View.OnClickListener getMSortTypeListener() {
        return this.mSortTypeListener;
    }

    public final void setMSortTypeListener(View.OnClickListener mSortTypeListener) {
        this.mSortTypeListener = mSortTypeListener;
    }

    /**
     * Same effect as setMSortTypeListener. It can be called at any time after construction,
     * because the click handler reads the field when clicked, not when bound.
     */
    public final void setSortTypeListener(View.OnClickListener listener) {
        this.mSortTypeListener = listener;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onPopupWindowDismissEvent(PopupDismissEvent event) {

    }

    /**
     * Type 2 gets its own string. Type 1 and every other value share one string, so an unknown
     * type shows the same text as 1. mContext must be set, which the constructor ensures.
     */
    public final String getSortTypeText(int type) {
        String text = "";
        switch (type) {
            case 1:
                Context context = this.mContext;
                text = context.getString(2131624300);
                break;
            case 2:
                context = this.mContext;
                text = context.getString(2131624299);
                break;
            default:
                context = this.mContext;
                text = context.getString(2131624300);
        }

        return text;
    }

    /**
     * The lookups must follow the inflate, and bindClickListener must follow the lookups, since it
     * calls setOnClickListener on mSortType directly.
     */
    public void initView() {
        LayoutInflater.from(this.mContext).inflate(2131427544, this);
        this.mSortType = (TextView) this.findViewById(R.id.tv_sort_type);
        this.mTitle = (TextView) this.findViewById(R.id.tv_title);
        this.bindClickListener();
    }

    public final void bindSortType(int type) {
        // Skips the update when mSortType is null.
        if (this.mSortType != null) {
            TextView sortType = this.mSortType;
            if (sortType != null) {
                sortType.setText(this.getSortTypeText(type));
            }
        }

    }

    public final void bindClickListener() {
        TextView sortType = this.mSortType;
        sortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Reading through the getter at click time lets a listener set or replaced later
                // take effect; with none set, the click is ignored.
                if (GameDetailPostSortTitle.this.getMSortTypeListener() != null) {
                    View.OnClickListener mSortTypeListener = GameDetailPostSortTitle.this.getMSortTypeListener();
                    mSortTypeListener.onClick(it);
                }

            }
        });
    }

    /**
     * The two-argument form used when the view is inflated from XML. mContext is set before
     * initView because inflation uses it.
     */
    public GameDetailPostSortTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws on a second register of the same subscriber, so the check avoids that if
        // attach runs while the view is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops deliveries to a view that is leaving its window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Title mode shows mTitle and hides the sort label; no method in this class makes the label
     * visible again.
     */
    public final void setSortTitle(String title) {
        TextView textView = this.mTitle;
        textView.setText(title);
        textView = this.mTitle;
        textView.setVisibility(View.VISIBLE);
        textView = this.mSortType;
        textView.setVisibility(View.GONE);
    }

    public final void setSortTitleSize(int size) {
        // Example: calling setSortTitleSize(14) twice sets the size only once. setTextSize(float)
        // takes the value in sp.
        if (this.mLastTitleSp != size) {
            this.mLastTitleSp = size;
            TextView textView = this.mTitle;
            textView.setTextSize(size);
        }

    }

    public final void setSortTitleTypeSize(int size) {
        if (this.mLastTitleTypeSp != size) {
            this.mLastTitleTypeSp = size;
            TextView textView = this.mSortType;
            textView.setTextSize(size);
        }

    }
}
