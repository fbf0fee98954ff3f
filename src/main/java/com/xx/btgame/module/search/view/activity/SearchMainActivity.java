/*
 * Runs the search screen with three lists sharing one space, usually one visible at a time: the
 * home list, the suggestion list and the result list. A SearchPresenter fills them through the
 * SearchView callbacks, while taps on hot words, history and keyword suggestions arrive as
 * SearchKeywordEvents over EventBus. A search stores the keyword, saves it to history and switches
 * to the result list. The result adapter asks for pages through a listener that parks its callback
 * until the presenter answers through showSearchResults. The EventBus registration, the presenter
 * and that callback are all let go in onDestroy.
 */
package com.xx.btgame.module.search.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.model.BaseData;
import com.xx.btgame.R;
import com.xx.btgame.databinding.SearchMainActivityBinding;
import com.xx.btgame.module.search.adapter.SearchFuzzyAdapter;
import com.xx.btgame.module.search.adapter.SearchHotWordAdapter;
import com.xx.btgame.module.search.adapter.SearchResultListAdapter;
import com.xx.btgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.Navigator;
import app.base.callback.OnLoadDataCompleteCallback;
import app.base.model.host.UiHost;
import app.network.request.Lifeful;
import app.recycle.event.GameItem;
import app.recycle.event.GameItemData;
import app.search.history.SearchPresenter;
import app.search.history.SearchPresenterImpl;
import app.search.history.SearchView;
import app.search.item.SearchKeyItem;
import app.util.ToastUtils;
import common.util.base.transition.ActivityTransitionUtils;
import core.list.adapter.paging.load.empty.EmptyView;
import core.proto.model.AppInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.common.event.SearchKeywordEvent;

/**
 * The search page: the home list (recommended games, hot words, history) until something is typed,
 * suggestions while typing, and the results, 15 a page, once a keyword is searched.
 */
public final class SearchMainActivity extends BaseActivity implements SearchView, UiHost {
    /**
     * The page size is set on the result adapter before the adapter is attached.
     */
    private static final int RESULT_PAGE_SIZE = 15;

    /** The row the home list shows when it has nothing (HolderSearchNoData). */
    private static final DetailItem NO_DATA = new DetailItem() {
        @Override
        public int getItemType() {
            return 5009;
        }
    };

    private SearchMainActivityBinding binding;
    private SearchPresenter presenter;
    private final SearchHotWordAdapter homeAdapter = new SearchHotWordAdapter();
    private final SearchFuzzyAdapter suggestAdapter = new SearchFuzzyAdapter();
    private final SearchResultListAdapter resultAdapter = new SearchResultListAdapter();
    /**
     * The keyword of the last search. The load listener reads it for each page, so later pages and
     * refreshes use the current keyword; it stays empty until the first search.
     */
    private String keyword = "";
    /**
     * The adapter's callback for the page now loading, answered by showSearchResults. It is null
     * before the first page request and after onDestroy.
     */
    private OnLoadDataCompleteCallback<DetailItem> resultCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchMainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        EventBus.getDefault().register(this);
        presenter = new SearchPresenterImpl();
        // The view is attached before loadInitialData, so the presenter's first answers have a
        // view to reach.
        presenter.attachView(this);
        presenter.loadInitialData();
    }

    private void initViews() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        binding.historyList.setAdapter(homeAdapter);

        binding.suggestList.setLayoutManager(new LinearLayoutManager(this));
        binding.suggestList.setAdapter(suggestAdapter);
        // Only game suggestions open a game here; keyword suggestion rows search through their own
        // click handler and EventBus instead.
        suggestAdapter.setOnItemClickListener((adapter, view, position) -> {
            DetailItem item = suggestAdapter.getData().get(position);
            if (item instanceof SearchKeyItem) {
                openGame(((SearchKeyItem) item).getGameInfo().getBase());
            }
        });

        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter.setPageSize(RESULT_PAGE_SIZE);
        EmptyView resultState = new EmptyView();
        resultState.setContext(this);
        resultState.setEmptyText(R.string.search_no_data);
        resultAdapter.setStateView(resultState);
        // Every result row is cast to GameItemData, and a tap opens that game's detail.
        resultAdapter.setOnItemClickListener((adapter, view, position) ->
                openGame(((GameItemData) resultAdapter.getData().get(position)).getGame().getBase()));

        // A blank or all-space input only shows a hint; otherwise the trimmed text is searched.
        binding.topView.setSearchBtnOnClickListener(v -> {
            String input = binding.topView.getSearchInputEditText().getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.show(R.string.search_hint_null);
                return;
            }
            search(input);
        });
    }

    private void openGame(AppInfo base) {
        Navigator.openGameDetailSimple(this, base.getAppName(), base.getPkgName(), base.getId());
    }

    /** A hot word, a history entry or a suggested keyword was tapped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeywordEvent(SearchKeywordEvent event) {
        // The keyword is also written into the search box. That way a late suggestion answer
        // compares equal to the keyword, and showSuggestions leaves the results in place.
        binding.topView.setSearchWord(event.getKeyword());
        search(event.getKeyword());
    }

    /** Saves the keyword in the history and shows its results from the first page. */
    private void search(String keyword) {
        // The keyword is stored before any page is asked for, because the load listener reads this
        // field rather than the argument.
        this.keyword = keyword;
        presenter.saveSearchHistory(keyword);
        ActivityTransitionUtils.hideSoftInput(this, binding.topView.getSearchInputEditText());
        binding.suggestList.setVisibility(View.GONE);
        binding.historyList.setVisibility(View.GONE);
        binding.resultList.setVisibility(View.VISIBLE);
        // The adapter is attached only on the first search, together with its load listener. Every
        // later search just refreshes it, and the refreshed load reads the new keyword.
        if (binding.resultList.getAdapter() == null) {
            resultAdapter.setOnLoadDataListener((page, pageSize, callback) -> {
                resultCallback = callback;
                // Only the page number and the keyword reach the presenter; the adapter's pageSize
                // is not passed on.
                presenter.loadSearchResults(page, this.keyword);
            });
            binding.resultList.setAdapter(resultAdapter);
        } else {
            resultAdapter.refresh();
        }
    }

    @Override
    public void showHomeData(List<BaseData> data) {
        // Null or empty home data shows the single no-data row instead of a blank list.
        if (data == null || data.isEmpty()) {
            showEmptyState();
            return;
        }
        homeAdapter.setNewData(new ArrayList<DetailItem>(data));
    }

    @Override
    public void showSuggestions(List<?> suggestions) {
        // For example, after a search for "abc", an input of "abc" while results show drops the
        // answer, but an input of "ab" goes on to show suggestions.
        String input = binding.topView.getSearchInputEditText().getText().toString().trim();
        // a late answer for the keyword just searched does not cover its results
        if (binding.resultList.getVisibility() == View.VISIBLE && input.equals(keyword)) {
            return;
        }
        // With no suggestions, the suggestion list hides. The home list comes back only if the box
        // is empty too; otherwise the list already showing stays.
        if (suggestions == null || suggestions.isEmpty()) {
            binding.suggestList.setVisibility(View.GONE);
            if (TextUtils.isEmpty(input)) {
                binding.resultList.setVisibility(View.GONE);
                binding.historyList.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<DetailItem> rows = new ArrayList<>();
        for (Object suggestion : suggestions) {
            rows.add((DetailItem) suggestion);
        }
        suggestAdapter.setNewData(rows);
        // Suggestions take over the shared space and hide any results from an earlier keyword.
        binding.historyList.setVisibility(View.GONE);
        binding.resultList.setVisibility(View.GONE);
        binding.suggestList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchResults(List<GameItem> results) {
        // Without a parked callback no page was asked for, or the screen is destroyed, so the
        // answer is dropped.
        OnLoadDataCompleteCallback<DetailItem> callback = resultCallback;
        if (callback == null) {
            return;
        }
        // A null list marks a failed page, while an empty list is a successful page with no rows.
        if (results == null) {
            callback.onLoadFailed();
            return;
        }
        List<DetailItem> rows = new ArrayList<>();
        for (GameItem item : results) {
            // Each GameItem is unwrapped to its data row, which the result click listener later
            // casts to GameItemData.
            rows.add(item.getData());
        }
        callback.onLoadSuccess(rows);
    }

    @Override
    public void showEmptyState() {
        // Replaces the whole home list with the single no-data row.
        homeAdapter.setNewData(Collections.singletonList(NO_DATA));
    }

    @Override
    public BaseQuickAdapter<DetailItem, ?> getSearchKeyAdapter() {
        // Hands the presenter the home adapter, the one that holds hot words and history.
        return homeAdapter;
    }

    @Override
    public Lifeful getRequestLifecycle() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this runs, keyword events stop arriving, the presenter is let go, and the parked
        // callback is cleared, so a late showSearchResults returns without touching the list.
        EventBus.getDefault().unregister(this);
        presenter.unregister();
        resultCallback = null;
    }
}
