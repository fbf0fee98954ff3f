/*
 * Binds a menu item to a section title row: its title, the right-hand action's text and that
 * action's click listener.
 */
package com.xx.btgame.module.game_detail.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderGameDetailTitleBinding;

import app.main.menu.MenuItemData;

/** A section title of the detail tab, with its "more" action. */
public class GameDetailTitleHolder extends BaseViewHolder<MenuItemData> {
    private final HolderGameDetailTitleBinding binding;

    public GameDetailTitleHolder(View itemView) {
        super(itemView);
        binding = HolderGameDetailTitleBinding.bind(itemView);
    }

    @Override
    public void setData(MenuItemData data) {
        super.setData(data);
        binding.title.setText(data.title);
        binding.right.setText(data.moreText);
        // The listener is replaced on every bind, so a reused row drops the previous item's
        // action; a null listener leaves the action without one.
        binding.right.setOnClickListener(data.clickListener);
    }
}
