/*
 * Asks for the phone number bound to an account and an SMS code sent to it, then hands both to the
 * base screen's code check under the reset-password scene. The layout's account field becomes a
 * phone field, and its extra field becomes a code field with a send button at its right. Both
 * buttons read the fields only when tapped. The countdown overrides keep that send button disabled
 * while a wait runs.
 */
package com.xx.btgame.module.account.view.activity

import android.os.Bundle
import android.text.InputType
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityForgetPasswordBinding

/**
 * 忘记密码: the account's bound phone and an SMS code (scene 103); once the code checks out the
 * set-password screen takes the new password (flow 2), which resets it by phone and code.
 */
class ForgetPasswordActivity : UserBaseActivity() {

    private lateinit var binding: ActivityForgetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle("找回密码")
        binding.titleBar.setLeftImgOnClickListener { onBackPressed() }
        binding.alertText1.text = "请输入账号绑定的手机号，验证后设置新密码"
        binding.accountEdittext.setHint(R.string.phone_empty)
        binding.accountEdittext.setInputType(InputType.TYPE_CLASS_PHONE)
        limitPhoneInput(binding.accountEdittext)
        binding.addText.setHint(R.string.sms_code_empty)
        binding.addText.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.addText.setRightText(getString(R.string.send_sms_code))
        binding.addText.setRightTextClickListener {
            // The number is read and trimmed at tap time, so edits made after the screen opened
            // are used.
            sendSmsCode(true, binding.accountEdittext.text.trim(), SCENE_RESET_PASSWORD)
        }
        binding.goLoginTv.setText(R.string.button_next_step)
        binding.goLoginTv.setOnClickListener {
            checkSmsCodeInput(binding.accountEdittext.text.trim(), binding.addText.text.trim(), SCENE_RESET_PASSWORD)
        }
    }

    override fun onCountDownTick(seconds: Int) {
        binding.addText.setRightTextEnabled(false)
        binding.addText.setRightText(getString(R.string.sms_code_during, seconds))
    }

    override fun onCountDownFinish() {
        binding.addText.setRightTextEnabled(true)
        binding.addText.setRightText(getString(R.string.send_sms_code))
    }

    companion object {
        /**
         * Same scene value as the code sending in ResetPassWordActivity.
         */
        private const val SCENE_RESET_PASSWORD = 103
    }
}
