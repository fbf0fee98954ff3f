/*
 * Binds a MenuItemData to a section title row. The row shows either a text title or an image
 * loaded from the subtitle URL, plus an action text that also turns on the row's click listener.
 * It also sets a background, the action text colour and the row's four margins. Each optional
 * value falls back to a fixed default when its getter returns less than 0, or exactly -1 for the
 * colour.
 */
package com.xx.btgame.module.main.view.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;

import app.main.menu.MenuItemData;
import app.util.ApplicationUtils;
import lib.util.common.DisplayUtils;

public class HolderTitle extends BaseViewHolder<MenuItemData> {

    public TextView titleView;
    public TextView actionView;
    public ImageView iconView;
    public LinearLayout container;

    public HolderTitle(View v) {
        super(v);
        this.iconView = v.findViewById(R.id.iv_icon);
        this.titleView = v.findViewById(R.id.tv_title);
        this.actionView = v.findViewById(R.id.tv_action);
        this.container = v.findViewById(R.id.ll_cotainer);
    }

    @Override
    public void setData(MenuItemData item) {
        super.setData(item);
        // The click listener is attached only while the action text is shown; otherwise it is set
        // to null.
        if (item.isVisible()) {
            this.container.setOnClickListener(item.getClickListener());
            this.actionView.setVisibility(View.VISIBLE);
        } else {
            this.actionView.setVisibility(View.GONE);
            this.container.setOnClickListener(null);
        }

        // A value of 0 or more is used as the background resource; a negative value falls back to
        // a fixed resource.
        if (item.getIconResId() > -1) {
            this.container.setBackgroundResource(item.getIconResId());
        } else {
            this.container.setBackgroundResource(2131034240);
        }

        // The getBadgeCount value is passed to setTextColor as a colour int; -1 selects the app_bg
        // colour instead.
        if (item.getBadgeCount() != -1) {
            this.actionView.setTextColor(item.getBadgeCount());
        } else {
            this.actionView.setTextColor(this.mContext.getResources().getColor(R.color.app_bg));
        }

        // A non-empty subtitle is loaded with Glide as an image into iconView and hides the text
        // title.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            this.iconView.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
            Glide.with(ApplicationUtils.getApplication()).load(item.getSubTitle()).into(iconView);
        } else {
            this.iconView.setVisibility(View.GONE);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(item.getTitle());
        }

        this.actionView.setText(item.getMoreText());
        // The cast requires the item to sit in a RecyclerView; each margin getter value of 0 or
        // more is used directly in pixels, otherwise the defaults are 25dp top, 15dp bottom and 0
        // left and right.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // 顶部边距
        if (item.getLeftIconResId() > -1)
            layoutParams.topMargin = item.getLeftIconResId();
        else
            layoutParams.topMargin= DisplayUtils.dp2px(mContext,25);
        // 底部边距
        if (item.getRightIconResId() > -1)
            layoutParams.bottomMargin = item.getRightIconResId();
        else
            layoutParams.bottomMargin=DisplayUtils.dp2px(mContext,15);
        // 左边边距
        if (item.getBackgroundResId() > -1)
            layoutParams.leftMargin = item.getBackgroundResId();
        else
            layoutParams.leftMargin=0;
        // 右边边距
        if (item.getPaddingResId() > -1)
            layoutParams.rightMargin = item.getPaddingResId();
        else
            layoutParams.rightMargin=0;
    }

}
