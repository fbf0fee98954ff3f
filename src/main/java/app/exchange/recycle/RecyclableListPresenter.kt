/*
 * Starts a paged load of the user's recyclable accounts and hands reply handling to
 * RecyclableListCallback.
 */
package app.exchange.recycle

import app.account.UserManager
import app.base.callback.OnLoadDataCompleteCallback
import app.network.request.RequestTask
import core.app.main.module.recycle.contract.AccountRecyclePresenter
import core.app.main.module.recycle.contract.AccountRecycleView
import app.exchange.request.AccountExchangeRequests
import app.util.ToastUtils

class RecyclableListPresenter(private val view: AccountRecycleView): AccountRecyclePresenter {
    override fun loadData(
        page: Int,
        pageSize: Int,
        onLoadDataCompleteCallback: OnLoadDataCompleteCallback<*>
    ) {
        // A logged-out user fails the load at once, with no request and no toast.
        if (!UserManager.userInfo.isLogined) {
            onLoadDataCompleteCallback.onLoadFailed()
            return
        }
        val result = AccountExchangeRequests.requestRecyclableList(page, pageSize, RequestTask(RecyclableListCallback(onLoadDataCompleteCallback), view.requestTag()))
        // A false return gets a toast plus onLoadFailed, matching the feedback
        // RecyclableListCallback gives for a failed reply.
        if(!result) {
            ToastUtils.show(R.string.msg_server_busy)
            onLoadDataCompleteCallback.onLoadFailed()
        }
    }
}
