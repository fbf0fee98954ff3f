/*
 * Sets up a horizontal RecyclerView and its child-attach listener once per holder. Each bind then
 * gives the RecyclerView a new QuickEntranceItemAdapter over the header's top list.
 */
package com.xx.btgame.module.main.view.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.btgame.databinding.HolderQuickEntrancesBinding;
import com.xx.btgame.module.main.view.adapter.QuickEntranceItemAdapter;

import java.util.ArrayList;

import lib.app.core.module.home.model.MainMenuHeaderItem;

/** The row of quick entrances at the head of the home list, scrolled sideways. */
public class HolderQuickEntrances extends BaseViewHolder<MainMenuHeaderItem> {
    private final HolderQuickEntrancesBinding binding;

    public HolderQuickEntrances(View itemView) {
        super(itemView);
        binding = HolderQuickEntrancesBinding.bind(itemView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The listener is added in the constructor, so rebinding the holder does not stack up
        // further listeners.
        binding.recyclerView.addOnChildAttachStateChangeListener(new QuickEntrancesAttachListener());
    }

    @Override
    public void setData(MainMenuHeaderItem data) {
        super.setData(data);
        // A null top list becomes an empty list, so the adapter never gets null, and a new adapter
        // replaces the old one on each bind.
        binding.recyclerView.setAdapter(new QuickEntranceItemAdapter(
                data.getTopList() != null ? data.getTopList() : new ArrayList<>()));
    }
}
