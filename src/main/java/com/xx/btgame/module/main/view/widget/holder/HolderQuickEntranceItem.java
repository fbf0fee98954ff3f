package com.xx.btgame.module.main.view.widget.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.databinding.HolderQuickEntranceItemBinding;

import app.banner.BannerActionHandler;
import lib.platform.base.module.mine.model.QuickEntrance;

/** One quick entrance: its icon (animated images play) and its name; a tap acts as its banner. */
public class HolderQuickEntranceItem extends RecyclerView.ViewHolder {
    private final HolderQuickEntranceItemBinding binding;

    public HolderQuickEntranceItem(View itemView) {
        super(itemView);
        binding = HolderQuickEntranceItemBinding.bind(itemView);
    }

    public void bind(QuickEntrance entrance) {
        binding.icon.setImage(entrance.getIconUrl());
        binding.name.setText(entrance.getTitle());
        itemView.setOnClickListener(v -> BannerActionHandler.handle(v.getContext(), entrance.getBanner()));
    }
}
