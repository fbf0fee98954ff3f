/*
 * Two-pane category browser: the left list loads its categories through the presenter, and once
 * rows exist showCategories selects the first one. selectCategory marks one row selected, stores
 * its id in categoryId and either installs the game list's load listener or refreshes the list;
 * that listener keeps the paging callback in gameLoader and asks the presenter for the selected
 * category's page. The presenter answers through showGames and showGameStatus, which hand rows or
 * a failure to gameLoader. The presenter is attached in onViewCreated and detached in
 * onDestroyView.
 */
package com.xx.btgame.module.find_game.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xx.btgame.databinding.FragmentDiscoverFindGameBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.find_game.view.adapter.FindGameCategoryAdapter;
import com.xx.btgame.module.find_game.view.adapter.MainFindGameListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.account.Navigator;
import app.base.callback.OnLoadDataCompleteCallback;
import app.base.model.CategoryInfo;
import app.base.model.host.UiHost;
import app.game.center.module.gamelist.contract.GameListContract;
import app.game.center.module.gamelist.contract.GameListView;
import app.gamelist.data.FindGameCategoryData;
import app.gamelist.impl.GameListPresenter;
import app.recycle.event.GameItemData;
import core.list.adapter.paging.load.empty.EmptyView;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * The find-game tab's 分类 page: the categories (list type 1) on the left, the games of the one
 * selected on the right, page by page; the first category is selected once they load.
 */
public final class FindGameFragment extends BasePageFragment implements GameListView {
    /**
     * Category list type, passed both to updateGameType and to loadCategoryList.
     */
    private static final int CATEGORY_TYPE = 1;

    private FragmentDiscoverFindGameBinding binding;
    private GameListContract presenter;
    private FindGameCategoryAdapter categoryAdapter;
    private MainFindGameListAdapter gameAdapter;
    private OnLoadDataCompleteCallback<DetailItem> gameLoader;
    /**
     * Stays -1 until the first selection; the game load listener reads it at each load, so a
     * refresh after a new selection asks for the new category.
     */
    private int categoryId = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDiscoverFindGameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new GameListPresenter();
        presenter.attachView(this);
        presenter.updateGameType(CATEGORY_TYPE);

        categoryAdapter = new FindGameCategoryAdapter();
        categoryAdapter.setShowNoMoreData(false);
        categoryAdapter.setStateView(new EmptyView().setContext(getContext()));
        categoryAdapter.setOnItemClickListener((adapter, v, position) -> selectCategory(position));
        binding.recyclerViewFirst.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewFirst.setAdapter(categoryAdapter);

        gameAdapter = new MainFindGameListAdapter();
        gameAdapter.setOnItemClickListener((adapter, v, position) -> {
            // The game list only ever holds the GameItemData rows that showGames builds, which is
            // what makes this cast hold.
            GameInfo game = ((GameItemData) gameAdapter.getData().get(position)).getGame();
            Navigator.openGameDetail(v.getContext(), game.getBase().getAppName(),
                    game.getBase().getPkgName(), game.getBase().getId(), -1);
        });
        binding.recyclerViewSecond.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewSecond.setAdapter(gameAdapter);

        // The page and page size are not passed on: the whole category list is asked for in one
        // call.
        categoryAdapter.setOnLoadDataListener((page, pageSize, callback) ->
                presenter.loadCategoryList(CATEGORY_TYPE, callback));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /** Marks the category at this position selected and loads its games from page 0. */
    private void selectCategory(int position) {
        List<DetailItem> categories = categoryAdapter.getData();
        for (int i = 0; i < categories.size(); i++) {
            ((FindGameCategoryData) categories.get(i)).setSelected(i == position);
        }
        // Redraws every row, since both the old and the new selected row change.
        categoryAdapter.notifyDataSetChanged();
        categoryId = ((FindGameCategoryData) categories.get(position)).getCategory().getId();
        // gameLoader stays null until the game list's listener has been called once; before that a
        // selection installs the listener, after it a refresh reloads using the new categoryId.
        if (gameLoader == null) {
            gameAdapter.setOnLoadDataListener((page, pageSize, callback) -> {
                gameLoader = callback;
                presenter.loadGames(categoryId, page);
            });
        } else {
            gameAdapter.refresh();
        }
    }

    @Override
    public void showCategories(List<CategoryInfo> categories) {
        // Selection goes by the adapter's rows, not by the list passed in; with no rows nothing is
        // selected and the game list gets no loader.
        if (categoryAdapter.getData().isEmpty()) {
            return;
        }
        selectCategory(0);
    }

    @Override
    public void showCategoryStatus(int status) {
    }

    @Override
    public void showGames(int categoryId, List<GameInfo> games) {
        // An answer for a category no longer selected is dropped; the refresh asked again.
        if (categoryId != this.categoryId || gameLoader == null) {
            return;
        }
        List<DetailItem> rows = new ArrayList<>();
        for (GameInfo game : games) {
            GameItemData row = new GameItemData();
            row.setGame(game);
            rows.add(row);
        }
        gameLoader.onLoadSuccess(rows);
    }

    @Override
    public void showGameStatus(int status) {
        // A failure before any game load has started has no callback to tell, so it is ignored.
        if (gameLoader != null) {
            gameLoader.onLoadFailed();
        }
    }

    @Override
    public UiHost requestTag() {
        return this;
    }
}
