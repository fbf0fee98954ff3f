package com.xx.btgame.module.game_detail.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderGameDetailSubVipPriceBinding;

import app.detail.item.VipPriceData;

/**
 * The VIP price table of a game. A game without prices shows the no-price note instead of the
 * table.
 */
public class GameDetailVIPPriceHolder extends BaseViewHolder<VipPriceData> {
    private final HolderGameDetailSubVipPriceBinding binding;

    public GameDetailVIPPriceHolder(View itemView) {
        super(itemView);
        binding = HolderGameDetailSubVipPriceBinding.bind(itemView);
    }

    @Override
    public void setData(VipPriceData data) {
        super.setData(data);
        binding.vipSubLayout.setData(data.getInfo());
        boolean empty = data.getInfo().getItemsCount() == 0;
        binding.nonVip.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
