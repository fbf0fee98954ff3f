/*
 * Shows the games the user follows as a paged list. The view binding is inflated in onCreateView,
 * but the adapter, empty view and paging are set up only in onLazyLoad, so the adapter stays null
 * until then. Each page is asked of a RetryableListLoader that takes this fragment as its retry
 * view. The loader's game rows are rewrapped as followed-game items before the adapter gets them,
 * and a failure is passed straight on.
 */
package com.xx.btgame.module.my_game.view.fragment;

import android.os.Bundle;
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

import app.base.callback.OnLoadDataCompleteCallback;
import app.loader.retry.RetryableListLoader;
import app.loader.view.RetryView;
import app.network.request.Lifeful;
import app.recycle.event.GameItemData;
import common.app.core.module.mygame.model.FavouriteGameItem;
import core.list.adapter.paging.load.empty.EmptyView;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.basic.widget.view.page.status.BaseStatusView;

/** 我的游戏 - 已关注: the games the user follows, paged by RetryableListLoader. */
public final class MineFavoriteGameFragment extends BasePageFragment implements RetryView {
    private FragmentMineGameListBinding binding;
    private MineGameSubAdapter adapter;
    /**
     * The loader is created with the fragment itself. requestTag hands this same fragment back as
     * the Lifeful for its requests.
     */
    private final RetryableListLoader loader = new RetryableListLoader(this);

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
        emptyView.setEmptyText(R.string.mine_favourite_game_empty);
        // A tap on the status view reloads only after a no-network or error state. A tap on the
        // plain empty state does nothing.
        emptyView.setOnStatusClickListener(status -> {
            if (status == BaseStatusView.STATUS_NO_NET || status == BaseStatusView.STATUS_ERROR) {
                adapter.refresh();
            }
        });
        adapter.setStateView(emptyView);
        // The loader answers game rows; this list shows them as followed-game rows.
        adapter.setOnLoadDataListener((page, pageSize, callback) ->
                loader.loadData(page, pageSize, new OnLoadDataCompleteCallback<DetailItem>() {
                    @Override
                    public void onLoadSuccess(List<?> data) {
                        List<DetailItem> items = new ArrayList<>();
                        // Each row from the loader must be a GameItemData. Its game is copied into
                        // a new FavouriteGameItem, keeping the loader's order. An empty page gives
                        // an empty list, which is still passed on as a success.
                        for (Object row : data) {
                            FavouriteGameItem item = new FavouriteGameItem();
                            item.setGame(((GameItemData) row).getGame());
                            items.add(item);
                        }
                        callback.onLoadSuccess(items);
                    }

                    @Override
                    public void onLoadFailed() {
                        callback.onLoadFailed();
                    }
                }));
        // The recycler is set up last, once the adapter already has its state view and load
        // listener.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the fragment as the Lifeful that the loader's requests are tagged with.
     */
    @Override
    public Lifeful requestTag() {
        return this;
    }
}
