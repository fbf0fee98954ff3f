/*
 * Drives one screen in three modes chosen by the intent extra "type", which defaults to 1. In mode
 * 1 the user enters a new phone number and an SMS code. Mode 2 verifies a code sent to the already
 * bound number, and mode 3 shows the bound number with a link and a button that opens the binding
 * screen. onCreate reads the mode before building the views, and bindType is read again at click
 * time by the send-code button, the submit button and back handling. onCountDownTick and
 * onCountDownFinish restyle the send-code button, and any RecycleEvent closes the screen.
 */
package com.xx.btgame.module.account.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityPhoneBindBinding
import app.login.LoginDialogHelper
import app.account.Navigator
import app.account.UserManager
import common.app.core.config.AppConfig
import app.recycle.event.RecycleEvent
import common.app.core.ui.span.ClickableLinkSpan
import app.analytics.Analytics
import lib.util.common.DisplayUtils
import lib.util.common.PhoneFormatUtils
import common.util.base.transition.ActivityTransitionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneBindActivity : UserBaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPhoneBindBinding
    /**
     * Mode of the screen, 1, 2 or 3 as handled below; any other value leaves the views in their
     * layout defaults and makes submit do nothing.
     */
    private var bindType = 1

    /**
     * 初始化view
     */
    fun initViews() {
        binding.titleBar.setTitleBarBackground(resources.getColor(R.color.transparent))
        binding.titleBar.setLeftImgOnClickListener {
            onBackPressed()
        }
        binding.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE)
        limitPhoneInput(binding.phoneInput)
        binding.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Sends to the typed number with code 102 in mode 1 and to the bound number with 105 in
        // mode 2; in mode 3 the code field is hidden and nothing is sent.
        binding.codeInput.setRightTextClickListener {
            if (bindType == 1) {
                sendSmsCode(false, binding.phoneInput.text, 102)
            } else if (bindType == 2) {
                sendSmsCode(
                    false,
                    UserManager.userInfo.phoneNum,
                    105
                )
            }
        }
        // labelTwo is the main action button; onClick routes it to submitByBindType only because
        // its id is R.id.phone_bind_label_two.
        binding.labelTwo.setOnClickListener(this)
    }

    /**
     * 初始化 bindType
     */
    fun readIntentBindType() {
        val intent = intent
        intent?.let {
            // A missing "type" extra keeps the value 1.
            bindType = it.getIntExtra("type", 1)
        }
    }

    /**
     * 根据type设置样式
     */
    fun setupViewsForType(type: Int) {
        // Each branch sets visibility for the same group of views, so every mode fully defines the
        // layout; the layoutParams casts require labelOne's parent to be a LinearLayout.
        when (type) {
            1 -> {
                binding.titleBar.setTitle(R.string.phone_bind_input_title)
                binding.labelOne.setText(R.string.phone_bind_input_tips)
                val params = binding.labelOne.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DisplayUtils.dp2px(this, 20.0f)
                binding.labelOne.layoutParams = params
                binding.actionOne.isVisible = false
                binding.phoneInput.isVisible = true
                binding.codeInput.isVisible = true
                binding.labelTwo.setText(R.string.button_next_step)
                binding.actionTwo.isVisible = true
                binding.actionTwo.setText(R.string.login_phone_desc)
            }
            3 -> {
                binding.titleBar.setTitle(R.string.phone_bind_title)
                binding.labelOne.setText(R.string.send_code_to)
                // Appends the formatted bound number after the send_code_to text, so the label
                // reads as one sentence ending in that number.
                binding.labelOne.append(PhoneFormatUtils.formatPhoneNum(UserManager.userInfo.phoneNum))

                val params = binding.labelOne.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DisplayUtils.dp2px(this, 25.0f)
                binding.labelOne.layoutParams = params

                binding.actionOne.isVisible = true
                binding.actionOne.setText(R.string.phone_was_bind)


                binding.phoneInput.isVisible = false
                binding.codeInput.isVisible = false
                binding.labelTwo.setText(R.string.phone_bind_title)

                // The clickable span covers characters 10 up to, but not including, 15 of
                // login_verify_callphone, so that string must be at least 15 characters long or
                // setSpan throws. A tap sends event 2173 and opens AppConfig.getPhoneAuthUrl() in
                // a simple web view.
                val span =
                    SpannableString(getString(R.string.login_verify_callphone))
                span.setSpan(ClickableLinkSpan(resources.getColor(R.color.color_3A87E0), false
                ) {
                    Analytics.getInstance().newEvent()
                        .send(2173)
                    Navigator.openSimpleWebView(
                        this@PhoneBindActivity,
                        "",
                        AppConfig.getPhoneAuthUrl()
                    )
                }, 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.actionTwo.isVisible = true
                // LinkMovementMethod lets the span receive taps, and the transparent highlight
                // hides the press background.
                binding.actionTwo.movementMethod = LinkMovementMethod.getInstance()
                binding.actionTwo.text = span
                binding.actionTwo.highlightColor = Color.TRANSPARENT

            }
            2 -> {
                binding.titleBar.setTitle(R.string.phone_bind_title)
                binding.labelOne.setText(R.string.send_code_to)
                binding.labelOne.append(PhoneFormatUtils.formatPhoneNum(UserManager.userInfo.phoneNum))

                val params = binding.labelOne.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DisplayUtils.dp2px(this, 25.0f)
                binding.labelOne.layoutParams = params

                binding.actionOne.isVisible = true
                binding.actionOne.setText(R.string.phone_unbind)
                binding.phoneInput.isVisible = false
                binding.codeInput.isVisible = true
                binding.labelTwo.setText(R.string.button_ok)
                binding.actionTwo.isVisible = false
            }
        }
    }

    /**
     * 提交
     */
    fun submitByBindType() {
        // Modes 1 and 2 go through the SMS code check, while mode 3 only sends event 2171 and
        // opens the binding screen without checking anything.
        when (bindType) {
            1 -> {
                submitPhoneAndCode()
            }
            2 -> {
                submitVerifiedCode()
            }
            3 -> {
                Analytics.getInstance().newEvent()
                    .send(2171)
                openPhoneBind()
            }
        }
    }

    fun submitPhoneAndCode() {
        // Both fields are trimmed so edge spaces do not reach checkSmsCodeInput; 102 matches the
        // code used when sending in mode 1.
        val phone = binding.phoneInput.text.trim().toString()
        val code = binding.codeInput.text.trim().toString()
        checkSmsCodeInput(phone, code, 102)
    }

    fun submitVerifiedCode() {
        // The bound number and code 105 mirror the send request made from the code field in mode
        // 2, so the check pairs with the code that was sent.
        val phone = UserManager.userInfo.phoneNum
        val code = binding.codeInput.text.trim().toString()
        checkSmsCodeInput(phone, code, 105)
    }

    /**
     * 点击
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.phone_bind_label_two -> {
                submitByBindType()
            }
        }
    }



    override fun onBackPressed() {
        // Applied before the checks below, including when the exit dialog keeps the user on this
        // screen.
        ActivityTransitionUtils.applyExitTransition(this)
        // After a code has been sent in mode 1 or 2, leaving goes through the exit dialog instead
        // of closing at once; mode 3 always closes directly.
        if (bindType == 2 && isSmsCodeSent()) {
            showExitDialog(null)
        } else if (bindType == 1 && isSmsCodeSent()) {
            showExitDialog(null)
        } else if (bindType == 1) {
            // Leaving type 1 without sending a code reports the binding as not done (1).
            LoginDialogHelper.notifyBindResult(1)
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneBindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity. readIntentBindType must run before setupViewsForType, which receives
        // the mode read from the intent.
        EventBus.getDefault().register(this)
        readIntentBindType()
        initViews()
        setupViewsForType(bindType)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; a RecycleEvent finishes this screen whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinish(event: RecycleEvent) {
        finish()
    }

    override fun onCountDownTick(count: Int) {
        // Restyles the button only while a send is in progress: it is disabled, recoloured, and
        // shows the count through the sms_code_during format, so a count of 42 fills that string's
        // placeholder with 42.
        if (isSendingSmsCode()) {
            binding.codeInput.setRightTextEnabled(false)
            binding.codeInput.rightTextView.setTextColor(binding.codeInput.resources.getColor(R.color.color_6F90B0))
            binding.codeInput.setRightText(getString(R.string.sms_code_during, count))
        }
    }

    override fun onCountDownFinish() {
        // Re-enables the button and restores its colour and the send_sms_code label, so a new code
        // can be requested.
        binding.codeInput.setRightTextEnabled(true)
        binding.codeInput.rightTextView.setTextColor(binding.codeInput.resources.getColor(R.color.color_3A87E0))
        binding.codeInput.setRightText(getString(R.string.send_sms_code))
    }
}
