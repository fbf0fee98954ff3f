/*
 * Supplies account-recycle rows for a BaseQuickAdapter list.
 */
package com.xx.btgame.module.account_recycle.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.account_recycle.view.holder.AccountRecycleHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class AccountRecycleAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    /**
     * viewType is ignored, so every row is inflated from holder_account_recycle and wrapped in an
     * AccountRecycleHolder.
     */
    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = getItemView(R.layout.holder_account_recycle, viewGroup);
        return new AccountRecycleHolder(itemView);
    }
}
