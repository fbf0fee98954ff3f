/*
 * Implements the real-name certification screen, which collects a name and an ID number and
 * submits them to AccountApi.certify. onCreate runs init for the title bar, input limit and submit
 * listener, then populateFields prefills both inputs from UserManager and labels the button.
 * Submission checks that both fields are non-empty, sends the request under a loading dialog and
 * branches on the response codes. Back navigation leaves at once when both fields are empty.
 * Otherwise it asks for confirmation, and it reports result 1 only for users with no real name on
 * record.
 */
package com.xx.btgame.module.account.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityNameCertifyBinding
import lib.proto.account.AccountProto
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import lib.app.main.data.api.account.AccountApi
import app.login.LoginDialogHelper
import app.account.UserManager
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import app.util.ToastUtils
import core.support.util.log.Logger
import common.util.base.transition.ActivityTransitionUtils
import app.analytics.Analytics

class VerifiedActivity : UserBaseActivity() {
    private lateinit var binding: ActivityNameCertifyBinding

    private fun init() {
        binding.titleBar.setTitleBarBackground(resources.getColor(R.color.basic_while))
        binding.titleBar.setLeftImgOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@VerifiedActivity.onBackPressed()
            }
        })
        // Applies the username input limit to the ID field.
        limitUsernameInput(binding.idInput)
        bindSubmitListener()
    }

    private fun bindSubmitListener() {
        binding.labelTwo.setOnClickListener {
            submitCertification()
        }
    }

    private fun submitCertification() {
        if (TextUtils.isEmpty(binding.nameInput.text)) {
            // Name is checked first, so when both fields are empty only the name toast appears.
            showToastById(R.string.input_name)
            return
        }
        if (TextUtils.isEmpty(binding.idInput.text)) {
            showToastById(R.string.input_id)
            return
        }
        requestCertify(binding.nameInput.text, binding.idInput.text)
        if (binding.labelTwo.text == "修改") {
        }
    }

    private fun populateFields() {
        binding.titleBar.setTitle(R.string.title_name_verify)
        val userInfo = UserManager.userInfo
        binding.nameInput.setText(userInfo.realName)
        binding.idInput.setText(userInfo.realId)
        // An existing real name marks this as an edit, which sets the "修改" label and sends
        // analytics event 2185. Otherwise the label is "提交" and event 2184 is sent.
        if (!TextUtils.isEmpty(userInfo.realName)) {
            binding.labelTwo.text = "修改"
            Analytics.getInstance().newEvent().send(2185)
        } else {
            binding.labelTwo.text = "提交"
            Analytics.getInstance().newEvent().send(2184)
        }
    }

    private fun requestCertify(name: String, id: String) {
        // toggleLoading wraps the request, and both callbacks call dismissDialogOnUi to close it.
        toggleLoading(AccountApi.certify(name, id, "", "",
            RequestTask(object : ResultCallback {
                override fun onProgress(progress: Int, total: Int) {
                }

                override fun onSuccess(result: RequestResult) {
                    Logger.e("VerifiedActivity", "result code : " + result.code)
                    dismissDialogOnUi()
                    // The cast assumes the payload is AccountProto; any other type throws
                    // ClassCastException.
                    val response = result.data as AccountProto
                    Logger.e("VerifiedActivity", "proto code : " + response.result);
                    // result.code is checked for 1001, but response.result is checked for the
                    // other two. All three show the one-time dialog and return without a toast or
                    // a reported result.
                    if (result.code == 1001 || response.result == 1004 || response.result == 1032) {
                        DialogHelper.showOnce(this@VerifiedActivity)
                        return
                    }

                    // A result of 0 is success; every other code is treated as a rejection.
                    if (response.result == 0) {
                        finishAfterSuccess()
                    } else {
                        // Prefers the server's message and falls back to the generic network error
                        // string.
                        if (!TextUtils.isEmpty(response.errMsg)) {
                            showToast(response.errMsg)
                        } else {
                            showToastById(R.string.network_error)
                        }
                        // A rejection reports 2, the same value as a transport failure in
                        // onFailure.
                        LoginDialogHelper.reportResult(2)
                    }
                }

                override fun onFailure(result: RequestResult) {
                    dismissDialogOnUi()
                    showToastById(R.string.network_error)
                    LoginDialogHelper.reportResult(2)
                }
            }, this)))
    }

    private fun finishAfterSuccess() {
        // Registers a fresh UserInfoListener with UserManager before the screen closes.
        UserManager.addListener(UserInfoListener())
        ToastUtils.show("提交成功")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNameCertifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        populateFields()
    }


    override fun onBackPressed() {
        // The exit transition is applied on every back press, before deciding whether to leave.
        ActivityTransitionUtils.applyExitTransition(this)
        // Exits immediately only when both inputs are empty.
        if (TextUtils.isEmpty(binding.nameInput.text) && TextUtils.isEmpty(binding.idInput.text)) {
            if (TextUtils.isEmpty(UserManager.userInfo.realName)) {
                LoginDialogHelper.reportResult(1)
            }
            super.onBackPressed()
        } else {
            val config = DialogConfig()
            config.setTitle(getString(R.string.notice))
            config.setMessage("即将完成认证，确定离开页面吗？")
            // The positive button keeps the user on the page; only the negative button leaves.
            config.setPositiveText("继续")
            config.setNegativeText("离开")
            config.setCallback(object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                    // Uses the same rule as an immediate exit: report 1 only when no real name is
                    // stored. It then calls finish rather than the super back handler.
                    if (TextUtils.isEmpty(UserManager.userInfo.realName)) {
                        LoginDialogHelper.reportResult(1)
                    }
                    this@VerifiedActivity.finish()
                }
            })
            DialogHelper.showDialogOnMainThread(this, config)
        }
    }
}
