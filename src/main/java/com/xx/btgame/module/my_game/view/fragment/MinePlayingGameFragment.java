/*
 * Shows the games the user plays as a paged list loaded straight from the server. Set-up waits for
 * onLazyLoad, and only the view binding is made in onCreateView. Each page request goes through
 * MyGameRepository with a RequestTask tied to this fragment. A zero result code turns the response
 * into playing-game items carrying their last login time. A nonzero code, a failed request, or a
 * request that loadPlayingGames reports as not sent ends the page as failed.
 */
package com.xx.btgame.module.my_game.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.R;
import com.xx.btgame.databinding.FragmentMineGameListBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.my_game.adapter.MineGameSubAdapter;

import java.util.ArrayList;
import java.util.List;

import app.network.MyGameProto;
import app.network.PlayingGame;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.util.ToastUtils;
import common.app.core.module.mygame.model.PlayingGameItem;
import core.list.adapter.paging.load.empty.EmptyView;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.repository.MyGameRepository;
import lib.basic.widget.view.page.status.BaseStatusView;

/** 我的游戏 - 正在玩: the games the user plays, the last played first, paged from the server. */
public final class MinePlayingGameFragment extends BasePageFragment {
    private FragmentMineGameListBinding binding;
    private MineGameSubAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineGameListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onLazyLoad() {
        adapter = new MineGameSubAdapter();
        EmptyView emptyView = new EmptyView();
        emptyView.setContext(requireContext());
        emptyView.setEmptyText(R.string.mine_playing_game_empty);
        emptyView.setOnStatusClickListener(status -> {
            if (status == BaseStatusView.STATUS_NO_NET || status == BaseStatusView.STATUS_ERROR) {
                adapter.refresh();
            }
        });
        adapter.setStateView(emptyView);
        adapter.setOnLoadDataListener((page, pageSize, callback) -> {
            // The `this` passed as the RequestTask's second argument is the fragment, not the
            // callback, because it sits outside the anonymous class.
            boolean sent = MyGameRepository.loadPlayingGames(page, pageSize, new RequestTask(new ResultCallback() {
                @Override
                public void onSuccess(RequestResult result) {
                    MyGameProto response = (MyGameProto) result.getData();
                    // A nonzero result code is routed through onFailure, so its error message gets
                    // the same toast and the page fails the same way.
                    if (response.getResult() != 0) {
                        onFailure(result);
                        return;
                    }
                    List<DetailItem> items = new ArrayList<>();
                    // Items keep the server's order, and each one carries the game and its last
                    // login time. An empty list still ends the page as a success.
                    for (PlayingGame game : response.getPlayingGamesList()) {
                        PlayingGameItem item = new PlayingGameItem();
                        item.setGameSoft(game.getGameSoft());
                        item.setLastLoginTime(game.getLastLoginTime());
                        items.add(item);
                    }
                    callback.onLoadSuccess(items);
                }

                @Override
                public void onFailure(RequestResult result) {
                    Object data = result.getData();
                    // The instanceof check matters because a failed request may carry no
                    // MyGameProto. Only a non-empty error message is toasted, and the page fails
                    // either way.
                    if (data instanceof MyGameProto && !TextUtils.isEmpty(((MyGameProto) data).getErrMsg())) {
                        ToastUtils.show(((MyGameProto) data).getErrMsg());
                    }
                    callback.onLoadFailed();
                }

                @Override
                public void onProgress(int current, int total) {
                }
            }, this));
            // When loadPlayingGames returns false, the page is failed here at once instead of
            // waiting on the callback.
            if (!sent) {
                callback.onLoadFailed();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
    }
}
