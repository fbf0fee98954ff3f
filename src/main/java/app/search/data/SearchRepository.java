package app.search.data;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.SearchKeywordRequest;
import lib.proto.model.request.RequestManager;
import proto.SearchResponse;

/**
 * The search commands, each answered as a SearchResponse. Every method returns false when the
 * request could not be sent; its callback is not called then.
 */
public final class SearchRepository {
    public static final String COMMAND_HOT_KEYWORDS = "search/hot";
    public static final String COMMAND_RECOMMEND_GAMES = "search/recommend";
    public static final String COMMAND_SUGGESTIONS = "search/suggest";
    public static final String COMMAND_SEARCH_GAMES = "search/games";

    private SearchRepository() {
    }

    /** The hot keywords, in hot_keyword_res. */
    public static boolean fetchHotKeywords(RequestTask task) {
        return post(COMMAND_HOT_KEYWORDS, SearchKeywordRequest.getDefaultInstance(), task);
    }

    /** The games recommended before anything is searched, in recommend_game_res. */
    public static boolean fetchRecommendGames(ResultCallback callback) {
        return post(COMMAND_RECOMMEND_GAMES, SearchKeywordRequest.getDefaultInstance(), new RequestTask(callback));
    }

    /** Games and keywords suggested for a keyword being typed, in suggest_res. */
    public static boolean fetchSuggestions(String keyword, RequestTask task) {
        return post(COMMAND_SUGGESTIONS, SearchKeywordRequest.newBuilder().setKeyword(keyword).build(), task);
    }

    /** One page (from 0) of the games found for a keyword, in game_res. */
    public static boolean searchGames(int page, int pageSize, String keyword, RequestTask task) {
        SearchKeywordRequest request = SearchKeywordRequest.newBuilder()
                .setKeyword(keyword)
                .setPage(page)
                .setPageSize(pageSize)
                .build();
        return post(COMMAND_SEARCH_GAMES, request, task);
    }

    private static boolean post(String command, SearchKeywordRequest request, RequestTask task) {
        return RequestManager.getInstance().post(command, request, SearchResponse.parser(), task);
    }
}
