/*
 * onCreate shows the game and registers for login events before the first session check. Each
 * check resets the action button, then LoginManager reports back through AuthActivityListener.
 * Each outcome rewires the single action text: agree returns the user, log in opens the login
 * screen (whose success event re-runs the check), and retry checks again. Back and the title bar's
 * left image both end with RESULT_CANCELED.
 */
package com.xx.btgame.module.account.view.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.account.Navigator
import app.account.UserManager
import app.login.LoginManager
import app.recycle.event.LoginResultEvent
import com.xx.btgame.databinding.ActivityAuthBinding
import com.xx.btgame.view.activity.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A game asks, through ConnectActivity, to log in with the app's account. The screen shows the
 * game, checks the app's session (logging in first when there is none) and, once the user agrees,
 * hands the game the user and the session token as its result.
 */
class AuthActivity : BaseActivity() {

    /**
     * Set in onCreate before any other use; every callback below reads it.
     */
    private lateinit var binding: ActivityAuthBinding

    /** How LoginManager.authenticate ends. */
    interface AuthActivityListener {
        fun onSuccess()

        fun onNeedLogin()

        fun onError(message: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle("授权登录")
        binding.titleBar.setLeftImgOnClickListener { onBackPressed() }
        showGame(intent.getStringExtra(EXTRA_PACKAGE_NAME))
        // Registered before authenticate runs, so a login finished from the need-login path
        // reaches onLoginResultEvent.
        EventBus.getDefault().register(this)
        authenticate()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both the system back and the title bar's left image end here, so the caller gets
     * RESULT_CANCELED with no data.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /** The asking game's name and icon when it is installed, else its package name. */
    private fun showGame(packageName: String?) {
        if (packageName.isNullOrEmpty()) {
            binding.nameText.text = "游戏"
            return
        }
        // A package not installed on this device throws NameNotFoundException, and the icon then
        // stays as the layout sets it.
        try {
            val info = packageManager.getApplicationInfo(packageName, 0)
            binding.nameText.text = packageManager.getApplicationLabel(info)
            binding.iconImage.setImageDrawable(packageManager.getApplicationIcon(info))
        } catch (e: PackageManager.NameNotFoundException) {
            binding.nameText.text = packageName
        }
    }

    private fun authenticate() {
        binding.statusText.text = "正在检查登录状态…"
        binding.descriptionText.text = ""
        binding.actionText.text = ""
        // Cleared first so the previous outcome's action cannot be tapped while this check is
        // pending.
        binding.actionText.setOnClickListener(null)
        LoginManager.authenticate(object : AuthActivityListener {
            override fun onSuccess() {
                val user = UserManager.userInfo
                // Falls back to the user name when the nickname is empty.
                binding.statusText.text = "当前账号：" + user.nickName.ifEmpty { user.userName }
                // Reads nameText, so this relies on showGame having run in onCreate.
                binding.descriptionText.text = "授权后，" + binding.nameText.text + "将使用此账号登录"
                binding.actionText.text = "授权登录"
                binding.actionText.setOnClickListener { authorise() }
            }

            override fun onNeedLogin() {
                binding.statusText.text = "未登录"
                binding.descriptionText.text = "请先登录，再授权游戏使用你的账号"
                binding.actionText.text = "登录"
                // The login's success comes back as a LoginResultEvent, which runs authenticate
                // again.
                binding.actionText.setOnClickListener { Navigator.INSTANCE.openAccountLogin(true) }
            }

            override fun onError(message: String?) {
                binding.statusText.text = if (message.isNullOrEmpty()) "网络异常，请稍后再试" else message
                binding.actionText.text = "重试"
                binding.actionText.setOnClickListener { authenticate() }
            }
        })
    }

    private fun authorise() {
        // The user is read at tap time, so the game receives whichever account is current when the
        // user agrees.
        val user = UserManager.userInfo
        val data = Intent()
        data.putExtra(EXTRA_UIN, user.uin)
        data.putExtra(EXTRA_USER_NAME, user.userName)
        data.putExtra(EXTRA_LOGIN_KEY, user.loginKey)
        setResult(RESULT_OK, data)
        finish()
    }

    /** A login started from here ends: check the session again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginResultEvent(event: LoginResultEvent) {
        // A failed login leaves the need-login prompt in place for another try.
        if (event.isSuccess) {
            authenticate()
        }
    }

    companion object {
        /** The asking game's package. */
        const val EXTRA_PACKAGE_NAME = "package_name"
        /**
         * Keys of the result extras that authorise sets.
         */
        const val EXTRA_UIN = "uin"
        const val EXTRA_USER_NAME = "user_name"
        const val EXTRA_LOGIN_KEY = "login_key"
    }
}
