/*
 * Creates bill-list row holders by view type. Type 1 inflates holder_bill_consume into a
 * BillConsumeHolder, and type 2 inflates holder_bill_recharge into a BillRechargeHolder.
 */
package com.xx.btgame.module.bill.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.bill.view.adapter.holder.BillConsumeHolder;
import com.xx.btgame.module.bill.view.adapter.holder.BillRechargeHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class BillAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<?> holder;
        switch (viewType) {
            case 1: {
                View view = getItemView(R.layout.holder_bill_consume, parent);
                holder = new BillConsumeHolder(view);
                break;
            }
            case 2: {
                View view = getItemView(R.layout.holder_bill_recharge, parent);
                holder = new BillRechargeHolder(view);
                break;
            }
            // Any other view type throws IllegalArgumentException, so no row gets created for an
            // unknown type.
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
        return holder;
    }

}
