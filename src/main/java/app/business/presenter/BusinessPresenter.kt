package app.business.presenter

import e.a.a.BusinessDataProto
import e.a.a.ul.Lifeful
import e.a.a.ul.RequestResult
import e.a.a.ul.RequestTask
import e.a.a.ul.ResultCallback
import app.account.ActivityStack
import e.a0.a.b.g.LoginDialogHelper
import e.a0.a.e.a.b.RequestLauncher
import e.a0.a.e.j.a.BusinessPresenterContract
import e.a0.a.e.j.a.BusinessView
import app.main.menu.BusinessData
import app.dialog.DialogHelper
import e.b0.b.ToastUtils

/**
 * Loads a single business entry. The 'loading' flag drops load() calls while a request is in
 * flight.
 */
class BusinessPresenter : BusinessPresenterContract {

    private var loading = false

    /**
     * Created in attach. load() requires attach() first, since the lifeful is read through
     * wrapper!!.
     */
    private var wrapper: ViewWrapper? = null

    override fun attach(view: BusinessView) {
        this.wrapper = ViewWrapper()
        this.wrapper!!.setView(view)
    }

    override fun load() {
        if (loading) {
            return
        }
        loading = true
        val requestTask = RequestTask(object : ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                val data = result?.data
                if (data == null) {
                    onError(result)
                    return
                }
                val response = data as BusinessDataProto
                if (response.getResult() != 0) {
                    onError(result)
                    return
                }
                val res = response.getBusinessInfo()
                if (res == null) {
                    onError(result)
                    return
                }
                // Cached before the view check, so the info is kept even when no view is attached.
                LoginDialogHelper.instance.cacheBusinessInfo(res)
                val view = wrapper
                if (view != null) {
                    val vData = BusinessData()
                    vData.isSuccess = true
                    vData.name = res.getName()
                    vData.icon = res.getIcon()
                    vData.url = res.getUrl()
                    vData.desc = res.getDesc()
                    vData.count = res.getCount()
                    vData.tag = res.getTag()

                    view.showData(vData)
                }
                // Released only at the end of success; every failure path releases it in onError.
                loading = false
            }

            override fun onError(result: RequestResult?) {
                // Released first so a later load() can retry, whatever is shown next.
                loading = false
                if (result != null) {
                    if (result.getCode() == 1001) {
                        DialogHelper.showOnce(ActivityStack.instance.getCurrent())
                    }
                }
                val view = wrapper
                if (view != null) {
                    // A failure reaches the view as BusinessData with isSuccess false and no other
                    // fields set.
                    val data = BusinessData()
                    data.isSuccess = false
                    view.showData(data)
                }
            }

            override fun onProgress(current: Int, total: Int) {
            }

        }, wrapper!!.getLifeful())
        val isPostRequest = RequestLauncher.execute(requestTask)
        // Not posted means no callback will fire. Without this reset every later load() would be
        // ignored.
        if (!isPostRequest) {
            loading = false
            // no-network hint
            ToastUtils.showRes(2131624099)
        }
    }

    /**
     * Forwards to the attached view. showData does nothing before setView, while getLifeful
     * requires it.
     */
    inner class ViewWrapper constructor() : BusinessView {

        private var view: BusinessView? = null

        fun setView(view: BusinessView) {
            this.view = view
        }

        override fun getLifeful(): Lifeful {
            return view!!.getLifeful()
        }

        override fun showData(data: BusinessData) {
            view?.showData(data)
        }

    }
}
