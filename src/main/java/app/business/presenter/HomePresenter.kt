package app.business.presenter

import e.a.a.HomeDataProto
import e.a.a.ul.RequestResult
import e.a.a.ul.ResultCallback
import e.a0.a.e.j.a.HomePresenterContract
import e.a0.a.e.j.a.HomeView
import e.a0.a.g.HomeRepository
import e.b0.b.ToastUtils

class HomePresenter : HomePresenterContract {

    //加载Loading锁
    private var loading = false
    private var view: HomeView? = null

    /**
     * 加载
     */
    override fun load() {
        // A second load while one is in flight is dropped, not queued.
        if (loading) {
            return
        }
        loading = true
        val callback = object : ResultCallback {

            override fun onSuccess(result: RequestResult?) {
                // Released before validation. onError releases it again, which is harmless.
                loading = false
                if (result?.data == null) {
                    onError(result)
                    return
                }
                val response = result.data as HomeDataProto
                if (response.getResult() != 0) {
                    onError(result)
                    return
                }
                val res = response.getHomeData()
                if (res == null) {
                    onError(result)
                    return
                }
                view?.showPage(res.getPageInfo())
            }

            override fun onError(result: RequestResult?) {
                loading = false
                // State 4 covers any failed response; state 3 below covers a request that was
                // never sent.
                view?.showState(4)
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }

        val isPostRequest = HomeRepository.loadHome(callback)

        // No callback follows, so the lock is reset here.
        if (!isPostRequest) {
            // no-network hint
            ToastUtils.showRes(2131624099)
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
