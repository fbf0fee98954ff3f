package app.search.history;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.model.BaseData;

import app.network.request.Lifeful;
import app.recycle.event.GameItem;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** The search page. A null list means the request failed. */
public interface SearchView {
    /** The home lists: section titles, recommended games, hot words and history. */
    void showHomeData(List<BaseData> data);

    /** The suggestions for the keyword being typed (games first); null or empty hides them. */
    void showSuggestions(List<?> suggestions);

    /** A page of results. */
    void showSearchResults(List<GameItem> results);

    /** Shown when the home list has nothing left. */
    void showEmptyState();

    /** The adapter of the home list. */
    BaseQuickAdapter<DetailItem, ?> getSearchKeyAdapter();

    /** The owner of the requests. */
    Lifeful getRequestLifecycle();
}
