package app.search.history;

/** The search page's logic: home lists, suggestions while typing, results and the history. */
public interface SearchPresenter {
    /** Attaches the view and starts hearing the typing and history events. */
    void attachView(SearchView searchView);

    /** Stops hearing the events. */
    void unregister();

    /** Loads the home lists: recommended games, hot words and the history. */
    void loadInitialData();

    /** One page (from 0, 15 games) of the games found for the keyword. */
    void loadSearchResults(int page, String keyword);

    /** Puts the keyword first in the history (at most 10, newest first). */
    void saveSearchHistory(String searchKey);
}
