/*
 * Shows one suggested keyword, and on a tap posts a SearchKeywordEvent carrying it over EventBus;
 * the search screen subscribes to that event and runs the search.
 */
package com.xx.btgame.module.search.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import app.search.item.SearchSuggestionItem;
import lib.app.core.module.common.event.SearchKeywordEvent;

/** A keyword suggested while typing; a tap searches for it. */
public class HolderFuzzyName extends BaseViewHolder<SearchSuggestionItem> {
    private final TextView nameView;

    public HolderFuzzyName(View itemView) {
        super(itemView);
        // The row's root view must itself be a TextView, or this cast throws.
        nameView = (TextView) itemView;
        itemView.setOnClickListener(v -> {
            // A tap before the first setData has no keyword to send, so it is ignored.
            if (mData == null) {
                return;
            }
            SearchKeywordEvent event = new SearchKeywordEvent();
            event.setKeyword(mData.getKeyword());
            EventBus.getDefault().post(event);
        });
    }

    @Override
    public void setData(SearchSuggestionItem data) {
        super.setData(data);
        nameView.setText(data.getKeyword());
    }
}
