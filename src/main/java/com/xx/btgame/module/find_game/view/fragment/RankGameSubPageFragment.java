/*
 * Shows one category's games as a paged list in a bare RecyclerView. newInstance stores the
 * category id, title and page type in the arguments, and onViewCreated reads them back, attaches a
 * presenter and installs a load listener that keeps the paging callback in loader and asks for the
 * requested page. The presenter answers through showGames, which builds rank rows or game rows by
 * page type, and showGameStatus, which reports a failure; the category callbacks do nothing here.
 * The presenter is detached in onDestroyView.
 */
package com.xx.btgame.module.find_game.view.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.find_game.view.adapter.MainFindGameListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.account.Navigator;
import app.base.callback.OnLoadDataCompleteCallback;
import app.base.model.CategoryInfo;
import app.base.model.host.UiHost;
import app.game.center.module.gamelist.contract.GameListContract;
import app.game.center.module.gamelist.contract.GameListView;
import app.gamelist.impl.GameListPresenter;
import app.recycle.event.GameItemData;
import core.list.adapter.paging.load.empty.EmptyView;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import shared.app.core.module.findgame.model.RankItem;

/**
 * One page of a find-game list tab: the games of one category, page by page. A rank list (page
 * type 2) shows rank rows, places counted from the list's top; an open-server list (3) shows game
 * rows with the server's time and name.
 */
public final class RankGameSubPageFragment extends BasePageFragment implements GameListView {
    /**
     * Argument keys written by newInstance and read in onViewCreated, so a recreated fragment gets
     * the same values back.
     */
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PAGE_TYPE = "page_type";

    private GameListContract presenter;
    private MainFindGameListAdapter adapter;
    private OnLoadDataCompleteCallback<DetailItem> loader;
    private int categoryId;
    private String title;
    private int pageType;

    public static RankGameSubPageFragment newInstance(int categoryId, String title, int pageType) {
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_PAGE_TYPE, pageType);
        RankGameSubPageFragment fragment = new RankGameSubPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is the list itself, filling its parent; onViewCreated casts it back to a
        // RecyclerView.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        categoryId = args.getInt(KEY_CATEGORY_ID);
        title = args.getString(KEY_TITLE);
        pageType = args.getInt(KEY_PAGE_TYPE);
        presenter = new GameListPresenter();
        presenter.attachView(this);
        // The page type is also the presenter's game type, e.g. 2 for rank lists.
        presenter.updateGameType(pageType);
        adapter = new MainFindGameListAdapter();
        adapter.setStateView(new EmptyView().setContext(getContext()));
        // Game rows go to the game's detail; rank rows open it themselves.
        adapter.setOnItemClickListener((a, v, position) -> {
            DetailItem item = adapter.getData().get(position);
            if (item instanceof GameItemData) {
                GameInfo game = ((GameItemData) item).getGame();
                Navigator.openGameDetail(v.getContext(), game.getBase().getAppName(),
                        game.getBase().getPkgName(), game.getBase().getId(), -1);
            }
        });
        RecyclerView list = (RecyclerView) view;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The page size is not passed on; the presenter gets only the category and the page
        // number.
        adapter.setOnLoadDataListener((page, pageSize, callback) -> {
            loader = callback;
            presenter.loadGames(categoryId, page);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void showGames(int categoryId, List<GameInfo> games) {
        // No callback means no load was started through the listener, so the answer has nowhere to
        // go.
        if (loader == null) {
            return;
        }
        // The place starts at the number of rows the adapter already holds when this page arrives
        // and grows by one per game; the rank type is that place capped at 3. A first page of five
        // games gives 0, 1, 2, 3, 3, and a page arriving while 20 rows are held gives 3 to every
        // row.
        int place = adapter.getData().size();
        List<DetailItem> rows = new ArrayList<>();
        for (GameInfo game : games) {
            GameItemData gameItem = new GameItemData();
            gameItem.setGame(game);
            if (pageType == 2) {
                RankItem rank = new RankItem();
                rank.setGameItem(gameItem);
                rank.setRankType(Math.min(place++, 3));
                rank.setPageName(title);
                rows.add(rank);
            } else {
                // Any page type other than 2 comes here, not only 3. Only games with open-server
                // info get the two extra info lines: the time as month-day hour:minute, then the
                // tip.
                if (game.hasOpenServiceInfo()) {
                    gameItem.getInfoList().add(DateFormat.format("MM-dd HH:mm",
                            game.getOpenServiceInfo().getTime()).toString());
                    gameItem.getInfoList().add(game.getOpenServiceInfo().getTip());
                }
                rows.add(gameItem);
            }
        }
        loader.onLoadSuccess(rows);
    }

    @Override
    public void showGameStatus(int status) {
        if (loader != null) {
            // A failed load goes to the held callback; before any load there is none, and the
            // status is ignored.
            loader.onLoadFailed();
        }
    }

    @Override
    public void showCategories(List<CategoryInfo> categories) {
    }

    @Override
    public void showCategoryStatus(int status) {
    }

    @Override
    public UiHost requestTag() {
        return this;
    }
}
