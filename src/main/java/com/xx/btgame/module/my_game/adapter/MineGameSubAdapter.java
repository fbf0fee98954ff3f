/*
 * Creates the view holder for each row of a mixed list of DetailItem entries. The item's view type
 * picks both the layout to inflate and the holder class that will bind it.
 */
package com.xx.btgame.module.my_game.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.my_game.view.holder.HolderMineFavouriteGameItem;
import com.xx.btgame.module.my_game.view.holder.HolderMinePlayingGame;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class MineGameSubAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 101：关注的游戏，100：正在玩的游戏
        if (viewType == 101) {
            View mView = getItemView(R.layout.holder_mine_favourite_game, parent);
            return new HolderMineFavouriteGameItem(mView);
        } else if (viewType == 100) {
            View mView = getItemView(R.layout.holder_mine_playing_item, parent);
            return new HolderMinePlayingGame(mView);
        } else {
            // Any view type other than 100 or 101 throws when the holder is created, so a list
            // item with another type cannot be shown by this adapter.
            throw new IllegalArgumentException("MineGameSubAdapter can't find viewHolder");
        }
    }
}
