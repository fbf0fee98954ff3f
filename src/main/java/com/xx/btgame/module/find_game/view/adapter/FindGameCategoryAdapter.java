/*
 * Builds rows for a game category list: view type 2000 gets a HolderFindGameCategory inflated from
 * the category item layout, and any other view type throws.
 */
package com.xx.btgame.module.find_game.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.find_game.view.holder.HolderFindGameCategory;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class FindGameCategoryAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {
    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Items given to this adapter must map to view type 2000, because there is no fallback
        // holder.
        if (viewType == 2000) {
            return new HolderFindGameCategory(getItemView(R.layout.holder_find_game_category_item, parent));
        }
        throw new IllegalArgumentException("view holder is not define");
    }
}
