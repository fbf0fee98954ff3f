package com.xx.btgame.module.common.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycle.event.BaseTagStyle;

/** A tab of SimpleIndicator; each indicator style has its own holder. */
public abstract class SimpleIndicatorBaseHolder extends RecyclerView.ViewHolder {
    public SimpleIndicatorBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(BaseTagStyle item);
}
