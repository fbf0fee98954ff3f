/*
 * Loads a game list and its category list through GameRequests and pushes the results to whichever
 * GameListView is attached. attachView and detachView set or drop a nullable view, and every
 * callback reaches it through safe calls, so results that arrive after detach update no screen but
 * can still show toasts. updateGameType changes the type that later loadGames calls send. Each
 * load can fail in two ways: if the request is refused when issued, status 3 and a generic toast
 * are shown; if it fails after sending or returns a nonzero code, status 4 is shown along with any
 * server message.
 */
package app.gamelist.impl

import android.text.TextUtils
import app.game.center.module.gamelist.contract.GameListContract
import app.game.center.module.gamelist.contract.GameListView
import app.gamelist.data.FindGameCategoryData
import proto.XXBoxGameProto
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.request.GameRequests
import app.util.ToastUtils
import app.base.callback.OnLoadDataCompleteCallback
import core.widget.recycler.adapter.multi.entity.DetailItem

class GameListPresenter : GameListContract {

    /**
     * Nullable so that detachView can release the screen; callbacks that complete later skip their
     * view updates.
     */
    private var view: GameListView? = null
    /**
     * Sent with every loadGames request; it stays 0 until updateGameType changes it.
     */
    private var gameType = 0

    override fun detachView() {
        view = null
    }

    /**
     * Returns true only on a real change, so callers can skip a reload: from 0, updateGameType(2)
     * returns true and a second updateGameType(2) returns false.
     */
    override fun updateGameType(type: Int): Boolean {
        if (gameType == type) {
            return false
        }
        gameType = type
        return true
    }

    override fun loadGames(categoryId: Int, page: Int) {
        // The request tag is read from the view when the call is made, and null is passed if no
        // view is attached; a false return means the request was never issued.
        val requestSuccess = GameRequests.requestGames(gameType, categoryId, page, RequestTask(object: ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                val response = result?.data as XXBoxGameProto?
                if (response == null) {
                    onFailure(result)
                } else if (response.code == 0) {
                    val list= response.gameList
                    val games = list.gamesList
                    if (games != null) {
                        // categoryId is handed back with the games so the view can match the
                        // results to the category that asked for them.
                        view?.showGames(categoryId, games)
                    } else {
                        onFailure(result)
                    }
                } else {
                    onFailure(result)
                }
            }

            override fun onFailure(result: RequestResult?) {
                view?.showGameStatus(4)
                // Failure data is present only for some failures; when present, its nonempty
                // server message is shown as a toast after the status update.
                result?.data?.let { it ->
                    val response = it as XXBoxGameProto
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtils.show(response.message)
                    }
                }
            }

            override fun onProgress(cur: Int, total: Int) {
            }
        }, view?.requestTag()))
        // This is the refused-at-issue path, which uses status 3 instead of the status 4 used for
        // failures after sending.
        if (!requestSuccess) {
            view?.showGameStatus(3)
            ToastUtils.show(R.string.tips_toast_unknown_error)
        }
    }

    override fun attachView(view: GameListView) {
        this.view = view
    }

    /**
     * Holds the presenter's monitor while the category request is built and issued.
     */
    @Synchronized
    override fun loadCategoryList(type: Int, callback: OnLoadDataCompleteCallback<DetailItem>?) {
        val request = GameRequests.requestCategories(type, RequestTask(object: ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                val response = result?.data as XXBoxGameProto?
                if (response == null) {
                    onFailure(result)
                } else if (response.code == 0) {
                    val category = response.categoryList
                    val data: MutableList<DetailItem>  = ArrayList()
                    for (info in category.categoryInfoList) {
                        val categoryData = FindGameCategoryData()
                        // data is empty only before the first add, so three categories get first
                        // flags of true, false, false.
                        categoryData.setFirst(data.isEmpty());
                        categoryData.bindCategory(info);
                        data.add(categoryData);
                    }
                    // The callback receives the list even when it is empty, and the view then
                    // shows status 2 instead of the categories.
                    callback?.onLoadSuccess(data)
                    if (data.isEmpty()) {
                        view?.showCategoryStatus(2)
                    } else {
                        view?.showCategories(category.categoryInfoList)
                    }
                } else {
                    onFailure(result)
                }
            }

            override fun onFailure(result: RequestResult?) {
                // The external callback is told before the view, on both failure paths.
                callback?.onLoadFailed()
                view?.showCategoryStatus(4)
                result?.data?.let { it ->
                    val response = it as XXBoxGameProto
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtils.show(response.message)
                    }
                }
            }

            override fun onProgress(cur: Int, total: Int) {
            }
        }, view?.requestTag()))
        if (!request) {
            callback?.onLoadFailed()
            view?.showCategoryStatus(3)
            ToastUtils.show(R.string.tips_toast_unknown_error)
        }
    }

}
