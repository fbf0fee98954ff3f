package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.account.Navigator
import app.account.UserManager
import app.account.login.BindPhoneCallback
import app.game.core.base.login.LikeListener
import app.util.ApplicationUtils
import com.google.protobuf.MessageLite
import com.xx.btgame.module.account.view.activity.AuthActivity
import com.xx.btgame.module.account.view.activity.PhoneBindActivity
import com.xx.btgame.module.account.view.activity.VerifiedActivity
import lib.sdk.login.core.ui.LoginCallbackManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The login gate: opens the login screens for whoever needs a logged-in user and tells them how it
 * ended, and tells the registered listeners when the login state changes (1 logged in, 2 logged
 * out, 3 account details changed).
 */
object LoginDialogHelper {

    private val listeners = CopyOnWriteArrayList<LikeListener>()
    private var loginCallback: LoginCallback? = null
    private var bindPhoneCallback: BindPhoneCallback? = null
    private var realNameCallback: RealNameCallback? = null
    private var businessInfo: MessageLite? = null

    init {
        // The one-tap login learns the phone's number once, when the login entry is first used.
        QuickLoginManager.getInstance().init()
    }

    /**
     * A logged-in user is reported (0) at once. Otherwise the one-tap login runs where it is
     * available, else the account login opens; the callback hears the result the login screens
     * report through onLoginResult.
     */
    fun showLoginDialog(context: Context, callback: LoginCallback?) {
        if (UserManager.userInfo.isLogined) {
            callback?.onResult(0)
            return
        }
        loginCallback = callback
        val quickLogin = QuickLoginManager.getInstance()
        if (quickLogin.isOneKeyAvailable) {
            quickLogin.setAutoRegister(false)
        } else {
            Navigator.INSTANCE.openAccountLogin(false)
        }
    }

    /** A login screen's result: 1 logged in, 2 left without logging in. */
    fun onLoginResult(context: Context?, result: Int, isFromAuth: Boolean) {
        val callback = loginCallback
        loginCallback = null
        callback?.onResult(if (result == 1) 0 else result)
        if (isFromAuth) {
            LoginCallbackManager.getInstance().callback?.onResult(result)
        }
    }

    /** Logs in again with the saved session: the profile is fetched when the session still holds. */
    fun autoLogin(activity: Activity?, callback: LoginCallback?) {
        if (!UserManager.userInfo.isLogined) {
            callback?.onResult(2)
            return
        }
        LoginManager.authenticate(object : AuthActivity.AuthActivityListener {
            override fun onSuccess() {
                UserManager.refreshUser()
                callback?.onResult(0)
            }

            override fun onNeedLogin() {
                callback?.onResult(1001)
            }

            override fun onError(message: String?) {
                callback?.onResult(-1)
            }
        })
    }

    fun addListener(listener: LikeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: LikeListener) {
        listeners.remove(listener)
    }

    fun notifyAccountChanged(status: Int) {
        for (listener in listeners) {
            listener.onLoginStatusChanged(status)
        }
    }

    /** After the gate, the bind-phone screen; the callback hears notifyBindResult (0 bound). */
    fun showBindPhone(activity: Activity, callback: BindPhoneCallback?) {
        showLoginDialog(activity, LoginCallback { code ->
            if (code != 0) {
                callback?.onResult(code)
                return@LoginCallback
            }
            bindPhoneCallback = callback
            val intent = Intent(activity, PhoneBindActivity::class.java)
            intent.putExtra("type", 1)
            activity.startActivity(intent)
        })
    }

    fun notifyBindResult(code: Int) {
        val callback = bindPhoneCallback
        bindPhoneCallback = null
        callback?.onResult(code)
    }

    /** Opens the real-name screen; the callback hears reportResult. */
    fun startRealNameAuth(callback: RealNameCallback?) {
        realNameCallback = callback
        val context = ApplicationUtils.getContext()
        val intent = Intent(context, VerifiedActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The real-name result: 0 certified, 1 left without, 2 failed. */
    fun reportResult(code: Int) {
        val callback = realNameCallback
        realNameCallback = null
        callback?.onResult(code)
    }

    /** The mine tab's business entry, kept from its last load. */
    fun cacheBusinessInfo(info: MessageLite?) {
        businessInfo = info
    }
}
