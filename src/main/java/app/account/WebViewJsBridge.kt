/*
 * Bridges a web page's JavaScript calls to native app features: login, phone binding, sharing,
 * navigation, downloads, dialogs and favourite or like events. Each override gets the page's
 * argument, usually a JSON string, and often the name of a JS callback function and the WebView
 * that should receive the answer. Answers go back as JSON strings through callJs or
 * callJsOnMainThread, or as a hand-built javascript: URL through loadJavascript. Asynchronous
 * flows, such as login or bind dialogs, the game detail request and confirm dialogs, keep the
 * WebView and callback name inside anonymous callbacks and reply only when those callbacks fire.
 * State is shared through UserManager, XxUserInfoProvider, ChannelInfoHolder and EventBus rather
 * than held in this class.
 */
package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import app.account.login.BindPhoneCallback
import app.login.LoginCallback
import app.login.LoginDialogHelper
import app.login.RealNameCallback
import app.config.AppConstants
import app.config.ChannelInfoHolder
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import app.download.DownloadManager
import app.download.data.DownloadRepository
import app.download.task.DownloadTaskMapper
import app.recycle.event.CommentLikeEvent
import app.event.LikeEvent
import app.event.LikeEventWithCode
import app.recycle.event.LoginResultEvent
import lib.platform.base.module.common.event.RefreshUserDataEvent
import app.favourite.manager.FavoriteManager
import base.app.main.helper.game.request.InstallRequest
import core.support.util.PackageUtils
import base.app.main.helper.game.action.PlainAction
import base.app.main.helper.game.action.ActionWrapper
import app.like.manager.MyLikeManager
import app.share.PostShareInfo
import app.share.dialog.DialogUtils
import app.user.XxUserInfoProvider
import com.xx.btgame.R
import com.xx.btgame.module.account.view.activity.UserBaseActivity
import com.xx.btgame.view.activity.BaseActivity
import com.xx.btgame.view.activity.SimpleWebViewActivity
import app.analytics.Analytics
import lib.banner.AppBanner
import lib.banner.BannerManager
import lib.banner.BannerTypes
import app.sdk.share.dialog.ShareDialog
import lib.share.task.ImageSaver
import app.util.ApplicationUtils
import lib.util.FileUtils
import lib.util.common.NetworkUtils
import app.util.ToastUtils
import lib.util.UrlBuilder
import core.support.util.log.Logger
import lib.app.core.repository.GameDetailRepository
import lib.web.BaseJsBridge
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import core.proto.model.GameInfo
import proto.XXBoxGameProto
import app.network.request.RequestResult
import app.network.request.ResultCallback

/**
 * The bridge is tied to one host Activity, which it uses for dialogs, navigation, string resources
 * and finish(). The listener may be null; in that case authorize, setViewTitle, setTitleBarStyle
 * and jumpToAccountRecycle do nothing. packageName is reported to the page in getUserInfo and
 * setLoginResult, where null becomes an empty string, and it is passed on when openUrl opens a web
 * view.
 */
class WebViewJsBridge(private val listener: JsBridgeListener?, private val mActivity: Activity, private val packageName: String?) : BaseJsBridge() {
    /**
     * 回调接口
     */
    interface JsBridgeListener {
        /**
         * 权限请求
         *
         * @param param        请求参数
         * @param callbackName 回调JS函数
         */
        fun onJsRequest(param: String?, callbackName: String?)

        /**
         * Js执行的Action
         *
         * @param param 请求参数
         */
        fun onJsAction(param: String?)

        /**
         * 设置webView的标题
         */
        fun setViewTitle(title: String?)

        /**
         * 设置托栏的风格
         *
         * @param color           状态栏颜色
         * @param title_text_code 标题的文字颜色
         * @param isShow          导航栏是否展示
         * @param color_status    状态栏的文字颜色
         */
        fun setTitleBarStyle(color: String?, title_text_code: String?, isShow: Int, color_status: Int)

        companion object
    }

    /**
     * Returns the action names this bridge declares. Several names differ from the override names
     * below (download_pkg against downloadPackage, setWebViewTitle against setViewTitle), so any
     * new entry has to match whatever name the page actually sends.
     */
    override fun supportedActions(): Array<String> {
        return arrayOf("query",
                "jumpToZone",
                "jumpToLogin",
                "jumpToBindPhone",
                "showToast",
                "getAuthentication",
                "setWebViewTitle",
                "openWebView",
                "showConfirm",
                "saveImageToLocal",
                "authorize",
                "download_pkg",
                "openCharge",
                "jumpToPage",
                "logout",
                "openApplication",
                "closeQrCodeWebView",
                "share",
                "makeReservationSucc",
                "openBindPhoneView",
                "jumpToTaskList",
                "jumpToMyAppPage",
                "openRealPersonView",
                "jumpToAppDetailPage",
                "openBrowser",
                "jumpToHomePage",
                "jumpToChoosePic",
                "refreshUserData",
                "jumpToMyQuestionAndAnswer",
                "gameFavoriteOperation",
                "jumpToMyInfo",
                "notifyOpenMonthlycardResult",
                "giftDetailOperation",
                "jumpToAccountRecycle"
        )
    }

    override fun openApplication(param: String, callback: String, webView: WebView?) {
        try {
            val jsonObject = JSONObject(param)
            // getLong throws if "softDataId" is missing or not numeric, and the catch below then
            // swallows it, so no page opens.
            val softDataId = jsonObject.getLong("softDataId")
            // Ids of zero or below are ignored silently, and no callback is sent in either case.
            if (softDataId > 0) {
                Navigator.openGameDetailSimple(mActivity, "", "", softDataId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 打开application
     *
     * @param paramsJsonString 参数
     * @param callback         回调函数
     * @param webView          webView对象
     */
    override fun openApplicationIntent(paramsJsonString: String?, callback: String, webView: WebView?) {
        var jsonObject: JSONObject
        try {
            // The whole argument is parsed as a URI, not as JSON, and handed to ACTION_VIEW. If no
            // activity can handle it, startActivity throws (for example
            // ActivityNotFoundException), and the catch branch answers {"result":0} instead of
            // {"result":1}.
            val uri = Uri.parse(paramsJsonString)
            val it = Intent(Intent.ACTION_VIEW, uri)
            mActivity.startActivity(it)
            jsonObject = JSONObject()
            jsonObject.put("result", 1)
            callJs(webView, callback, jsonObject.toString())
        } catch (e: Exception) {
            jsonObject = JSONObject()
            jsonObject.put("result", 0)
            callJs(webView, callback, jsonObject.toString())
            e.printStackTrace()
        }
    }

    /**
     * 下载游戏安装包
     */
    override fun downloadPackage(param: String, callback: String, webView: WebView?) {
        // When NetworkUtils reports a connection, the user is first asked in the dialog built by
        // showConfirmDialog, and the game detail request only starts on the positive button.
        // Without a connection the request starts at once. Cancelling the dialog sends no callback
        // to the page.
        if (isNetworkAvailable()) {
            showConfirmDialog(mActivity, object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                    requestGameDetail(mActivity, param, callback, webView)
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                }
            })
        } else {
            requestGameDetail(mActivity, param, callback, webView)
        }
    }

    /**
     * 打开充值
     */
    override fun openCharge(param: String, callback: String, webView: WebView?) {
        // The param, callback and WebView are not used; the bill page opens with the application
        // context.
        Navigator.openBill(ApplicationUtils.getApplication())
    }

    override fun jumpToHomePage() {
        Navigator.openHomeTab(mActivity)
    }

    /**
     * Builds {"params": <UrlBuilder.build result>} from the current user's uin, turned into a
     * string, their login key, the product code and the channel id. jumpToBindPhone, jumpToLogin
     * and getBaseInfo all reply with this same payload.
     */
    private fun getBaseInfoJson(): String {
        val user = UserManager.userInfo
        val params = UrlBuilder.build(
                user.getUin().toString() + "", user.getLoginKey(),
                XxUserInfoProvider.PKG_CODE, ChannelInfoHolder.getChannelId(), "", false)
        val jsStr = JSONObject()
        try {
            // A failing put is only logged, and the result is then "{}" instead of an exception.
            jsStr.put(JS_BASE_INFO_KEY, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jsStr.toString()
    }

    override fun getBaseInfo(webView: WebView?, callback: String, param: String) {
        callJs(webView, callback, getBaseInfoJson())
    }

    /**
     * 绑定手机号
     */
    override fun jumpToBindPhone(param: String, callback: String, webView: WebView?) {
        // The page gets the refreshed base info whatever errCode the bind dialog returns, so it
        // has to check the login state itself.
        LoginDialogHelper.showBindPhone(mActivity, object : BindPhoneCallback {
            override fun onResult(errCode: Int) {
                Logger.e("WebViewJSManager", "onBindFinish errCode:$errCode")
                callJs(webView, callback, getBaseInfoJson())
            }
        })
    }

    /**
     * 绑定手机号
     */
    override fun openBindPhoneView(param: String, callback: String, webView: WebView?) {
        LoginDialogHelper.showBindPhone(mActivity, object : BindPhoneCallback {
            override fun onResult(errCode: Int) {
                // Bind success is reduced to a flag: errCode 0 gives {"result":1}, and any other
                // code, including negative ones, gives {"result":0}.
                var isSuccess = 0
                if (errCode == 0) {
                    isSuccess = 1
                }
                var jsonObject: JSONObject
                try {
                    jsonObject = JSONObject()
                    jsonObject.put("result", isSuccess)
                    Logger.e("WebViewJSManager", "openBindPhoneView--result:$jsonObject")
                    callJs(webView, callback, jsonObject.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * 用浏览器打开链接
     */
    override fun openBrowser(param: String, callback: String, webView: WebView?) {
        try {
            // getString throws when "url" is absent, so that case and an empty url both end
            // without opening anything.
            val url = JSONObject(param).getString("url")
            if (!TextUtils.isEmpty(url)) {
                UrlBuilder.openBrowser(ApplicationUtils.getApplication(), url)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 打开真人认证
     */
    override fun openRealPersonView(param: String, callback: String, webView: WebView?) {
        // The callback is registered with Navigator and stays until it is invoked. The reply is
        // {"result":1} when errCode is 0 and {"result":0} otherwise.
        Navigator.registerPayListener(object : RealNameCallback {
            override fun onResult(errCode: Int) {
                var isSuccess = 0
                if (errCode == 0) {
                    isSuccess = 1
                }
                var jsonObject: JSONObject
                try {
                    jsonObject = JSONObject()
                    jsonObject.put("result", isSuccess)
                    Logger.e("WebViewJSManager", "openRealPersonView--result:$jsonObject")
                    callJs(webView, callback, jsonObject.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
    }

    override fun share(param: String, callback: String, webView: WebView?) {
        try {
            val jsonObject = JSONObject(param)
            // These four keys are required: getString throws if any is missing, and the outer
            // catch then drops the share with no dialog and no analytics event.
            val imgStr = jsonObject.getString("shareIcon")
            val title = jsonObject.getString("shareTitle")
            val summary = jsonObject.getString("shareContent")
            val url = jsonObject.getString("shareUrl")
            val sharePic = if (jsonObject.has("sharePic")) jsonObject.getString("sharePic") else null
            // 1 微管家 * 2 帖子 * null 其他
            val shareType = if (jsonObject.has("shareType")) jsonObject.getInt("shareType") else 0
            val img = if (TextUtils.isEmpty(imgStr)) null else imgStr
            // An empty title or url falls back to the WebView's current page title or URL, but
            // only when a WebView was passed. An empty summary always falls back to a string
            // resource.
            val safeTitle = if (TextUtils.isEmpty(title) && webView != null) webView.getTitle() else title
            val safeSummary = if (TextUtils.isEmpty(summary)) mActivity.getString(R.string.share_default_summary) else summary
            val shareUrl = if (TextUtils.isEmpty(url) && webView != null) webView.getUrl() else url
            // The label chosen here is used only for the ShareResultListener and the analytics
            // "shareType" field; the dialog type is picked separately below.
            val marketName = when (shareType) {
                JS_TYPE_SHARE_WEIGUANJIA -> "图片"
                JS_TYPE_SHARE_TIEZI -> "帖子"
                else -> "文字链接"
            }
            val resultListener = ShareResultListener(this, shareUrl, marketName, webView, callback)
            if (shareType == JS_TYPE_SHARE_TIEZI) {
                val postInfo = PostShareInfo()
                postInfo.setUrl(shareUrl)
                if (jsonObject.has("postTitle")) {
                    postInfo.setTitle(jsonObject.getString("postTitle"))
                }
                if (jsonObject.has("postContent")) {
                    postInfo.setContent(jsonObject.getString("postContent"))
                }
                if (jsonObject.has("sharePic")) {
                    postInfo.setPic(jsonObject.getString("sharePic"))
                }
                if (jsonObject.has("gameIcon")) {
                    postInfo.setGameIcon(jsonObject.getString("gameIcon"))
                }
                if (jsonObject.has("gameName")) {
                    postInfo.setGameName(jsonObject.getString("gameName"))
                }
                if (jsonObject.has("label")) {
                    postInfo.setLabel(jsonObject.getString("label"))
                }
                if (jsonObject.has("postId")) {
                    // postId arrives as a string and is converted with toLong. A non-numeric value
                    // throws NumberFormatException, which the outer catch swallows, so no share
                    // dialog appears.
                    postInfo.setPostId(jsonObject.getString("postId").toLong())
                }
                if (jsonObject.has("replyCount")) {
                    postInfo.setReplyCount(jsonObject.getInt("replyCount"))
                }
                if (jsonObject.has("postType")) {
                    postInfo.setPostType(jsonObject.getInt("postType"))
                }
                val shareDialog = ShareDialog.createPostShare(shareUrl, safeTitle, img, safeSummary, resultListener, postInfo)
                // The post share dialog is given an explicit list of channel values, while the
                // image and link dialogs use DialogUtils' default.
                val builder = DialogUtils.createPostShareDialog(mActivity, shareDialog, arrayListOf(1, 2, 4, 5))
                builder.show()
            } else {
                if (shareType == JS_TYPE_SHARE_WEIGUANJIA) {
                    val shareDialog = ShareDialog.createImageShare(sharePic, safeTitle, img, safeSummary, resultListener)
                    val builder = DialogUtils.createShareDialog(mActivity, shareDialog)
                    builder.show()
                } else {
                    val shareDialog = ShareDialog.createLinkShare(shareUrl, safeTitle, img, safeSummary, resultListener)
                    val builder = DialogUtils.createShareDialog(mActivity, shareDialog)
                    builder.show()
                }
            }
            // The analytics event is sent after the dialog is shown, not after the share
            // completes, so it counts opened share dialogs for all three share types.
            val event = Analytics.getInstance().newEvent()
            event.put("page", "活动")
            event.put("sourceName", shareUrl)
            event.put("shareType", marketName)
            event.send(1600)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 检查权限
     *
     * @param param    参数
     * @param callback 回调函数
     * @param webView  webView
     */
    override fun authorize(param: String, callback: String, webView: WebView?) {
        // The listener decides how to request permission and is given the callback name to answer
        // with; without a listener the page never gets a reply.
        if (listener != null) {
            listener.onJsRequest(param, callback)
        }
    }

    /**
     * 保存图片到本地
     *
     * @param param 参数 json
     */
    override fun downloadImage(param: String) {
        var url = ""
        var isShowDialog = 0
        try {
            // Parse failures only log. If "url" is missing, url stays empty and the method
            // returns. If only "isShowDialog" is missing, the value stays 0, which means the
            // confirm dialog is shown.
            val jsonObject = JSONObject(param)
            url = jsonObject.getString("url")
            isShowDialog = jsonObject.getInt("isShowDialog")
        } catch (e: Exception) {
            Logger.e("WebViewJSManager", e.toString())
        }

        if (TextUtils.isEmpty(url)) {
            return
        }

        // isShowDialog 0 asks the user before downloading, and any other value downloads
        // immediately. Neither branch reports back to the page; success is shown only as a toast
        // with the saved path.
        if (isShowDialog == 0) {
            val config = DialogConfig()
            config.setShowTitle(true)
            config.setTitle(mActivity.getString(R.string.login_dialog_tips))
            config.setCancelable(false)
            config.setPositiveText(mActivity.getString(R.string.login_dialog_ok))
            config.setNegativeText(mActivity.getString(R.string.access_dialog_cancel))
            config.setMessage(mActivity.getString(R.string.download_common_pic))
            config.setCallback(object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    // The download runs on a new thread because FileUtils.download is called
                    // synchronously and returns only a success flag. The dialog is dismissed right
                    // after the thread starts, not when the download finishes.
                    Thread(Runnable {
                        // The extension is everything from the last dot. For example, "…/a/b.png"
                        // gives ".png", and the file becomes SAVE_IMAGE_DIR + current millis +
                        // ".png".
                        val ext = url.substring(url.lastIndexOf("."))
                        val savePath = AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ext
                        Logger.e("WebViewJSManager", "url $url")
                        Logger.e("WebViewJSManager", "savePath $savePath")
                        if (FileUtils.download(url, savePath)) {
                            val msg = context.getString(R.string.download_success) + "\n" + savePath
                            showToast(msg)
                        }
                    }).start()
                    dialog.dismiss()
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                }
            })
            DialogHelper.showDialogOnMainThread(mActivity, config)
        } else {
            // The path and message are computed on the calling thread, so the toast shows the same
            // path that the background thread writes to.
            val ext = url.substring(url.lastIndexOf("."))
            val savePath = AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ext
            val msg = mActivity.getString(R.string.download_success) + "\n" + savePath
            Thread(Runnable {
                Logger.e("WebViewJSManager", "url $url")
                Logger.e("WebViewJSManager", "savePath $savePath")
                if (FileUtils.download(url, savePath)) {
                    showToast(msg)
                }
            }).start()
        }
    }

    /**
     * 根据游戏状态打开、重新下载或卸载游戏
     *
     * @param paramsJsonString 参数 json
     * @param callbackJSName   回调函数
     */
    override fun shareContent(paramsJsonString: String?, callbackJSName: String?, webView: WebView?) {
        // Despite its name, this acts on a game by "state": 1 opens its detail page by package, 3
        // restarts its download from DownloadRepository, and 4 uninstalls the package. Any other
        // state does nothing. In each handled case the host activity is finished first.
        if (paramsJsonString == null) {
            return
        }
        try {
            val jsonObject = JSONObject(paramsJsonString)
            val state = jsonObject.getInt("state")
            // gameId comes as a string and is converted with toLong in each branch, so a
            // non-numeric id is swallowed by the catch. Because finish() runs first, the activity
            // may already be closing when that happens.
            val gameId = jsonObject.getString("gameId")
            val pkgName = jsonObject.getString("pkgName")
            when (state) {
                1 // 打开游戏
                -> {
                    mActivity.finish()
                    Navigator.openGameDetailWithPkg(mActivity, "", pkgName, gameId.toLong())
                }
                3 // 重新下载
                -> {
                    mActivity.finish()
                    val gameInfo = DownloadRepository.getInstance().find(gameId.toLong())
                    DownloadManager.getInstance().start(DownloadTaskMapper.toTask(gameInfo))
                }
                4 // 卸载游戏
                -> {
                    mActivity.finish()
                    PackageUtils.uninstall(pkgName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 关闭h5
     */
    override fun closeWebView() {
        // The page closes its host only when it is a SimpleWebViewActivity; in any other host the
        // call is ignored.
        if (mActivity is SimpleWebViewActivity) {
            mActivity.finish()
        }
    }

    override fun jumpToLogin(param: String, callback: String, webView: WebView?) {
        // A user who is already logged in is logged out before the dialog, so the page always gets
        // a fresh login. Base info is sent back only on errCode 0, and a cancelled or failed login
        // leaves the page without a callback.
        if (UserManager.userInfo.isLogined()) {
            UserManager.logout()
        }
        LoginDialogHelper.showLoginDialog(mActivity, object : LoginCallback {
            override fun onResult(errCode: Int) {
                Logger.e("WebViewJSManager", "jsCallback_jumpToLoginByWebview onLoginFinish errCode:$errCode")
                if (errCode == 0) {
                    callJs(webView, callback, getBaseInfoJson())
                }
            }
        })
    }

    /**
     * 退出登录
     */
    override fun logout(param: String, callback: String, webView: WebView?) {
        // The page's own param is echoed back as the callback payload once the user has been
        // logged out.
        UserManager.logout()
        callJs(webView, callback, param)
    }

    /**
     * 跳转APP内个人中心
     *
     * @param callback 回调
     */
    override fun jumpToMyInfo(callback: String?, webView: WebView?) {
        Navigator.openMyInfo()
        // The listener is static on UserBaseActivity and is set after the page is opened. It maps
        // status type 2 to "1", 3 to "0" and 4 to "2", and any other type to "unknown". It clears
        // itself after the first reply, so only one status change reaches the page.
        UserBaseActivity.setListener(object : UserBaseActivity.StatusListener {
            override fun onStatusChanged(type: Int, success: Boolean) {
                var jObject: JSONObject
                var str = "unknown"
                when (type) {
                    2 -> str = "1"
                    3 -> str = "0"
                    4 -> str = "2"
                }
                try {
                    jObject = JSONObject()
                    jObject.put("type", str)
                    jObject.put("result", if (success) "1" else "0")
                    callJs(webView, callback, jObject.toString())
                    UserBaseActivity.setListener(null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * 跳转APP内个人中心 我参与的问答
     *
     * @param callback 回调
     */
    override fun jumpToMyQuestionAndAnswer(webView: WebView?, callback: String) {
        // The WebView and callback are not used; this only navigates.
        Navigator.openMyQuestionsAndAnswers()
    }

    /**
     * 跳转公会页面方法
     */
    override fun jumpToPage(param: String, callback: String, webView: WebView?) {
        // Parameters are ignored; this always opens the guild page for the host activity.
        Navigator.openGuildPage(mActivity)
    }

    /**
     * 跳转福利
     *
     * @param paramsJsonString 参数 json
     * @param callbackJSName   回调函数
     * @param webView
     */
    override fun jumpToZone(paramsJsonString: String?, callbackJSName: String?, webView: WebView?) {
        if (paramsJsonString == null) {
            return
        }
        try {
            val jsonObject = JSONObject(paramsJsonString)
            // The value under "boardId" is passed to openMainTabWithTask. A missing or non-integer
            // boardId is swallowed, so nothing opens.
            val boardId = jsonObject.getInt("boardId")
            Navigator.openMainTabWithTask(mActivity, boardId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 跳转任务列表
     *
     * @param param 参数 json
     */
    override fun jumpToTaskList(param: String) {
        try {
            val jsonObject = JSONObject(param)
            val taskType = jsonObject.getString("taskType")
            // Only a taskType equal to TASK_ID (3) opens the try-play task list. Other numbers do
            // nothing, and non-numeric strings are caught as NumberFormatException.
            if (Integer.parseInt(taskType) == TASK_ID) {
                Navigator.openTryPlayTask("h5页面")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    /**
     * 关闭二维码加群的h5
     */
    override fun closeQrCodeWebView() {
        // Unlike closeWebView, this finishes the host activity whatever its type.
        mActivity.finish()
    }

    /**
     * 打开应用详情页
     *
     * @param param
     * @param callback
     */
    override fun jumpToAppDetailPage(param: String, callback: String) {
        var jsonObject: JSONObject
        val pkg: String
        val gameName: String
        try {
            // Both "package" and "gameName" are required. If either is missing, the user sees the
            // app_close toast and no navigation happens.
            jsonObject = JSONObject(param)
            pkg = jsonObject.getString("package")
            gameName = jsonObject.getString("gameName")
        } catch (e: JSONException) {
            e.printStackTrace()
            Logger.e("WebViewJSManager", "json 解析出错...")
            ToastUtils.show(mActivity.getString(R.string.app_close))
            return
        }
        Logger.e("WebViewJSManager", "param:$pkg")
        // The detail page is looked up by package name, with game id 0, unlike openApplication,
        // which uses a numeric id.
        Navigator.openGameDetailSimple(mActivity, gameName, pkg, 0)
    }

    /**
     * 设置WebView中的标题
     *
     * @param param 标题
     */
    override fun setViewTitle(param: String) {
        Logger.e("WebViewJSManager_SimpleWebViewActivity", "setViewTitleFromWebview  " + System.currentTimeMillis())
        // The param is the title text itself, not JSON, and is forwarded unchanged to the
        // listener.
        if (listener != null) {
            listener.setViewTitle(param)
        }
    }

    /**
     * 设置 WebView 标题栏样式
     */
    override fun setTitleBarStyle(paramsJsonString: String?) {
        if (paramsJsonString == null) {
            return
        }
        try {
            val jsonObject = JSONObject(paramsJsonString)
            // Each key is optional. Colours default to empty strings and the integer flags default
            // to 0. The value under "isGone" is what the listener receives as its isShow argument.
            val color = if (jsonObject.has("barColor")) jsonObject.getString("barColor") else ""
            val isShowBar = if (jsonObject.has("isGone")) jsonObject.getInt("isGone") else 0
            val titleTextColor = if (jsonObject.has("textColor")) jsonObject.getString("textColor") else ""
            val colorStatus = if (jsonObject.has("statusBarTextTheme")) jsonObject.getInt("statusBarTextTheme") else 0
            if (listener != null) {
                listener.setTitleBarStyle(color, titleTextColor, isShowBar, colorStatus)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 打开WebView
     *
     * @param param
     * @param callback
     * @param webView
     */
    override fun openWebView(param: String, callback: String, webView: WebView?) {
        if (TextUtils.isEmpty(param)) {
            return
        }
        // Defaults apply whenever a key is absent or parsing fails: portrait, not full screen, and
        // share button shown. The activity still starts after a JSON error, possibly with a null
        // url.
        var url: String? = null
        var isFullScreen = false
        var isVerticality = true
        var isShowShareBtn = true
        try {
            val jsonObject = JSONObject(param)
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url")
            }
            if (jsonObject.has("isFullScreen")) { // YES or null
                // Only the exact string "YES" turns on the flags. For example,
                // {"url":"u","hiddenShareButton":"YES"} starts the page with the share button
                // hidden, while "yes" or "true" leaves it shown.
                isFullScreen = jsonObject.getString("isFullScreen") == "YES"
            }
            if (jsonObject.has("orientations")) { // horizontal/vertical
                // Any orientations value other than "vertical", such as "horizontal", sets the
                // vertical flag to false.
                isVerticality = jsonObject.getString("orientations") == "vertical"
            }
            if (jsonObject.has("hiddenShareButton")) { // YES/null
                isShowShareBtn = jsonObject.getString("hiddenShareButton") != "YES"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val intent = Intent(mActivity, SimpleWebViewActivity::class.java)
        intent.putExtra("webview_url", url)
        intent.putExtra("INTENT_KEY_H5_GAME_IS_FULL_SCREEN", isFullScreen)
        intent.putExtra("INTENT_KEY_H5_GAME_ORIENTATION", isVerticality)
        intent.putExtra("WEBVIEW_NEED_SHOW_SHARE", isShowShareBtn)
        mActivity.startActivity(intent)
    }

    /**
     * 打开网页
     */
    override fun openUrl(url: String) {
        // Unlike openWebView, the url is a plain string, not JSON, and the bridge's own
        // packageName is passed to the new web view.
        Navigator.openSimpleWebView(mActivity, "", url, false, packageName, false, 1000)
    }

    /**
     * 显示Toast
     *
     * @param param 文本内容
     */
    override fun showToast(param: String) {
        // Empty text is ignored. Any host that is not a SimpleWebViewActivity is cast to
        // BaseActivity, so the host has to be one of the two.
        if (!TextUtils.isEmpty(param)) {
            if (mActivity is SimpleWebViewActivity) {
                (mActivity as SimpleWebViewActivity).showToast(param)
            } else {
                (mActivity as BaseActivity).showToast(param)
            }
        }
    }

    /**
     * 显示H5对话框回调
     *
     * @param param
     * @param callback
     */
    override fun showConfirm(param: String, callback: String, webView: WebView?) {
        try {
            val jo = JSONObject(param)
            // Both title and content are required; if either is missing, the exception is only
            // logged and no dialog appears.
            val title = jo.getString("title")
            val content = jo.getString("content")
            val config = DialogConfig()
            config.setShowTitle(true)
            config.setTitle(title)
            config.setCancelable(false)
            config.setPositiveText(mActivity.getString(R.string.dialog_ok))
            config.setNegativeText(mActivity.getString(R.string.access_dialog_cancel))
            config.setMessage(content)
            config.setCallback(object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    // The page receives "1" for the positive button and "0" for the negative. The
                    // dialog cannot be cancelled, so one of the two always answers once it is
                    // shown.
                    callJsOnMainThread(mActivity, callback, "1", true, webView)
                    dialog.dismiss()
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    callJsOnMainThread(mActivity, callback, "0", true, webView)
                    dialog.dismiss()
                }
            })
            DialogHelper.showDialogOnMainThread(mActivity, config)
        } catch (e: Exception) {
            Logger.e("WebViewJSManager", e.toString())
        }

    }

    /**
     * 保存图片到本地
     *
     * @param url     图片地址
     * @param webView WebView
     */
    override fun saveImageToLocal(url: String?, webView: WebView?) {
        // The page's url and WebView are handed to SaveImageRunnable, and ImageSaver is given the
        // work to run.
        ImageSaver.start(SaveImageRunnable(this, webView, url))
    }

    /**
     * 跳转账号回收
     */
    override fun jumpToMyGame(packageName: String?, callbackJSName: String?, webView: WebView?) {
        // Every argument is ignored; this always opens the account recycle page with the source
        // label "h5页面".
        Navigator.openAccountRecycle("h5页面")
    }

    /**
     * 检查登录
     *
     * @param webView  WebView对象
     * @param callback 回调js
     */
    override fun getAuthentication(webView: WebView?, callback: String) {
        // setLoginResult runs whatever the errCode, so the page gets the current user's data even
        // when login was cancelled and has to judge the login state from it.
        LoginDialogHelper.showLoginDialog(mActivity, object : LoginCallback {
            override fun onResult(errCode: Int) {
                setLoginResult(webView, callback)
            }
        })
    }

    /**
     * 把用户信息回调给页面
     */
    override fun getUserInfo(webView: WebView?, callback: String) {
        val user = UserManager.userInfo
        val xxUserInfo = XxUserInfoProvider.getXxUserInfo()
        // The callback is invoked through a javascript: URL with code 200 and an object literal of
        // user fields. Only the nickname and head image URL go through escapeJs; the other values
        // are inserted as they are. This payload has the extra fdid field that setLoginResult
        // lacks.
        val js = String.format("javascript:void((function(){%s(%s,{login_Key:'%s',uuid:'%s',uin:'%s',productID:'%s',version:'%s',platformType:'%s',packageName:'%s',channelID:'%s',nick_name:'%s',vip_level:'%s',small_head_icon:{thumbnail_url:'%s'},fdid:'%s'})})())",
                callback, "200", user.getLoginKey(), xxUserInfo.getUuid(), "" + user.getUin(),
                "" + xxUserInfo.productID.getNumber(), xxUserInfo.getVersion(), "" + xxUserInfo.platformType.getNumber(),
                packageName ?: "", "" + ChannelInfoHolder.channel, escapeJs(user.getNickName()),
                "" + user.getVipLevel(), escapeJs(user.getHeadImgUrl()), xxUserInfo.getFdid())
        loadJavascript(js, webView)
    }

    /**
     * 把登录信息回调给页面
     */
    private fun setLoginResult(webView: WebView?, callback: String?) {
        val user = UserManager.userInfo
        val xxUserInfo = XxUserInfoProvider.getXxUserInfo()
        // Builds the same object as getUserInfo without fdid, then posts LoginResultEvent so that
        // other screens learn a login flow finished.
        val js = String.format("javascript:void((function(){%s(%s,{login_Key:'%s',uuid:'%s',uin:'%s',productID:'%s',version:'%s',platformType:'%s',packageName:'%s',channelID:'%s',nick_name:'%s',vip_level:'%s',small_head_icon:{thumbnail_url:'%s'}})})())",
                callback, "200", user.getLoginKey(), xxUserInfo.getUuid(), "" + user.getUin(),
                "" + xxUserInfo.productID.getNumber(), xxUserInfo.getVersion(), "" + xxUserInfo.platformType.getNumber(),
                packageName ?: "", "" + ChannelInfoHolder.channel, escapeJs(user.getNickName()),
                "" + user.getVipLevel(), escapeJs(user.getHeadImgUrl()))
        loadJavascript(js, webView)
        EventBus.getDefault().post(LoginResultEvent())
    }

    /**
     * 转义拼进JS单引号字符串里的内容
     */
    private fun escapeJs(value: String?): String? {
        // Makes a value safe to place inside the single-quoted literals above. Backslashes are
        // doubled first so the later escapes are not doubled again. For example, it's becomes
        // it\'s, and 50% becomes 50\x25, which still reads as '%' inside a JS string. A null value
        // passes through as null.
        return value?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("%", "\\x25")
    }

    /**
     * 切换底部tab
     *
     * @param tabId 底部Tab的Index
     */
    override fun jumpToZoneTab(tabId: String?) {
        if (tabId == null) {
            return
        }
        try {
            // The argument is a JSON object whose integer "tabId" is the bottom tab index; a null
            // string or bad JSON leaves the tab unchanged.
            val jsonObject = JSONObject(tabId)
            val tab = jsonObject.getInt("tabId")
            Navigator.openMainTabAt(mActivity, tab)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 打开banner
     *
     * @param param    json数据
     * @param callback JS方法名
     * @param webView  WebView
     */
    override fun openBanner(param: String, callback: String, webView: WebView?) {
        var type = 0
        var bannerId = 0
        var applicationType = ChannelInfoHolder.getChannelId()
        try {
            val bannerData = JSONObject(param)
            // "type" and "bannerId" are numeric strings. Any type other than TYPE_DETAIL (1) only
            // opens the home tab and returns. If parsing fails before that check, type and
            // bannerId stay 0 and the code continues to the banner below.
            type = Integer.parseInt(bannerData.getString("type"))
            if (type != TYPE_DETAIL) {
                Navigator.openHomeTab(mActivity)
                return
            }
            bannerId = Integer.parseInt(bannerData.getString("bannerId"))
            try {
                // applicationType is optional and separately guarded; a missing value keeps the
                // channel id as the fallback.
                applicationType = bannerData.getInt("applicationType")
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        val banner = AppBanner()
        banner.setAppId(ChannelInfoHolder.getChannelId())
        banner.setBannerId(bannerId)
        banner.setType(type)
        banner.setShow(true)
        // The application type is mapped through BannerTypes.TYPES before the banner is shown, and
        // the banner's app id is always the channel id.
        BannerManager.getInstance().setApplicationType(BannerTypes.TYPES.get(applicationType))
        BannerManager.getInstance().show(banner, null)
    }

    /**
     * Every exit answers the page through sendResult with a code: 0 for a missing or non-positive
     * gameId, a refused request, a failed request, a non-zero status or missing game data. Valid
     * data goes to startDownload, which replies with 1 or 2 or, without a download URL, with 0.
     */
    private fun requestGameDetail(activity: Activity, paramsJsonString: String, callbackJSName: String, where: WebView?) {
        var gameId: Long = 0
        try {
            val jsonObject = JSONObject(paramsJsonString)
            gameId = jsonObject.getLong("gameId")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (gameId <= 0) {
            sendResult(activity, where, callbackJSName, 0)
        } else {
            val result = GameDetailRepository.loadDetail(gameId, "", object : ResultCallback {
                override fun onSuccess(result: RequestResult) {
                    Logger.e("WebViewJSManager", "DetailRequest.requestDetail onSuccess")
                    (activity as BaseActivity).dismissDialog()
                    val response = result.data as XXBoxGameProto
                    val status = response.getCode()
                    if (status == 0) {
                        val gameData = response.getGameData()
                        if (gameData == null || gameData.getGameInfo() == null) {
                            sendResult(activity, where, callbackJSName, 0)
                            return
                        }
                        val gameInfo = gameData.getGameInfo()
                        if (gameInfo == null || !gameInfo.hasBase() || gameInfo.getBase() == null) {
                            sendResult(activity, where, callbackJSName, 0)
                        } else {
                            startDownload(gameInfo, activity, callbackJSName, where)
                        }
                    } else {
                        sendResult(activity, where, callbackJSName, 0)
                    }
                }

                override fun onFailure(result: RequestResult) {
                    Logger.e("WebViewJSManager", "DetailRequest.requestDetail onFailure")
                    (activity as BaseActivity).dismissDialog()
                    sendResult(activity, where, callbackJSName, 0)
                }

                override fun onProgress(completed: Int, total: Int) {}
            })

            // A false return is taken to mean the request was not sent, so no loading dialog
            // appears and the page gets 0 at once.
            if (result) {
                (activity as BaseActivity).showDialog()
            } else {
                sendResult(activity, where, callbackJSName, 0)
            }
        }
    }

    /**
     * Wraps an integer code as {"result":n} for the named JS callback; the Activity argument is
     * not read.
     */
    private fun sendResult(context: Activity, where: WebView?, callbackJSName: String?, result: Int) {
        try {
            val obj = JSONObject()
            obj.put("result", result)
            callJs(where, callbackJSName, obj.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 把结果回调给页面的JS函数
     */
    fun sendCallback(webView: WebView?, data: String?, callback: String?) {
        // A public entry point for helper objects such as ShareResultListener, SaveImageRunnable
        // and ChoosePicCallback, which receive this bridge, to answer the page with an arbitrary
        // string.
        callJs(webView, callback, data)
    }

    /**
     * 开始下载
     */
    private fun startDownload(gameInfo: GameInfo, activity: Activity, callbackJSName: String?, view: WebView?) {
        // A download starts only when the game has base data with a non-empty package file URL.
        // The reply is 1 when PackageUtils finds no package name for the game and 2 when it does.
        if (gameInfo.base != null && gameInfo.base.packageFile != null && !TextUtils.isEmpty(gameInfo.base.packageFile.url)) {
            val pkgName = PackageUtils.getPackageName(gameInfo)
            val builder = InstallRequest.Builder(gameInfo)
            builder.setAction(ActionWrapper(gameInfo, PlainAction()))
            PackageUtils.startDownload(builder.build())
            if (TextUtils.isEmpty(pkgName)) {
                sendResult(activity, view, callbackJSName, 1)
            } else {
                sendResult(activity, view, callbackJSName, 2)
            }
            return
        }
        Logger.e("WebViewJSManager", "游戏没有下载链接")

        sendResult(activity, view, callbackJSName, 0)
    }

    /**
     * Js执行的Action
     *
     * @param param
     */
    override fun jumpToAccountRecycle(param: String) {
        listener?.onJsAction(param)
    }

    /**
     * A non-cancellable confirm dialog shown on the main thread and used only by downloadPackage;
     * the caller's callback handles both buttons.
     */
    private fun showConfirmDialog(c: Context, callback: DialogConfig.Callback) {
        val config = DialogConfig()
        config.cancelable = false
        config.message = c.getString(R.string.ask_wifi_download_hint)
        config.positiveText = c.getString(R.string.wifi_and_charge)
        config.negativeText = c.getString(R.string.access_dialog_cancel)
        config.callback = callback
        DialogHelper.showDialogOnMainThread(c, config)
    }

    /**
     * Public, and used by downloadPackage to decide whether to ask before downloading; it checks
     * the application context, not the host activity.
     */
    fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(ApplicationUtils.getContext())
    }

    override fun jumpToChoosePic(param: String, callback: String, webView: WebView?) {
        // ChoosePicCallback is given this bridge, the WebView and the callback name, so it can
        // reply after the picker finishes.
        Navigator.choosePicture(mActivity, ChoosePicCallback(this, webView, callback))
    }

    override fun gameFavoriteOperation(param: String, callback: String, webView: WebView?) {
        try {
            val jsonObject = JSONObject(param)
            // Only "result" == 1 with operateType 1 posts an event: a CommentLikeEvent with type 4
            // for the given id. Other combinations are ignored.
            val status = jsonObject.getInt("result")
            if (status == 1) {
                val id = jsonObject.getInt("id")
                val type = jsonObject.getInt("operateType")
                when (type) {
                    1 -> {
                        // 游戏收藏
                        val favEvent = CommentLikeEvent()
                        favEvent.setId(id.toLong())
                        favEvent.setType(4)
                        EventBus.getDefault().post(favEvent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 点赞评论
     *
     * @param param
     */
    override fun likeComment(param: String) {
        try {
            val jsonObject = JSONObject(param)
            // The comment id is read from the "postId" key.
            val commentId = jsonObject.getLong("postId")
            MyLikeManager.getInstance().likeComment(commentId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun notifyOpenMonthlycardResult(params: String?, callback: String?, webView: WebView?) {
        try {
            // A null argument fails on !! and is swallowed by the catch. optInt gives 0 for a
            // missing "result", which is treated as not successful.
            val jsonObject = JSONObject(params!!)
            val status = jsonObject.optInt("result")
            if (status == 1) {
                if (UserManager.userInfo.isLogined()) {
                    // Favourites are refreshed only for a successful result with a logged-in user;
                    // otherwise the outcome is only logged.
                    FavoriteManager.instance.refresh()
                } else {
                    Logger.e("WebViewJSManager", "用户没登录")
                }
            } else {
                Logger.e("WebViewJSManager", "操作结果不成功")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun refreshFavourites(param: String?, webView: WebView?) {
        // The param is ignored; a RefreshUserDataEvent is posted for subscribers to refresh
        // themselves.
        EventBus.getDefault().post(RefreshUserDataEvent())
    }

    override fun giftDetailOperation(param: String, callback: String, webView: WebView?) {
        try {
            val jsonObject = JSONObject(param)
            // Nothing is posted unless "result" is 1. operateType 1 posts a LikeEventWithCode with
            // code 11102, 2 posts a LikeEvent carrying "count", and 3 posts a CommentLikeEvent
            // with type 3. Other types do nothing.
            if (jsonObject.getInt("result") == 1) {
                val id = jsonObject.getInt("id")
                when (jsonObject.getInt("operateType")) {
                    1 -> {
                        // 礼包收藏
                        val message = LikeEventWithCode()
                        message.setId(id.toLong())
                        message.setCode(11102)
                        EventBus.getDefault().post(message)
                    }
                    2 -> {
                        // "count" is required only for operateType 2; if it is missing, getInt
                        // throws and no event is posted.
                        val likeCount = jsonObject.getInt("count")
                        val likeEvent = LikeEvent()
                        likeEvent.setId(id.toLong())
                        likeEvent.setCount(likeCount)
                        EventBus.getDefault().post(likeEvent)
                    }
                    3 -> {
                        val favEvent = CommentLikeEvent()
                        favEvent.setId(id.toLong())
                        favEvent.setType(3)
                        EventBus.getDefault().post(favEvent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Constants that the handlers above compare page values against, plus the key that wraps the
     * base-info payload.
     */
    companion object {
        // 去分享微管家
        private val JS_TYPE_SHARE_WEIGUANJIA = 1
        // 分享 帖子
        private val JS_TYPE_SHARE_TIEZI = 2
        /**
         * getBaseInfoJson puts the UrlBuilder output under this key, so pages read it as "params".
         */
        private val JS_BASE_INFO_KEY = "params"

        // 任务 id
        private val TASK_ID = 3

        // 类型常量
        private val TYPE_DETAIL = 1
    }
}
