/*
 * Creates the view holders for a list of recycle records and accepts only one row type.
 */
package com.xx.btgame.module.account_recycle.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.account_recycle.view.holder.HolderRecycleRecordItem;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class AccountRecycleRecordAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    /**
     * Only view type 3001 is supported. Any other type throws IllegalArgumentException when its
     * holder is created, so all item types in this adapter must be 3001.
     */
    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 3001) {
            throw new IllegalArgumentException("illegal recycle record view holder");
        }
        View itemView = getItemView(R.layout.holder_recycle_record_item, viewGroup);
        return new HolderRecycleRecordItem(itemView);
    }
}
