/*
 * An Android activity base class for account screens: registration, SMS code sending and checking,
 * password setting, profile and avatar updates, and phone binding. Each request goes through
 * AccountService with an anonymous ResultCallback. Each callback first dismisses the loading
 * dialog, then casts result.data to AccountProto and treats result 0 as success; any other result
 * goes to one of the error helpers near the end. The fields smsCodeSent, isSendingSmsCode and
 * countDownTimer hold the SMS resend cooldown: sendSmsCode refuses to send while isSendingSmsCode
 * is set, a successful send calls startCountDown, and the timer's finish or cancelCountDown clears
 * the flag. A static listener hears the outcome of profile updates.
 */
package com.xx.btgame.module.account.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent

import com.xx.btgame.view.activity.BaseActivity
import com.xx.btgame.view.widget.GameInputView

import lib.proto.account.AccountProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.account.Navigator
import app.account.UserManager
import app.login.LoginCallback
import app.login.LoginDialogHelper
import com.xx.btgame.engine.media.picker.ImagePickCallback
import com.xx.btgame.engine.media.picker.ImagePicker
import app.login.LoginManager
import core.app.base.module.account.service.AccountService
import app.recycle.event.LoginResultEvent
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import app.util.ApplicationUtils
import com.common.util.StringUtils
import app.util.ToastUtils
import core.util.common.prefs.PreferenceUtils
import core.support.util.log.Logger
import common.util.base.transition.ActivityTransitionUtils
import app.analytics.Analytics
import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * Open so account screens can extend it and override onCountDownTick and onCountDownFinish to
 * drive their resend button.
 */
open class UserBaseActivity : BaseActivity() {

    /**
     * Set to true only after a successful SMS request; within this class only its getter reads it.
     */
    private var smsCodeSent: Boolean = false

    /**
     * Blocks sendSmsCode from the moment startCountDown runs until the timer finishes or
     * cancelCountDown runs.
     */
    private var isSendingSmsCode: Boolean = false
    /**
     * Created once by startCountDown and reused for later sends; cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read only by navigateAfterLogin, which passes it on to LoginDialogHelper.onLoginResult.
     */
    private var forceSetPassword: Boolean = false

    fun isSmsCodeSent(): Boolean {
        return this.smsCodeSent
    }

    fun setSmsCodeSent(sent: Boolean) {
        this.smsCodeSent = sent
    }

    fun isSendingSmsCode(): Boolean {
        return this.isSendingSmsCode
    }

    fun setSendingSmsCode(sending: Boolean) {
        this.isSendingSmsCode = sending
    }

    fun isForceSetPassword(): Boolean {
        return this.forceSetPassword
    }

    /**
     * Hook called each second with the whole seconds left, truncated: 119500 ms left gives 119.
     */
    open fun onCountDownTick(seconds: Int) {
    }

    /**
     * Hook called when the timer ends while isSendingSmsCode is still set, and by cancelCountDown
     * whenever a timer object exists.
     */
    open fun onCountDownFinish() {

    }

    /**
     * With mobileNum empty, the account is saved and remembered under username; otherwise the
     * phone number is stored on userInfo and used as the account key. On success the order is
     * analytics event, save, toast, navigateAfterLogin, reloadAccount, finish. Any nonzero result
     * goes to handleSignatureError.
     */
    fun register(username: String, password: String?, mobileNum: String = "", smsCode: String = "", extField: String = "") {
        // AccountService returns a Boolean that goes to toggleLoading: true shows the loading
        // dialog that each callback branch dismisses, false shows the default toast at once.
        toggleLoading(AccountService.register(username, password, mobileNum, smsCode, extField, object : ResultCallback {

            override fun onSuccess(result: RequestResult) {
                dismissDialogOnUi()
                // A success with no data is handed to onFailure, which then shows the default
                // toast.
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val proto = result.data as AccountProto
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "register : errorMsg : " + proto.errMsg)
                }
                if (proto.result == 0) {
                    Analytics.getInstance().newEvent().send(1888)
                    val registerRes = proto.accountRegisterRes
                    val loginInfo = registerRes.loginInfo
                    if (TextUtils.isEmpty(mobileNum)) {
                        UserManager.saveAccount(loginInfo, username)
                        // This key is read again in saveNewPhone, so that a phone change can
                        // follow the remembered account.
                        PreferenceUtils.putString("REGISTER_CUR_ACCOUNT", username)
                    } else {
                        UserManager.userInfo.setPhoneNum(mobileNum)
                        UserManager.saveAccount(loginInfo, mobileNum)
                        PreferenceUtils.putString("REGISTER_CUR_ACCOUNT", mobileNum)
                    }
                    showToastById(2131624172)
                    navigateAfterLogin()
                    reloadAccount()
                    finish()
                } else {
                    handleSignatureError(proto)
                }
            }

            // A server message is only logged here; the user always sees the default toast.
            override fun onFailure(result: RequestResult) {
                dismissDialogOnUi()
                if (result.data == null) {
                    showDefaultToast()
                    return
                }
                val proto = result.data as AccountProto
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "register : errorMsg : " + proto.errMsg)
                }
                showDefaultToast()
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }))
    }

    fun reloadAccount() {
        LoginManager.requestUserInfo()
    }

    /**
     * Success toasts, marks the code as sent and starts the cooldown. Result 1003 with showRetry
     * opens the retry dialog. With showRetry false, 1003 falls through to the message toasts
     * below.
     */
    fun requestSmsCode(showRetry: Boolean, mobileNum: String?, type: Int) {
        toggleLoading(AccountService.sendSmsCode(mobileNum, type, object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                dismissDialogOnUi()
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val proto = result.data as AccountProto
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "requestSmsCode : errorMsg : " + proto.errMsg)
                }
                if (proto.result == 0) {
                    this@UserBaseActivity.showToast(this@UserBaseActivity.getString(2131624142))
                    setSmsCodeSent(true)
                    startCountDown()
                } else if (proto.result == 1003 && showRetry) {
                    showRetryDialog()
                } else if (TextUtils.isEmpty(proto.errMsg)) {
                    this@UserBaseActivity.showToast(this@UserBaseActivity.getString(2131624084))
                } else {
                    showToast(proto.errMsg)
                }
            }

            override fun onFailure(result: RequestResult) {
                dismissDialogOnUi()
                this@UserBaseActivity.showToast(this@UserBaseActivity.getString(2131624099))
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }))
    }

    fun setForceSetPassword(force: Boolean) {
        this.forceSetPassword = force
    }

    /**
     * Usernames are capped at 18.
     */
    fun limitUsernameInput(gameInputView: GameInputView?) {
        gameInputView?.setInputMaxLength(18)
    }

    // Keeps no value.
    fun setStateText(text: String) {
    }

    /**
     * Caps the text at 24 by StringUtils.byteLength, not by character count. Each call adds
     * another watcher, so it should be called once per input.
     */
    fun limitByteLengthInput(input: GameInputView) {
        input.editText.addTextChangedListener(object : TextWatcher {


            override fun afterTextChanged(editable: Editable) {
                // The watcher detaches itself around its own setText only. Otherwise the setText
                // call would fire afterTextChanged again, re-entering this method; and re-adding
                // it on every change would make the text view skip the watcher after it.
                if (!TextUtils.isEmpty(editable.toString())) {
                    val text = editable.toString()
                    // Only text over the limit is rewritten, so typing within the limit never
                    // resets the text or cursor.
                    if (StringUtils.byteLength(text) > 24) {
                        val truncateText = truncateToByteLimit(text)
                        input.editText.removeTextChangedListener(this)
                        input.editText.setText(truncateText)
                        // Puts the cursor after the kept text, so typing goes on from the end.
                        input.editText.setSelection(truncateText.length)
                        input.editText.addTextChangedListener(this)
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Result 0 branches on type. Type 3 posts a successful LoginResultEvent and notifies an
     * account change, and nothing more. Any other type refreshes the user first. Type 1 then
     * finishes and auto-logs in; type 2 auto-logs in and opens the main activity. Other types only
     * toast and refresh.
     */
    fun setPassword(password: String?, oldPassword: String?, mobileNum: String?, smsCode: String?, type: Int, resetMode: Boolean) {
        toggleLoading(AccountService.submitPassword(password, oldPassword, mobileNum, smsCode, type, resetMode, object : ResultCallback {

            override fun onSuccess(result: RequestResult) {
                dismissDialogOnUi()
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val proto = result.data as AccountProto
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "setPassword : errorMsg : " + proto.errMsg)
                }
                if (proto.result == 0) {
                    showToastById(2131624134)
                    if (type == 3) {
                        val event = LoginResultEvent()
                        event.setSuccess(true)
                        EventBus.getDefault().post(event)
                        LoginDialogHelper.notifyAccountChanged(1)
                    } else {
                        UserManager.refreshUser()
                        if (type == 1) {
                            // finish runs before autoLogin, which still gets this activity as its
                            // context.
                            finish()
                            LoginDialogHelper.autoLogin(this@UserBaseActivity, null)
                        } else if (type == 2) {
                            LoginDialogHelper.autoLogin(this@UserBaseActivity, object : LoginCallback {
                                // The code is ignored, so the main activity opens whatever the
                                // login result.
                                override fun onResult(code: Int) {
                                    Navigator.openMainActivity(this@UserBaseActivity)
                                }
                            })
                        }
                    }
                } else {
                    showAccountError(proto)
                }
            }

            override fun onFailure(result: RequestResult) {
                dismissDialogOnUi()
                this@UserBaseActivity.showToast(this@UserBaseActivity.getString(2131624099))
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }))
    }

    /**
     * Type 1 sends the phone and SMS code with an empty old password; on success the activity
     * finishes and auto-login follows.
     */
    fun setInitialPassword(password: String?, mobileNum: String?, smsCode: String?) {
        setPassword(password, "", mobileNum, smsCode, 1, false)
    }

    /**
     * Type 2 sends the old password and no phone data.
     */
    fun changePassword(password: String?, oldPassword: String?) {
        setPassword(password, oldPassword, "", "", 2, false)
    }

    /**
     * Type 3 is the only wrapper that passes resetMode true.
     */
    fun setPayPassword(password: String?) {
        setPassword(password, "", "", "", 3, true)
    }

    fun limitPasswordLength(gameInputView: GameInputView?) {
        gameInputView?.setInputMaxLength(16)
    }

    fun limitPhoneInput(gameInputView: GameInputView?) {
        gameInputView?.setInputMaxLength(11)
    }

    /**
     * If AccountService refuses the upload, the caller's onFailure runs at once with null and a
     * toast follows. Callers must therefore accept a null result.
     */
    fun uploadImage(file: File, resultCallback: ResultCallback) {
        if (!AccountService.uploadAvatarFile(file, UploadCallback(resultCallback))) {
            // For uploadAvatar this null reaches handleAccountError, which does nothing on null,
            // so this toast is all the user sees.
            resultCallback.onFailure(null)
            ToastUtils.show(2131624010)
        }
    }

    /**
     * A null file returns before any dialog appears. Result 0 reports the update with value 0. A
     * nonzero result goes through onFailure to handleAccountError, which reacts only when type is
     * 3.
     */
    fun uploadAvatar(file: File?, nickname: String?, type: Int) {
        file ?: return
        showDialog()
        uploadImage(file, object : ResultCallback {
            public override fun onSuccess(result: RequestResult) {
                dismissDialogOnUi()
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val proto = result.data as AccountProto
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "errorMsg : " + proto.errMsg)
                }
                if (proto.result == 0) {
                    onUserInfoUpdated(file, nickname, 0, type)
                    setStateText("")
                } else {
                    onFailure(result)
                }
            }

            public override fun onFailure(result: RequestResult?) {
                dismissDialogOnUi()
                handleAccountError(result, type)
            }

            public override fun onProgress(current: Int, total: Int) {

            }
        })
    }

    /**
     * Forwards with value 0, so onUserInfoUpdated can pick its toast only from the nickname and
     * file.
     */
    fun uploadPortrait(file: File?, nickname: String?, type: Int) {
        updateUserInfo(file, nickname, 0, type)
    }

    /**
     * Result 0 goes to onUserInfoUpdated and any other result to handleUpdateError. errMsg is
     * logged after either branch has run.
     */
    fun updateUserInfo(file: File?, nickname: String?, value: Int, type: Int) {
        toggleLoading(AccountService.updateProfile(null, nickname, value, object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                dismissDialogOnUi()
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val proto = result.data as AccountProto
                if (proto.result == 0) {
                    onUserInfoUpdated(file, nickname, value, type)
                    setStateText("")
                } else {
                    handleUpdateError(proto, type)
                }
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "setUserInfo : errorMsg : " + proto.errMsg)
                }
            }

            override fun onFailure(result: RequestResult) {
                dismissDialogOnUi()
                // With no data only the default toast appears, and setStateText is not reached.
                if (result.data == null) {
                    showDefaultToast()
                    return
                }
                val proto = result.data as AccountProto
                if (!TextUtils.isEmpty(proto.errMsg)) {
                    Logger.e("GPUserBaseActivity", "setUserInfo : errorMsg : " + proto.errMsg)
                    // A server message is shown here, and the default toast below can also follow
                    // it unless result.code is 1001.
                    ToastUtils.show(proto.errMsg)
                }
                setStateText("")
                if (result.code == 1001) {
                    DialogHelper.showOnce(this@UserBaseActivity)
                } else {
                    showDefaultToast()
                }
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }))

    }

    fun limitNicknameInput(gameInputView: GameInputView?) {
        gameInputView?.setInputMaxLength(20)
    }

    /**
     * By default, confirming cancels the cooldown and finishes the activity. A non-null callback
     * replaces that whole behaviour, so the cooldown is then not cancelled here.
     */
    fun showExitDialog(callback: DialogConfig.Callback?) {
        var dialogCallback: DialogConfig.Callback = object : DialogConfig.Callback {
            override fun onPositive(dialog: Dialog, context: Context) {
                cancelCountDown()
                dialog.dismiss()
                finish()
            }

            override fun onNegative(dialog: Dialog, context: Context) {
                dialog.dismiss()
            }
        }
        if (callback != null) {
            dialogCallback = callback
        }
        showCustomDialog(getString(2131624381), getString(2131624141), getString(2131624269), getString(2131623995), dialogCallback)
    }

    fun showRetryDialog() {
        // Confirming finishes the activity; cancelling only closes the dialog.
        showCustomDialog(getString(2131624381), getString(2131624341), getString(2131624269), getString(2131623995), object : DialogConfig.Callback {
            override fun onPositive(dialog: Dialog, context: Context) {
                dialog.dismiss()
                finish()
            }

            override fun onNegative(dialog: Dialog, context: Context) {
                dialog.dismiss()
            }
        })
    }

    fun showVerifyFailedDialog() {
        showSimpleDialog(getString(2131624381), getString(2131624340), getString(2131624269))
    }

    /**
     * Synchronized on the activity, as startCountDown is. It acts only once a timer exists, and
     * then it calls the finish hook even if the timer had already run out. The timer object is
     * kept so the next send can reuse it.
     */
    @Synchronized
    fun cancelCountDown() {
        if (this.countDownTimer != null) {
            countDownTimer?.cancel()
            onCountDownFinish()
            isSendingSmsCode = false
        }
    }

    /**
     * On result 0, handleVerifyResult runs first and cancelCountDown second, even when
     * handleVerifyResult has already called finish. Results 1004 and 1032 show
     * DialogHelper.showOnce; other results show the server text or a fixed message.
     */
    fun verifySmsCode(mobileNum: String, smsCode: String, type: Int) {
        toggleLoading(AccountService.verifyCode(mobileNum, smsCode, type, object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                dismissDialogOnUi()
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val proto = result.data as AccountProto
                if (proto.result == 0) {
                    handleVerifyResult(mobileNum, smsCode, type)
                    cancelCountDown()
                } else if (proto.result == 1004 || proto.result == 1032) {
                    DialogHelper.showOnce(this@UserBaseActivity)
                } else if (!TextUtils.isEmpty(proto.errMsg)) {
                    ToastUtils.show(proto.errMsg)
                } else {
                    ToastUtils.show("验证失败")
                }
            }

            override fun onFailure(result: RequestResult) {
                dismissDialogOnUi()
                showToastById(2131624099)
            }

            override fun onProgress(current: Int, total: Int) {
            }

        }))
    }

    /**
     * The phone number is checked before the code, so with both empty only the phone toast
     * appears.
     */
    fun checkSmsCodeInput(mobileNum: String, smsCode: String, type: Int) {
        if (TextUtils.isEmpty(mobileNum)) {
            showToastById(2131624165)
        } else if (TextUtils.isEmpty(smsCode)) {
            showToastById(2131624167)
        } else {
            verifySmsCode(mobileNum, smsCode, type)
        }
    }

    /**
     * CLEAR_TOP clears the activities above an existing MyInfoActivity in the task.
     */
    fun openMyInfo() {
        val intent = Intent(this, MyInfoActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Only code 0 is acted on, and only the first picked path is used. Type 3 uploads an avatar
     * with a null nickname; every other type goes to uploadPortrait with an empty nickname.
     */
    fun pickImage(type: Int) {
        ImagePicker.getInstance().pickImage(this, object : ImagePickCallback {
            override fun onPickResult(code: Int, picPath: MutableList<String>?) {
                if (code == 0) {
                    if (type == 3) {
                        setStateText(picPath!![0])
                        uploadAvatar(File(picPath[0]), null, type)
                    } else {
                        uploadPortrait(File(picPath!![0]), "", type)
                    }
                }
            }

        }, true)
    }

    /**
     * Drops one character at a time from the end until the byte length is at most 24. The loop
     * starts at length minus 1 because the full string already failed the check. If every
     * character counts one byte, a 30-character string is tried at lengths 29, 28, … and the first
     * 24 characters come back.
     */
    fun truncateToByteLimit(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        if (StringUtils.byteLength(str) <= 24) {
            return str
        }
        var end: Int
        end = str.length - 1
        while (end >= 0) {
            val substring = str.substring(0, end)
            if (StringUtils.byteLength(substring) <= 24) {
                return str.substring(0, end)
            }
            end--
        }
        return str
    }

    fun openPhoneBind() {
        val intent = Intent(this, PhoneBindActivity::class.java)
        // PhoneBindActivity is told which mode to use only by this type extra; openPhoneUnbind
        // sends 3.
        intent.putExtra("type", 2)
        startActivity(intent)
    }

    fun openPhoneUnbind() {
        val intent = Intent(this, PhoneBindActivity::class.java)
        intent.putExtra("type", 3)
        startActivity(intent)
    }

    /**
     * The phone and SMS code are passed along so the next screen can submit them to setPassword.
     */
    fun openSetLoginPassword(mobileNum: String?, smsCode: String?, type: Int) {
        val intent = Intent(this, SetLoginPasswordActivity::class.java)
        intent.putExtra("KEY_MOBILE_NUM", mobileNum)
        intent.putExtra("KEY_SMS_CODE", smsCode)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    fun openSetUserInfo(type: Int) {
        val intent = Intent(this, SetUserInfoActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * If the username equals the old phone number, the username is replaced by the new phone
     * number as well. For example, user name and phone both 13800000000, new phone 13900000000:
     * both fields change. The remembered account changes only if it held the old number.
     */
    fun saveNewPhone(phone: String?) {
        val userName = UserManager.userInfo.getUserName()
        val phoneNum = UserManager.userInfo.getPhoneNum()
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(userName) && phoneNum == userName) {
            UserManager.userInfo.setUserName(phone)
        }

        UserManager.userInfo.setPhoneNum(phone)
        UserManager.saveUser()
        if (phoneNum == PreferenceUtils.getString("REGISTER_CUR_ACCOUNT", "")) {
            PreferenceUtils.putString("REGISTER_CUR_ACCOUNT", phone)
        }
        LoginDialogHelper.notifyAccountChanged(3)
    }

    /**
     * While a cooldown runs, the call is only logged and nothing is sent; an empty number gets a
     * toast and no request.
     */
    fun sendSmsCode(showRetry: Boolean, mobileNum: String?, type: Int) {
        if (isSendingSmsCode) {
            Logger.e("GPUserBaseActivity", "mIsSendSmsCodeCountDowning " + isSendingSmsCode)
            return
        }
        if (TextUtils.isEmpty(mobileNum)) {
            showToastById(2131624165)
        } else {
            requestSmsCode(showRetry, mobileNum, type)
        }
    }

    /**
     * true means the request was started, so the loading dialog shows; the callback later
     * dismisses it.
     */
    fun toggleLoading(started: Boolean) {
        if (started) {
            showDialog()
        } else {
            showDefaultToast()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch that no view took hides the soft keyboard before the default handling.
        ActivityTransitionUtils.hideSoftInput(this, window.decorView)
        return super.onTouchEvent(event)
    }

    /**
     * Used for nonzero register results. Codes 1004 and 1032 share a dialog, 1003 opens the
     * verify-failed dialog and 1028 a fixed dialog. Otherwise the server text is shown, or a fixed
     * message with the result number filled in.
     */
    fun handleSignatureError(proto: AccountProto?) {
        if (proto == null) {
            return
        }
        if (!TextUtils.isEmpty(proto.errMsg)) {
            Logger.e("GPUserBaseActivity", "doSetUserSignature : errorMsg : " + proto.errMsg)
        }
        val code = proto.result
        if (code == 1004 || code == 1032) {
            DialogHelper.showOnce(this)
        } else if (code == 1003) {
            showVerifyFailedDialog()
        } else if (code == 1028) {
            showSimpleDialog(getString(2131624381), getString(2131624140), getString(2131624269))
        } else if (!TextUtils.isEmpty(proto.errMsg)) {
            showToast(proto.errMsg)
        } else {
            showToast(StringUtils.format("注册失败，请联系客服(%d)", proto.result))
        }
    }

    fun navigateAfterLogin() {
        LoginDialogHelper.onLoginResult(this, 1, forceSetPassword)
    }

    /**
     * Codes 1004 and 1032 show DialogHelper.showOnce. Otherwise the server text is shown, or a
     * fixed string with the result code appended.
     */
    fun showAccountError(proto: AccountProto?) {
        if (proto == null) {
            return
        }
        if (proto.result == 1004 || proto.result == 1032) {
            DialogHelper.showOnce(this)
        } else if (!TextUtils.isEmpty(proto.errMsg)) {
            showToast(proto.errMsg)
        } else {
            showToast(getString(2131624099) + "(错误码:" + proto.result + ")")
        }
    }

    /**
     * Does nothing when the result or its data is null, or when type is not 3. For type 3, result
     * code 1001 is checked before the data is cast. Proto result 1004 shows the dialog; anything
     * else toasts errMsg or a fixed string.
     */
    fun handleAccountError(result: RequestResult?, type: Int) {
        if (result != null && result.data != null) {
            if (type != 3) return
            if (result.getCode() == 1001) {
                DialogHelper.showOnce(this)
            } else {
                val proto = result.data as AccountProto
                if (proto.result == 1004) {
                    DialogHelper.showOnce(this)
                    return
                }
                if (TextUtils.isEmpty(proto.errMsg)) {
                    ToastUtils.show(ApplicationUtils.getContext().getString(2131624161))
                } else {
                    ToastUtils.show(proto.errMsg)
                }
            }
        }
    }

    /**
     * The listener hears of the failure before the null check, so even a null proto reports false.
     * For type 4 a fixed toast replaces any server message.
     */
    fun handleUpdateError(proto: AccountProto?, type: Int) {
        listener?.onStatusChanged(type, false)
        if (proto == null) return
        if (proto.result == 1004 || proto.result == 1032) {
            DialogHelper.showOnce(this)
            return
        }
        if (type == 4) {
            showToastById(2131624254)
            return
        }
        if (TextUtils.isEmpty(proto.errMsg)) {
            showToast("设置失败(" + proto.result + ")")
        } else {
            showToast(proto.errMsg)
        }
    }

    /**
     * The toast is chosen by what was sent: name and avatar, then name only, then avatar only,
     * then a nonzero value. Nothing sent means no toast. For example, pickImage with type 1 sends
     * a file, an empty nickname and value 0, so only hasAvatar is true and the avatar toast is
     * shown.
     */
    fun onUserInfoUpdated(file: File?, nickname: String?, value: Int, type: Int) {
        listener?.onStatusChanged(type, true)
        val hasName = !TextUtils.isEmpty(nickname)
        val hasAvatar = file != null
        val hasOtherInfo = value != 0
        // The profile is fetched again before the toast is chosen.
        UserManager.refreshUser()

        if (hasName && hasAvatar) {
            showToastById(2131624252)
        } else if (hasName) {
            showToastById(2131624253)
        } else if (hasAvatar) {
            showToastById(2131624251)
        } else if (hasOtherInfo) {
            showToastById(2131624255)
        }
        // Only type 2 finishes the activity here.
        if (type != 3 && type != 4 && type == 2) {
            finish()
        }
    }

    /**
     * Handles only types 102, 103 and 105; any other type does nothing, and the caller then still
     * cancels the cooldown.
     */
    fun handleVerifyResult(mobileNum: String, smsCode: String, type: Int) {
        if (type == 102) {
            showToast("手机绑定成功")
            // The phone is saved before finish, and the bind result is reported after it.
            saveNewPhone(mobileNum)
            finish()
            LoginDialogHelper.notifyBindResult(0)
        } else if (type == 103) {
            showToast("验证通过，请设置登录密码")
            // The next screen receives type 2 along with the verified phone and code.
            openSetLoginPassword(mobileNum, smsCode, 2)
        } else if (type == 105) {
            showToast("验证通过")
            // finish below runs right after the login check starts, so the callback runs on a
            // finishing activity. My-info opens only on code 0.
            LoginDialogHelper.showLoginDialog(this, object : LoginCallback {
                public override fun onResult(code: Int) {
                    if (code == 0) {
                        Analytics.getInstance().newEvent().send(2172)
                        this@UserBaseActivity.openMyInfo()
                    }
                }
            })
            finish()
        }
    }

    /**
     * Runs 120000 ms with a tick each 1000 ms. The flag is set before start. Calling start on the
     * reused timer begins the full two minutes again.
     */
    @Synchronized
    fun startCountDown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = object : CountDownTimer(120000, 1000) {
                override fun onFinish() {
                    // Acts only while the flag is still set, so a countdown already cleared by
                    // cancelCountDown does not run the hook again.
                    if (this@UserBaseActivity.isSendingSmsCode) {
                        this@UserBaseActivity.onCountDownFinish()
                        this@UserBaseActivity.isSendingSmsCode = false
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    this@UserBaseActivity.onCountDownTick((millisUntilFinished / 1000).toInt())
                }
            }
        }
        this.isSendingSmsCode = true
        countDownTimer!!.start()
    }

    /**
     * Stops further ticks from reaching a destroyed activity; the finish hook is not called here.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {

        /**
         * Static, so it is shared by every instance and outlives each one. Whoever set it last
         * gets the updates, and setListener(null) clears it.
         */
        private var listener: StatusListener? = null

        fun setListener(statusListener: StatusListener?) {
            listener = statusListener
        }
    }

    // Forwards upload results to the wrapped callback.
    class UploadCallback(private val callback: ResultCallback) : ResultCallback {
        override fun onSuccess(result: RequestResult) {
            callback.onSuccess(result)
        }

        override fun onFailure(result: RequestResult?) {
            callback.onFailure(result)
        }

        override fun onProgress(current: Int, total: Int) {
            callback.onProgress(current, total)
        }
    }

    /**
     * Receives the type passed to the update methods: true from onUserInfoUpdated, false from
     * handleUpdateError.
     */
    interface StatusListener {

        fun onStatusChanged(type: Int, success: Boolean)
    }
}
