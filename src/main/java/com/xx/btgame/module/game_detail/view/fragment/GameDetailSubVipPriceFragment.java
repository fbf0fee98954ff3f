/*
 * Shows a single row, a VipPriceData built from the soft data's VIP price info, without any
 * network request.
 */
package com.xx.btgame.module.game_detail.view.fragment;

import com.xx.btgame.module.game_detail.adapter.GameDetailVIPPriceAdapter;

import java.util.Collections;

import app.base.callback.OnLoadDataCompleteCallback;
import app.detail.item.VipPriceData;

/** The VIP价格 tab: the game's VIP price table. */
public final class GameDetailSubVipPriceFragment extends GameDetailSubBaseFragment {
    private final GameDetailVIPPriceAdapter adapter = new GameDetailVIPPriceAdapter();

    public GameDetailSubVipPriceFragment() {
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void loadData(int page, int size, OnLoadDataCompleteCallback<?> callback) {
        // The callback is called synchronously inside loadData, page and size are unused, and the
        // result always holds exactly one row.
        callback.onLoadSuccess(Collections.singletonList(new VipPriceData(getSoftData().getVipPriceInfo())));
    }

    @Override
    public GameDetailVIPPriceAdapter getAdapter() {
        return adapter;
    }
}
