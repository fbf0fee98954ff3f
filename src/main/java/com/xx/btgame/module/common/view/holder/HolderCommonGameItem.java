package com.xx.btgame.module.common.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderCommonGameItemBinding;

import app.recycle.event.GameItemData;

/** A game row of the game lists and search results; a tap goes to the adapter's item click listener. */
public class HolderCommonGameItem extends BaseViewHolder<GameItemData> {
    private final HolderCommonGameItemBinding binding;

    public HolderCommonGameItem(View itemView) {
        super(itemView);
        binding = HolderCommonGameItemBinding.bind(itemView);
        itemView.setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemClickListener() != null) {
                adapter.getOnItemClickListener().onItemClick(adapter, v, getBindingAdapterPosition());
            }
        });
    }

    @Override
    public void setData(GameItemData data) {
        super.setData(data);
        // the rows of these lists carry no video
        binding.videoPlayer.setVisibility(View.GONE);
        binding.gameContentView.setData(data);
    }
}
