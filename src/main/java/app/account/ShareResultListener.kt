/*
 * Turns a share outcome into analytics events and a JSON reply to the page that asked. Result code
 * 2 counts as success, and any other code counts as failure.
 */
package app.account

import android.webkit.WebView
import app.analytics.Analytics
import app.sdk.share.ShareUtils
import app.sdk.share.dialog.ShareCallback
import app.sdk.share.dialog.ShareResult
import org.json.JSONObject

/**
 * Result of a share a page asked for: logged (1602 every attempt, 1601 success) and handed to the
 * page's callback as {result: 1 shared / 0 not, channel}.
 */
class ShareResultListener(
    private val bridge: WebViewJsBridge,
    private val shareUrl: String?,
    private val shareType: String,
    private val webView: WebView?,
    private val callback: String?
) : ShareCallback {

    override fun onShareResult(shareResult: ShareResult) {
        val channelName = ShareUtils.getShareChannelName(shareResult.getShareChannel())
        val success = shareResult.getResultCode() == 2
        // 1602 is sent for every result and 1601 only on success, so a success produces both
        // events.
        report(1602, channelName)
        if (success) {
            report(1601, channelName)
        }
        val json = JSONObject()
        json.put("result", if (success) 1 else 0)
        json.put("channel", channelName)
        // The reply is sent even when sharing failed, with result 0.
        bridge.sendCallback(webView, json.toString(), callback)
    }

    /**
     * Both events carry the same fields: a fixed page label, the shared URL, the channel name and
     * the share type.
     */
    private fun report(eventId: Int, channelName: String?) {
        val event = Analytics.getInstance().newEvent()
        event.put("page", "活动")
        event.put("sourceName", shareUrl)
        event.put("channelName", channelName)
        event.put("shareType", shareType)
        event.send(eventId)
    }
}
