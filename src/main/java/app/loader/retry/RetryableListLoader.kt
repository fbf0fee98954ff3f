/*
 * Fetches pages of games through GameRequestHelper, tagging each request with the view's request
 * tag and passing results to FetchCallback.
 */
package app.loader.retry

import app.favourite.request.GameRequestHelper
import app.loader.view.RetryView
import app.network.request.RequestTask
import app.util.ApplicationUtils
import app.util.ToastUtils
import app.base.callback.OnLoadDataCompleteCallback

class RetryableListLoader(view: RetryView) : BaseListLoader(view) {
    override fun fetchList(page: Int, pageSize: Int, callback: OnLoadDataCompleteCallback<*>) {
        val success = GameRequestHelper.fetchGames(page, pageSize, RequestTask(FetchCallback(callback), view.requestTag()))
        // If the request is never issued, the caller's callback is failed here directly, since
        // FetchCallback will not be invoked.
        if (!success) {
            ToastUtils.show(ApplicationUtils.getApplication().getString(R.string.tips_toast_unknown_error))
            callback.onLoadFailed()
        }
    }
}
