/*
 * Inflates a fixed layout and keeps references to its title, subtitle, action and icon views; only
 * the title can be changed, through setTitle.
 */
package com.xx.btgame.module.game_detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xx.btgame.R;

public final class GameDetailSubNoDataTitle extends FrameLayout {
    public TextView mTitle;

    public View mIcon;

    public TextView mSubtitle;

    public TextView mAction;

    public Context mContext;

    /**
     * Relies on initViews having run, which the constructor ensures.
     */
    public final void setTitle(CharSequence title) {
        TextView textView = this.mTitle;
        textView.setText(title);
    }

    public final void initViews() {
        LayoutInflater.from(this.mContext).inflate(2131427469, this);
        mTitle = (TextView) this.findViewById(R.id.tv_no_data_title);
        mSubtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        mAction = (TextView) this.findViewById(R.id.tv_action);
        mIcon = this.findViewById(R.id.icon_view);
    }

    /**
     * mContext is stored before initViews because inflation reads it.
     */
    public GameDetailSubNoDataTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.initViews();
    }
}
