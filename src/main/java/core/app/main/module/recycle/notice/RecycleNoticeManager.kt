/*
 * Keeps one shared notice text. loadNotice asks the server for it, and only an answer with result
 * 0 and non-empty content replaces the stored text. noticeContent returns the stored text, or the
 * app's default string until such an answer arrives.
 */
package core.app.main.module.recycle.notice

import app.exchange.request.AccountExchangeRequests
import app.network.RecycleNoticeRes
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.util.ApplicationUtils
import com.xx.btgame.R

/** The notice shown before an account is recycled: the server's once loaded, else the app's own. */
class RecycleNoticeManager private constructor() {
    /**
     * Volatile, so a text written in the reply callback is seen by readers on other threads.
     */
    @Volatile
    private var loaded: String? = null

    val noticeContent: String
        get() = loaded ?: ApplicationUtils.getContext().getString(R.string.recycle_notice_default)

    fun loadNotice() {
        AccountExchangeRequests.requestRecycleNotice(RequestTask(object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val res = result.data as RecycleNoticeRes
                if (res.result == 0 && res.content.isNotEmpty()) {
                    loaded = res.content
                }
            }

            // A failed request keeps any notice loaded earlier.
            override fun onFailure(result: RequestResult) {}

            override fun onProgress(current: Int, total: Int) {}
        }))
    }

    companion object {
        private val instance = RecycleNoticeManager()

        fun getInstance(): RecycleNoticeManager = instance
    }
}
