/*
 * Lists "like" messages in a vertical RecyclerView whose MessageAdapter loads pages on demand from
 * a MyLikePresenter. onCreate inflates the binding and calls init, which creates the presenter,
 * styles the title bar and wires up the list. The adapter's load listener passes each start index
 * and count to the presenter, along with the adapter's completion callback. The empty and retry
 * states come from an EmptyView attached to the list, while this activity's own MessageView status
 * callbacks do nothing.
 */
package com.xx.btgame.module.message.view.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityMyLikeBinding;
import com.xx.btgame.module.message.view.adapter.MessageAdapter;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.recycler.CommonRecyclerViewDecoration;

import app.base.model.host.UiHost;
import shared.game.app.module.message.contract.MessagePresenterContract;
import shared.game.app.module.message.contract.MessageView;
import shared.game.app.module.message.presenter.MyLikePresenter;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import core.list.adapter.paging.load.empty.EmptyView;
import lib.basic.widget.view.page.status.BaseStatusView;

/**
 * 消息-赞界面
 */
public final class MyLikeMsgActivity extends BaseActivity implements MessageView {
  @NonNull
  public ActivityMyLikeBinding binding;
  @NonNull
  public MessagePresenterContract presenter;

  @Override
  public void showError() {

  }

  @NonNull
  @Override
  public UiHost getUiHost() {
    // The activity itself serves as the presenter's UiHost.
    return this;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void showEmpty() {

  }

  @Override
  public void hideLoading() {

  }

  public final void initPresenter() {
    // The presenter receives this activity as its MessageView. It must exist before the adapter
    // asks for its first page, which is why init creates it before initList.
    presenter = new MyLikePresenter(this);
  }

  public final void initTitleBar() {
    CommonTitleBar titleBar = binding.titleBar;
    titleBar.setTitle("赞");
    titleBar.setLeftImgOnClickListener(v -> finish());
    binding.titleBar.setTitleBarBackground(getResources().getColor(R.color.bg_f8f8f8));
  }

  public final void initList() {
    RecyclerView recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    MessageAdapter messageAdapter = new MessageAdapter();

    messageAdapter.setOnLoadDataListener(new OnLoadDataListener<DetailItem>() {
      @Override
      public void onLoadData(int startIndex, int count, OnLoadDataCompleteCallback<DetailItem> onLoadDataCompleteCallback) {
        // The presenter field is read on each load call, not captured when the listener is
        // created.
        presenter.loadData(startIndex, count, onLoadDataCompleteCallback);
      }
    });
    EmptyView emptyMode = new EmptyView();
    emptyMode.attach(binding.getRoot(), binding.recyclerView);
    emptyMode.setEmptyText("暂无点赞消息");
    emptyMode.setOnStatusClickListener(new BaseStatusView.OnStatusClickListener() {
      @Override
      public void onStatusClick(int stateNow) {
        // A tap reloads the list only when the status code is 3 or 4; taps in any other state are
        // ignored.
        if (stateNow == 3 || stateNow == 4) {
          messageAdapter.refresh();
        }
      }
    });
    messageAdapter.setStateView(emptyMode);
    recyclerView = binding.recyclerView;
    recyclerView.setAdapter(messageAdapter);
    binding.recyclerView.addItemDecoration(new CommonRecyclerViewDecoration(this));

  }

  public final void init() {
    // The order matters: presenter first, then the title bar, then the list whose loads go through
    // that presenter.
    initPresenter();
    initTitleBar();
    initList();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityMyLikeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    init();
  }

}
