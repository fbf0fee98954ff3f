/*
 * Requests the home page through HomeRepository.loadHome and hands the page info to the attached
 * HomeView, or a numeric state when the request fails or cannot start. A loading flag stops
 * overlapping requests and is cleared on every outcome. attach and detach only swap the view
 * reference, and all view calls are null-safe, so results arriving after detach are dropped.
 */
package app.business.presenter

import app.network.HomeDataProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import lib.app.core.module.home.contract.HomePresenterContract
import lib.app.core.module.home.contract.HomeView
import lib.app.core.repository.HomeRepository
import app.util.ToastUtils

class HomePresenter : HomePresenterContract {

    //加载Loading锁
    private var loading = false
    private var view: HomeView? = null

    /**
     * 加载
     */
    override fun load() {
        if (loading) {
            return
        }
        loading = true
        val callback = object : ResultCallback {

            override fun onSuccess(result: RequestResult?) {
                // Cleared before validation; the onFailure branches below clear it again, which
                // has no further effect.
                loading = false
                if (result?.data == null) {
                    onFailure(result)
                    return
                }
                val response = result.data as HomeDataProto
                if (response.getResult() != 0) {
                    onFailure(result)
                    return
                }
                val res = response.getHomeData()
                if (res == null) {
                    onFailure(result)
                    return
                }
                view?.showPage(res.getPageInfo())
            }

            override fun onFailure(result: RequestResult?) {
                loading = false
                // Every callback failure, including a missing payload or a nonzero result, shows
                // state 4; a refused launch shows state 3 instead.
                view?.showState(4)
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }

        val isPostRequest = HomeRepository.loadHome(callback)

        if (!isPostRequest) {
            // no-network hint
            ToastUtils.show(2131624099)
            loading = false
            view?.showState(3)
        }
    }

    override fun attach(view: HomeView) {
        this.view = view
    }

    override fun detach() {
        this.view = null
    }
}
