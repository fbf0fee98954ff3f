/*
 * Shows a two-page screen with download and update fragments in a ViewPager under a sliding tab
 * strip. onCreate inflates the binding and calls initViews, which builds the tabs, wires the pager
 * and indicator, picks the starting page from intent extras and registers as a package state
 * listener. Each package state change sets updateCount, rewrites the second tab's title and
 * restyles every tab. Page selection also restyles the tabs and sends an analytics event.
 * Finishing posts a RecycleEvent and can reopen the main activity.
 */
package com.xx.btgame.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus as EventDispatcher
import com.flamingo.basic_lib.widget.viewpager.TabIndicator
import com.flamingo.basic_lib.widget.viewpager.ViewPagerAdapter
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityDownloadAndUpdateBinding
import com.xx.btgame.module.main.view.activity.XXMainActivity
import com.xx.btgame.view.fragment.DownloadManagerFragment
import com.xx.btgame.view.fragment.UpdateManagerFragment
import common.app.core.config.AppConfig
import lib.core.app.download.account.PackageStateData
import lib.core.app.download.account.PackageStateManager
import app.account.Navigator
import app.recycle.event.RecycleEvent
import lib.util.common.DisplayUtils
import app.analytics.Analytics
import java.util.ArrayList

class DownloadMainActivity : BaseActivity(), ViewPager.OnPageChangeListener, PackageStateManager.Listener {
    lateinit var binding: ActivityDownloadAndUpdateBinding
    /**
     * Holds the size of the app list from the latest PackageStateData and drives the update tab's
     * count suffix.
     */
    var updateCount: Int = 0
    /**
     * Stays empty unless the REPORT_PAGE_NAME extra is present, and is sent as "page" with event
     * 1300.
     */
    var reportPageName: String = ""

    lateinit var tabs: ArrayList<TabIndicator.TabInfo>

    /**
     * Insertion order fixes the page indexes, and updateUpdateTabTitle addresses the update tab by
     * position 1.
     */
    fun setupTabs() {
        val downloadFragment = DownloadManagerFragment()
        val updateFragment = UpdateManagerFragment()
        tabs = ArrayList()
        tabs.add(TabIndicator.TabInfo(0, getString(R.string.download_management), false, downloadFragment))
        tabs.add(TabIndicator.TabInfo(1, getString(R.string.update_management), false, updateFragment))
    }

    // The selected tab is drawn larger and bold; a "(count)" suffix keeps the normal style and size.
    fun updateTabStyles(selectedIndex: Int) {
        // Each tab's text is read back as a plain String, which drops any earlier spans, so every
        // pass restyles from scratch and must run after any title text change.
        val indicator = binding.downloadIndicator.slidingTabLayout
        val tabCount = indicator.tabCount
        for (i in 0 until tabCount) {
            val tab = binding.downloadIndicator.slidingTabLayout.getTitleView(i)
            val content = tab.text.toString()
        
            val typefaceContent = SpannableString(content)
            if (selectedIndex == i) {
                typefaceContent.setSpan(AbsoluteSizeSpan(19, true), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Example: selected "更新(5)" gives startIndex 2 and endIndex 4, so the bold span
                // covers 0..2 and the suffix spans cover 2..5, which is "(5)".
                if (content.contains("(")) {
                    val startIndex = content.indexOf("(")
                    // The suffix spans assume a ")" follows the "(", as the titles built in
                    // updateUpdateTabTitle always have.
                    val endIndex = content.indexOf(")")
                    typefaceContent.setSpan(StyleSpan(Typeface.BOLD), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    typefaceContent.setSpan(StyleSpan(Typeface.NORMAL), startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    typefaceContent.setSpan(AbsoluteSizeSpan(15, true), startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    typefaceContent.setSpan(StyleSpan(Typeface.BOLD), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                typefaceContent.setSpan(StyleSpan(Typeface.NORMAL), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                typefaceContent.setSpan(AbsoluteSizeSpan(15, true), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.downloadIndicator.slidingTabLayout.getTitleView(i).text = typefaceContent
        }
    }

    fun updateUpdateTabTitle() {
        // Example: 0 or less gives "更新", 150 gives "更新(99+)", 42 gives "更新(42)".
        if (updateCount <= 0) {
            binding.downloadIndicator.slidingTabLayout.getTitleView(1).text = "更新"
        } else if (updateCount > 99) {
            binding.downloadIndicator.slidingTabLayout.getTitleView(1).text = "更新(99+)"
        } else {
            binding.downloadIndicator.slidingTabLayout.getTitleView(1).text = "更新(${updateCount})"
        }
        // Setting plain text removes the styling, so the tabs are restyled for the current page.
        updateTabStyles(binding.viewPager.currentItem)
    }

    fun initViews() {
        (binding.navBar.layoutParams as LinearLayout.LayoutParams).topMargin = DisplayUtils.getStatusBarHeight(this)
        binding.titleBar.run {
            showLeftImg()
            setLeftImgOnClickListener(View.OnClickListener {
                finish()
            })
            // The search icon opens a web view on AppConfig's link URL and sends event 1307.
            setRightImgRes(R.mipmap.search_icon, View.OnClickListener {
                Navigator.openSimpleWebView(this@DownloadMainActivity, "", AppConfig.getLinkUrl())
                Analytics.getInstance().newEvent().send(1307)
            })
            setTitleBarBackgroundColor(resources.getColor(R.color.white))
        }

        // Falls back to page 0 when the extra is absent; a supplied value is used without a range
        // check.
        val selectedTab = if (intent.hasExtra("DOWNLOAD_MAIN_TAB")) {
            intent.getIntExtra("DOWNLOAD_MAIN_TAB", 0)
        } else {
            0
        }

        if (intent.hasExtra("REPORT_PAGE_NAME")) {
            reportPageName = intent.getStringExtra("REPORT_PAGE_NAME")!!
        }

        setupTabs()
        binding.viewPager.let {
            it.addOnPageChangeListener(this)
            it.adapter = ViewPagerAdapter(supportFragmentManager, tabs)
            it.setViewTouchMode(false)
            // A limit equal to the tab count keeps both fragments alive while the user switches
            // pages.
            it.offscreenPageLimit = tabs.size
        }
        binding.downloadIndicator.run {
            // Runs after the adapter is set, since the indicator is bound to the same pager and
            // tab list.
            this.initTabs(selectedTab, tabs, binding.viewPager, this@DownloadMainActivity)
            this.slidingTabLayout.setTabSpaceEqual(false)
            this.slidingTabLayout.notifyDataSetChanged()
            this.slidingTabLayout.setTabPadding(9f)
            this.slidingTabLayout.setIndicatorHeight(0f)
            this.slidingTabLayout.setTextUnselectColor(this.resources.getColor(R.color.gray_sub_title))
            // Both colors are the same, so only the spans from updateTabStyles mark the selected
            // tab.
            this.slidingTabLayout.setTextSelectColor(this.resources.getColor(R.color.gray_sub_title))
            this.setCurrentTab(selectedTab)
        }
        updateTabStyles(selectedTab)
        // The listener is removed in onDestroy. Until then, onPackageStateChanged keeps the update
        // count current.
        PackageStateManager.getInstance().addListener(this)
        updateUpdateTabTitle()

        // Sends the same events as onPageSelected for the starting page.
        if (selectedTab == 0) {
            Analytics.getInstance().newEvent().let {
                it.put("page", reportPageName)
                it.send(1300)
            }
        } else {
            Analytics.getInstance().newEvent().send(1313)
        }
    }

    override fun finish() {
        // The RecycleEvent is posted before the activity finishes.
        EventDispatcher.getDefault().post(RecycleEvent())
        super.finish()
        val xxMainActivity = XXMainActivity.instance
        // The main activity is reopened when no instance exists or when its taskId is 0 or less.
        if (xxMainActivity != null && xxMainActivity.taskId <= 0) {
            Navigator.openMainActivity(this)
        } else if (xxMainActivity == null) {
            Navigator.openMainActivity(this)
        }
        // Uses the bottom slide animations for the closing transition.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadAndUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Ends the registration made in initViews, so later state changes no longer reach this
        // activity.
        PackageStateManager.getInstance().removeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Page 0 reports event 1300 with the page name and page 1 reports 1313; any other position
     * only restyles.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                Analytics.getInstance().newEvent().let {
                    it.put("page", reportPageName)
                    it.send(1300)
                }
            }
            1 -> {
                Analytics.getInstance().newEvent().send(1313)
            }
        }
        updateTabStyles(position)
    }

    override fun onPackageStateChanged(data: PackageStateData) {
        // The count is the size of the list returned by getApps, so an empty list clears the
        // suffix.
        updateCount = data.getApps().size
        updateUpdateTabTitle()
    }

}
