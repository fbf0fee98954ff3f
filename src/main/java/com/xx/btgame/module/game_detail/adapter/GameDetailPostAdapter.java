/*
 * Creates the view holders for a game's post list by mapping each item's view type to a layout and
 * holder: type 0 to a normal community post and type 100 to the sort-title row.
 */
package com.xx.btgame.module.game_detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.community.view.holder.HolderPostNormal;
import com.xx.btgame.module.game_detail.adapter.holder.GameDetailPostSortTitleHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class GameDetailPostAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                // Any other view type fails here, so items fed to this adapter must report only 0
                // or 100.
                throw new IllegalArgumentException("viewType is not defined");
            case 0: {
                View view = this.getItemView(R.layout.holder_community_post_normal, parent);
                return new HolderPostNormal(view);
            }
            case 100: {
                View view = this.getItemView(R.layout.holder_game_detail_post_sort_title, parent);
                return new GameDetailPostSortTitleHolder(view);
            }
        }
    }
}
