/*
 * Binds a game row and its download progress button to the game in a GameItemEvent, and opens the
 * game's detail screen when the row is tapped.
 */
package com.xx.btgame.module.common.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderCommonGameDownloadItemBinding;

import app.account.Navigator;
import app.common.core.module.game.data.GameItemEvent;
import core.proto.model.AppInfo;

/** A game row with its download button. */
public class HolderCommonDownloadGame extends BaseViewHolder<GameItemEvent> {
    private final HolderCommonGameDownloadItemBinding binding;

    public HolderCommonDownloadGame(View itemView) {
        super(itemView);
        binding = HolderCommonGameDownloadItemBinding.bind(itemView);
    }

    @Override
    public void setData(GameItemEvent data) {
        super.setData(data);
        binding.gameContent.setData(data.getGameItem());
        binding.downloadProgress.setGameInfo(data.getGameItem().getGame(), false);
        AppInfo base = data.getGameItem().getGame().getBase();
        // Set on every bind with the game read here, so a reused row opens the game it now shows.
        itemView.setOnClickListener(v -> Navigator.openGameDetailSimple(mContext, base.getAppName(), base.getPkgName(), base.getId()));
    }
}
