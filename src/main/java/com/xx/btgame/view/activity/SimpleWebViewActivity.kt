/*
 * Shows one web page in an ExWebView below a title bar, and links the page to native screens for
 * files, images, sharing and titles. onCreate calls initPage, which reads the intent extras and
 * adds login parameters for pages on the app's own host. It then calls bindViews, which sets up
 * the title bar and status view and defers the first load to the first pre-draw, and setupWebView,
 * which installs the page client, chrome client, file-chooser callback and JS bridge. Page events
 * share mLoadError, mCurrentUrl and mPageTitleLocked, which onPageFinished, onReceivedError,
 * updateTitle and setViewTitle read and write. Full-screen video swaps the web view for the custom
 * view in the same parent and back, and the back key exits that mode first.
 */
package com.xx.btgame.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.umeng.umzid.R
import com.xx.btgame.view.widget.CommonTitleBar
import com.xx.btgame.view.widget.ExWebView

import common.app.core.config.AppConfig
import com.xx.btgame.engine.AppExecutors
import app.account.DebugFlags
import app.account.Navigator
import app.account.UserManager
import app.account.WebViewJsBridge
import com.xx.btgame.engine.media.picker.ImagePickCallback
import com.xx.btgame.engine.media.picker.ImagePicker
import com.xx.btgame.permission.PermissionManager
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import app.share.dialog.DialogUtils
import lib.util.common.DisplayUtils
import lib.util.FileUtils
import base.common.utils.ImageFactory
import lib.util.common.NetworkUtils
import app.util.ToastUtils
import lib.util.UrlBuilder
import base.common.utils.tools.Base64
import core.support.util.log.Logger
import com.base.util.permission.PermissionRequestData
import common.util.base.transition.ActivityTransitionUtils
import lib.web.BaseJsBridge
import com.base.webview.WebViewBase
import lib.basic.widget.view.page.status.BaseStatusView
import core.list.adapter.paging.load.empty.EmptyView
import app.sdk.share.ShareUtils
import app.sdk.share.dialog.ShareCallback
import app.sdk.share.dialog.ShareDialog
import app.sdk.share.dialog.ShareResult
import app.analytics.Analytics
import com.lib.util.json.JsonUtils

import org.jsoup.Jsoup

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the JsBridgeListener for the WebViewJsBridge it creates, so page calls arrive in
 * onJsRequest, onJsAction and setViewTitle on this activity.
 */
@SuppressLint("NewApi")
open class SimpleWebViewActivity : BaseActivity(), WebViewJsBridge.JsBridgeListener {

    /**
     * Set from an intent extra; when true the window gets FLAG_FULLSCREEN and bindViews hides the
     * title bar.
     */
    private var mFullScreen = false
    /**
     * Becomes true on the first setTitleBarStyle call, so onPageFinished applies the default style
     * only if nothing has styled the bar yet.
     */
    private var mTitleBarStyled = false
    /**
     * Set when the device is offline or a load error arrives. While true, onPageFinished leaves
     * the status view showing. A new load or a back navigation in the page history clears it.
     */
    private var mLoadError = false
    private var mContext: Context? = null
    private var mWebView: ExWebView? = null
    private var mTitle: String? = null
    /**
     * When true, the intent's title is shown for as long as the current page is still the first
     * URL.
     */
    private var mUsePreTitle = false
    /**
     * Set by setViewTitle so page titles stop replacing the bridge's title; cleared on every link
     * navigation seen in shouldOverrideUrlLoading.
     */
    private var mPageTitleLocked = false
    private var mWebViewLayout: FrameLayout? = null
    private var mActionBar: CommonTitleBar? = null
    private var mWebViewClient: WebViewClient? = null
    private var mChromeClient: WebChromeClient? = null
    /**
     * Non-null only while a custom full-screen view replaces the web view; onKeyDown and
     * onHideCustomView depend on this.
     */
    private var mFullScreenView: View? = null
    private var mStatusView: EmptyView? = null
    /**
     * Callback id from the latest onJsRequest, used when the picked images are sent back to the
     * page.
     */
    private var mJsCallbackId: String? = null
    private var mWeixinBlocked = false
    private var mNeedShowShare = false
    private var mJsManager: BaseJsBridge? = null
    /**
     * The URL that loadWebPage loads and reloads on retry, with login parameters if initPage added
     * them; mCurrentUrl follows the last finished page.
     */
    private var mFirstUrl: String? = ""
    private var mCurrentUrl: String? = ""
    /**
     * Filled on a background thread from the page's meta description; while empty, sharing uses
     * the default text resource.
     */
    private var mWebContent: String? = ""
    private var mGamePackage: String? = ""
    /**
     * 1000 unless the intent sets WEBVIEW_TYPE; setupActionBarButton maps 1001, 1002 and 1003 to
     * their own right-hand buttons.
     */
    private var mWebViewType: Int = 1000
    /**
     * Target file of the last camera capture, used when request 130 returns without a data URI.
     */
    private var mCameraFile: File? = null


    /**
     * readIntentExtras runs before anything else so mFirstUrl, mTitle, mWebViewType and the
     * full-screen flag are set before the views and the web view use them. If the extras call
     * finish, the rest still runs.
     */
    open fun initPage() {
        mContext = this
        readIntentExtras()
        setContentView(R.layout.activity_web_view)
        Logger.debug("SimpleWebViewActivity", "mFirstUrl $mFirstUrl")
        Logger.debug("SimpleWebViewActivity", "mTitle $mTitle")
        val manager = UserManager
        // Only the app's own pages get the login; a page of another host gets its address as given.
        if (manager.userInfo.isLogined && Uri.parse(mFirstUrl ?: "").host == Uri.parse(AppConfig.getBaseUrl()).host) {
            // Adds the user's uin, login key, product id and 183 to the URL through UrlBuilder.
            // Other hosts, and users who are not logged in, keep the URL as given.
            mFirstUrl = UrlBuilder.appendLoginParams(
                mFirstUrl,
                "" + manager.userInfo.uin, manager.userInfo.loginKey, AppConfig.getProductId(), 183, ""
            )
        }
        // Starts equal to mFirstUrl, so updateTitle's intent-title branch applies until a
        // different page finishes loading.
        mCurrentUrl = mFirstUrl
        bindViews()
        setupWebView()
    }

    /**
     * Binds the layout views, sets up the title bar buttons and status view, and queues the first
     * page load.
     */
    open fun bindViews() {
        mWebViewLayout = findViewById<View>(R.id.gp_game_rl_root) as FrameLayout
        mWebView = findViewById<View>(R.id.webview) as ExWebView
        mActionBar = findViewById<View>(R.id.gp_game_simple_webview_action_bar) as CommonTitleBar
        if (!TextUtils.isEmpty(mTitle)) {
            mActionBar!!.setTitle(mTitle)
        }
        mActionBar!!.setLeftImgRes(R.drawable.common_back) {
            onBackPressed()
        }
        setupActionBarButton()
        if (mFullScreen) {
            mActionBar!!.visibility = View.GONE
        }
        if (mNeedShowShare) {
            mActionBar!!.setRightImgRes(R.drawable.actionbar_share) {
                shareWebPage()
            }
        }
        mActionBar!!.ensureStatusBar()
        mStatusView = EmptyView()
        // The status view is attached over the web view inside the root layout, so its loading and
        // error states cover the page area.
        mStatusView!!.attach(mWebViewLayout!!, mWebView!!)
        mStatusView!!.setOnStatusClickListener(object : BaseStatusView.OnStatusClickListener {
            override fun onStatusClick(i: Int) {
                // Only statuses 3 and 4 retry on tap. Status 3 is what loadWebPage sets when
                // offline and what onReceivedError sets for failures that are not weixin URLs.
                if (i == 3 || i == 4) {
                    loadWebPage()
                }
            }
        })
        // The first load waits for the first pre-draw so the web view has been laid out. The
        // listener removes itself so the load happens once, and returning false skips that one
        // draw pass.
        mWebView!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mWebView!!.viewTreeObserver.removeOnPreDrawListener(this)
                loadWebPage()
                return false
            }
        })
    }

    /**
     * Picks the right-hand button from mWebViewType: 1001 opens the user's gifts, 1002 the user's
     * vouchers, and 1003 the service page in a new web view, but only in non-debug builds. Every
     * other case, including 1003 in debug, gets a button that finishes the activity.
     */
    fun setupActionBarButton() {
        if (mWebViewType == 1001) {
            mActionBar!!.setRightTextRes(R.string.fm_my_got_gift) {
                Navigator.openMyGift(this)
            }
        } else if (mWebViewType == 1002) {
            mActionBar!!.setRightTextRes(R.string.fm_my_got_voucher) {
                Navigator.openMyVouchers(this)
            }
        } else if (mWebViewType == 1003 && !DebugFlags.isDebug) {
            mActionBar!!.setRightImgRes(R.drawable.icon_kefu) {
                Navigator.openSimpleWebView(
                    this,
                    "",
                    AppConfig.getServiceUrl()
                )
            }
        } else {
            mActionBar!!.setRightTextRes(R.string.common_finish) { finish() }
        }
    }

    fun loadWebPage() {
        if (!NetworkUtils.isNetworkAvailable(this) && !mFirstUrl!!.startsWith("file:///")) {
            mStatusView!!.setStatus(3)
            mLoadError = true
            setTitleBarStyle("#f5f6f8", null, 0, 0)
            return
        }
        mWebView!!.clearCache(true)
        mLoadError = false
        mStatusView!!.setStatus(1)
        mWebView!!.loadUrl(mFirstUrl)
        // Reads the page's meta description in the background for use as share text
        AppExecutors.getExecutor().execute {
            try {
                // Jsoup fetches mFirstUrl again on its own, outside the web view. If several
                // description tags exist, the last one wins. Any failure is only printed, which
                // leaves the default share text.
                val document = Jsoup.connect(mFirstUrl!!).get()
                val elements = document.select("meta")
                for (headline in elements) {
                    if (headline.attr("name") == "description") {
                        mWebContent = headline.attr("content")
                        Logger.info("SimpleWebViewActivity", "mWebContent:$mWebContent")
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * webviewBottomMargin picks one of three layouts. With 2 the bar is hidden and the page starts
     * at the top. With 0 the full bar shows and the page is pushed down by the status bar height
     * plus the title bar height. With any other value only the status bar strip shows. For
     * example, the default call ("#f5f6f8", null, 0, 0) gives a full bar with that background,
     * leaves the text color unchanged and chooses setLightStatusBar. Colors go through
     * Color.parseColor, which throws on a string it cannot parse.
     */
    override fun setTitleBarStyle(backgroundColor: String?, textColor: String?, webviewBottomMargin: Int, statusbarTextColor: Int) {
        mTitleBarStyled = true
        val webviewParams = mWebView!!.layoutParams as FrameLayout.LayoutParams
        if (!TextUtils.isEmpty(textColor)) {
            val textColorInt = Color.parseColor(textColor)
            mActionBar!!.setTextColor(textColorInt)
            mActionBar!!.setImgTint(textColorInt)
        }
        if (webviewBottomMargin == 2) {
            mActionBar!!.visibility = View.GONE
            webviewParams.topMargin = 0
        } else if (webviewBottomMargin == 0) {
            mActionBar!!.visibility = View.VISIBLE
            mActionBar!!.bringToFront()
            if (backgroundColor != null) {
                val backgroundColorInt = Color.parseColor(backgroundColor)
                mActionBar!!.setTitleBarBackground(backgroundColorInt)
            }
            webviewParams.topMargin = DisplayUtils.getStatusBarHeight(this) + resources.getDimensionPixelSize(R.dimen.common_title_bar_height)
        } else {
            mActionBar!!.visibility = View.VISIBLE
            mActionBar!!.bringToFront()
            mActionBar!!.hideTitleBar()
            if (backgroundColor != null) {
                val statusBarColor = Color.parseColor(backgroundColor)
                mActionBar!!.setStatusBarColor(statusBarColor)
            }
            webviewParams.topMargin = DisplayUtils.getStatusBarHeight(this)
        }
        if (statusbarTextColor == 0) {
            setLightStatusBar()
        } else {
            setDarkStatusBar()
        }
    }

    /**
     * Without a "webview_url" extra, or with an empty one, the activity is finished. finish does
     * not stop initPage, which still builds the page afterwards.
     */
    fun readIntentExtras() {
        val intent = intent
        if (intent.hasExtra("webview_url")) {
            mFirstUrl = intent.getStringExtra("webview_url")
            mTitle = intent.getStringExtra("webview_title")
            if (intent.hasExtra("WEBVIEW_TYPE")) {
                mWebViewType = intent.getIntExtra("WEBVIEW_TYPE", 1000)
            }
            mUsePreTitle = intent.getBooleanExtra("webview_use_pre_title", false)
            if (intent.hasExtra("webview_game_pkg")) {
                mGamePackage = intent.getStringExtra("webview_game_pkg")
            }
            // This check runs after the title, type, pre-title flag and game package have been
            // read, so those fields are set even on the finishing path.
            if (mFirstUrl == null || mFirstUrl!!.length == 0) {
                finish()
                return
            }
            if (intent.hasExtra("WEBVIEW_NEED_SHOW_SHARE")) {
                mNeedShowShare = intent.getBooleanExtra("WEBVIEW_NEED_SHOW_SHARE", false)
            }
            if (intent.hasExtra("INTENT_KEY_H5_GAME_IS_FULL_SCREEN")) {
                mFullScreen = intent.getBooleanExtra("INTENT_KEY_H5_GAME_IS_FULL_SCREEN", false)
                // The full-screen window flag is set here, before initPage calls setContentView.
                if (mFullScreen) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
            if (intent.hasExtra("INTENT_KEY_H5_GAME_ORIENTATION")) {
                intent.getBooleanExtra("INTENT_KEY_H5_GAME_ORIENTATION", true)
            }
            return
        }
        finish()
    }

    fun getActivityContext(): Context? {
        return mContext
    }

    fun getFullScreenView(): View? {
        return mFullScreenView
    }

    /**
     * Force-unwraps, so this must only be called after bindViews has found the web view.
     */
    fun getWebView(): ExWebView {
        return mWebView!!
    }

    fun setMFullScreenView(view: View?) {
        mFullScreenView = view
    }

    /**
     * Sends the file's URI only if it exists as a regular file; anything else cancels the request.
     * For example, a camera capture that wrote nothing gives isFile false and a failed result.
     */
    fun deliverChosenFile(file: File) {
        if (file.isFile) {
            mWebView!!.setFileResult(true, Uri.fromFile(file))
        } else {
            mWebView!!.setFileResult(false, null)
        }
    }

    /**
     * Turned off while a custom view is full screen and back on when it is hidden.
     */
    private fun setWebViewLayoutFitsSystemWindows(fits: Boolean) {
        mWebViewLayout!!.fitsSystemWindows = fits
    }

    fun setCurrentUrl(url: String?) {
        mCurrentUrl = url
    }

    fun setPageTitleLocked(locked: Boolean) {
        mPageTitleLocked = locked
    }

    /**
     * Shows the intent title while mUsePreTitle is set and the current URL still equals the first
     * one. Otherwise, unless a bridge title is locked, it uses the page title with leading and
     * trailing control and space characters trimmed. For example, "  Home " becomes "Home", while
     * a blank or whitespace-only title leaves the bar unchanged.
     */
    fun updateTitle() {
        if (mUsePreTitle
            && !TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mFirstUrl)
            && !TextUtils.isEmpty(mCurrentUrl) && mFirstUrl == mCurrentUrl) {
            mActionBar!!.setTitle(mTitle)
        } else if (!mPageTitleLocked) {
            val title: CharSequence = mWebView!!.getTitle()
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(title.trim { it <= ' ' }.toString())) {
                    val trimmedTitle = title.trim { it <= ' ' }.toString()
                    // A lone left-to-right mark counts as an empty title
                    if (trimmedTitle.length == 1 && trimmedTitle[0] == '\u200e') {
                        Logger.info("SimpleWebViewActivity", "not show empty title")
                        return
                    }
                    mActionBar!!.setTitle(trimmedTitle.trim { it <= ' ' }.toString())
                }
            }
        }
    }

    /**
     * Sends analytics event 1601 for a completed share, with fixed page and share-type labels, the
     * first URL and the channel name.
     */
    private fun notifyShareSuccess(shareChannel: Int) {
        val channelName = ShareUtils.getShareChannelName(shareChannel)
        val analytics = Analytics.getInstance().newEvent()
        analytics.put("page", "活动")
        analytics.put("sourceName", mFirstUrl)
        analytics.put("channelName", channelName)
        analytics.put("shareType", "文字链接")
        analytics.send(1601)
    }

    /**
     * Sends event 1602 for every share result, whatever its outcome, with the same fields as the
     * success event.
     */
    private fun notifyShareAttempt(shareChannel: Int) {
        val channelName = ShareUtils.getShareChannelName(shareChannel)
        val analytics = Analytics.getInstance().newEvent()
        analytics.put("page", "活动")
        analytics.put("sourceName", mFirstUrl)
        analytics.put("channelName", channelName)
        analytics.put("shareType", "文字链接")
        analytics.send(1602)
    }

    /**
     * The share title is the app name in brackets followed by the page title. The text is the meta
     * description if one was read, otherwise a default string. Each result reports an attempt, and
     * result code 2 also reports a success. Event 1600 is sent when the dialog opens, using the
     * web view's current URL rather than mFirstUrl.
     */
    private fun shareWebPage() {
        val url = mWebView!!.getUrl()
        val title = "【" + getString(R.string.app_name) + "】" + mWebView!!.getTitle()
        var text = if (!TextUtils.isEmpty(mWebContent)) mWebContent else getString(R.string.web_share_content)
        val params = ShareDialog.createLinkShare(url, title, null, text, object : ShareCallback {
            override fun onShareResult(shareResult: ShareResult) {
                notifyShareAttempt(shareResult.getShareChannel())
                if (shareResult.getResultCode() == 2) {
                    notifyShareSuccess(shareResult.getShareChannel())
                }
            }
        })
        DialogUtils.createShareDialog(this, params).show()
        val analytics = Analytics.getInstance().newEvent()
        analytics.put("page", "活动")
        analytics.put("sourceName", url)
        analytics.put("shareType", "文字链接")
        analytics.send(1600)
    }

    /**
     * Builds a chooser over a GET_CONTENT intent for any type, with a camera capture that writes
     * to a timestamped JPEG in DCIM as an extra option. Both paths return on request code 130, and
     * onActivityResult falls back to mCameraFile when the camera returns no data.
     */
    private fun openCameraChooser() {
        val file = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/" + System.currentTimeMillis() + ".jpg")
        mCameraFile = file
        if (!file.parentFile!!.exists()) {
            file.parentFile!!.mkdirs()
        }
        val uri = Uri.fromFile(file)
        val camera = Intent("android.media.action.IMAGE_CAPTURE")
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        val galleryIntent = Intent("android.intent.action.GET_CONTENT")
        galleryIntent.type = "*/*"
        val pick = Intent.createChooser(galleryIntent, "选择操作")
        pick.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(camera))
        startActivityForResult(pick, 130)
    }

    /**
     * The picker result is moved to the UI thread before it touches the web view. Only the first
     * returned path is used, and code 0 with a non-empty list is the only success case.
     */
    private fun pickImages() {
        ImagePicker.getInstance().pickImage(this, object : ImagePickCallback {
            override fun onPickResult(code: Int, paths: List<String>?) {
                runOnUiThread {
                    if (code == 0 && paths != null && paths.isNotEmpty()) {
                        val file = File(paths[0])
                        mWebView!!.setFileResult(true, Uri.fromFile(file))
                    } else {
                        mWebView!!.setFileResult(false, null)
                    }
                }
            }
        })
    }

    /**
     * Each way out of the dialog ends the pending file request exactly once. The cancel button
     * dismisses the dialog, which does not fire the cancel listener. Back or an outside tap fires
     * the cancel listener. The video entry hands over to startVideoChooser. The window sits at the
     * bottom, full width and wrap-content height.
     */
    private fun showMediaChooserDialog() {
        val dialog = Dialog(this, R.style.dialog_slidefromBottom)
        val contentView = View.inflate(this, R.layout.dialog_bottom_entry, null)
        dialog.setContentView(contentView)
        val videoChooser = contentView.findViewById<View>(R.id.video_chooser)
        val cancelBtn = contentView.findViewById<View>(R.id.cancel_btn)
        dialog.setOnCancelListener { mWebView!!.setFileResult(false, null) }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            mWebView!!.setFileResult(false, null)
        }
        videoChooser.setOnClickListener {
            dialog.dismiss()
            startVideoChooser()
        }
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(-1, -2)
        dialog.show()
    }

    /**
     * Uses request code 130, the same as the camera chooser, so onActivityResult handles both
     * results the same way.
     */
    private fun startVideoChooser() {
        val i = Intent()
        i.type = "video/*"
        i.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(i, 130)
    }

    /**
     * Installs both clients, the file-chooser callback and the JS bridge. An exception at any step
     * is printed and the remaining steps are skipped.
     */
    fun setupWebView() {
        try {
            mWebViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    super.onPageFinished(webView, url)
                    Logger.info("SimpleWebViewActivity", "onPageFinished url $url ${System.currentTimeMillis()}")
                    // This data URL is never stored in mCurrentUrl, so the pre-title comparison in
                    // updateTitle is not affected by it.
                    if (url != "data:text/html,chromewebdata") {
                        setCurrentUrl(url)
                    }
                    // After an error, mLoadError keeps the status view on screen even though a
                    // finish event still arrives.
                    if (!mLoadError) {
                        mStatusView!!.hide()
                        if (getWebView() != null) {
                            getWebView().visibility = View.VISIBLE
                            updateTitle()
                        }
                    }
                    // Applies the default grey bar only if nothing has called setTitleBarStyle
                    // yet.
                    if (!mTitleBarStyled) {
                        setTitleBarStyle("#f5f6f8", null, 0, 0)
                    }
                }

                override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
                    super.onReceivedError(webView, errorCode, description, failingUrl)
                    Logger.e("SimpleWebViewActivity", "webview onReceivedError failingUrl $failingUrl")
                    // URLs starting with "weixin" get status 2 with a blocked message. Status 2
                    // does not retry on tap, unlike status 3, which other failures get.
                    if (failingUrl.startsWith("weixin")) {
                        mWeixinBlocked = false
                        mStatusView!!.setEmptyText(R.string.common_webview_weixin_blocked)
                        mStatusView!!.setStatus(2)
                    } else {
                        mStatusView!!.setStatus(3)
                    }
                    if (getWebView() != null) {
                        getWebView().visibility = View.GONE
                    }
                    setTitleBarStyle("#f5f6f8", null, 0, 0)
                    mLoadError = true
                }

                // Clears the title lock so the new page's title can show. The web view's handleUrl
                // is tried first, and the default client decides only if handleUrl returns false.
                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    Logger.info("SimpleWebViewActivity", "shouldOverrideUrlLoading url $url")
                    setPageTitleLocked(false)
                    return mWebView!!.handleUrl(url) || super.shouldOverrideUrlLoading(webView, url)
                }
            }
            mChromeClient = object : WebViewBase.CustomWebChromeClient() {
                private var customViewCallback: WebChromeClient.CustomViewCallback? = null
                override fun getVideoLoadingProgressView(): View? {
                    val loadingView = FrameLayout(this@SimpleWebViewActivity)
                    loadingView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                    return loadingView
                }

                // If a custom view is already tracked, a second request only reports that view as
                // hidden and clears the callback, and the new view is not shown. Otherwise the
                // screen turns landscape and the video view takes the web view's place in its
                // parent.
                override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                    if (customViewCallback != null) {
                        customViewCallback!!.onCustomViewHidden()
                        customViewCallback = null
                    } else {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        mFullScreenView = view
                        mFullScreenView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                        resetPadding(mWebViewLayout!!)
                        setWebViewLayoutFitsSystemWindows(false)

                        //将Window中的View移除，再将全屏View添加到Window中
                        val parent = getWebView().parent as ViewGroup
                        parent.removeView(getWebView())
                        parent.addView(view)

                        // Kept so onHideCustomView, or a repeated show request, can tell the page
                        // the custom view is gone.
                        customViewCallback = callback
                    }
                }

                // Undoes onShowCustomView: portrait orientation, the web view back in the parent
                // and fitsSystemWindows restored. mFullScreenView is cleared before the page's
                // callback is told.
                override fun onHideCustomView() { //退出全屏
                    if (mFullScreenView != null) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        //移除全屏视图添加回Window中
                        val parent = mFullScreenView!!.parent as ViewGroup
                        parent.removeView(mFullScreenView)
                        parent.addView(getWebView())
                        mFullScreenView = null

                        setWebViewLayoutFitsSystemWindows(true)
                        if (customViewCallback != null) {
                            customViewCallback!!.onCustomViewHidden()
                            customViewCallback = null
                        }
                    }
                }

                override fun onProgressChanged(webView: WebView, newProgress: Int) {
                    Logger.info("SimpleWebViewActivity", "onProgressChanged-----newProgress=$newProgress")
                    super.onProgressChanged(webView, newProgress)
                }

                // Titles can arrive before the page finishes, so the bar is updated here as well
                // as in onPageFinished.
                override fun onReceivedTitle(webView: WebView, title: String) {
                    super.onReceivedTitle(webView, title)
                    Logger.info("SimpleWebViewActivity", "onReceivedTitle title = $title ${System.currentTimeMillis()}")
                    updateTitle()
                }
            }
            mWebView!!.setFileChooserCallback(true, object : WebViewBase.FileChooserCallback {
                override fun onFileChooser(acceptType: String) {
                    when (acceptType) {
                        "image/*" -> {
                            requestStoragePermission(Runnable { pickImages() })
                            return
                        }
                        "video/*" -> {
                            requestStoragePermission(Runnable { showMediaChooserDialog() })
                            return
                        }
                        "*/*" -> {
                            requestStoragePermission(Runnable { openCameraChooser() })
                            return
                        }
                    }
                    getWebView().setFileResult(false, null)
                }
            })
            mWebView!!.setWebChromeClient(mChromeClient!!)
            mWebView!!.setWebViewClient(mWebViewClient!!)
            // The bridge receives this activity as both its context and its listener, along with
            // the game package from the intent.
            mJsManager = WebViewJsBridge(this, this, mGamePackage)
            mJsManager!!.attachWebView(mWebView!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the callback immediately when write-storage permission is already granted. Otherwise it
     * shows a dialog whose StoragePermissionListener gets the request, the config, the callback
     * and the denied list.
     */
    private fun requestStoragePermission(callback: Runnable) {
        val data = PermissionRequestData().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val diff = PermissionManager.getDeniedPermissions(*data.requestPermission)
        if (diff.isEmpty()) {
            callback.run()
        } else {
            val config = DialogConfig()
            config.title = getString(R.string.permission_dialog_content_storage)
            config.negativeText = getString(R.string.dialog_button_text_cancel)
            config.message = "未获取存储权限，无法使用相册功能。\n如需使用，请在【授权对话框】或【系统授权设置】中允许存储权限 "
            config.positiveText = "设置权限"
            config.callback = StoragePermissionListener(this, data, config, callback, diff)
            DialogHelper.showConfigDialog(this, config)
        }
    }

    /**
     * Reads maxCount from the page's JSON, defaulting to 0, and opens PicChooseActivity with
     * request code 1. If the JSON cannot be parsed, nothing opens and the page gets no callback.
     */
    override fun onJsRequest(msg: String?, callbackId: String?) {
        try {
            val obj = JSONObject(msg)
            val maxCount = JsonUtils.getInt(obj, "maxCount", 0)
            val intent = Intent(this, PicChooseActivity::class.java)
            intent.putExtra("maxSelectCountExtraKey", maxCount)
            startActivityForResult(intent, 1)
            mJsCallbackId = callbackId
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onJsAction(msg: String?) {

    }

    /**
     * Locks the title even when the given title is empty, so page titles stay hidden until the
     * next link navigation clears the lock.
     */
    override fun setViewTitle(title: String?) {
        mPageTitleLocked = true
        if (!TextUtils.isEmpty(title)) {
            mActionBar!!.setTitle(title)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK ends the pending file request, whatever the request code,
        // including 1.
        if (resultCode != Activity.RESULT_OK) {
            mWebView!!.setFileResult(false, null)
        } else if (requestCode == 120) {
            val result = data?.data
            if (result != null) {
                mWebView!!.setFileResult(true, result)
            } else {
                mWebView!!.setFileResult(false, null)
            }
        } else if (requestCode == 130) {
            val path = FileUtils.getPathFromUri(this, data?.data)
            // A camera capture with EXTRA_OUTPUT can come back with no data, and then the saved
            // mCameraFile is used. A picked item's URI is turned into a path. A path that cannot
            // be resolved becomes File(""), which is not a file, so the result fails.
            val file = if (data?.data == null && mCameraFile != null) mCameraFile!! else File(path ?: "")
            deliverChosenFile(file)
        } else if (requestCode == 1) {//从相册选取
            if (null != data && data.hasExtra("photoPathListExtraKey")) {
                // A progress dialog is shown and encoding runs on a new thread, so the UI thread
                // is not blocked. Every path back to the UI thread below dismisses the dialog.
                showDialog()
                Thread {
                    val paths = data.getStringArrayListExtra("photoPathListExtraKey")
                    if (paths != null && paths.size > 0) {
                        Logger.info("SimpleWebViewActivity", "image choose succ, paths $paths")

                        try {
                            val array = JSONArray()
                            val options = BitmapFactory.Options()
                            // With inJustDecodeBounds only the image header is read, which is
                            // enough for outMimeType. substring(6) drops the "image/" prefix, so
                            // "image/png" becomes "png". That value is only logged, and each
                            // entry's type field is always "jpeg".
                            options.inJustDecodeBounds = true
                            for (path in paths) {
                                if (!TextUtils.isEmpty(path)) {
                                    BitmapFactory.decodeFile(path, options)
                                    var mimeType: String = options.outMimeType ?: "image/jpeg"
                                    mimeType = mimeType.substring(6)
                                    // Each image's bytes from ImageFactory are Base64-encoded and
                                    // sent in the "path" field instead of a file path.
                                    val compressedBytes = ImageFactory.createBitmapBytes(getActivityContext(), path, 960, 60)
                                    val encodedStr = encodeImageForJs(compressedBytes)
                                    Logger.info("SimpleWebViewActivity", "size:" + compressedBytes.size)
                                    Logger.info("SimpleWebViewActivity", "type:$mimeType")
                                    val obj = JSONObject()
                                    obj.put("path", encodedStr)
                                    obj.put("type", "jpeg")
                                    array.put(obj)
                                }
                            }
                            val response = JSONObject()
                            // result is 1 if at least one non-empty path was encoded, otherwise 0.
                            if (array.length() > 0) {
                                response.put("result", 1)
                            } else {
                                response.put("result", 0)
                            }
                            response.put("paths", array)
                            Logger.info("SimpleWebViewActivity", "json size:" + response.toString().length)
                            runOnUiThread {
                                dismissDialogOnUi()
                                // The limit is on the JSON string length: 1024 * 1024 * 2 =
                                // 2,097,152 characters. A response of, say, 2,500,000 characters
                                // only shows a toast, and the page callback is never invoked.
                                if (response.toString().length > 1024 * 1024 * 2) {
                                    ToastUtils.show("所有图片上传不得超过2M")
                                } else {
                                    (mJsManager as WebViewJsBridge).invokeCallbackSwapped(getWebView(), response.toString(), mJsCallbackId)
                                }
                            }
                        } catch (e: Exception) {
                            // On any encoding or JSON failure the page still gets a callback, with
                            // result 0 and an empty paths array.
                            e.printStackTrace()
                            runOnUiThread {
                                dismissDialogOnUi()
                                val response = JSONObject()
                                response.put("result", 0)
                                response.put("paths", JSONArray())
                                (mJsManager as WebViewJsBridge).invokeCallbackSwapped(getWebView(), response.toString(), mJsCallbackId)
                            }
                        }

                    }
                }.start()
            }
        }
    }

    private fun encodeImageForJs(imgBytes: ByteArray): String {
        return Base64.encode(imgBytes)
    }

    /**
     * Goes back in the page history when possible and clears the error flag for that page. Only
     * when there is no history does it play the exit transition and close the activity.
     */
    override fun onBackPressed() {
        val canBack = mWebView?.isCanGoBack() == true
        Logger.info("SimpleWebViewActivity", "isCanGoBack $canBack")
        if (canBack) {
            mWebView!!.goBackPage()
            mLoadError = false
        } else {
            ActivityTransitionUtils.applyExitTransition(this)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
    }

    /**
     * The web view is removed from its parent before destroy. Any exception during this teardown
     * is logged and otherwise ignored.
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
            mWebViewLayout!!.removeView(mWebView!!)
            mWebView!!.removeAllViews()
            mWebView!!.destroy()
        } catch (e: Exception) {
            Logger.e("SimpleWebViewActivity", e.toString())
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截返回键
            // While a custom view is full screen, back only leaves full screen. Without this, it
            // would fall through to onBackPressed and page navigation.
            val webChromeClient = mChromeClient
            if (mFullScreenView != null) {
                webChromeClient!!.onHideCustomView()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses the web view along with the activity; onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }
}
