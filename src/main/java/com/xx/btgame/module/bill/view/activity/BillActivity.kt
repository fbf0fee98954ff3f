/*
 * Hosts two record tabs, income and outlay, in a ViewPager and lets the user clear every record of
 * the tab on screen. onCreate builds the title bar, the fragments and the pager, and a page
 * listener keeps currentPosition up to date. currentPosition decides which fragment's count
 * governs the clear-all text and which RecordManager clear call runs. Clearing goes from the
 * confirm dialog to clearRecords to RecordManager, with recordCleaner as the callback. The clear
 * text starts hidden and comes back through page changes over non-empty tabs or through
 * IncomeOutlayEvent on EventBus, registered from onCreate to onDestroy.
 */
package com.xx.btgame.module.bill.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.flamingo.basic_lib.widget.viewpager.TabIndicator
import com.flamingo.basic_lib.widget.viewpager.ViewPagerAdapter
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityCommonTabIndicatorViewpagerBinding
import com.xx.btgame.module.bill.view.fragment.BillRecordBaseFragment
import com.xx.btgame.module.bill.view.fragment.IncomeRecordFragment
import com.xx.btgame.module.bill.view.fragment.OutlayRecordFragment
import com.xx.btgame.view.activity.BaseActivity
import app.network.RecordResponse
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.recycle.event.IncomeOutlayEvent
import lib.app.core.repository.RecordManager
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import lib.util.common.DisplayUtils
import app.util.ToastUtils
import app.analytics.Analytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillActivity : BaseActivity() {

    /**
     * Index of the selected page, 0 for income and 1 for outlay; clearRecords, the clear-all
     * analytics and recordCleaner all read it.
     */
    var currentPosition = 0
    /**
     * Callback for the clear request; both branches first dismiss the progress dialog that
     * clearRecords opened, so it closes whatever the outcome.
     */
    private val recordCleaner = RequestTask(object : ResultCallback {

        override fun onSuccess(result: RequestResult) {
            dismissDialogOnUi()
            val recordResponse = result.data
            // A missing payload counts as failure, so the user gets the same failure toast as for
            // a rejected request.
            if (recordResponse == null) {
                onFailure(result)
                return
            }
            // Only a result of 0 counts as success; any other value goes to onFailure, which shows
            // the response's own message if it has one.
            if ((recordResponse as RecordResponse).getResult() == 0) {
                ToastUtils.show("清空记录成功")
                binding.titleBar.hideRightText()
                // The emptied list is reloaded in the fragment of the current tab; the clear text
                // was hidden just above because that list is now empty.
                if (currentPosition == 0) {
                    incomeRecordFragment.refreshData()
                } else if (currentPosition == 1) {
                    outlayRecordFragment.refreshData()
                }
            } else {
                onFailure(result)
            }
        }

        override fun onFailure(result: RequestResult) {
            dismissDialogOnUi()
            // Code 1001 is handled apart from every other failure and shows the DialogHelper
            // dialog instead of a toast.
            if (result.getCode() == 1001) {
                DialogHelper.showOnce(this@BillActivity)
            } else {
                // The payload may be absent here because onSuccess forwards null data, so the cast
                // is to a nullable type.
                val recordResponse = result.data as RecordResponse?
                if (recordResponse != null) {
                    if (!TextUtils.isEmpty(recordResponse.getMsg())) {
                        ToastUtils.show(recordResponse.getMsg())
                    } else {
                        ToastUtils.show("清空记录失败")
                    }
                } else {
                    ToastUtils.show("清空记录失败")
                }
            }
        }

        override fun onProgress(current: Int, total: Int) {}
    }, this)
    private lateinit var binding: ActivityCommonTabIndicatorViewpagerBinding

    private lateinit var incomeRecordFragment: BillRecordBaseFragment
    private lateinit var outlayRecordFragment: BillRecordBaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonTabIndicatorViewpagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupPageChangeListener()
        // Registration comes after setupViews because onIncomeOutlayLoadSuccessEvent uses binding,
        // which must already be assigned.
        EventBus.getDefault().register(this)
    }

    private fun setupPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // The clear text is offered only when the newly shown tab has at least one record;
                // for example, switching to an outlay tab whose count is 0 hides it.
                if (position == 0) {
                    if (incomeRecordFragment.getDataCount() > 0) {
                        binding.titleBar.showRightText()
                    } else {
                        binding.titleBar.hideRightText()

                    }
                } else {
                    if (outlayRecordFragment.getDataCount() > 0) {
                        binding.titleBar.showRightText()
                    } else {
                        binding.titleBar.hideRightText()
                    }
                }

                if (position == 0) {
                    Analytics.getInstance().newEvent().send(2112)
                } else if (position == 1) {
                    Analytics.getInstance().newEvent().send(2113)
                }
                // Keeps the tab indicator in step with swipes, because this listener reacts to
                // every page change.
                binding.tabIndicator.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncomeOutlayLoadSuccessEvent(event: IncomeOutlayEvent?) {
        // Types 1 and 2 both show the clear text, and null events or other types are ignored;
        // delivery is on the main thread, so the title bar can be changed here.
        event ?: return
        if (event.getType() == 1) {
            binding.titleBar.showRightText()
        } else if (event.getType() == 2) {
            binding.titleBar.showRightText()
        }
    }

    private fun clearRecords() {
        // The progress dialog covers the request; recordCleaner dismisses it when an answer comes,
        // and the branch below dismisses it when no request starts.
        showDialogOnUi(false, "清除中...", null)
        var success = false
        if (currentPosition == 0) {
            success = RecordManager.clearIncomeRecords(recordCleaner)
        } else if (currentPosition == 1) {
            success = RecordManager.clearOutlayRecords(recordCleaner)
        }
        // A false return means no request went out, so recordCleaner will not run; this also
        // covers a currentPosition other than 0 or 1, where success stays false.
        if (!success) {
            dismissDialogOnUi()
            ToastUtils.show(getString(R.string.text_request_failed))
        }
    }

    private fun setupViews() {
        val titleBarView = binding.titleBar
        titleBarView.setTitleBarBackground(titleBarView.getResources().getColor(R.color.colorF6F6F6))

        titleBarView.setTitle(getString(R.string.title_bill))
        titleBarView.setLeftImgRes(R.drawable.sl_ic_back, object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        titleBarView.setRightText(R.string.text_clear_all)
        titleBarView.setRightTextOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val eventBuilder = Analytics.getInstance().newEvent()
                // The analytics page value is the title of the tab at currentPosition.
                eventBuilder.put("page", binding.tabIndicator.getTabInfos().get(currentPosition).getTitle())
                eventBuilder.send(2114)

                showCustomDialog(
                    getString(R.string.dialog_title_default),
                    "清空后将无法查询到历史记录，您确定要清空记录吗？",
                    getString(R.string.text_ok),
                    getString(R.string.text_cancel),
                    object : DialogConfig.Callback {
                        override fun onPositive(dialog: Dialog, context: Context) {
                            dialog.dismiss()
                            clearRecords()
                        }

                        override fun onNegative(dialog: Dialog, context: Context) {
                            dialog.dismiss()
                        }
                    })
            }
        })
        // Stays hidden until a tab reports data through IncomeOutlayEvent or a page change finds
        // records.
        titleBarView.hideRightText()

        incomeRecordFragment = IncomeRecordFragment()
        outlayRecordFragment = OutlayRecordFragment()

        val tabInfos = ArrayList<TabIndicator.TabInfo>()
        tabInfos.add(TabIndicator.TabInfo(0, getString(R.string.btn_text_income), incomeRecordFragment))
        tabInfos.add(TabIndicator.TabInfo(1, getString(R.string.btn_text_outlay), outlayRecordFragment))
        binding.tabIndicator.init(0, tabInfos, binding.viewPager, this)
        binding.tabIndicator.refresh()
        // Padding is given in dp and converted to pixels: 0 left, 5 top, 15 right and 10 bottom.
        binding.tabIndicator.getSlidingTabLayout().setPadding(0, DisplayUtils.dp2px(this, 5.0f), DisplayUtils.dp2px(this, 15.0f), DisplayUtils.dp2px(this, 10.0f)
        )
        // With two pages and a limit of 1, the neighbouring page is kept, so both fragments stay
        // alive and getDataCount can be asked of either.
        binding.viewPager.setOffscreenPageLimit(1)
        binding.viewPager.setAdapter(ViewPagerAdapter(supportFragmentManager, tabInfos))
        // currentPosition is still 0 here, so the income tab opens first.
        binding.viewPager.setCurrentItem(currentPosition)
    }
}
