/*
 * Runs the login flows against LoginRepository and reports every outcome on the EventBus as a
 * LoginResultEvent. Each loginBy* entry gives the repository a callback. A response with code 0,
 * type 14 and userInfo stores the login name and user info, then starts requestUserInfo on the
 * executor, which saves the refreshed info and either posts success or opens the password screen.
 * Most other outcomes go through handleLoginResult, which shows feedback through showLoginError
 * and posts a failed event, using 1005 when there is no response code. authenticate reports to an
 * AuthActivity listener instead, logging out when a new login is needed.
 */
package app.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.account.UserManager
import app.analytics.Analytics
import app.account.ActivityStack
import com.xx.btgame.engine.AppExecutors
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import core.support.ui.dialog.loading.LoadingDialog
import app.login.repo.LoginRepository
import app.protocol.AccountResponse
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.recycle.event.LoginResultEvent
import app.util.ApplicationUtils
import core.support.util.log.Logger
import app.util.ToastUtils
import com.xx.btgame.R
import com.xx.btgame.module.account.view.activity.AccountLoginActivity
import com.xx.btgame.module.account.view.activity.AuthActivity
import com.xx.btgame.module.account.view.activity.SetLoginPasswordActivity
import org.greenrobot.eventbus.EventBus

object LoginManager {

    private val TAG: String = "LoginManager"


    /**
     * Success needs a payload with code 0, type 14 and userInfo; every other case goes to
     * onFailure. needShowLoading is passed on as requestUserInfo's needSetPassword, so true opens
     * the password screen once user info loads.
     */
    private class UserNameLoginCallback(private val userName: String?, private val needShowLoading: Boolean) : ResultCallback {
        override fun onSuccess(result: RequestResult?) {
            if (result?.data == null) {
                onFailure(result)
                return
            }
            val accountResponse = result.data as AccountResponse
            if (accountResponse.code == 0 && accountResponse.type == 14) {
                val userInfo = accountResponse.userInfo
                if (userInfo != null) {
                    UserManager.setLoginName(userName, true)
                    UserManager.saveUserInfo(userInfo)
                    requestUserInfoWithFlag(needShowLoading)
                    return
                }
                onFailure(result)
                return
            }
            onFailure(result)
        }

        override fun onFailure(result: RequestResult?) {
            // The safe cast turns a missing or non-AccountResponse payload into null, which
            // handleLoginResult reports with code 1005.
            handleLoginResult(result?.data as? AccountResponse, needShowLoading)
        }

        override fun onProgress(progress: Int, total: Int) {}
    }

    /**
     * A null result or payload, or code 0 with type 14 but no userInfo, goes through
     * handleLoginResult, which posts the failed event.
     */
    private class PhoneCodeLoginCallback(private val userName: String?, private val needShowLoading: Boolean) : ResultCallback {
        override fun onSuccess(result: RequestResult?) {
            if (result != null && result.data != null) {
                val accountResponse = result.data as AccountResponse
                if (accountResponse.code == 0 && accountResponse.type == 14) {
                    val userInfo = accountResponse.userInfo
                    if (userInfo != null) {
                        UserManager.setLoginName(userName, true)
                        UserManager.saveUserInfo(userInfo)
                        requestUserInfoWithFlag(needShowLoading)
                        return
                    }
                    handleLoginResult(accountResponse, needShowLoading)
                    return
                }
                handleLoginResult(accountResponse, needShowLoading)
            } else {
                onFailure(result)
            }
        }

        override fun onFailure(result: RequestResult?) {
            handleLoginResult(result?.data as? AccountResponse, needShowLoading)
        }

        override fun onProgress(progress: Int, total: Int) {}
    }

    /**
     * Unlike the other callbacks, code 0 with a type other than 14 posts a failed event carrying
     * code 0 and shows no toast. A null result or payload posts 1005 directly, without
     * showLoginError. On success the one-login token is stored as well.
     */
    private class AccountLoginCallback(private val userName: String?, private val token: String?, private val needShowLoading: Boolean) : ResultCallback {
        override fun onSuccess(result: RequestResult?) {
            if (result != null && result.data != null) {
                val accountResponse = result.data as AccountResponse
                if (accountResponse.code == 0) {
                    if (accountResponse.type != 14) {
                        val eventLoginResultEvent = LoginResultEvent()
                        eventLoginResultEvent.setErrorCode(accountResponse.code)
                        eventLoginResultEvent.setSuccess(false)
                        EventBus.getDefault().post(eventLoginResultEvent)
                        return
                    }
                    val userInfo = accountResponse.userInfo
                    if (userInfo != null) {
                        UserManager.setLoginName(userName, true)
                        UserManager.saveUserInfo(userInfo)
                        UserManager.setOneloginToken(token)
                        requestUserInfoWithFlag(needShowLoading)
                        return
                    }
                }
                // Reached for a nonzero code, or for code 0 and type 14 with null userInfo.
                // showLoading is false here, so a limit dialog opened from code 1036 passes false
                // to the login screen.
                handleLoginResult(accountResponse, false)
                return
            }
            val eventLoginResultEvent2 = LoginResultEvent()
            eventLoginResultEvent2.setSuccess(false)
            eventLoginResultEvent2.setErrorCode(1005)
            EventBus.getDefault().post(eventLoginResultEvent2)
        }

        override fun onFailure(result: RequestResult?) {
            handleLoginResult(result?.data as? AccountResponse, false)
        }

        override fun onProgress(progress: Int, total: Int) {}
    }

    /**
     * Any payload that is not a full success, including code 0 and type 14 with null userInfo,
     * goes straight to handleLoginResult. A null result or payload reaches onFailure and ends as
     * code 1005.
     */
    private class PhoneLoginCallback(private val phone: String?, private val needShowLoading: Boolean) : ResultCallback {
        override fun onSuccess(result: RequestResult?) {
            if (result != null && result.data != null) {
                val accountResponse = result.data as AccountResponse
                if (accountResponse.code == 0 && accountResponse.type == 14) {
                    val userInfo = accountResponse.userInfo
                    if (userInfo != null) {
                        UserManager.setLoginName(phone, true)
                        UserManager.saveUserInfo(userInfo)
                        requestUserInfoWithFlag(needShowLoading)
                        return
                    }
                }
                handleLoginResult(accountResponse, false)
            } else {
                onFailure(result)
            }
        }

        override fun onFailure(result: RequestResult?) {
            handleLoginResult(result?.data as? AccountResponse, false)
        }

        override fun onProgress(progress: Int, total: Int) {}
    }


    /**
     * The positive button opens the account login screen from the top activity with the loading
     * flag; if no activity is on the stack, nothing opens. The negative button only dismisses the
     * dialog.
     */
    class LoginLimitCallback(private val needShowLoading: Boolean) : DialogConfig.Callback {
        override fun onPositive(dialog: Dialog, context: Context) {
            dialog.dismiss()
            val accountLoginActivity = Intent(ApplicationUtils.getContext(), AccountLoginActivity::class.java)
            accountLoginActivity.putExtra(AccountLoginActivity.INTENT_EXTRA_LOGIN_SHOW_LOADING, needShowLoading)
            ActivityStack.getTopActivity()?.startActivity(accountLoginActivity)
        }

        override fun onNegative(dialog: Dialog, context: Context) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun authenticate(listener: AuthActivity.AuthActivityListener?) {
        val handled = LoginRepository.requestUserInfo(object : ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                if (result?.data == null) {
                    onFailure(result)
                } else {
                    val accountResponse = result.data as AccountResponse
                    if (accountResponse.code == 0 && accountResponse.type == 14) {
                        listener?.onSuccess()
                    } else {
                        onFailure(result)
                    }
                }
            }

            override fun onFailure(result: RequestResult?) {
                // A null result gives the listener no callback at all.
                if (result == null) {
                    return
                }
                // Result code 1001 or payload code 1004 logs the user out and asks for a new
                // login. Any other failure passes the payload's message, or null, to onError.
                if (result.code == 1001 || (result.data != null && (result.data as AccountResponse).code == 1004)) {
                    UserManager.logout()
                    listener?.onNeedLogin()
                } else {
                    listener?.onError(if (result.data != null) (result.data as AccountResponse).message else null)
                }
            }

            override fun onProgress(progress: Int, total: Int) {
            }
        })

        if (!handled) {
            listener?.onError(null)
        }
    }

    /**
     * The work is queued on AppExecutors. When needSetPassword is true, a success dismisses loading
     * and opens the password screen with type 3 instead of posting success.
     */
    @JvmStatic
    fun requestUserInfo(needShowToast: Boolean = false, needSetPassword: Boolean = false) {
        AppExecutors.getExecutor().execute {
            Logger.e("InitManager", "requestUserinfo")
            val isCall = LoginRepository.requestUserInfo(object : ResultCallback {
                override fun onSuccess(result: RequestResult?) {
                    if (result?.data == null) {
                        onFailure(result)
                        return
                    }
                    val accountResponse = result.data as AccountResponse
                    // User info is saved before the password screen opens or the success event is
                    // posted, so both see the new data. notifyAccountChanged(1) follows the
                    // success event.
                    if (accountResponse.code == 0 && accountResponse.type == 14) {
                        val userInfo = accountResponse.userInfo
                        if (userInfo != null) {
                            UserManager.saveUserInfo(userInfo)
                            if (needSetPassword) {
                                LoadingDialog.getInstance().dismiss()
                                val intent = Intent(ApplicationUtils.getContext(), SetLoginPasswordActivity::class.java)
                                intent.putExtra("type", 3)
                                ActivityStack.getTopActivity()?.startActivity(intent)
                            } else {
                                val eventLoginResultEvent = LoginResultEvent()
                                eventLoginResultEvent.setSuccess(true)
                                EventBus.getDefault().post(eventLoginResultEvent)
                                LoginDialogHelper.notifyAccountChanged(1)
                            }
                        } else {
                            onFailure(result)
                        }
                    } else {
                        onFailure(result)
                    }
                }

                // A failure with no payload posts a failed event with the result code, or 1005
                // when there is no result.
                override fun onFailure(result: RequestResult?) {
                    if (result?.data != null) {
                        Logger.e(TAG, "requestUserinfo onFailure result.code" + result.code)
                        // The toast depends on needShowToast, which requestUserInfoWithFlag always
                        // sets to true, so login flows always show a toast on this failure.
                        if (needShowToast) {
                            ToastUtils.show(2131624099)
                        }
                        // With a payload, the event carries the RequestResult's code, not the code
                        // inside the AccountResponse.
                        val eventLoginResultEvent = LoginResultEvent()
                        eventLoginResultEvent.setSuccess(false)
                        eventLoginResultEvent.setErrorCode(result.code)
                        EventBus.getDefault().post(eventLoginResultEvent)
                    } else {
                        if (needShowToast) {
                            ToastUtils.show(2131624099)
                        }
                        val eventLoginResultEvent = LoginResultEvent()
                        eventLoginResultEvent.setSuccess(false)
                        eventLoginResultEvent.setErrorCode(result?.code ?: 1005)
                        EventBus.getDefault().post(eventLoginResultEvent)
                    }
                }

                override fun onProgress(progress: Int, total: Int) {}
            })
            // False means the request was not issued and no callback will come, so the failure is
            // reported here with 1005.
            if (!isCall) {
                if (needShowToast) {
                    ToastUtils.show(2131624099)
                }
                val eventLoginResultEvent = LoginResultEvent()
                eventLoginResultEvent.setSuccess(false)
                eventLoginResultEvent.setErrorCode(1005)
                EventBus.getDefault().post(eventLoginResultEvent)
            }
        }
    }

    /**
     * Called by all four login callbacks after user info is saved. The toast is always on, and the
     * flag only chooses between posting success and opening the password screen.
     */
    private fun requestUserInfoWithFlag(needSetPassword: Boolean) {
        requestUserInfo(true, needSetPassword)
    }

    /**
     * Reads the salt kept per user name in UserManager.store; saveSalt writes the same entry. The
     * login calls take the salt as a parameter and do not read it here.
     */
    fun getSalt2(userName: String?): String? {
        return UserManager.store.getSalt(userName)
    }

    fun saveSalt(userName: String?, salt: String) {
        UserManager.store.setSalt(userName, salt)
    }

    /**
     * Checks run in this order: null gives a generic toast; 1035 shows nothing; 1036 shows the
     * limit dialog and no toast; 1028 logs out and still shows a toast. Otherwise it shows the
     * server message, or generic text with the code, so code 2001 with an empty message shows text
     * ending in "(2001)".
     */
    private fun showLoginError(accountResponse: AccountResponse?, needShowLoading: Boolean) {
        if (accountResponse == null) {
            ToastUtils.show("登录失败")
            return
        }
        if (accountResponse.code == 1035) {
            return
        }

        if (accountResponse.code == 1036) {
            showLoginLimitDialog(needShowLoading)
            return
        }

        if (accountResponse.code == 1028) {
            UserManager.logout()
        }

        if (!TextUtils.isEmpty(accountResponse.message)) {
            ToastUtils.show(accountResponse.message)
        } else {
            ToastUtils.show("登录失败(" + accountResponse.code + ")")
        }
    }

    private fun handleLoginResult(accountResponse: AccountResponse?, showLoading: Boolean) {
        // The failed event is posted whatever the UI did, even for the silent 1035. A null
        // response becomes code 1005.
        showLoginError(accountResponse, showLoading)
        val intErrorCode = accountResponse?.code ?: 1005
        val eventLoginResultEvent = LoginResultEvent()
        eventLoginResultEvent.setSuccess(false)
        eventLoginResultEvent.setErrorCode(intErrorCode)
        EventBus.getDefault().post(eventLoginResultEvent)
    }

    fun loginByUserName(userName: String, salt: String?, userPwd: String?, isCancelable: Boolean): Boolean {
        // Salt and password are forced non-null with !!, so a null throws before any request. The
        // returned flag is the repository's; results arrive through the callback, which receives
        // isCancelable as needShowLoading.
        return LoginRepository.loginWithUserName(userName, salt!!, userPwd!!, UserNameLoginCallback(userName, isCancelable))
    }

    fun loginByPhone(phoneNum: String, salt: String?, code: String?, isCancelable: Boolean): Boolean {
        // Salt and code are passed through unchecked. PhoneLoginCallback stores phoneNum as the
        // login name on success.
        return LoginRepository.loginWithPhone(phoneNum, salt, code, PhoneLoginCallback(phoneNum, isCancelable))
    }

    fun loginByPhoneCode(phoneNum: String, accessToken: String?, isCancelable: Boolean): Boolean {
        // No salt is needed here. The access token goes to the repository and phoneNum becomes the
        // stored login name.
        return LoginRepository.loginWithPhoneCode(phoneNum, accessToken, PhoneCodeLoginCallback(phoneNum, isCancelable))
    }

    fun loginByAccount(userName: String, oneloginToken: String?, isCancelable: Boolean): Boolean {
        // The one-login token is not sent with the request; AccountLoginCallback saves it only
        // after a successful login.
        return LoginRepository.loginWithAccount(userName, AccountLoginCallback(userName, oneloginToken, isCancelable))
    }

    private fun showLoginLimitDialog(needShowLoading: Boolean) {
        // Sends the analytics event, then shows a cancelable dialog through DialogHelper.
        // LoginLimitCallback handles the buttons and carries needShowLoading to the login screen.
        Analytics.getInstance().newEvent().send(1867)
        val dialogConfig = DialogConfig()
        dialogConfig.setCancelable(true)
        dialogConfig.setTitle(ApplicationUtils.getContext().getString(R.string.module_account_error_limit_title))
        dialogConfig.setMessage("登录失败次数过多，请次日重试，或切换到账号密码登录")
        dialogConfig.setPositiveText("切换")
        dialogConfig.setNegativeText("取消")
        dialogConfig.setCallback(LoginLimitCallback(needShowLoading))
        DialogHelper.showDialogActivity(dialogConfig)
    }
}
