/*
 * Runs the app's first screen: it shows a privacy-consent bottom sheet until the user agrees, then
 * initialises the app and opens the home tab after a short delay. Consent is stored as a boolean
 * preference, so later launches skip the sheet and go straight to enterMain. Declining swaps the
 * sheet for an exit prompt, which can either return to the sheet or end the process. The delayed
 * hand-off runs through the handler message 1001, which onDestroy removes.
 */
package com.xx.btgame.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xx.btgame.R
import com.xx.btgame.service.DownloadNotifyManager
import app.account.InitManager
import app.account.Navigator
import common.app.core.config.AppConfig
import app.config.ChannelInfoHolder
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import common.app.core.ui.span.ClickableLinkSpan
import lib.util.common.NetworkUtils
import core.util.common.prefs.PreferenceUtils
import app.analytics.Analytics
import common.tracking.stats.core.StatsManager
import kotlin.system.exitProcess

/**
 * 启动页面，首次启动时展示隐私政策弹窗，同意后进入首页。
 */
class SplashActivity : BaseActivity() {

    /**
     * Built on the first showPrivacyDialog call and reused afterwards, so going back from the exit
     * prompt shows the same sheet instance.
     */
    private var privacyDialog: BottomSheetDialog? = null

    /**
     * Message 1001 opens the home tab and finishes this screen; enterMain posts it with a 1000 ms
     * delay.
     */
    @SuppressLint("HandlerLeak")
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 进入首页
                1001 -> {
                    Navigator.openHomeTab(this@SplashActivity)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The flag is false until the agree button writes true, so only a user who has agreed
        // before skips the sheet.
        if (!PreferenceUtils.getBoolean(
                "KEY_OF_PRIVACY_POLICY_ADMIT_NEW",
                false
            )
        ) {
            showPrivacyDialog(null)
        } else {
            enterMain()
        }

        val window = window
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * enterMain dereferences handler with !!, so it must run before onDestroy sets handler to
     * null.
     */
    private fun enterMain() {
        InitManager.initApp(application)

        StatsManager.instance.flush()
        Analytics.getInstance().newEvent().send(1000)
        handler!!.sendEmptyMessageDelayed(1001, 1000)
    }

    private fun showPrivacyDialog(b: Runnable?) {
        // AppConfig is set up from the channel id here, before either link span can ask it for the
        // agreement or policy URL.
        AppConfig.init(ChannelInfoHolder.getChannelId().toString())
        if (privacyDialog == null) {
            privacyDialog = BottomSheetDialog(this)
            privacyDialog?.setContentView(R.layout.bottom_sheet_privacy_new)
            // Swaps the sheet's default background for the app's rounded drawable and sets the
            // peek height to the content's own height, so the sheet opens fully showing the
            // consent text.
            privacyDialog?.window?.let {
                var bottomSheetInternal =
                    it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheetInternal.setBackgroundResource(R.drawable.bg_bottom_dialog)
                val parent = privacyDialog!!.findViewById<View>(R.id.privacy_policy_tips_layout)!!.parent as View
                // MeasureSpec value 0 is UNSPECIFIED, so measuredHeight becomes the height the
                // content wants, not a height limited by the screen.
                parent.measure(0, 0)
                val behavior = BottomSheetBehavior.from(parent)
                behavior.setPeekHeight(parent.measuredHeight)
            }

            // Back presses and outside taps cannot close the sheet, so the user must choose one of
            // the two buttons.
            privacyDialog!!.setCancelable(false)
            val tvAdmit = privacyDialog!!.findViewById<TextView>(R.id.tv_admit)!!
            // These listeners keep the b passed to the call that built the dialog; a different b
            // on a later call reaches showExitDialog but not these buttons.
            tvAdmit.setOnClickListener {
                PreferenceUtils.putBoolean("KEY_OF_PRIVACY_POLICY_ADMIT_NEW", true)
                privacyDialog!!.dismiss()
                b?.run()

                enterMain()
            }
            val tvDismiss = privacyDialog!!.findViewById<TextView>(R.id.tv_dismiss)!!
            tvDismiss.setOnClickListener {
                privacyDialog!!.dismiss()
                showExitDialog(b)
            }
            val content = privacyDialog!!.findViewById<TextView>(R.id.tv_content)
            if (content != null) {
                val text =
                    "为了更好地保护您的隐私和个人信息安全，根据国家相关法律规定和标准更新了《用户协议》和《隐私政策》，请您在使用前仔细阅读并了解。\n若您同意上述用户协议和隐私政策，请点击“同意”并开始使用我们的产品和服务。我们必会竭尽全力保护您的隐私和信息安全。"
                // Offsets count characters from 0 and the end is exclusive: 35–41 covers 《用户协议》
                // (indices 35–40) and 42–48 covers 《隐私政策》 (42–47), so any edit to the text must
                // move these numbers.
                val span = SpannableString(text)
                span.setSpan(
                    ClickableLinkSpan(resources.getColor(R.color.link_color), true) {
                        // With no network, a page bundled in the app's assets is shown instead of
                        // the remote agreement URL.
                        val url = if (NetworkUtils.isNetworkAvailable(this@SplashActivity)) {
                            AppConfig.getUserAgreementUrl()
                        } else {
                            "file:///android_asset/user_privacy.html"
                        }
                        Navigator.openSimpleWebViewWithDefaults(
                            this@SplashActivity,
                            "",
                            url,
                            false,
                            "",
                            false,
                            0,
                            64,
                            null
                        )
                    },
                    35,
                    41,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    ClickableLinkSpan(resources.getColor(R.color.link_color), true) {
                        val url = if (NetworkUtils.isNetworkAvailable(this@SplashActivity)) {
                            AppConfig.getPrivacyPolicyUrl()
                        } else {
                            "file:///android_asset/privacy_policy.html"
                        }
                        Navigator.openSimpleWebViewWithDefaults(
                            this@SplashActivity,
                            "",
                            url,
                            false,
                            "",
                            false,
                            0,
                            64,
                            null
                        )
                    },
                    42,
                    48,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                content.text = span
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableLinkSpans.
                content.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // The guard stops show() from being called again on a sheet that is already visible.
        if (!privacyDialog!!.isShowing) {
            privacyDialog!!.show()
        }
    }

    /**
     * 退出程序的提示框
     */
    private fun showExitDialog(b: Runnable?) {
        val config = DialogConfig()
        config.setCancelable(true)
        config.setTitle("温馨提示")
        val span =
            SpannableString("根据相关法律规定，请您同意《用户协议》和《隐私政策》后再开始使用我们的应用服务。")
        // Offsets 13–19 and 20–26 cover 《用户协议》 (indices 13–18) and 《隐私政策》 (20–25) in this shorter
        // text. These links always load the remote URLs, with no offline fallback.
        span.setSpan(ClickableLinkSpan(
            resources.getColor(R.color.link_color),
            true
        ) {
            Navigator.openSimpleWebViewWithDefaults(
                this@SplashActivity,
                "",
                AppConfig.getUserAgreementUrl(),
                false,
                "",
                false,
                0,
                64,
                null
            )
        }, 13,
            19,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(ClickableLinkSpan(
            resources.getColor(R.color.link_color),
            true
        ) {
            Navigator.openSimpleWebViewWithDefaults(
                this@SplashActivity,
                "",
                AppConfig.getPrivacyPolicyUrl(),
                false,
                "",
                false,
                0,
                64,
                null
            )
        }, 20,
            26,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        config.setMessage(span)
        config.setCancelable(false)
        config.setNegativeText("我知道了")
        config.setPositiveText("退出应用")
        config.setCallback(object : DialogConfig.Callback {
            // "我知道了" closes the prompt and brings back the consent sheet, passing b through.
            override fun onNegative(dialog: Dialog, context: Context) {
                dialog.dismiss()
                showPrivacyDialog(b)
            }

            // "退出应用" cancels download notifications and flushes analytics before exitProcess(0)
            // ends the whole process, not just this activity.
            override fun onPositive(dialog: Dialog, context: Context) {
                dialog.dismiss()
                DownloadNotifyManager.getInstance().cancelAll()
                Analytics.getInstance().flush()
                finish()
                exitProcess(0)
            }

        })

        DialogHelper.showDialogOnMainThread(this, config)
    }


    override fun onDestroy() {
        super.onDestroy()

        // Removing 1001 stops a pending delayed message from opening the home tab after this
        // activity is gone. Clearing the field lets the anonymous handler, which holds this
        // activity, be released.
        handler?.run {
            removeMessages(1001)
            handler = null

        }
    }

}
