/*
 * Drives a search screen: it builds a home list from recommended games, hot keywords and stored
 * history, fetches suggestions as text changes, loads paged results, and keeps the search history.
 * loadInitialData starts a chain in which loadRecommendGames always ends in loadHomeData, whether
 * through its callbacks or because the request could not be started. attachView must run before
 * any load, because every callback writes to the lateinit view. It also registers this object on
 * the default EventBus, so DeleteHistoryEvent and SearchRequest events reach it on the main thread
 * until unregister. saveSearchHistory, loadHomeData and the clear dialog share the history through
 * historyList and the preference key "KEY_SEARCH_HISTORY_LIST", which stores it as a JSON array
 * string.
 */
package app.search.history

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import app.account.ActivityStack
import app.banner.SpanUtil
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import app.main.menu.MenuItemData
import app.recycle.event.DeleteHistoryEvent
import app.recycle.event.GameItem
import app.recycle.event.GameItemData
import app.recycle.event.SearchRequest
import app.search.data.SearchRepository
import app.search.item.HistoryTitleItem
import app.search.item.SearchKeyItem
import app.search.item.SearchSuggestionItem
import lib.app.core.module.search.model.SearchAIRecommendData
import lib.app.core.module.search.model.SearchKeyData
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import core.util.common.prefs.PreferenceUtils
import com.chad.library.adapter.base.model.BaseData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import proto.SearchResponse
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import java.util.concurrent.CopyOnWriteArrayList

class SearchPresenterImpl : SearchPresenter {

    private lateinit var view: SearchView
    /**
     * In-memory history, newest first. It stays null until loadHomeData finds stored history or
     * saveSearchHistory first runs and reads the stored array.
     */
    private var historyList: CopyOnWriteArrayList<String>? = null
    /**
     * These two home-list entries are kept so the clear dialog can find them in the adapter's data
     * by indexOf.
     */
    private var historyTitleItem: BaseData? = null
    private var historyClearItem: BaseData? = null
    /**
     * This is cleared at the start of each load, so loadHomeData shows the recommend section only
     * when the current request returned a non-empty list.
     */
    private var recommendGames: SearchAIRecommendData? = null

    /**
     * Every outcome moves on to loadHomeData: success with code 0, a non-zero code or null data
     * (through onFailure), and a false return from fetchRecommendGames, which is treated as a
     * request that was never started.
     */
    private fun loadRecommendGames() {
        recommendGames = null
        val success = SearchRepository.fetchRecommendGames(object : ResultCallback {
            override fun onSuccess(requestResult: RequestResult?) {
                if (requestResult?.data == null) {
                    onFailure(requestResult)
                    return
                }
                val response = requestResult.data as SearchResponse
                if (response.code == 0) {
                    val recommendGameRes = response.recommendGameRes
                    // An empty list leaves recommendGames null, so the home list skips both the
                    // section and its title.
                    if (recommendGameRes.recommendGamesList.isNotEmpty()) {
                        recommendGames = SearchAIRecommendData().apply {
                            gameList = ArrayList()
                            gameList.addAll(response.recommendGameRes.recommendGamesList)
                        }
                    }
                    loadHomeData()
                } else {
                    onFailure(requestResult)
                }
            }

            override fun onFailure(requestResult: RequestResult?) {
                loadHomeData()
            }

            override fun onProgress(progress: Int, total: Int) {
            }
        })

        if (!success) {
            loadHomeData()
        }
    }

    /**
     * Game matches come first as SearchKeyItem, then keyword matches as SearchSuggestionItem. A
     * non-zero code shows an empty list, while null data or failure passes null to
     * showSuggestions.
     */
    private fun loadSuggestions(keyword: String) {
        SearchRepository.fetchSuggestions(keyword, RequestTask(object : ResultCallback {
            override fun onSuccess(requestResult: RequestResult) {
                if (requestResult.data == null) {
                    onFailure(requestResult)
                    return
                }
                val response = requestResult.data as SearchResponse
                val suggestions = mutableListOf<Any>()
                if (response.code == 0) {
                    val suggestResponse = response.suggestRes
                    if (suggestResponse.gameListList != null && suggestResponse.gameListCount > 0) {
                        suggestResponse.gameListList.forEach {
                            val searchKeyItem = SearchKeyItem().apply {
                                gameInfo = it
                            }
                            suggestions.add(searchKeyItem)
                        }
                    }

                    if (suggestResponse.keywordList != null && suggestResponse.keywordCount > 0) {
                        suggestResponse.keywordList.forEach {
                            val searchKeyItem = SearchSuggestionItem().apply {
                                setKeyword(it)
                            }
                            suggestions.add(searchKeyItem)
                        }
                    }
                }

                view.showSuggestions(suggestions)
            }

            override fun onFailure(requestResult: RequestResult) {
                view.showSuggestions(null)
            }

            override fun onProgress(progress: Int, total: Int) {
            }

        }, view.getRequestLifecycle()))
    }

    /**
     * EventBus throws if the same subscriber registers twice, so each attachView needs a matching
     * unregister before it is called again.
     */
    override fun attachView(searchView: SearchView) {
        this.view = searchView
        EventBus.getDefault().register(this)
    }

    override fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun loadInitialData() {
        loadRecommendGames()
    }

    /**
     * Any DeleteHistoryEvent, even a null one, only opens the confirmation dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteSearchHistoryEvent(event: DeleteHistoryEvent?) {
        showClearHistoryDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFuzzySearchEvent(fuzzySearchEvent: SearchRequest?) {
        if (fuzzySearchEvent == null) {
            return
        }

        // TextUtils.isEmpty is true for null, so the !! below is reached only with a non-empty
        // keyword.
        if (TextUtils.isEmpty(fuzzySearchEvent.keyword)) {
            view.showSuggestions(null)
        } else {
            loadSuggestions(fuzzySearchEvent.keyword!!)
        }
    }

    /**
     * Loads one page of 15 games, wrapping each in GameItemData inside a GameItem. A non-zero code
     * gives the view an empty list, while null data, failure, or a request that cannot start gives
     * it null.
     */
    override fun loadSearchResults(page: Int, keyword: String) {
        val success = SearchRepository.searchGames(page, 15, keyword, RequestTask(object : ResultCallback {
            override fun onSuccess(requestResult: RequestResult) {
                if (requestResult.data == null) {
                    onFailure(requestResult)
                    return
                }
                val gameItems = mutableListOf<GameItem>()
                val response = requestResult.data as SearchResponse

                if (response.code == 0) {
                    val gameListResponse = response.gameRes
                    if (gameListResponse.gameListList != null && gameListResponse.gameListCount > 0) {
                        for (i in 0 until gameListResponse.gameListList.size) {
                            val gameInfo = gameListResponse.getGameList(i)
                            val gameItem = GameItem()
                            val itemData = GameItemData()
                            itemData.game = gameInfo
                            gameItem.data = itemData
                            gameItems.add(gameItem)
                        }
                    }
                }
                view.showSearchResults(gameItems)
            }

            override fun onFailure(requestResult: RequestResult) {
                view.showSearchResults(null)
            }

            override fun onProgress(progress: Int, total: Int) {
            }
        }, view.getRequestLifecycle()))

        if (!success) {
            view.showSearchResults(null)
        }
    }

    /**
     * Sections are added in order: recommend title and data, hot keyword title and list, then
     * history title and list. The recommend part is added before the hot keyword request, so
     * onFailure can still show it on its own.
     */
    private fun loadHomeData() {
        val itemList = ArrayList<Any?>()
        if (recommendGames != null) {
            MenuItemData().apply {
                leftIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 18f)
                backgroundResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                title = SpanUtil.getBoldString("推荐游戏")
                rightIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 0f)
                iconResId = android.R.color.transparent
            }.also {
                itemList.add(it)
            }
            itemList.add(recommendGames)
        }

        val success = SearchRepository.fetchHotKeywords(RequestTask(object : ResultCallback {
            override fun onSuccess(requestResult: RequestResult) {
                if (requestResult.data == null) {
                    onFailure(requestResult)
                    return
                }
                val searchResponse = requestResult.data!! as SearchResponse
                val hotList = ArrayList<String>()
                if (searchResponse.code == 0) {
                    val hotKeywordResponse = searchResponse.hotKeywordRes
                    if (hotKeywordResponse.keywordList != null && hotKeywordResponse.keywordCount > 0) {
                        hotList.addAll(hotKeywordResponse.keywordList)
                    }
                }
                if (hotList.size > 0) {
                    val hotKeywordTitle = MenuItemData().apply {
                        // When a recommend section comes first, this title gets 25 instead of 18.
                        // Only the topmost section title uses 18.
                        leftIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), if (recommendGames != null) 25f else 18f)
                        backgroundResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                        iconResId = android.R.color.transparent
                        rightIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 0f)
                        title = SpanUtil.getBoldString("热搜游戏")
                    }
                    itemList.add(hotKeywordTitle)
                    val searchSectionData = SearchKeyData().apply {
                        keyList = hotList
                        // 500001 marks the hot keyword list, and the history list below uses
                        // 500002.
                        type = 500001
                    }
                    itemList.add(searchSectionData)
                }
                // History is reread from preferences on every home load and replaces historyList's
                // contents, so entries saved since the last load appear.
                val preferenceString = PreferenceUtils.getString("KEY_SEARCH_HISTORY_LIST")
                if (!TextUtils.isEmpty(preferenceString)) {
                    if (historyList == null) {
                        historyList = CopyOnWriteArrayList()
                    }
                    historyList!!.clear()
                    // If the stored string is malformed, JSONException skips the section check, so
                    // entries parsed before the error stay in historyList but no history section
                    // is shown.
                    try {
                        val jsonArray = JSONArray(preferenceString)
                        for (i in 0 until jsonArray.length()) {
                            historyList!!.add(jsonArray.getString(i))
                        }
                        if (historyList!!.size > 0) {
                            historyTitleItem = HistoryTitleItem()
                            // keyList gets its own copy of the entries, so later edits to
                            // historyList do not change the displayed data.
                            historyClearItem = SearchKeyData().apply {
                                keyList = ArrayList()
                                keyList!!.addAll(historyList!!)
                                type = 500002
                            }
                            itemList.add(historyTitleItem)
                            itemList.add(historyClearItem)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                view.showHomeData(itemList as List<BaseData>)
            }

            // If the hot keyword request fails, an already added recommend section is still shown;
            // otherwise the view gets null.
            override fun onFailure(requestResult: RequestResult) {
                if (itemList.size > 0) {
                    view.showHomeData(itemList as List<BaseData>)
                } else {
                    view.showHomeData(null)
                }
            }

            override fun onProgress(progress: Int, total: Int) {
            }
        }, view.getRequestLifecycle()))

        // If the request cannot start, any collected recommend items are dropped and the view gets
        // null.
        if (!success) {
            view.showHomeData(null)
        }
    }

    /**
     * historyList is read from preferences only while it is null; after that the in-memory list is
     * the source, and it is written back in full on every call.
     */
    override fun saveSearchHistory(searchKey: String) {
        if (historyList == null) {
            historyList = CopyOnWriteArrayList()
            val preferenceString = PreferenceUtils.getString("KEY_SEARCH_HISTORY_LIST")
            if (!TextUtils.isEmpty(preferenceString)) {
                try {
                    val jsonArray = JSONArray(preferenceString)
                    for (i in 0 until jsonArray.length()) {
                        historyList!!.add(
                            jsonArray.getString(i)
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Removing the earlier copy of the key moves a repeated search to the front instead of
        // listing it twice. The loop stops after the first match.
        for (i in 0 until historyList!!.size) {
            if (historyList!![i] == searchKey) {
                historyList!!.removeAt(i)
                break
            }
        }

        // Example: the list [a, b, c] and a save of b remove index 1 to give [a, c], then
        // inserting at 0 gives [b, a, c].
        historyList!!.add(0, searchKey)

        // keep at most 10 entries
        val size = historyList!!.size
        // Example: 11 entries give subList(10, 11), a one-item tail that is removed. toList copies
        // the tail first, because changing the list makes a subList view of it unusable.
        if (size > 10) {
            historyList!!.removeAll(historyList!!.subList(10, size).toList()
            )
        }
        // The whole list is written as a JSON array of strings, in the same format that
        // loadHomeData and the loader above parse back.
        PreferenceUtils.putString("KEY_SEARCH_HISTORY_LIST", JSONArray(historyList).toString())
    }

    /**
     * Shows a cancelable confirmation dialog on the top activity, with all texts taken from string
     * resources. Confirming clears historyList, removes both history entries from the adapter,
     * shows the empty state if nothing is left, and deletes the preference key so later loads find
     * no history. Declining only dismisses.
     */
    private fun showClearHistoryDialog() {
        val context = ActivityStack.getTopActivity()
        DialogHelper.showDialogOnMainThread(context, DialogConfig().apply {
            cancelable = true
            title = context!!.getString(2131624381)
            message = context.getString(2131624117)
            positiveText = context.getString(2131624269)
            negativeText = context.getString(2131623995)
            callback = object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                    historyList!!.clear()
                    // Each index is looked up again right before its own remove call rather than
                    // computed together up front.
                    val historyIndex = view.searchKeyAdapter!!.data.indexOf(historyClearItem)
                    view.searchKeyAdapter!!.remove(historyIndex)
                    val titleIndex = view.searchKeyAdapter!!.data.indexOf(historyTitleItem)
                    view.searchKeyAdapter!!.remove(titleIndex)
                    // An empty adapter here means the history section was the only content left on
                    // the screen.
                    if (view.searchKeyAdapter!!.data.size <= 0) {
                        view.showEmptyState()
                    }
                    // The key is removed rather than set to an empty array, so both readers skip
                    // parsing because of their isEmpty checks.
                    PreferenceUtils.remove("KEY_SEARCH_HISTORY_LIST")
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                }
            }
        })
    }
}
