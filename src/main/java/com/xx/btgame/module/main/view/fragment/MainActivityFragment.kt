/*
 * Shows a web page inside a fragment with a title bar and a status bar strip above it, and lets
 * that page ask for pictures from the device. resolveUrl picks the address, and loadPage loads it:
 * first just before the web view is drawn, then again on each resume when reloadOnResume is set,
 * and after login changes. When the page makes a request through the JS bridge, onJsRequest saves
 * its callbackId and opens PicChooseActivity. The result comes back through a launcher registered
 * in onCreate. A background thread then compresses and base64-encodes each picked image, and the
 * JSON result is posted back to the main thread and sent to the page with the saved callbackId.
 */
package com.xx.btgame.module.main.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.xx.btgame.R
import com.xx.btgame.databinding.FragmentActivityBinding
import com.xx.btgame.module.common.view.fragment.BasePageFragment
import com.xx.btgame.view.activity.PicChooseActivity
import common.app.core.config.AppConfig
import app.config.ChannelInfoHolder
import app.account.ActivityStack
import app.account.InitManager
import app.account.UserManager
import app.account.WebViewJsBridge
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import app.core.client.permission.PermissionUtils
import lib.util.common.DisplayUtils
import base.common.utils.ImageFactory
import lib.util.common.NetworkUtils
import app.util.ToastUtils
import lib.util.UrlBuilder
import base.common.utils.tools.Base64
import core.support.util.log.Logger
import com.base.webview.WebViewBase.CustomWebChromeClient
import core.support.ui.dialog.loading.LoadingDialog
import com.lib.util.json.JsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * reloadPage, setTitleBarStyle, scrollToTop and setViewTitle override supertype members, so code
 * outside this class, such as the bridge or the host screen, can drive them.
 */
class MainActivityFragment : BasePageFragment, WebViewJsBridge.JsBridgeListener, LikeListener {
    private lateinit var binding: FragmentActivityBinding

    /**
     * Set when there is no network or the WebView reports an error, and cleared by loadPage; while
     * it is set, onPageFinished leaves the web view hidden.
     */
    private var hasLoadError = false
    /**
     * Written only by resolveUrl and read by loadPage, so it stays null until onViewCreated has
     * run.
     */
    private var targetUrl: String? = null
    private var bridge: WebViewJsBridge? = null
    /**
     * Saved when the page asks for pictures and read when the chooser returns; a second request
     * before the first returns overwrites it.
     */
    private var callbackId: String? = null
    /**
     * registerForActivityResult must be called before the fragment is created, which is why it
     * happens in onCreate and not when the page makes its request.
     */
    private var pickImageLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * When false, updateTitleBar makes the bar INVISIBLE, so its space stays reserved.
     */
    private var showTitle = true
    /**
     * When true, every resume recomputes the address and reloads the page.
     */
    private var reloadOnResume = true
    /**
     * A non-empty value wins over the tab-config and home addresses in resolveUrl.
     */
    private var initialUrl: String? = null
    /**
     * When true, setTitleBarStyle ignores the style code and always shows both bars, with the page
     * placed below them.
     */
    private var immersiveTitle = false

    /**
     * Used when the system recreates the fragment, so the fields keep their defaults: title shown,
     * reload on resume, no override address, not immersive.
     */
    constructor() : super()

    constructor(url: String?, showTitle: Boolean, immersiveTitle: Boolean, reloadOnResume: Boolean) : super() {
        this.initialUrl = url
        this.showTitle = showTitle
        this.immersiveTitle = immersiveTitle
        this.reloadOnResume = reloadOnResume
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentActivityBinding.inflate(inflater, container, false)
        // Removed again in onDestroyView, so login callbacks only arrive while the view exists.
        LoginDialogHelper.addListener(this)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps it to a single registration per instance.
        if (pickImageLauncher == null) pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(activityResult: ActivityResult) {
                        // On cancel or failure the web view's file result is cleared, and the
                        // page's JS callback is not invoked.
                        if (activityResult.resultCode != Activity.RESULT_OK) {
                            binding.webView.setFileResult(false, null)
                            return
                        }
                        // A result without the path list shows no loading dialog and sends nothing
                        // back.
                        if (activityResult.data != null && activityResult.data!!.hasExtra("photoPathListExtraKey")) {
                            LoadingDialog.getInstance().show("")

                            // Decoding and compressing run off the main thread; every later UI
                            // step is posted to binding.root so that it runs on the main thread.
                            Thread(object : Runnable {
                                override fun run() {
                                    val photoPathList = activityResult.data!!
                                        .getStringArrayListExtra("photoPathListExtraKey")
                                    if (photoPathList != null && photoPathList.isNotEmpty()) {
                                        try {
                                            val arr = JSONArray()
                                            var type: String? = null
                                            // With inJustDecodeBounds set, decodeFile reads only
                                            // the header, which fills outMimeType without
                                            // allocating pixels; the one options object is reused
                                            // for every path.
                                            val options = BitmapFactory.Options()
                                            options.inJustDecodeBounds = true
                                            var picPath: String
                                            for (i in photoPathList.indices) {
                                                picPath = photoPathList[i]
                                                // Empty paths are skipped, so arr can hold fewer
                                                // entries than were picked.
                                                if (!TextUtils.isEmpty(picPath)) {
                                                    BitmapFactory.decodeFile(picPath, options)
                                                    type = options.outMimeType
                                                    // outMimeType is a full MIME type such as
                                                    // "image/png"; the data is re-encoded as JPEG, so
                                                    // the "type" field is always "jpeg".
                                                    type = type.substring(6)
                                                    val data: ByteArray = ImageFactory.createBitmapBytes(
                                                        context,
                                                        picPath,
                                                        960,
                                                        60
                                                    )
                                                    // Each entry has the shape {"path": <base64 of the
                                                    // compressed bytes>, "type": "jpeg"}, so "path"
                                                    // carries image data and not a file location.
                                                    val base64 = base64Encode(data)
                                                    val jo = JSONObject()
                                                    jo.put("path", base64)
                                                    jo.put("type", "jpeg")
                                                    arr.put(jo)
                                                }
                                            }
                                            val result = JSONObject()
                                            // For example, if three paths are picked and one is
                                            // empty, the result is {"result":1,"paths":[two
                                            // entries]}; "result" is 0 only when every path was
                                            // empty. "paths" is always present.
                                            if (arr.length() > 0) result.put("result", 1) else result.put("result", 0)
                                            result.put("paths", arr)
                                            binding.root.post(object : Runnable {
                                                override fun run() {
                                                    LoadingDialog.getInstance().dismiss()
                                                    // This compares the JSON string's character count
                                                    // with k2m (2,097,152); when it is over, a toast is
                                                    // shown and the page's callback is not invoked.
                                                    if (result.toString().length > k2m) {
                                                        ToastUtils.show("所有图片上传不得超过2M")
                                                        return
                                                    }
                                                    // bridge stays null if setupWebView failed, and then
                                                    // the result is dropped.
                                                    if (bridge != null) bridge!!.invokeCallbackSwapped(
                                                        binding.webView,
                                                        result.toString(),
                                                        callbackId
                                                    )
                                                }
                                            })
                                        } catch (e: Exception) {
                                            // Any failure while reading or encoding still answers
                                            // the page, with result 0 and an empty paths array.
                                            e.printStackTrace()
                                            binding.root.post(object : Runnable {
                                                override fun run() {
                                                    LoadingDialog.getInstance().dismiss()
                                                    if (bridge != null) bridge!!.invokeCallbackSwapped(
                                                        binding.webView,
                                                        JSONObject().put("result", 0).put("paths", JSONArray()).toString(),
                                                        callbackId
                                                    )
                                                }
                                            })
                                        }
                                    }
                                }
                            }).start()
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginDialogHelper.removeListener(this)
        try {
            // WebView.destroy expects the view to be detached from the hierarchy first, so
            // removeView comes before it; the try block keeps a failure here from breaking
            // teardown.
            binding.contentLayout.removeView(binding.webView)
            binding.webView.removeAllViews()
            binding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitleBar()
        // Refreshes the title first, so the bar reflects the page's current title before any
        // reload.
        if (reloadOnResume) reloadPage() else keepCurrentPage()
    }

    /**
     * Also reached from onLoginStatusChanged, so a login or logout reloads the page immediately.
     */
    override fun reloadPage() {
        // A login or logout since the last load changes the address (its login parameters).
        resolveUrl()
        loadPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the pre-draw listener set up next calls loadPage, which reads targetUrl,
        // and setupWebView attaches the clients and bridge before that first draw.
        resolveUrl()
        setupListeners()
        setupWebView()
    }

    private fun loadPage() {
        // Without a network nothing is loaded and the flag is set; the back icon tap or the next
        // reload tries again.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Passing true also deletes the disk cache files, so every load fetches fresh content.
            binding.webView.clearCache(true)
            // Reset before each load so that onPageFinished can show the view, unless
            // onReceivedError fires for this load.
            hasLoadError = false
            binding.webView.loadUrl(targetUrl)
        } else hasLoadError = true
    }

    private fun base64Encode(imgBytes: ByteArray): String {
        return Base64.encode(imgBytes)
    }

    private fun adjustStatusBar() {
        val params: ViewGroup.LayoutParams = binding.viewStatusBar.getLayoutParams()
        // The params are changed in place before the first layout, so that layout picks up the
        // real status bar height.
        params.height = DisplayUtils.getStatusBarHeight(context)
        // Sets style 0 with these colours as the starting look; a later call to setTitleBarStyle
        // replaces it.
        setTitleBarStyle("#F5F6F8", "#272b37", 0, 0)
    }

    private fun resolveUrl() {
        // The order of preference is initialUrl, then a non-empty tab-config URL, then AppConfig's
        // home URL; login parameters are added only to the last two.
        targetUrl =
            if (InitManager.getTabConfig() == null || TextUtils.isEmpty(
                    InitManager.getTabConfig()!!.getUrl()
                )
            ) AppConfig.getHomeUrl() else InitManager.getTabConfig()!!.getUrl()
        if (UserManager.userInfo.isLogined) {
            targetUrl = UrlBuilder.appendLoginParams(
                targetUrl,
                UserManager.userInfo.getUin().toString() + "",
                UserManager.userInfo.getLoginKey(),
                AppConfig.getProductId(),
                ChannelInfoHolder.channel,
                ""
            )
        }
        // Because this check comes after the login step, a constructor URL is used exactly as
        // given, with no login parameters.
        if (!initialUrl.isNullOrEmpty()) {
            targetUrl = initialUrl
        }
    }

    private fun setupWebView() {
        try {
            val mWebViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Logger.debug(TAG, "shouldOverrideUrlLoading url $url")
                    // URLs that the web view's handleUrl accepts are consumed here and are not
                    // loaded.
                    if (binding.webView.handleUrl(url)) return true
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // This older overload reports errors for the main page, so the whole web view is
                // hidden and the flag stops onPageFinished from showing it again.
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    Logger.e(TAG, "webview onReceivedError failingUrl $failingUrl")
                    binding.webView.setVisibility(View.GONE)
                    hasLoadError = true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.debug(TAG, "onPageFinished url " + url + " " + System.currentTimeMillis())
                    // onPageFinished also fires after a failed load, which is why the flag is
                    // checked here.
                    if (!hasLoadError) {
                        binding.webView.setVisibility(View.VISIBLE)
                        updateTitleBar()
                    }
                }
            }

            val webChromeClient: CustomWebChromeClient = object : CustomWebChromeClient() {
                // An empty full-size FrameLayout is shown as the placeholder while a video loads.
                override fun getVideoLoadingProgressView(): View {
                    val frameLayout = FrameLayout(context!!)
                    frameLayout.setLayoutParams(
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    return frameLayout
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    Logger.debug(TAG, "onReceivedTitle title = " + title + " " + System.currentTimeMillis())
                    // Keeps the bar text in step with the document title once the page reports it.
                    updateTitleBar()
                }

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    Logger.debug(TAG, "onProgressChanged-----newProgress=$newProgress")
                    super.onProgressChanged(view, newProgress)
                }
            }
            binding.webView.setWebChromeClient(webChromeClient)

            binding.webView.setWebViewClient(mWebViewClient)
            // The bridge is tied to the top activity from ActivityStack, not to this fragment's
            // host; if the stack is empty, the !! throws, the catch below runs, and bridge stays
            // null.
            val topActivity = ActivityStack.getTopActivity()!!
            bridge = WebViewJsBridge(this, topActivity, null)
            bridge!!.attachWebView(binding.webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupListeners() {
        // Load the page right before the web view is drawn for the first time
        binding.webView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself, so this triggers exactly one load per view.
                binding.webView.viewTreeObserver.removeOnPreDrawListener(this)
                loadPage()
                // Returning false cancels this drawing pass; the next pass draws after loading has
                // begun.
                return false
            }
        })
        binding.backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The back icon reloads the current targetUrl; it does not go back in history.
                loadPage()
            }
        })
        adjustStatusBar()
    }

    private fun updateTitleBar() {
        if (showTitle) {
            binding.activityFragmentTitleBar.visibility = View.VISIBLE
            // Copies the WebView's current title, which can be null before any page has loaded.
            binding.titleTv.text = binding.webView.title
        } else binding.activityFragmentTitleBar.visibility = View.INVISIBLE
    }

    override fun setTitleBarStyle(backgroundColor: String?, foregroundColor: String?, style: Int, styleExtra: Int) {
        // An empty foreground colour leaves the current text and icon colours as they are.
        if (!TextUtils.isEmpty(foregroundColor)) {
            val textColor = Color.parseColor(foregroundColor)
            binding.titleTv.setTextColor(textColor)
            binding.backIv.setColorFilter(textColor)
        }

        if (immersiveTitle) {
            binding.viewStatusBar.visibility = View.VISIBLE
            binding.activityFragmentTitleBar.visibility = View.VISIBLE
            val pageLayoutParams = binding.webView.layoutParams as FrameLayout.LayoutParams
            // For example, a 24px status bar and a 48px title bar give a 72px top margin, so the
            // page starts below both bars.
            pageLayoutParams.topMargin =
                DisplayUtils.getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.title_bar_height)
        } else
            // 处理状态栏
            when (style) {
                // Style 0: both bars are shown and share the background colour, and the page
                // starts below both.
                0 -> {
                    binding.viewStatusBar.visibility = View.VISIBLE
                    binding.activityFragmentTitleBar.visibility = View.VISIBLE
                    if (backgroundColor != null) {
                        val parseColor = Color.parseColor(backgroundColor)
                        binding.viewStatusBar.setBackgroundColor(parseColor)
                        binding.activityFragmentTitleBar.setBackgroundColor(parseColor)
                    }
                    val pageLayoutParams = binding.webView.layoutParams as FrameLayout.LayoutParams
                    pageLayoutParams.topMargin =
                        DisplayUtils.getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.title_bar_height)
                }
                // Style 2: both bars are gone and the page fills the screen from the top.
                2 -> {
                    binding.viewStatusBar.visibility = View.GONE
                    binding.activityFragmentTitleBar.visibility = View.GONE
                    val pageLayoutParams = binding.webView.layoutParams as FrameLayout.LayoutParams
                    pageLayoutParams.topMargin = 0
                }
                else -> {
                    // Any other code shows only the status bar strip, and the page's margin equals
                    // the status bar height.
                    binding.viewStatusBar.visibility = View.VISIBLE
                    binding.activityFragmentTitleBar.visibility = View.GONE
                    if (backgroundColor != null) {
                        val parseColor = Color.parseColor(backgroundColor)
                        binding.viewStatusBar.setBackgroundColor(parseColor)
                    }
                    val pageLayoutParams = binding.webView.layoutParams as FrameLayout.LayoutParams
                    pageLayoutParams.topMargin =
                        DisplayUtils.getStatusBarHeight(context)
                }
            }
    }

    override fun onJsRequest(requestContent: String?, callbackId: String?) {
        // The chooser is opened from the Runnable handed to PermissionUtils.checkPermission,
        // together with the current title text.
        PermissionUtils.checkPermission(context, binding.titleTv.text.toString(), object : Runnable {
            override fun run() {
                try {
                    // Saved before parsing, so a malformed request still replaces any earlier
                    // callbackId.
                    this@MainActivityFragment.callbackId = callbackId
                    val jsonObject = JSONObject(requestContent)
                    // For example, {"maxCount":3} opens the chooser with maxSelectCountExtraKey
                    // set to 3; if maxCount is missing, 0 is passed.
                    val maxSelectCount = JsonUtils.getInt(jsonObject, "maxCount", 0)
                    val intent = Intent(
                        activity, PicChooseActivity::class.java
                    )
                    intent.putExtra("maxSelectCountExtraKey", maxSelectCount)
                    if (pickImageLauncher != null) pickImageLauncher!!.launch(intent)
                } catch (e: JSONException) {
                    // If the JSON is malformed, the chooser is not opened and the page gets no
                    // reply.
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Actions from the page are ignored.
     */
    override fun onJsAction(action: String?) {}

    override fun onLoginStatusChanged(status: Int) {
        // Only status codes 1 and 2 trigger a reload; any other code is ignored.
        if (status == 1 || status == 2) reloadPage()
    }

    override fun scrollToTop() {
        // Jumps straight to the top-left corner with no animation.
        binding.webView.scrollTo(0, 0)
    }

    override fun setViewTitle(title: String?) {
        // A null or empty title leaves the current bar text in place.
        if (!TextUtils.isEmpty(title)) binding.titleTv.text = title
    }

    companion object {
        private const val TAG = "MainShareFragment"

        // Upper limit for the length of the image result JSON
        private const val k2m = 2 * 1024 * 1024
    }
}
