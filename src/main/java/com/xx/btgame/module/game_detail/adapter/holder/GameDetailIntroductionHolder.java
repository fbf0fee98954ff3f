/*
 * Binds an announcement item to the introduction row of the game detail by setting its text from
 * the item's announcement.
 */
package com.xx.btgame.module.game_detail.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderGameDetailSubDetailBinding;

import app.activity.list.adapter.item.AnnouncementItem;

/** The game's announcement, folded to a few lines until tapped. */
public class GameDetailIntroductionHolder extends BaseViewHolder<AnnouncementItem> {
    private final HolderGameDetailSubDetailBinding binding;

    public GameDetailIntroductionHolder(View itemView) {
        super(itemView);
        binding = HolderGameDetailSubDetailBinding.bind(itemView);
    }

    @Override
    public void setData(AnnouncementItem data) {
        super.setData(data);
        // The text is set on every bind, so a reused row shows the new item's announcement.
        binding.gameDetailText.setText(data.getAnnouncement());
    }
}
