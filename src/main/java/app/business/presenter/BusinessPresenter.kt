/*
 * Fetches business account info through a RequestTask run by RequestLauncher and turns it into a
 * BusinessData for the attached view. A loading flag keeps at most one request from this presenter
 * in flight. The flag is cleared on success, on every failure and when the launch is refused.
 * Successful data is cached through LoginDialogHelper before the view sees it, while any failure
 * sends a BusinessData with isSuccess false. attach must run before load, because load reads the
 * view's Lifeful through the wrapper.
 */
package app.business.presenter

import app.network.BusinessDataProto
import app.network.request.Lifeful
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.account.ActivityStack
import app.login.LoginDialogHelper
import lib.proto.model.request.RequestLauncher
import lib.platform.base.module.mine.contract.BusinessPresenterContract
import lib.platform.base.module.mine.contract.BusinessView
import app.main.menu.BusinessData
import app.dialog.DialogHelper
import app.util.ToastUtils

class BusinessPresenter : BusinessPresenterContract {

    /**
     * While true, load returns at once, so repeated calls during a request start nothing new.
     */
    private var loading = false

    private var wrapper: ViewWrapper? = null

    override fun attach(view: BusinessView) {
        // Each attach replaces the wrapper; a pending callback reads the field when it completes,
        // so it reports to whichever wrapper is current then.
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
                    onFailure(result)
                    return
                }
                // The payload is cast without a check, so any other payload type throws instead of
                // reaching onFailure.
                val response = data as BusinessDataProto
                // Any nonzero result counts as a failure: for example result 3 leads to onFailure
                // and a BusinessData with isSuccess false.
                if (response.getResult() != 0) {
                    onFailure(result)
                    return
                }
                val res = response.getBusinessInfo()
                if (res == null) {
                    onFailure(result)
                    return
                }
                // Caching happens before the wrapper check, so the info is stored even when no
                // view is attached.
                LoginDialogHelper.cacheBusinessInfo(res)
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
                    vData.coinCount = res.getCoinCount()
                    vData.couponCount = res.getCouponCount()
                    vData.balance = res.getBalance()
                    vData.vipLevel = res.getVipLevel()
                    vData.vipLabelText = res.getVipGrowth()
                    vData.singleLabel = res.getSingleLabel()

                    view.showData(vData)
                }
                // Released only at the end of success; every failure path releases it in onFailure.
                loading = false
            }

            override fun onFailure(result: RequestResult?) {
                loading = false
                if (result != null) {
                    // Code 1001 also shows DialogHelper.showOnce on the top activity; the view
                    // still receives the failed BusinessData afterwards.
                    if (result.getCode() == 1001) {
                        DialogHelper.showOnce(ActivityStack.getTopActivity())
                    }
                }
                val view = wrapper
                if (view != null) {
                    val data = BusinessData()
                    data.isSuccess = false
                    view.showData(data)
                }
            }

            override fun onProgress(current: Int, total: Int) {
            }

        }, wrapper!!.getLifeful())
        val isPostRequest = RequestLauncher.execute(requestTask)
        // A false return means the task was not posted, so the flag is reset here to let a later
        // load try again.
        if (!isPostRequest) {
            loading = false
            // no-network hint
            ToastUtils.show(2131624099)
        }
    }

    inner class ViewWrapper constructor() : BusinessView {

        private var view: BusinessView? = null

        fun setView(view: BusinessView) {
            this.view = view
        }

        override fun getLifeful(): Lifeful {
            // Requires setView to have run first; with no view the !! throws.
            return view!!.getLifeful()
        }

        override fun showData(data: BusinessData) {
            view?.showData(data)
        }

    }
}
