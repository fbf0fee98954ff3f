package com.xx.btgame.module.bill.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.databinding.FragmentOnlyRecycleViewBinding;
import com.xx.btgame.module.bill.view.adapter.BillAdapter;

import core.btgame.app.module.bill.base.BillRecordAdapter;
import core.list.adapter.paging.load.empty.EmptyView;
import lib.basic.widget.view.page.status.BaseStatusView;

/**
 * One tab of the bill: a paged list of records, loaded by the tab's BillRecordAdapter, with an
 * empty view that shows the tab's empty text and reloads on a tap after a failure.
 */
public abstract class BillRecordBaseFragment extends Fragment {
  public FragmentOnlyRecycleViewBinding binding;
  public BillAdapter adapter;

  /** The loader of this tab's pages. */
  public abstract BillRecordAdapter createAdapter();

  public abstract String getEmptyText();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentOnlyRecycleViewBinding.inflate(inflater, container, false);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new BillAdapter();
    EmptyView emptyView = new EmptyView();
    emptyView.attach(binding.getRoot(), binding.recyclerView);
    emptyView.setEmptyText(getEmptyText());
    emptyView.setOnStatusClickListener(new BaseStatusView.OnStatusClickListener() {
      @Override
      public void onStatusClick(int action) {
        if (action == BaseStatusView.STATUS_NO_NET || action == BaseStatusView.STATUS_ERROR) {
          adapter.refresh();
        }
      }
    });
    adapter.setStateView(emptyView);
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadDataListener(createAdapter());
    binding.recyclerView.setAdapter(adapter);
    return binding.getRoot();
  }

  /** How many records the list holds. */
  public int getDataCount() {
    return adapter == null ? 0 : adapter.getData().size();
  }

  /** Loads the first page again, e.g. after the records were cleared. */
  public void refreshData() {
    if (adapter != null) {
      adapter.refresh();
    }
  }
}
