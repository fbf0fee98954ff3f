package com.xx.btgame.module.game_detail.adapter.item;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The title row of the comments tab, with its sort order: 1 newest first, 2 hottest first. */
public final class PostSortTitleItem extends DetailItem {
    public static final int ITEM_TYPE = 100;

    /** Told the order the user picked. */
    public interface OnSortChangedListener {
        void onSortChanged(int sortType);
    }

    private final int sortType;
    private final OnSortChangedListener listener;

    public PostSortTitleItem(int sortType, OnSortChangedListener listener) {
        this.sortType = sortType;
        this.listener = listener;
    }

    public int getSortType() {
        return sortType;
    }

    public OnSortChangedListener getListener() {
        return listener;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
