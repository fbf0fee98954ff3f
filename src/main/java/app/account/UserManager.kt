package app.account

import android.util.Base64
import app.login.LoginDialogHelper
import app.login.LoginManager
import app.login.repo.LoginRepository
import core.util.common.prefs.PreferenceUtils
import lib.proto.account.LoginInfo
import lib.proto.model.request.RequestManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The session: the logged-in user, kept in the preferences so that a restart stays logged in, and
 * its token handed to RequestManager, which sends it with every request.
 */
object UserManager {
    private const val KEY_USER = "KEY_USER_INFO"
    /** The remembered account, which the login screen fills in. */
    private const val KEY_LOGIN_NAME = "REGISTER_CUR_ACCOUNT"
    private const val KEY_ONELOGIN_TOKEN = "KEY_ONELOGIN_TOKEN"

    /** Values kept on this device per account name. */
    val store = Store()

    private val listeners = CopyOnWriteArrayList<Listener>()

    /** The current user; an empty one (isLogined false) while nobody is logged in. */
    var userInfo: UserInfo = load()
        private set

    init {
        applyToken()
    }

    /** The name the user logged in with; with save it becomes the remembered account. */
    fun setLoginName(name: String?, save: Boolean) {
        if (save) {
            PreferenceUtils.putString(KEY_LOGIN_NAME, name ?: "")
        }
    }

    fun setOneloginToken(token: String?) {
        PreferenceUtils.putString(KEY_ONELOGIN_TOKEN, token ?: "")
    }

    /** Takes the user the server sent (a login or a profile fetch) as the current one. */
    fun saveUserInfo(info: LoginInfo) {
        // A profile fetch carries no session token: the current one stays.
        val user = if (info.loginKey.isEmpty() && userInfo.isLogined) info.toBuilder().setLoginKey(userInfo.loginKey).build() else info
        userInfo = UserInfo(user)
        saveUser()
        for (listener in listeners) {
            listeners.remove(listener)
            listener.onUserInfo(userInfo)
        }
    }

    /** A new account: its user becomes the current one, remembered under the given account name. */
    fun saveAccount(info: LoginInfo, account: String?) {
        setLoginName(account, true)
        saveUserInfo(info)
    }

    /** Stores the current user, changes made to it included. */
    fun saveUser() {
        PreferenceUtils.putString(KEY_USER, Base64.encodeToString(userInfo.toLoginInfo().toByteArray(), Base64.NO_WRAP))
        applyToken()
    }

    /** Fetches the profile from the server again; it arrives through saveUserInfo. */
    fun refreshUser() {
        LoginManager.requestUserInfo()
    }

    /** Ends the session here and on the server and tells the login listeners (2). */
    fun logout() {
        if (userInfo.isLogined) {
            LoginRepository.logout()
        }
        userInfo = UserInfo()
        saveUser()
        LoginDialogHelper.notifyAccountChanged(2)
    }

    /** The listener hears the profile the next fetch brings, once; the fetch starts now. */
    fun addListener(listener: Listener) {
        listeners.add(listener)
        refreshUser()
    }

    private fun load(): UserInfo {
        val saved = PreferenceUtils.getString(KEY_USER, "")
        if (saved.isNullOrEmpty()) {
            return UserInfo()
        }
        return try {
            UserInfo(LoginInfo.parseFrom(Base64.decode(saved, Base64.NO_WRAP)))
        } catch (e: Exception) {
            UserInfo()
        }
    }

    private fun applyToken() {
        RequestManager.getInstance().token = if (userInfo.isLogined) userInfo.loginKey else null
    }

    fun interface Listener {
        fun onUserInfo(userInfo: UserInfo)
    }

    /** The login salt of each account name. */
    class Store {
        fun getSalt(userName: String?): String? {
            return PreferenceUtils.getString("KEY_SALT_" + userName, "")
        }

        fun setSalt(userName: String?, salt: String) {
            PreferenceUtils.putString("KEY_SALT_" + userName, salt)
        }
    }
}
