package com.xx.btgame.module.search.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Base of the adapters of search results; pages of results come through its load-data listener. */
public abstract class SearchResultBaseAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder<?>> {
}
