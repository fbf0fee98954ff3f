/*
 * Creates the row holders for fuzzy search suggestions: view type 5005 gets a name row and 5004 a
 * game row, each inflated from its own layout. Any other type throws, so every item given to this
 * adapter must report one of these two types.
 */
package com.xx.btgame.module.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.search.view.widget.HolderFuzzyGame;
import com.xx.btgame.module.search.view.widget.HolderFuzzyName;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class SearchFuzzyAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        switch (viewType) {
            case 5005:
                View nameView = getItemView(R.layout.holder_fuzzy_search_name, parent);
                holder = new HolderFuzzyName(nameView);
                break;
            case 5004:
                View view = getItemView(R.layout.holder_fuzzy_search_game, parent);
                holder = new HolderFuzzyGame(view);
                break;
            default:
                // Failing here exposes an item with an unexpected type when its holder is created,
                // rather than binding it to a mismatched holder.
                throw new IllegalArgumentException("wrong view type!");
        }

        return holder;
    }
}
