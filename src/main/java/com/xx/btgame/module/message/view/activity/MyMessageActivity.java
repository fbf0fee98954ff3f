/*
 * Shows a paged message list whose pages the presenter loads through the adapter's load listener.
 * An EmptyView over the recycler view shows its states, and a tap on it in the no-network or error
 * state retries through refresh. Tapping an unread row asks the presenter to mark it read and
 * swaps in a read copy at once. The title bar's right text marks all messages of MESSAGE_TYPE, and
 * its right image opens the likes received.
 */
package com.xx.btgame.module.message.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityCommonRecyclerviewBinding;
import com.xx.btgame.module.message.view.adapter.MessageAdapter;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.recycler.CommonRecyclerViewDecoration;

import app.account.Navigator;
import app.base.model.host.UiHost;
import core.list.adapter.paging.load.empty.EmptyView;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.client.module.message.model.MessageItem;
import lib.app.client.module.message.model.MessageItemDefault;
import lib.basic.widget.view.page.status.BaseStatusView;
import lib.proto.message.MessageBody;
import shared.game.app.module.message.contract.MessagePresenterContract;
import shared.game.app.module.message.contract.MessageView;
import shared.game.app.module.message.presenter.MyMessagePresenter;

/**
 * 消息中心: the user's notifications, page by page, an unread one with a red dot. Tapping an unread
 * row marks it read; 全部已读 marks them all; the like icon opens the likes received.
 */
public final class MyMessageActivity extends BaseActivity implements MessageView {
  private ActivityCommonRecyclerviewBinding binding;
  private MessagePresenterContract presenter;
  private MessageAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityCommonRecyclerviewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The presenter is created before initTitleBar and initList, whose listeners call it.
    presenter = new MyMessagePresenter(this);
    initTitleBar();
    initList();
  }

  private void initTitleBar() {
    binding.titleBar.setTitle("消息");
    binding.titleBar.setLeftImgOnClickListener(v -> finish());
    // Marks every message of MESSAGE_TYPE through the presenter, without changing any row here
    // directly.
    binding.titleBar.setRightTextString("全部已读", v -> presenter.markType(MyMessagePresenter.MESSAGE_TYPE));
    binding.titleBar.setRightImgRes(R.drawable.ic_like, v -> Navigator.INSTANCE.openMyLikeMessages());
    binding.titleBar.setTitleBarBackground(getResources().getColor(R.color.bg_f8f8f8));
  }

  private void initList() {
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new MessageAdapter();
    // The adapter supplies page and pageSize, and the presenter reports back through callback.
    adapter.setOnLoadDataListener((page, pageSize, callback) -> presenter.loadData(page, pageSize, callback));
    EmptyView emptyView = new EmptyView();
    emptyView.attach(binding.getRoot(), binding.recyclerView);
    emptyView.setEmptyText("暂无消息");
    emptyView.setOnStatusClickListener(status -> {
      // Any other status, such as empty, does nothing when tapped.
      if (status == BaseStatusView.STATUS_NO_NET || status == BaseStatusView.STATUS_ERROR) {
        adapter.refresh();
      }
    });
    adapter.setStateView(emptyView);
    adapter.setOnItemClickListener((a, view, position) -> {
      DetailItem item = adapter.getData().get(position);
      // Every row is taken as a MessageItem, so any other row type would throw ClassCastException
      // here.
      MessageBody message = ((MessageItem) item).getData();
      // An already-read row does nothing, so repeated taps send only one mark request.
      if (!message.getIsRead()) {
        presenter.markRead(message.getId(), true);
        // The local row is replaced with a copy whose isRead is true, so the dot goes away without
        // a reload.
        adapter.getData().set(position, new MessageItemDefault(message.toBuilder().setIsRead(true).build()));
        // Only this row is redrawn.
        adapter.notifyItemChanged(position);
      }
    });
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.addItemDecoration(new CommonRecyclerViewDecoration(this));
  }

  @Override
  public void showLoading() {
    // Loading is shown as the activity's dialog.
    showDialog();
  }

  @Override
  public void hideLoading() {
    dismissDialog();
  }

  /** The empty view set up in initList shows an empty list. */
  @Override
  public void showEmpty() {
  }

  @Override
  public void showError() {
  }

  @Override
  public UiHost getUiHost() {
    // The activity itself serves as the UiHost.
    return this;
  }

  @Override
  public void refresh() {
    // Delegates to the adapter's refresh, the same call the empty view's retry uses.
    adapter.refresh();
  }
}
