package com.xx.btgame.module.account.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityNameCertifyBinding
import lib.proto.account.AccountProto
import lib.proto.account.request.RequestResult
import lib.proto.account.request.RequestTask
import lib.proto.account.request.ResultCallback
import lib.app.main.data.api.account.AccountApi
import lib.app.main.common.login.LoginDialogHelper
import app.account.UserManager
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import lib.tools.common.ToastUtils
import lib.tools.common.log.Logger
import lib.tools.common.transition.ActivityTransitionUtils
import lib.stats.tracker.core.Analytics

/**
 * Real-name certification page. Fields are prefilled from UserManager, and the button reads "修改"
 * or "提交" depending on whether a real name is already stored.
 */
class VerifiedActivity : UserBaseActivity() {
    private lateinit var binding: ActivityNameCertifyBinding

    private fun init() {
        binding.titleBar.setTitleBarBackground(resources.getColor(R.color.basic_while))
        binding.titleBar.setLeftImgOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@VerifiedActivity.onBackPressed()
            }
        })
        limitUsernameInput(binding.activityNameCertifyInputIdNum)
        bindSubmitListener()
    }

    private fun bindSubmitListener() {
        binding.activityNameCertiryBtnConfirm.setOnClickListener {
            submitCertification()
        }
    }

    /**
     * Name is checked before ID, so only one toast shows per click.
     */
    private fun submitCertification() {
        if (TextUtils.isEmpty(binding.activityNameCertifyInputRealName.text)) {
            showToastById(R.string.input_name)
            return
        }
        if (TextUtils.isEmpty(binding.activityNameCertifyInputIdNum.text)) {
            showToastById(R.string.input_id)
            return
        }
        requestCertify(binding.activityNameCertifyInputRealName.text, binding.activityNameCertifyInputIdNum.text)
        if (binding.activityNameCertiryBtnConfirm.text == "修改") {
        }
    }

    private fun populateFields() {
        binding.titleBar.setTitle(R.string.title_name_verify)
        val userInfo = UserManager.userInfo
        binding.activityNameCertifyInputRealName.setText(userInfo.realName)
        binding.activityNameCertifyInputIdNum.setText(userInfo.realId)
        if (!TextUtils.isEmpty(userInfo.realName)) {
            binding.activityNameCertiryBtnConfirm.text = "修改"
            // Edit and first submission start different statistic ids.
            Analytics.getInstance().statisticBuilder.start(2185)
        } else {
            binding.activityNameCertiryBtnConfirm.text = "提交"
            Analytics.getInstance().statisticBuilder.start(2184)
        }
    }

    private fun requestCertify(name: String, id: String) {
        toggleLoading(AccountApi.certify(name, id, "", "",
            RequestTask(object : ResultCallback {
                override fun onProgress(progress: Int, total: Int) {
                }

                override fun onResult(result: RequestResult) {
                    Logger.e("VerifiedActivity", "result code : " + result.resultCode)
                    // Dismissed first so the loading dialog closes on every result path.
                    dismissDialogOnUi()
                    // The cast expects data to be an AccountProto.
                    val response = result.data as AccountProto
                    Logger.e("VerifiedActivity", "proto code : " + response.errorCode);
                    // result.code is checked for 1001, but response.errorCode is checked for the
                    // other two. All three show the one-time dialog and return without a toast or
                    // a reported result.
                    if (result.code == 1001 || response.errorCode == 1004 || response.errorCode == 1032) {
                        DialogHelper.showOnce(this@VerifiedActivity)
                        return
                    }

                    if (response.errorCode == 0) {
                        finishAfterSuccess()
                    } else {
                        if (!TextUtils.isEmpty(response.errorMessage)) {
                            showToast(response.errorMessage)
                        } else {
                            showToastById(R.string.network_error)
                        }
                        // Failures report 2 whether they come from the server or the network. A
                        // back press without a stored real name reports 1.
                        LoginDialogHelper.getInstance().reportResult(2)
                    }
                }

                override fun onError(result: RequestResult) {
                    dismissDialogOnUi()
                    showToastById(R.string.network_error)
                    LoginDialogHelper.getInstance().reportResult(2)
                }
            }, this)))
    }

    private fun finishAfterSuccess() {
        // Registers the user-info listener before the page closes.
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
        if (TextUtils.isEmpty(UserManager.userInfo.realName)) {
            LoginDialogHelper.getInstance().reportResult(1)
        }
        // Runs before the branch below, so it also runs when the confirm dialog keeps the user on
        // the page.
        ActivityTransitionUtils.exit(this)
        // Checks the current field text, not the stored data. A user who is already certified sees
        // prefilled fields and so always gets the dialog.
        if (TextUtils.isEmpty(binding.activityNameCertifyInputRealName.text) && TextUtils.isEmpty(binding.activityNameCertifyInputIdNum.text)) {
            super.onBackPressed()
        } else {
            val config = DialogConfig()
            config.setTitle(getString(R.string.notice))
            config.setMessage("即将完成认证，确定离开页面吗？")
            // "继续" only dismisses the dialog and keeps the page. "离开" finishes it.
            config.setPositiveText("继续")
            config.setNegativeText("离开")
            config.setCallback(object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                    this@VerifiedActivity.finish()
                }
            })
            DialogHelper.showDialogOnMainThread(this, config)
        }
    }
}
