package app.gamelist.impl

import android.text.TextUtils
import app.gamelist.contract.GameListContract
import app.gamelist.contract.GameListView
import app.gamelist.data.FindGameCategoryData
import app.proto.XXBoxGameProto
import app.proto.request.RequestResult
import app.proto.request.RequestTask
import app.proto.request.ResultCallback
import app.request.GameRequests
import app.util.ToastUtils
import e.g.a.a.a.a_2
import e.g.a.a.a.f.b_2

class GameListPresenter : GameListContract {

    private var view: GameListView? = null
    private var gameType = 0

    override fun detachView() {
        view = null
    }

    /**
     * Returns true only when the type actually changes. Later loadGames calls use the stored type,
     * and repeating the current type changes nothing.
     */
    override fun updateGameType(type: Int): Boolean {
        if (gameType == type) {
            return false
        }
        gameType = type
        return true
    }

    override fun loadGames(categoryId: Int, page: Int) {
        // The callbacks read view when the reply arrives, so after detachView the update is
        // dropped instead of reaching a detached view.
        val requestSuccess = GameRequests.requestGames(gameType, categoryId, page, RequestTask(object: ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                // Null data and a non-zero code both go to onFailure, so every bad reply ends in
                // one status update and at most one toast.
                val response = result?.data as XXBoxGameProto?
                if (response == null) {
                    onFailure(result)
                } else if (response.code == 0) {
                    val list= response.gameList
                    val games = list.gamesList
                    if (games != null) {
                        view?.showGames(categoryId, games)
                    } else {
                        onFailure(result)
                    }
                } else {
                    onFailure(result)
                }
            }

            override fun onFailure(result: RequestResult?) {
                // Status 4 marks a reply that failed. Status 3, below, marks a request that never
                // started.
                view?.showGameStatus(4)
                // The server message is toasted only when the reply carried data with a non-empty
                // message.
                result?.data?.let { it ->
                    val response = it as XXBoxGameProto
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtils.showMessage(response.message)
                    }
                }
            }

            override fun onProgress(cur: Int, total: Int) {
            }
        }, view?.requestTag()))
        if (!requestSuccess) {
            view?.showGameStatus(3)
            ToastUtils.showMessageRes(R.string.tips_toast_unknown_error)
        }
    }

    override fun attachView(view: GameListView) {
        this.view = view
    }

    /**
     * Synchronized on the presenter, so two callers cannot start category requests at the same
     * moment.
     */
    @Synchronized
    override fun loadCategories(type: Int, callback: a_2<b_2>?) {
        val request = GameRequests.requestCategories(type, RequestTask(object: ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                val response = result?.data as XXBoxGameProto?
                if (response == null) {
                    onFailure(result)
                } else if (response.code == 0) {
                    val category = response.categoryList
                    val data: MutableList<b_2>  = ArrayList()
                    for (info in category.categoryInfoList) {
                        val categoryData = FindGameCategoryData()
                        // Only the first category gets true, because data is empty only on the
                        // first loop pass.
                        categoryData.setFirst(data.isEmpty());
                        categoryData.bindCategory(info);
                        data.add(categoryData);
                    }
                    // The callback gets the list even when it is empty. The view then shows status
                    // 2 instead of categories.
                    callback?.e(data)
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
                // A failed reply reaches the callback as well as the view, matching the
                // not-started path below.
                callback?.c()
                view?.showCategoryStatus(4)
                result?.data?.let { it ->
                    val response = it as XXBoxGameProto
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtils.showMessage(response.message)
                    }
                }
            }

            override fun onProgress(cur: Int, total: Int) {
            }
        }, view?.requestTag()))
        if (!request) {
            callback?.c()
            view?.showCategoryStatus(3)
            ToastUtils.showMessageRes(R.string.tips_toast_unknown_error)
        }
    }

}
