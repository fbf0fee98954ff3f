/*
 * Shows a post list's current sort order and, on a tap, opens a filter popup below the title;
 * picking an order other than the bound item's reports it to the item's listener. A new popup is
 * built on every tap.
 */
package com.xx.btgame.module.game_detail.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderGameDetailPostSortTitleBinding;
import com.xx.btgame.module.game_detail.adapter.item.PostSortTitleItem;

import app.mine.widget.FilterPopupWindow;

/** The comments tab's title: the sort order, which a tap lets the user change. */
public class GameDetailPostSortTitleHolder extends BaseViewHolder<PostSortTitleItem> {
    private final HolderGameDetailPostSortTitleBinding binding;

    public GameDetailPostSortTitleHolder(View itemView) {
        super(itemView);
        binding = HolderGameDetailPostSortTitleBinding.bind(itemView);
        binding.sortTitle.setSortTypeListener(v -> {
            FilterPopupWindow popup = new FilterPopupWindow();
            popup.initView();
            popup.setOnItemSelectedListener((window, type) -> {
                // mData is read when the user picks, so the check uses the item bound last;
                // picking the current order again does nothing.
                if (mData != null && type != mData.getSortType()) {
                    mData.getListener().onSortChanged(type);
                }
            });
            popup.showAsDropDown(v);
        });
    }

    @Override
    public void setData(PostSortTitleItem data) {
        super.setData(data);
        binding.sortTitle.bindSortType(data.getSortType());
    }
}
