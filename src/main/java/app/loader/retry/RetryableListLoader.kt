package app.loader.retry

import app.loader.request.GameRequestHelper
import app.loader.view.RetryView
import app.proto.request.RequestTask
import app.util.ApplicationUtils
import app.util.ToastUtils
import e.g.a.a.a.a_2

class RetryableListLoader(view: RetryView) : BaseListLoader(view) {
    override fun fetchList(page: Int, pageSize: Int, callback: a_2<*>) {
        val success = GameRequestHelper.fetchGames(page, pageSize, RequestTask(FetchCallback(callback), view.requestTag()))
        // Only a request that fails to start is handled here. Replies go through FetchCallback,
        // which wraps the same callback.
        if (!success) {
            ToastUtils.showMessage(ApplicationUtils.getApplication().getString(R.string.tips_toast_unknown_error))
            callback.c()
        }
    }
}
