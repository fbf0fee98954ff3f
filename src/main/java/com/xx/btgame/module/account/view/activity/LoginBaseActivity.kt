/*
 * Adds shared login steps on top of UserBaseActivity for subclasses that implement onLoginSuccess.
 * showCancelDeregisterDialog asks the user to confirm, and its positive button calls requestLogin.
 * requestLogin shows a loading dialog, runs AccountRepository.checkLogin, and ends either in
 * onLoginSuccess or in a failure toast. The two setters at the end keep no local state: one
 * navigates from the top activity and the other acts on the QuickLoginManager singleton.
 */
package com.xx.btgame.module.account.view.activity

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.xx.btgame.R
import app.account.Navigator
import app.account.ActivityStack
import app.login.QuickLoginManager
import lib.base.app.module.login.repository.AccountRepository
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import lib.proto.account.AccountProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.analytics.Analytics
import app.util.ToastUtils

abstract class LoginBaseActivity : UserBaseActivity() {

    /**
     * Called only when checkLogin reports success with an AccountProto whose result is 0;
     * requestLogin does not dismiss its loading dialog on this path.
     */
    abstract fun onLoginSuccess()

    /**
     * The positive button dismisses the dialog and then logs in again with the same account; the
     * negative button only dismisses it, so no request is sent.
     */
    fun showCancelDeregisterDialog(account: String) {
        val config = DialogConfig()
        config.setCancelable(true)
        config.setTitle(getString(R.string.cancel_account_deregister))
        config.setMessage("您的账号正在申请注销，现在登录将解除注销申请状态。")
        config.setPositiveText("确定")
        config.setNegativeText("取消")
        config.setCallback(object : DialogConfig.Callback {
            override fun onPositive(dialog: Dialog, context: Context) {
                dialog.dismiss()
                requestLogin(account)
            }

            override fun onNegative(dialog: Dialog, context: Context) {
                dialog.dismiss()
            }
        })
        DialogHelper.showDialogOnMainThread(this, config)
    }

    fun requestLogin(
        account: String
    ) {
        showDialog()
        // A false return from checkLogin is handled by the branch at the end, which clears the
        // loading dialog and shows the generic login_fail toast itself.
        if (!AccountRepository.checkLogin(account, object : ResultCallback {
                override fun onProgress(current: Int, total: Int) {

                }

                override fun onSuccess(result: RequestResult) {
                    val data = result.data
                    // A success with no payload, or with a result code other than 0, is routed to
                    // onFailure so every failure ends in the same dialog-dismiss and toast logic.
                    if (data == null) {
                        onFailure(result)
                        return
                    }
                    val proto = data as AccountProto
                    if (proto.result == 0) {
                        onLoginSuccess()
                    } else {
                        onFailure(result)
                    }
                }

                override fun onFailure(result: RequestResult) {
                    dismissDialogOnUi()
                    val data = result.data
                    if (data == null) {
                        ToastUtils.show(R.string.login_fail)
                        return
                    }
                    val proto = data as AccountProto
                    // Shows the server's errMsg when it has text; TextUtils.isEmpty also treats
                    // null as empty, so the login_fail string is used then.
                    if (!TextUtils.isEmpty(proto.errMsg)) {
                        ToastUtils.show(proto.errMsg)
                    } else {
                        ToastUtils.show(R.string.login_fail)
                    }
                }
            })) {
            dismissDialogOnUi()
            ToastUtils.show(R.string.login_fail)
        }
    }

    fun setPrivacyMode(privacy: Boolean) {
        // Sends analytics event 1858 first, then opens the register screen from whatever
        // ActivityStack reports as the top activity, passing the privacy flag through unchanged.
        Analytics.getInstance().newEvent().send(1858)
        val topActivity = ActivityStack.getTopActivity()
        Navigator.openAccountRegister(topActivity, privacy)
    }


    fun setMusicEnabled(enabled: Boolean) {
        // Auto-register is changed only when one-key login is available; otherwise the flag is
        // ignored and a "not supported" toast is shown.
        if (QuickLoginManager.getInstance().isOneKeyAvailable) {
            QuickLoginManager.getInstance().setAutoRegister(enabled)
        } else {
            ToastUtils.show("暂不支持")
        }
    }
}
