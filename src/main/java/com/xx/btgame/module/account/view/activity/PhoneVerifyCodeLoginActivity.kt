/*
 * Logs a user in with a phone number and an SMS code, and reports to LoginDialogHelper how the
 * login screen ended. The send-code text requests a code under scene 101. The login text checks
 * both fields and starts LoginManager.loginByPhoneCode behind a progress dialog. The outcome
 * arrives later as a LoginResultEvent, which closes the dialog and then finishes the screen or
 * handles the failure. The bottom layout hands its entry taps to onClick, because this activity is
 * the View.OnClickListener in its data.
 */
package com.xx.btgame.module.account.view.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import app.account.Navigator
import app.login.LoginDialogHelper
import app.login.LoginManager
import app.recycle.event.LoginResultEvent
import app.util.ToastUtils
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityPhoneVerifyCodeLoginBinding
import com.xx.btgame.module.account.view.widget.LoginBottomLayout
import common.util.base.transition.ActivityTransitionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 手机号登录: phone number and SMS code (scene 101); a number without an account gets one. Reports
 * its result to the login gate like the account login (1 logged in, 2 left).
 */
class PhoneVerifyCodeLoginActivity : LoginBaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPhoneVerifyCodeLoginBinding

    /** From the IS_FROM_AUTH extra: the login was started for a game's authorisation. */
    private var isFromAuth = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerifyCodeLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Defaults to false when the extra is absent; the flag is passed on to the login call, the
        // other login screens and the result reports.
        isFromAuth = intent.getBooleanExtra("IS_FROM_AUTH", false)
        initViews()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initViews() {
        binding.titleBar.setTitle("手机号登录")
        binding.titleBar.setLeftImgOnClickListener { onBackPressed() }
        binding.phoneInput.setHint(R.string.phone_empty)
        binding.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE)
        limitPhoneInput(binding.phoneInput)
        binding.codeInput.setHint(R.string.sms_code_empty)
        binding.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.sendCodeText.setText(R.string.send_sms_code)
        binding.sendCodeText.setOnClickListener(this)
        binding.loginText.text = "登录"
        binding.loginText.setOnClickListener(this)
        binding.hintText.text = "未注册的手机号验证后自动注册并登录"
        val bottomData = LoginBottomLayout.LoginBottomData()
        bottomData.setType(100003)
        bottomData.setContext(this)
        // Each child of the bottom layout that has an id gets this activity as its click listener,
        // which is why onClick handles the activity_login ids.
        binding.bottomLayout.setData(bottomData)
    }

    /** Checks the number and code, then logs in with them. */
    override fun onLoginSuccess() {
        val phone = binding.phoneInput.text.trim()
        val code = binding.codeInput.text.trim()
        if (TextUtils.isEmpty(phone)) {
            showToastById(R.string.phone_empty)
            return
        }
        if (TextUtils.isEmpty(code)) {
            showToastById(R.string.sms_code_empty)
            return
        }
        // On false no dialog is shown, only the default toast; on true the dialog stays up until a
        // LoginResultEvent dismisses it.
        if (LoginManager.loginByPhoneCode(phone, code, isFromAuth)) {
            showDialog()
        } else {
            showDefaultToast()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.send_code_text -> sendSmsCode(true, binding.phoneInput.text.trim(), SCENE_LOGIN)
            R.id.login_text -> onLoginSuccess()
            R.id.activity_login_rl_gotoaccount -> {
                Navigator.INSTANCE.openAccountLogin(isFromAuth)
                finish()
            }
            R.id.activity_login_rl_gotosliang -> {
                setPrivacyMode(isFromAuth)
                finish()
            }
            R.id.activity_login_ll_gameaccount -> {
                setMusicEnabled(isFromAuth)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        finish()
        LoginDialogHelper.onLoginResult(this, 2, isFromAuth)
        ActivityTransitionUtils.applyExitTransition(this)
    }

    override fun onCountDownTick(seconds: Int) {
        binding.sendCodeText.isEnabled = false
        binding.sendCodeText.text = getString(R.string.sms_code_during, seconds)
    }

    override fun onCountDownFinish() {
        binding.sendCodeText.isEnabled = true
        binding.sendCodeText.setText(R.string.send_sms_code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginResultEvent(event: LoginResultEvent) {
        // The dialog is dismissed for any LoginResultEvent this subscriber receives, since every
        // posted event of that type reaches it while the screen is registered.
        dismissDialogOnUi()
        if (event.isSuccess) {
            ToastUtils.show(R.string.login_success_msg)
            finish()
            LoginDialogHelper.onLoginResult(this, 1, isFromAuth)
        } else if (event.errorCode == 1035) {
            showCancelDeregisterDialog(binding.phoneInput.text.trim())
        }
    }

    companion object {
        /**
         * Scene value for login codes; the password screens use 103.
         */
        private const val SCENE_LOGIN = 101
    }
}
