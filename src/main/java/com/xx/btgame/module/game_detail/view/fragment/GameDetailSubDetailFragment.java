package com.xx.btgame.module.game_detail.view.fragment;

import com.xx.btgame.module.game_detail.adapter.GameDetailSubDetailAdapter;

import app.activity.list.presenter.ActivityListPresenter;
import app.activity.list.view.DetailHost;
import app.base.callback.OnLoadDataCompleteCallback;

/** The 详情 tab: screenshots, announcement and the game's community rows, in one list. */
public final class GameDetailSubDetailFragment extends GameDetailSubBaseFragment {
    private final GameDetailSubDetailAdapter adapter = new GameDetailSubDetailAdapter();
    private ActivityListPresenter presenter;

    public GameDetailSubDetailFragment() {
        // The presenter hands over the whole list at once.
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityListPresenter();
        // Its host is the detail page around this tab.
        presenter.attachView(() -> getActivity() instanceof DetailHost ? (DetailHost) getActivity() : null);
        presenter.setSoftData(getSoftData());
    }

    @Override
    public void loadData(int page, int size, OnLoadDataCompleteCallback<?> onLoadDataCompleteCallback) {
        presenter.loadData(onLoadDataCompleteCallback);
    }

    @Override
    public GameDetailSubDetailAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CharSequence getNoDataTip() {
        return "暂无游戏详情";
    }
}
