/*
 * Creates the view holders for a game's news tab, which accepts only activity and notice rows
 * (type 5) and title rows (type 20001); any other type throws IllegalArgumentException.
 */
package com.xx.btgame.module.game_detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.module.game_detail.adapter.holder.GameDetailActivityAndNoticeHolder;
import com.xx.btgame.module.main.view.widget.HolderTitle;

import core.widget.recycler.adapter.multi.entity.DetailItem;

public final class GameDetailSubNewsAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {

    @Override
    public BaseViewHolder<?> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                throw new IllegalArgumentException("viewType is not defined");
            // Unlike the detail adapter, type 5 here uses the activity-and-notice layout and
            // holder.
            case 5: {
                View view = this.getItemView(R.layout.holder_activity_and_notice, parent);
                return new GameDetailActivityAndNoticeHolder(view);
            }
            case 20001: {
                View view = this.getItemView(R.layout.holder_title, parent);
                return new HolderTitle(view);
            }
        }
    }

}
