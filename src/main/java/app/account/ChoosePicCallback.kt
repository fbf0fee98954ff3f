/*
 * Builds the JSON reply for pictures a page asked for, off the main thread, and posts the send
 * back to the web view. With a null web view the reply is dropped.
 */
package app.account

import android.graphics.BitmapFactory
import android.webkit.WebView
import app.util.ApplicationUtils
import app.util.ToastUtils
import base.common.utils.ImageFactory
import base.common.utils.tools.Base64
import com.xx.btgame.engine.AppExecutors
import com.xx.btgame.engine.media.picker.ImagePickCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hands the pictures picked for a page to its callback as {result, paths: [{path: base64 JPEG,
 * type}]} (result 0 and no paths when none were picked); over 2 MB of text, only a toast.
 */
class ChoosePicCallback(
    private val bridge: WebViewJsBridge,
    private val webView: WebView?,
    private val callback: String?
) : ImagePickCallback {

    override fun onPickResult(code: Int, paths: List<String>?) {
        AppExecutors.getExecutor().execute {
            val array = JSONArray()
            if (code == 0 && paths != null) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                for (path in paths) {
                    BitmapFactory.decodeFile(path, options)
                    // The returned bytes become Base64 text, about four thirds of their size, and
                    // that text counts toward the limit below.
                    val bytes = ImageFactory.createBitmapBytes(ApplicationUtils.getContext(), path, 960, 60)
                    val item = JSONObject()
                    item.put("path", Base64.encode(bytes))
                    item.put("type", "jpeg")
                    array.put(item)
                }
            }
            val response = JSONObject()
            // Even a successful pick with no paths reports result 0.
            response.put("result", if (array.length() > 0) 1 else 0)
            response.put("paths", array)
            val text = response.toString()
            webView?.post {
                // The limit is 2,097,152 characters of the whole reply; a larger reply is never
                // sent, so the page's callback gets nothing.
                if (text.length > 2 * 1024 * 1024) {
                    ToastUtils.show("所有图片上传不得超过2M")
                } else {
                    bridge.sendCallback(webView, text, callback)
                }
            }
        }
    }
}
