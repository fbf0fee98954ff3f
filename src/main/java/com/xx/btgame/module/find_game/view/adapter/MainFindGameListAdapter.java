/*
 * Builds rows for game lists that can mix two row kinds. View type 1000 gets a HolderRankGameItem
 * from the rank item layout, 9999 gets a HolderCommonGameItem from the common item layout, and any
 * other type throws.
 */
package com.xx.btgame.module.find_game.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.common.view.holder.HolderCommonGameItem;
import com.xx.btgame.module.find_game.view.holder.HolderRankGameItem;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class MainFindGameListAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {
    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<?> holder;
        // Each branch pairs a holder class with its own layout, so a new row kind needs a new
        // branch here.
        if (viewType == 1000) {
            holder = new HolderRankGameItem(getItemView(R.layout.holder_rank_game_item, parent));
        } else if (viewType == 9999) {
            holder = new HolderCommonGameItem(getItemView(R.layout.holder_common_game_item, parent));
        } else {
            // An unmapped type fails as soon as its first row is created.
            throw new IllegalArgumentException("view holder is not define");
        }
        return holder;
    }
}
