package com.xx.btgame.module.game_list.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import app.common.core.module.welfare.item.EmptyItem;

/** Says that a welfare list has no game; the text is the layout's. */
public class Holder648NoData extends BaseViewHolder<EmptyItem> {
    public Holder648NoData(View itemView) {
        super(itemView);
    }
}
