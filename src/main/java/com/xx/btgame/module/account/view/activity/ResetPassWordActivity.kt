/*
 * Changes the logged-in user's password in one of two ways: with the old password or, when a phone
 * is bound, with an SMS code sent to it. onCreate decides once, from the bound phone, whether the
 * code field and its send button exist at all; without a phone the field is gone and the tip shows
 * the password rules instead. submit checks the new password twice, then picks the way from which
 * fields are filled.
 */
package com.xx.btgame.module.account.view.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import app.account.UserManager
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityResetPasswordBinding

/**
 * 修改密码 for the logged-in user: with the old password, or, when it is forgotten, with an SMS
 * code sent to the bound phone (scene 103).
 */
class ResetPassWordActivity : UserBaseActivity() {

    private lateinit var binding: ActivityResetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle("修改密码")
        binding.titleBar.setLeftImgOnClickListener { onBackPressed() }
        val password = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.oldPasswordInput.setHint("请输入原密码")
        binding.oldPasswordInput.setInputType(password)
        binding.newPasswordInput.setHint(R.string.forget_pswd_input_hint_tip)
        binding.newPasswordInput.setInputType(password)
        binding.confirmPasswordInput.setHint(R.string.forget_pswd_input_confirm_password_hint_tip)
        binding.confirmPasswordInput.setInputType(password)
        limitPasswordLength(binding.oldPasswordInput)
        limitPasswordLength(binding.newPasswordInput)
        limitPasswordLength(binding.confirmPasswordInput)
        // Read once here: the send button keeps this number, while submit reads the bound phone
        // again when it sends.
        val phone = UserManager.userInfo.phoneNum
        if (phone.isEmpty()) {
            // GONE closes the code path, because submit checks this visibility before it uses a
            // code.
            binding.verifyCodeInput.visibility = View.GONE
            binding.passwordTip.setText(R.string.password_limit_tips)
        } else {
            binding.verifyCodeInput.setHint("忘记原密码时，输入手机验证码")
            binding.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER)
            binding.verifyCodeInput.setRightText(getString(R.string.send_sms_code))
            binding.verifyCodeInput.setRightTextClickListener { sendSmsCode(true, phone, SCENE_RESET_PASSWORD) }
            binding.passwordTip.text = "忘记原密码时，可用绑定手机 " + lib.util.common.PhoneFormatUtils.formatPhoneNum(phone) + " 的验证码修改"
        }
        binding.submitText.setText(R.string.button_ok)
        binding.submitText.setOnClickListener { submit() }
    }

    /** New and confirmation first; then the old password, or else the code, decides the way. */
    private fun submit() {
        // The passwords are compared as typed, untrimmed, while the code is trimmed.
        val password = binding.newPasswordInput.text
        val confirm = binding.confirmPasswordInput.text
        val oldPassword = binding.oldPasswordInput.text
        val code = binding.verifyCodeInput.text.trim()
        if (TextUtils.isEmpty(password)) {
            showToastById(R.string.forget_pswd_input_hint_tip)
            return
        }
        if (TextUtils.isEmpty(confirm)) {
            showToastById(R.string.forget_pswd_input_confirm_password_hint_tip)
            return
        }
        if (password != confirm) {
            showToastById(R.string.password_check_error)
            return
        }
        // A filled old password wins even when a code is entered too. Example: new and confirm are
        // both abc123, the old password is empty, and the code is 4821 with a bound phone, so
        // setInitialPassword gets abc123, the phone and 4821.
        if (!TextUtils.isEmpty(oldPassword)) {
            changePassword(password, oldPassword)
        } else if (binding.verifyCodeInput.visibility == View.VISIBLE && !TextUtils.isEmpty(code)) {
            setInitialPassword(password, UserManager.userInfo.phoneNum, code)
        } else {
            // Reached with neither an old password nor a usable code, which includes every attempt
            // without a bound phone.
            showToast("请输入原密码")
        }
    }

    override fun onCountDownTick(seconds: Int) {
        binding.verifyCodeInput.setRightTextEnabled(false)
        binding.verifyCodeInput.setRightText(getString(R.string.sms_code_during, seconds))
    }

    override fun onCountDownFinish() {
        binding.verifyCodeInput.setRightTextEnabled(true)
        binding.verifyCodeInput.setRightText(getString(R.string.send_sms_code))
    }

    companion object {
        private const val SCENE_RESET_PASSWORD = 103
    }
}
