/*
 * Creates the single kind of view holder for a game's VIP price list: only view type 2 is
 * accepted, and it is inflated from the VIP price sub-layout.
 */
package com.xx.btgame.module.game_detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.game_detail.adapter.holder.GameDetailVIPPriceHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class GameDetailVIPPriceAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every other type throws, so all items in this list must report type 2.
        if (viewType != 2) {
            throw new IllegalArgumentException("viewType is not defined");
        }

        View view = this.getItemView(R.layout.holder_game_detail_sub_vip_price, parent);
        return new GameDetailVIPPriceHolder(view);
    }

}
