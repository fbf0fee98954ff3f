/*
 * Sets up the history title row once, in the constructor: a fixed title text, a clear icon, and a
 * click on that icon that posts a DeleteHistoryEvent over EventBus.
 */
package com.xx.btgame.module.search.view.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.R;
import com.xx.btgame.databinding.HolderSearchHistoryTitleBinding;

import org.greenrobot.eventbus.EventBus;

import app.recycle.event.DeleteHistoryEvent;
import app.search.item.HistoryTitleItem;

/** The title of the search history; its delete mark asks to clear the history. */
public class HolderSearchHistoryTitle extends BaseViewHolder<HistoryTitleItem> {
    private final HolderSearchHistoryTitleBinding binding;

    public HolderSearchHistoryTitle(View itemView) {
        super(itemView);
        binding = HolderSearchHistoryTitleBinding.bind(itemView);
        binding.titleText.setText(R.string.search_history_title);
        binding.icon.setImageResource(R.drawable.ic_clear_text);
        // The holder clears nothing itself; the clearing is left to whatever subscribes to
        // DeleteHistoryEvent.
        binding.icon.setOnClickListener(v -> EventBus.getDefault().post(new DeleteHistoryEvent()));
    }
}
