/*
 * Runs a top-up screen where the user picks a preset amount or types one, then taps a payment
 * channel to pay. onCreate builds the views, preselects the first preset and loads the channel
 * list through PayOrderRequester; on success the channels fill the adapter, on failure a status
 * view offers a retry. A channel tap selects that channel in the GPPayCenter singleton and calls
 * submitRecharge, which checks the amount, then on a worker thread requests an order, runs the
 * channel payment and maps its result code onto pay-center state and dialogs. The paying flag
 * blocks a second submission while one is running.
 */
package com.xx.btgame.module.pay.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xx.btgame.databinding.ActivityRechargeBinding
import com.xx.btgame.module.pay.api.GPSDKGamePayment
import com.xx.btgame.module.pay.api.IActivityLifeCycleCallback
import com.xx.btgame.module.pay.view.adapter.RechargeChannelAdapter
import com.xx.btgame.view.activity.BaseActivity
import com.xx.btgame.view.widget.recycler.LinearDecoration
import core.proto.pay.InitResponse
import core.proto.pay.PayCenterResponse
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import core.app.main.module.pay.center.GPPayCenter
import core.app.main.module.pay.model.PayOrderResult
import core.app.main.module.pay.model.PayRequest
import core.app.main.module.pay.model.PayResult
import core.app.main.module.pay.request.PayOrderRequester
import app.banner.AmountFormatter
import app.util.ToastUtils
import common.util.base.transition.ActivityTransitionUtils
import core.support.util.log.Logger
import lib.basic.widget.view.page.status.BaseStatusView
import core.list.adapter.paging.load.empty.EmptyView
import app.analytics.Analytics
import core.app.main.user.account.AppInstallHelper
import app.account.Navigator
import app.account.UserManager
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import core.app.main.module.home.event.RechargeEvent
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class RechargeActivity : BaseActivity(), LikeListener, View.OnClickListener {

    private lateinit var binding: ActivityRechargeBinding
    /**
     * The preset view currently marked selected; it becomes null once the typed amount no longer
     * equals that preset's tag.
     */
    private var selectedAmountView: TextView? = null
    private lateinit var mAdapter: RechargeChannelAdapter
    /**
     * Loading and error overlay: status 1 is set while loading and 4 on any failure, and a tap in
     * state 3 or 4 reloads.
     */
    private lateinit var mStatusView: EmptyView
    /**
     * Written on the UI thread and on the payment worker thread, so reads must see the latest
     * value.
     */
    @Volatile
    private var paying: Boolean = false

    /**
     * Set only through setLifeCycleCallback; while it is null, resume and activity-result events
     * are not forwarded.
     */
    private var lifeCycleCallback: IActivityLifeCycleCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with removeListener in onDestroy. While registered, onLoginStatusChanged refreshes
        // the shown balance.
        LoginDialogHelper.addListener(this)
        binding.amountInput.editText.isLongClickable = false
        initStatusView()
        initBalanceTips()
        initTitleAndList()
        bindListeners()
        // Must come after initTitleAndList, which sets the tags, and after bindListeners, which
        // attaches onClick; the click runs selectAmountView, so the 50 preset starts selected and
        // its value fills the input.
        binding.amountText4.performClick()
        mStatusView.status = 1
        loadInitData()
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginDialogHelper.removeListener(this)
    }

    private fun initStatusView() {
        mStatusView = EmptyView()
        // Attaches the overlay to the root container, anchored on a child view found by resource
        // id.
        mStatusView.attach(binding.rootContainer, binding.rootContainer.findViewById(2131230873))
        mStatusView.setOnStatusClickListener(object : BaseStatusView.OnStatusClickListener {
            override fun onStatusClick(state: Int) {
                // Only state 4 is set by this class, on every load failure, so a tap after a
                // failed load retries.
                if (state == 3
                    || state == 4
                ) {
                    loadInitData()
                }
            }
        })
    }

    private fun initBalanceTips() {
        binding.confirmText.text = "我的平台币"
        binding.noticeText.text = getString(2131624330,"平台币")
    }

    private fun initTitleAndList() {
        val titleBar = binding.titleBar
        titleBar.setTitleBarBackground(titleBar.resources.getColor(2131034216))
        titleBar.setTitle(2131624331)
        titleBar.setRightTextRes(2131623991, object : View.OnClickListener {
            override fun onClick(view: View) {
                Navigator.openBill(this@RechargeActivity)
                Analytics.getInstance().newEvent().send(2111)
            }
        })
        titleBar.setLeftImgRes(2131165650, object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        // Each preset keeps its amount as a Float tag; onTextChanged casts the tag with `as
        // Float`, so every tag here must stay a Float.
        binding.amountText4.tag = 50f
        binding.amountText6.tag = 80f
        binding.amountText1.tag = 100f
        binding.amountText5.tag = 500f
        binding.amountText2.tag = 1000f
        binding.amountText3.tag = 2000f
        // The keyboard allows digits and one decimal point; isValidAmount then limits length and
        // decimals in afterTextChanged.
        binding.amountInput.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        mAdapter = RechargeChannelAdapter(this)
        val recyclerView = binding.typeList
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        val builder = LinearDecoration.Builder(this)
        builder.setColor(recyclerView.resources.getColor(2131034303))
        builder.setSize(0.5f)
        recyclerView.addItemDecoration(builder.build())
        // Fills the balance label before the first load so it is never blank.
        refreshBalance()
    }

    private fun bindListeners() {

        binding.amountText4.setOnClickListener(this)
        binding.amountText6.setOnClickListener(this)
        binding.amountText1.setOnClickListener(this)
        binding.amountText5.setOnClickListener(this)
        binding.amountText2.setOnClickListener(this)
        binding.amountText3.setOnClickListener(this)
        // Trims invalid input by deleting the character before the cursor until the text passes
        // isValidAmount. For "12.345" with the cursor at 6, one pass deletes index 5 and leaves
        // "12.34". A leading "." with the cursor at 1 is deleted, leaving "". If the cursor is
        // already at 0 the loop stops and the text stays as it is.
        binding.amountInput.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val editText = binding.amountInput.editText
                var selectionStart = editText.selectionStart
                var selectionEnd = editText.selectionEnd
                // Removed while editing because s.delete would otherwise call afterTextChanged
                // again from inside this loop; it is re-added after the loop.
                editText.removeTextChangedListener(this)
                while (!isValidAmount(s.toString()) && selectionStart != 0) {
                    s.delete(selectionStart - 1, selectionEnd)
                    selectionStart--
                    selectionEnd--
                    binding.amountInput.editText.setSelection(selectionStart)
                }
                binding.amountInput.editText.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Keeps the preset selected while the typed value parses to its tag, so "50" and
            // "50.0" keep the 50 preset and "5" clears it. When selectAmountView sets the text,
            // selectedAmountView is already the new view and the text equals its tag, so the
            // selection stays.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val oldView = selectedAmountView
                if (oldView != null) {
                    if (!TextUtils.isEmpty(s)) {
                        val inputCash = s.toString().toFloatOrNull()
                        if (inputCash != null && inputCash == oldView.tag as Float) {
                            return
                        }
                    }
                    oldView.isSelected = false
                    selectedAmountView = null
                }
            }
        })
        // There is no separate pay button: tapping a channel selects its index in the pay center
        // and starts the payment straight away.
        mAdapter.setListener(object : RechargeChannelAdapter.OnChannelClickListener {
            override fun onChannelClick(position: Int) {
                val payCenter = GPPayCenter.getSingleton()
                payCenter.selectChannel(position)
                submitRecharge()
            }
        })
    }

    // At most 7 characters, at most two decimals, and no leading point
    private fun isValidAmount(s: String): Boolean {
        // "12345678" fails on length. "123.456" fails on decimals, since 7 - 3 - 1 = 3. An empty
        // string passes all three checks.
        return if (s.length > 7) {
            false
        } else if (s.contains(".") && s.length - s.indexOf(".") - 1 > 2) {
            false
        } else !s.startsWith(".")
    }

    /**
     * Closes the keyboard, moves the selected mark to this view, then writes the formatted tag
     * into the input with the cursor at the end. Tapping the view that is already selected still
     * writes its value again.
     */
    private fun selectAmountView(amountView: TextView) {
        ActivityTransitionUtils.dismissKeyboard(this)
        if (!amountView.isSelected) {
            amountView.isSelected = true
            selectedAmountView?.isSelected = false
            selectedAmountView = amountView
        }
        val tag = amountView.tag
        if (tag != null && tag is Float) {
            val cashStr = AmountFormatter.format(tag)
            binding.amountInput.setText(cashStr)
            binding.amountInput.editText.setSelection(cashStr.length)
        }
    }

    /**
     * Maps the channel result code to an outcome. 9000 sets state 0 and posts RechargeEvent. 6001
     * shows a toast and sets state 4. 1003 shows a dialog that only dismisses. 4000, 1001 and 1002
     * show a dialog whose positive button sets state 1000 and closes the screen. Any other code
     * sets state 1000 with no message. It is reached from the worker thread, so dialogs go through
     * showDialogOnMainThread.
     */
    private fun handlePayResult(result: PayResult, amount: Float) {
        when (result.code) {
            9000 -> {
                GPPayCenter.getSingleton().state = 0
                EventBus.getDefault().post(RechargeEvent())
                return
            }
            6001 -> {
                ToastUtils.show(2131624324)
                GPPayCenter.getSingleton().state = 4
                return
            }
            1003 -> {
                val dlgConfig = DialogConfig()
                dlgConfig.hideNegative = true
                dlgConfig.cancelable = true
                dlgConfig.title = getString(2131624381)
                dlgConfig.positiveText = getString(2131624150)
                dlgConfig.message = "交易失败，请检查您是否安装微信客户端"
                dlgConfig.callback = RechargeCancelCallback()
                DialogHelper.showDialogOnMainThread(this, dlgConfig)
                return
            }
            4000, 1001, 1002 -> {
                val dlgConfig = DialogConfig()
                dlgConfig.hideNegative = true
                dlgConfig.cancelable = true
                dlgConfig.title = getString(2131624381)
                dlgConfig.positiveText = getString(2131624150)
                dlgConfig.message = "抱歉，充值失败！"
                dlgConfig.callback = object : DialogConfig.Callback {
                    override fun onPositive(dialog: Dialog, context: Context) {
                        dialog.dismiss()
                        GPPayCenter.getSingleton().state = 1000
                        finish()
                    }

                    override fun onNegative(dialog: Dialog, context: Context) {}
                }
                DialogHelper.showDialogOnMainThread(this, dlgConfig)
                return
            }
            else -> {
                GPPayCenter.getSingleton().state = 1000
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes resume and activity-result events to the registered callback.
        lifeCycleCallback?.onActivityResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifeCycleCallback?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The balance argument is not used; refreshBalance reads the current value from UserManager.
     */
    override fun onLoginStatusChanged(balance: Int) {
        refreshBalance()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // This listener is attached only to the six preset views in bindListeners; any other
            // id is ignored.
            2131230877, 2131230879, 2131230874, 2131230878, 2131230875, 2131230876 -> selectAmountView(v as TextView)
        }
    }

    /**
     * Checks run in order: empty text, an amount that is not positive, more than 50000, then the
     * WeChat install check for three channels, then the paying guard. The text passes through
     * BigDecimal rounded to two places with HALF_UP and is then converted to a Float. A parse
     * error gives 0, which the not-positive check rejects. "99999.9" passes the input filter but
     * fails the 50000 limit.
     */
    private fun submitRecharge() {
        ActivityTransitionUtils.dismissKeyboard(this)
        val cashStr = binding.amountInput.editText.text.toString()
        if (TextUtils.isEmpty(cashStr)) {
            showToastById(2131624320)
            return
        }
        val amount = try {
            val b = BigDecimal(cashStr)
            b.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
        } catch (e: Exception) {
            Logger.e("RechargeActivity", e.toString())
            0f
        }
        if (cashStr.isEmpty()) {
            showToastById(2131624320)
            return
        }
        if (amount <= 0) {
            showToastById(2131624320)
            return
        }
        if (amount > 50000) {
            showToastById(2131624321)
            return
        }
        val payCenter = GPPayCenter.getSingleton()
        val channel = payCenter.channelId
        // These channels need the WeChat app installed
        if (channel == 512 || channel == 131072 || channel == 262146) {
            // Looks up the package by name through the shared install checker.
            val flag = AppInstallHelper.checker.get()
                    .isInstalled(this, "com.tencent.mm")
            if (!flag) {
                ToastUtils.show(2131624323)
                return
            }
        }
        if (paying) {
            return
        }
        // Set before the worker starts, so a second channel tap during the payment returns at the
        // check above.
        paying = true
        showDialog()
        // Order and channel calls return their results directly, so they run off the UI thread.
        // The item id and reserved string are stamped with the current time. startPayment
        // registers the item with the pay center before the order request, which carries the
        // selected channel, the amount and the user id as extra.
        Thread(object : Runnable {
            override fun run() {
                val payCenter = GPPayCenter.getSingleton()
                val gamePayment = GPSDKGamePayment()
                gamePayment.mCurrentActivity = this@RechargeActivity
                gamePayment.mItemCount = 1
                gamePayment.mItemId = "" + System.currentTimeMillis()
                gamePayment.mItemName = cashStr + "平台币"
                gamePayment.mItemPrice = amount
                gamePayment.mItemOrigPrice = amount
                gamePayment.mPaymentDes = "充值 " + cashStr + "平台币"
                gamePayment.mReserved = "reserved string-" + System.currentTimeMillis()
                gamePayment.mSerialNumber = "0"
                payCenter.startPayment(gamePayment)
                val payRequest = PayRequest(payCenter.payConfig)
                payRequest.channel = GPPayCenter.getSingleton().channelId
                payRequest.amount = amount
                payRequest.extra = GPPayCenter.getSingleton().userId
                val orderResult = payCenter.requestOrder(payRequest, true, null)
                // Runs after every order request, whatever its result, so the progress dialog
                // closes before any toast or result dialog.
                dismissDialogOnUi()
                handleOrderResult(orderResult, amount)
            }
        }).start()
    }

    /**
     * Runs on the worker thread. Code 1001 and any other non-zero code show a message and clear
     * paying on the UI thread. Only code 0 goes on to the channel payment, still on the worker
     * thread.
     */
    private fun handleOrderResult(orderResult: PayOrderResult, amount: Float) {
        if (orderResult.code == 1001) {
            ToastUtils.show(2131624138)
            runOnUiThread { paying = false }
            return
        }
        if (orderResult.code != 0) {
            if (!TextUtils.isEmpty(orderResult.message)) {
                showToast(orderResult.message)
            } else {
                showToastById(2131624010)
            }
            runOnUiThread(object : Runnable {
                override fun run() {
                    paying = false
                }
            })
            return
        }
        startChannelPay(orderResult, amount)
    }

    /**
     * Builds the channel-specific request from the order and fills in the channel, order id, order
     * number and amount. If createRequest returns null, paying is cleared and nothing is shown.
     * paying is cleared before handlePayResult, so a dialog shown there cannot block a new
     * payment.
     */
    private fun startChannelPay(orderResult: PayOrderResult, amount: Float) {
        val payCenter = GPPayCenter.getSingleton()
        val channel = GPPayCenter.getSingleton().channelId
        val sdkRequest = GPPayCenter.getSingleton().createRequest(channel, payCenter.payConfig, 1, orderResult, this)
        if (sdkRequest != null) {
            sdkRequest.channel = GPPayCenter.getSingleton().channelId
            sdkRequest.orderId = orderResult.orderId
            sdkRequest.orderNo = orderResult.orderNo
            sdkRequest.amount = amount
            val sdkResult = payCenter.payChannel(sdkRequest)
            paying = false
            handlePayResult(sdkResult, amount)
        } else {
            paying = false
        }
    }

    /**
     * Shows the loading state and hides the form. If requestOrder returns false, none of the
     * callbacks below runs, so the failure state is set here.
     */
    private fun loadInitData() {
        mStatusView.status = 1
        binding.scrollView.visibility = View.GONE
        val success = PayOrderRequester.requestOrder("", RequestTask(object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val basePbResponse = result.data as PayCenterResponse
                val initRes: InitResponse = basePbResponse.getInitResponse()
                val payCenter = GPPayCenter.getSingleton()
                // The channel list and config are stored in the pay center singleton; the adapter
                // and later payments read them from there.
                payCenter.setPayChannels(initRes.getChannelList())
                payCenter.setConfig(initRes.getConfig())
                // An empty or null channel list counts as a failure: state 4 and a retry toast,
                // even though the request succeeded.
                if (payCenter.channels != null && !payCenter.channels.isEmpty()) {
                    mAdapter.setData(payCenter.channelItems)
                    mStatusView.hide()
                    binding.scrollView.visibility = View.VISIBLE
                } else {
                    binding.scrollView.visibility = View.GONE
                    mStatusView.status = 4
                    showToast("请求失败，请重试！")
                }
                // Posted after both success branches, including an empty channel list.
                EventBus.getDefault().post(RechargeEvent())
            }

            override fun onFailure(result: RequestResult) {
                mStatusView.hide()
                // Every failure code sets state 4, so the retry tap works. 1001 shows
                // DialogHelper.showOnce, 1007 shows a text toast, and any other code shows a toast
                // by resource id.
                when (result.code) {
                    1001 -> {
                        binding.scrollView.visibility = View.GONE
                        mStatusView.status = 4
                        DialogHelper.showOnce(this@RechargeActivity)
                    }
                    1007 -> {
                        binding.scrollView.visibility = View.GONE
                        mStatusView.status = 4
                        showToast("请求失败，请重试！")
                    }
                    else -> {
                        binding.scrollView.visibility = View.GONE
                        mStatusView.status = 4
                        showToastById(2131624325)
                    }
                }
            }

            override fun onProgress(current: Int, total: Int) {}
        }, this))
        if (!success) {
            mStatusView.hide()
            binding.scrollView.visibility = View.GONE
            mStatusView.status = 4
            showToast("请求失败，请重试！")
        }
    }

    private fun refreshBalance() {
        // Shows the balance held by UserManager; called at start-up and whenever the login status
        // changes.
        binding.amountText7.text = UserManager.userInfo.balance.toString()
    }

    /**
     * Public, so outside code can receive this screen's resume and activity results; passing null
     * stops the forwarding.
     */
    fun setLifeCycleCallback(callback: IActivityLifeCycleCallback?) {
        lifeCycleCallback = callback
    }

    /**
     * Only dismisses and leaves the pay-center state as it is. Because it is a nested class, not
     * an inner one, it holds no reference to the activity.
     */
    private class RechargeCancelCallback : DialogConfig.Callback {
        override fun onPositive(dialog: Dialog, context: Context) {
            dialog.dismiss()
        }

        override fun onNegative(dialog: Dialog, context: Context) {}
    }
}
