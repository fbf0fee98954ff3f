/*
 * Downloads a page's picture to a timestamp-named file on whatever thread runs it, then posts a
 * toast with the outcome through the web view.
 */
package app.account

import android.webkit.WebView
import app.config.AppConstants
import com.xx.btgame.R
import lib.util.FileUtils

/** Saves the picture at url into the app's picture folder and tells the user where it went. */
class SaveImageRunnable(
    private val bridge: WebViewJsBridge,
    private val webView: WebView?,
    private val url: String?
) : Runnable {

    override fun run() {
        if (url.isNullOrEmpty()) {
            return
        }
        val dot = url.lastIndexOf('.')
        // The extension is taken from the last dot only when that dot comes after the last slash:
        // a/b.png gives .png, while a.b/c gives .jpg.
        val ext = if (dot > url.lastIndexOf('/')) url.substring(dot) else ".jpg"
        val savePath = AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ext
        // Without a web view, nothing is downloaded.
        val context = webView?.context ?: return
        val msg = if (FileUtils.download(url, savePath)) {
            context.getString(R.string.download_success) + "\n" + savePath
        } else {
            context.getString(R.string.web_save_image_fail)
        }
        webView.post { bridge.showToast(msg) }
    }
}
