/*
 * Turns a banner tap into a navigation action, with a login gate and a fallback update check.
 * handle reads the banner's action. When nobody is logged in and bit 1 of its flags is set, it
 * opens the login dialog and runs again once login reports code 0. Otherwise it dispatches on
 * dataType to a Navigator call, and any unlisted type runs checkForUpdate. checkForUpdate shows a
 * progress indicator on the top activity, starts UpdateManager.checkUpdate with an UpdateCallback,
 * and passes the reply to handleUpdateResponse. The dialog field carries the progress dialog from
 * checkForUpdate to whichever path closes it.
 */
package app.banner

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import app.account.ActivityStack
import app.account.DebugFlags
import app.account.Navigator
import app.account.UpdateManager
import app.account.UserManager
import app.dialog.DialogHelper
import app.login.LoginCallback
import app.login.LoginDialogHelper
import com.xx.btgame.R
import com.xx.btgame.view.activity.BaseActivity
import app.util.ApplicationUtils
import app.util.ToastUtils
import core.support.util.log.Logger
import proto.AppAPIProto
import app.proto.model.Banner
import app.network.request.RequestResult

/**
 * Banner 点击事件统一处理工具类
 *
 * 功能说明：
 * 1. 未登录时，需要登录的 Banner 先弹出登录框，登录成功后重新处理点击
 * 2. 根据 dataType 执行对应的跳转
 * 3. 无法识别的 dataType 触发版本检查
 */
object BannerActionHandler {


    /**
     * Holds the progress dialog shown for activities that are not a BaseActivity. It is set in
     * checkForUpdate and set back to null by whichever path dismisses it.
     */
    private var dialog: Dialog? = null

    /**
     * 处理 Banner 点击事件
     * @param context 上下文
     * @param banner Banner 数据对象
     */
    @JvmStatic
    fun handle(context: Context?, banner: Banner?) {
        try {
            // A null banner, or a banner whose action is null, ends the call without any effect.
            val action = banner?.action ?: return

            // 登录检查：部分功能需要登录
            if (!UserManager.userInfo.isLogined) {
                // Only the lowest flag bit decides. For example, flags 3 (binary 11) needs login
                // and flags 2 does not. Logged-in users skip this check entirely.
                if ((action.flags and 1L) == 1L) {
                    // 需要登录的功能，登录成功后重新执行点击事件
                    // A null context throws here and ends in the catch block below, which shows
                    // the update_disabled toast.
                    LoginDialogHelper.showLoginDialog(context!!, object : LoginCallback {
                        override fun onResult(code: Int) {
                            if (code == 0) {
                                // Re-runs the whole method. The user is now logged in, so the flag
                                // check passes and dispatch proceeds. Any non-zero code drops the
                                // tap.
                                handle(context, banner)
                            }
                        }
                    })
                    // Stops the tap from navigating before login completes.
                    return
                }
            }

            // Logs before dispatch, so types that match no branch are recorded too.
            Log.i("BannerClickEvent", "dataType==>" + action.dataType)

            // 根据数据类型执行相应的跳转逻辑
            when (action.dataType) {
                // 游戏详情页跳转
                1, 21 -> Navigator.openGameDetailSimple(context!!, "", "", action.dataId)

                // Web 页面跳转
                2 -> Navigator.openSimpleWebView(context, "", action.url)

                // 游戏列表页
                44 -> Navigator.openGameList648(context)
                45 -> Navigator.openGameList0Play(context)

                46 -> Navigator.openMainTabAt(context, 2)

                // 账号回收页
                47 -> Navigator.openAccountRecycle("banner跳转")

                40 -> Navigator.openRecycleRecords()
                48 -> Navigator.openMyInfo()

                // Web 页面跳转
                35 -> Navigator.openSimpleWebView(context, "", action.url)

                // 其他未知类型，尝试版本检查
                else -> {
                    Logger.e("BannerClickEvent", "banner dataType 解析不了")
                    // An unlisted type, for example 3, leads to an update check instead of
                    // navigation.
                    checkForUpdate()
                    return
                }
            }
        } catch (e: Exception) {
            Logger.e("BannerClickEvent", "Banner click Exception")
            // Any exception from the login dialog or a Navigator call ends here. It shows the
            // update_disabled string, the same toast used when updates are off.
            ToastUtils.show(R.string.update_disabled)
            e.printStackTrace()
        }
    }

    /**
     * 检查应用内更新
     */
    fun checkForUpdate() {
        // The check needs the manager enabled and the debug flag off. Otherwise the user only sees
        // a toast and no request is made.
        if (!UpdateManager.isEnabled() || DebugFlags.isUpdateDisabled) {
            ToastUtils.show(R.string.update_disabled)
            return
        }

        // 显示加载对话框
        val activity = ActivityStack.getTopActivity()
        // With no top activity, no progress indicator appears, but the update check still runs.
        if (activity != null) {
            if (activity is BaseActivity) {
                activity.showDialog()
            } else {
                // Screens that are not a BaseActivity get a separate progress dialog. It is kept
                // in the field so the callback can dismiss it.
                dialog = DialogHelper.showProgressDialog(activity)
            }
        }

        // A false return is treated as the request not starting. The indicator opened above is
        // closed here and server_error is shown.
        if (!UpdateManager.checkUpdate(UpdateCallback(activity))) {
            if (activity != null) {
                if (activity is BaseActivity) {
                    activity.dismissDialogOnUi()
                } else {
                    dialog?.dismiss()
                    dialog = null
                }
            }
            ToastUtils.show(R.string.server_error)
        }
    }

    /**
     * 版本更新回调：关闭加载框后处理结果
     */
    private class UpdateCallback(val activity :Activity?) : UpdateManager.VersionCallback {
        /**
         * Dismisses the indicator on the activity captured when the check began, not on the
         * current top activity. It then forwards the result as a success.
         */
        override fun onVersion(result: RequestResult) {
            if (activity != null) {
                if (activity is BaseActivity) {
                    activity.dismissDialogOnUi()
                } else {
                    dialog?.dismiss()
                    dialog = null
                }
            }
            BannerActionHandler.handleUpdateResponse(true, result)
        }

        /**
         * Wraps the error text in a RequestResult. handleUpdateResponse with success false ignores
         * its contents and shows server_error.
         */
        override fun onError(msg: String?) {
            if (activity != null) {
                if (activity is BaseActivity) {
                    activity.dismissDialogOnUi()
                } else {
                    dialog?.dismiss()
                    dialog = null
                }
            }
            BannerActionHandler.handleUpdateResponse(
                false, RequestResult(null, null, msg)
            )
        }
    }

    /**
     * 处理版本更新响应
     * @param success 是否成功
     * @param result 结果
     */
    fun handleUpdateResponse(success: Boolean, result: RequestResult) {
        if (!success) {
            ToastUtils.show(R.string.server_error)
            return
        }

        // Expects a successful payload to be an AppAPIProto. A resultCode of 0 is the only one
        // that proceeds.
        val appApi = result.data as AppAPIProto
        if (appApi.resultCode != 0) {
            ToastUtils.show(R.string.server_error)
            return
        }

        // Update types 101 to 103 open the update UI with the application context. Type 0 tells
        // the user the app is current. Any other type does nothing.
        when (appApi.versionInfo.updateType) {
            101, 102, 103 -> UpdateManager.showUpdate(ApplicationUtils.getApplication(), appApi)
            0 -> ToastUtils.show("当前已是最新版本")
            else -> {}
        }
    }
}
