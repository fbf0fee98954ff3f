/*
 * Screen that lists the user's favorites in a paged RecyclerView. onCreate inflates the binding
 * and then runs init, which creates the presenter, the title bar and the list in that order. The
 * adapter asks the presenter for each page through OnLoadDataListener. An EmptyView covers the
 * list when there is nothing to show. The activity subscribes to FavoriteChangeEvent between
 * onCreate and onDestroy and reloads the whole list on each change.
 */
package com.xx.btgame.module.favorite.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.model.host.UiHost;
import app.feature.common.favorite.bus.event.FavoriteChangeEvent;
import app.feature.common.favorite.logic.contract.FavoritePresenter;
import app.loader.view.RetryView;
import app.feature.common.favorite.logic.presenter.MyFavoritePresenter;
import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import lib.basic.widget.view.page.status.BaseStatusView;
import core.list.adapter.paging.load.empty.EmptyView;
import core.widget.recycler.adapter.multi.entity.DetailItem;

import com.xx.btgame.databinding.ActivityMyFavoriteBinding;
import com.xx.btgame.module.favorite.adapter.MyFavoriteAdapter;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.recycler.CommonRecyclerViewDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 我的收藏
 */
public final class MyFavoriteActivity extends BaseActivity implements RetryView {

    /**
     * Set in onCreate before init. Every init method reads it, so none of them may run earlier.
     */
    public ActivityMyFavoriteBinding binding;

    public FavoritePresenter presenter;
    public MyFavoriteAdapter adapter;

    /**
     * Needs both binding and presenter to be set. The page loader delegates to presenter each time
     * the adapter requests data.
     */
    public final void initList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(MyFavoriteActivity.this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new MyFavoriteAdapter();
        adapter.setOnLoadDataListener(new OnLoadDataListener<DetailItem>() {
            @Override
            public void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> onLoadDataCompleteCallback) {
                // The adapter supplies page, pageSize and the completion callback, so the
                // presenter fills the list without holding the adapter.
                presenter.loadData(page, pageSize, onLoadDataCompleteCallback);
            }
        });
        // 为recyclerview 添加 空view
        EmptyView emptyView = new EmptyView();
        // The empty view is attached to the root view and the recycler, so it can take the list's
        // place when a load returns no items.
        emptyView.attach(binding.getRoot(), binding.recyclerView);
        emptyView.setEmptyText("你还没有收藏内容哦");
        emptyView.setOnStatusClickListener(new BaseStatusView.OnStatusClickListener() {
            @Override
            public void onStatusClick(int action) {
                // 特定状态下点击空视图时重新加载列表
                if (action == 3 || action == 4) {
                    // Only status actions 3 and 4 reload from the first page; clicks reporting
                    // other actions are ignored.
                    adapter.refresh();
                }
            }
        });
        // The adapter is given the empty view before it is set on the recycler, so a first load
        // that returns nothing already shows it.
        adapter.setStateView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new CommonRecyclerViewDecoration
                (MyFavoriteActivity.this));
    }

    public final void initPresenter() {
        presenter = new MyFavoritePresenter(this);
    }

    public final void initTitleBar() {
        binding.titleBar.setTitle("我的收藏");
        binding.titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavoriteActivity.this.finish();
            }
        });
        binding.titleBar.setTitleBarBackground(getResources().getColor(2131034241));
    }

    public final void init() {
        // The presenter is created first because initList's load listener calls presenter.loadData
        // once the adapter starts loading.
        initPresenter();
        initTitleBar();
        initList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyFavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();

        // Registration happens after init, so an event can never reach onFavoriteChangeEvent while
        // adapter is still null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The matching unregister stops events from reaching a destroyed activity and keeps
        // EventBus from holding a reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收藏状态改变，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFavoriteChangeEvent(FavoriteChangeEvent event) {
        if (event == null) {
            return;
        }
        // Every favorite change, of any type, reloads the list, so posts unfavorited elsewhere
        // drop out of it.
        adapter.refresh();
    }

    @Override
    public UiHost requestTag() {
        return this;
    }
}
