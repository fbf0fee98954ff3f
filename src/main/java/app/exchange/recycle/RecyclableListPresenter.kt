package app.exchange.recycle

import app.account.UserManager
import app.base.callback.OnLoadDataCompleteCallback
import app.network.request.RequestTask
import app.exchange.contract.AccountRecyclePresenter
import app.exchange.contract.AccountRecycleView
import app.exchange.request.AccountExchangeRequests
import app.utils.ToastUtils

class RecyclableListPresenter(private val view: AccountRecycleView): AccountRecyclePresenter {
    override fun loadRecyclableList(
        page: Int,
        pageSize: Int,
        onLoadDataCompleteCallback: OnLoadDataCompleteCallback<*>
    ) {
        // A logged-out user fails the load at once, with no request and no toast.
        if (!UserManager.instance().isLogined) {
            onLoadDataCompleteCallback.onLoadFailed()
            return
        }
        val result = AccountExchangeRequests.requestRecyclableList(page, pageSize, RequestTask(RecyclableListCallback(onLoadDataCompleteCallback), view.requestTag()))
        // A false return gives both a toast and onLoadFailed, so the list does not wait for a
        // callback.
        if(!result) {
            ToastUtils.show(R.string.msg_server_busy)
            onLoadDataCompleteCallback.onLoadFailed()
        }
    }
}
