/*
 * Shows one game's detail page. It reads the game id, package and app name from the launching
 * intent, asks a GameDetailPresenterImpl to load the GameInfo, and in onDataLoaded builds the
 * tabs, follow button, top banner and the header and item views that a DetailFactory supplies.
 * Scrolling the AppBarLayout drives the title-bar theme, while ViewPager page changes restyle the
 * tabs, resume and pause neighbouring tab fragments and send analytics. Item views implementing
 * DetailItemLifecycle are kept so that stop, destroy and back presses reach them, and EventBus
 * events can close the page through a dialog, show the open-server description or switch tabs.
 */
package com.xx.btgame.module.game_detail.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.flamingo.basic_lib.widget.viewpager.TabIndicator
import com.flamingo.basic_lib.widget.viewpager.ViewPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.xx.btgame.R
import com.xx.btgame.databinding.ActivityGameDetailBinding
import com.xx.btgame.module.common.view.fragment.BasePageFragment
import com.xx.btgame.module.favorite.view.FollowButton
import com.xx.btgame.view.activity.BaseActivity
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.account.DebugFlags
import app.account.Navigator
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import app.recycle.event.ActionEvent
import lib.app.core.module.common.event.FavoriteOffEvent
import app.recycle.event.ServerRefreshEvent
import lib.app.core.module.detail.contract.GameDetailPresenter
import lib.app.core.module.detail.contract.GameDetailView
import lib.app.core.module.detail.data.tab.DetailTab
import lib.app.core.module.detail.factory.DetailFactory
import lib.app.core.module.detail.factory.DetailFactoryImpl
import app.activity.list.view.DetailHost
import lib.app.core.module.detail.item.DetailItemLifecycle
import lib.app.core.module.detail.presenter.GameDetailPresenterImpl
import app.dialog.DialogConfig
import app.dialog.DialogHelper
import lib.basic.widget.view.page.status.BaseStatusView
import core.list.adapter.paging.load.empty.EmptyView
import core.proto.model.GameInfo
import app.analytics.Analytics
import lib.util.common.DisplayUtils
import lib.util.common.NetworkUtils
import core.support.util.log.Logger
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements GameDetailView so the presenter can report loaded data, empty and error states back
 * here, and DetailHost so each factory-built view receives this activity through setHost.
 */
open class BaseGameDetailActivity : BaseActivity(), GameDetailView, DetailHost, LikeListener {

    /**
     * Inflated first in onCreate; every other method reaches the layout through it, so nothing
     * that touches binding may run before that.
     */
    lateinit var binding: ActivityGameDetailBinding
    lateinit var statusView: EmptyView
    /**
     * Assigned in readIntentExtras; the retry listener built in setupStatusView reads it only on a
     * later click, by which time the lateinit is set.
     */
    lateinit var presenter: GameDetailPresenter
    /**
     * Created in setupFollowButton during onDataLoaded; applyLightTheme and applyNightTheme read
     * isFollowed, so they must not run before data has arrived.
     */
    private lateinit var mFollowBtn: FollowButton

    /**
     * Built during construction by calling the open createFactory, so an override runs before any
     * subclass property is initialized and must not depend on one.
     */
    private val factory: DetailFactory = createFactory()
    /**
     * Holds only the item views that implement DetailItemLifecycle; onStop pauses, onDestroy
     * releases and onBackPressed asks each of them.
     */
    private val lifecycleItems: MutableList<DetailItemLifecycle> = mutableListOf()

    /**
     * 游戏详情页是否要显示开服表描述
     */
    private var showServerDesc: Boolean = false

    private var tabs: List<DetailTab> = emptyList()
    private var gameId: Long = 0L
    private var pkgName: String = ""
    private var appName: String = ""
    /**
     * -1 means the intent named no tab; setupTabs then replaces it with the first tab's tabId.
     */
    private var tabIndex = -1
    /**
     * When true and the network is available, the header view's download click is performed once
     * the detail has loaded.
     */
    private var startWhenRequestSuccess: Boolean = false

    open fun createFactory(): DetailFactory = DetailFactoryImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusView()
        readIntentExtras()
        setupPageListener()
        EventBus.getDefault().register(this)
        LoginDialogHelper.addListener(this)
        // Sent with the intent values, since onDataLoaded has not yet replaced them with the
        // loaded ones.
        val event = Analytics.getInstance().newEvent()
        event.put("appName", appName)
        event.put("pkgName", pkgName)
        event.put("gameID", gameId.toString())
        event.send(1024)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleItems.forEach { it.release() }
        binding.appBarLayout.removeOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })
        EventBus.getDefault().unregister(this)
        LoginDialogHelper.removeListener(this)
    }

    override fun onStop() {
        super.onStop()
        lifecycleItems.forEach {
            it.pause()
        }
    }

    override fun onBackPressed() {
        // Every lifecycle item and every BasePageFragment tab is asked, even after one has claimed
        // the press, because forEach does not stop early; any single claim blocks the default back
        // handling.
        var canOnBackPressed = true
        lifecycleItems.forEach {
            if (it.consumesBackPress()) canOnBackPressed = false
        }
        tabs.forEach {
            val fragment = it.tabInfo.fragment
            if (fragment is BasePageFragment && fragment.interceptBackPressed()) canOnBackPressed =
                false
        }
        if (canOnBackPressed)
            super.onBackPressed()
    }


    private fun readIntentExtras() {
        // A missing id reads as 0L and missing strings as empty, and the presenter is still
        // started with these defaults.
        gameId = intent.getLongExtra("INTENT_KEY_ID", 0L)
        Logger.e("BaseGameDetailActivity", "gameId:" + gameId)
        pkgName = intent.getStringExtra("INTENT_KEY_PKG_NAME") ?: ""
        Logger.e("BaseGameDetailActivity", "mPkgName : " + pkgName)
        appName = intent.getStringExtra("INTENT_KEY_APP_NAME") ?: ""
        Logger.e("BaseGameDetailActivity", "mAppName : " + appName)

        tabIndex = intent.getIntExtra("INTENT_KEY_TAB", -1)
        startWhenRequestSuccess = intent.getBooleanExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false)
        // Loading starts here, after setupStatusView has run in onCreate, so statusView already
        // exists for hideStatus, showEmpty and showError.
        presenter = GameDetailPresenterImpl(this).also {
            it.pkgName = pkgName
            it.gameId = gameId
            it.loadDetail()
        }
    }

    open fun setupStatusView() {
        statusView = EmptyView()
        val view = binding.root
        statusView.attach(view, binding.root)
        // Status 1 is set before loading starts and set again on each retry.
        statusView.setStatus(1)
        statusView.setOnStatusClickListener(object : BaseStatusView.OnStatusClickListener {
            override fun onStatusClick(status: Int) {
                // Only status 3, the value showError sets, triggers a reload; taps in any other
                // status are ignored.
                if (status == 3) {
                    statusView
                        .setStatus(1)
                    presenter
                        .loadDetail()
                }
            }
        })
        setupTitleBar()
    }

    /**
     * 上下滑动距离超过盖板范围时，显示高亮的主题
     * alpha为0的时候显示原色
     * @param alpha 透明度
     */
    protected fun applyLightTheme(alpha: Float) {
        // Also called with 1.0f from setupTopBanner when there is no banner, so a banner-less page
        // starts and stays in this theme.
        Logger.e("changeLightTheme", "alpha:$alpha")
        binding.viewAlpha.alpha = alpha
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = this.asActivity().window
            // Assigning the flag replaces the whole visibility value, so dark status-bar icons are
            // requested and any other flags are cleared.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        binding.titleBar.setLeftImgRes(
            R.drawable.ic_icon_title_back_black, null
        )
        if (DebugFlags.hideRightImageTwo) {
            binding.titleBar.setRightImageTwoVisibility(View.GONE)
        } else {
            binding.titleBar.setRightImgTwoRes(
                R.drawable.ic_btgame_download_game_detail_black, null
            )
        }
        // A followed button keeps its own drawable; only an unfollowed one gets the icon for this
        // theme.
        if (!mFollowBtn.isFollowed) {
            mFollowBtn.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_icon_favourite_normal,
                0,
                0,
                0
            )
        }
    }

    /**
     * 上下滑动距离未超过盖板范围时，显示暗色的主题
     * @param alpha 透明度
     */
    protected fun applyNightTheme(alpha: Float) {
        Logger.e("changeNightTheme", "alpha:$alpha")
        binding.viewAlpha.alpha = alpha
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = this.asActivity().window
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears the light-status-bar flag that
            // applyLightTheme set.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        binding.titleBar.setLeftImgRes(
            R.drawable.ic_icon_title_back_white, null
        )
        if (DebugFlags.hideRightImageTwo) {
            binding.titleBar.setRightImageTwoVisibility(View.GONE)
        } else {
            binding.titleBar.setRightImgTwoRes(
                R.drawable.ic_btgame_download_game_detail_white, null
            )
        }
        if (!mFollowBtn.isFollowed) {
            mFollowBtn.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_icon_favourite_follow,
                0,
                0,
                0
            )
        }
    }

    /**
     * 展示对应主题
     * @param offsetTheme 主题标志
     */
    private fun applyOffsetTheme(offsetTheme: Int, alpha: Float) {
        // Theme 1 selects the light theme; every other value falls through to the night theme.
        if (offsetTheme == 1) {
            applyLightTheme(alpha)
        } else {
            applyNightTheme(alpha)
        }
    }

    private fun setupTitleBar() {
        // The title area is the dp_28 dimension plus the device status bar height; the alpha
        // overlay and the placeholder both take this height so the overlay spans status bar and
        // title bar together.
        val statusHeight = resources.getDimensionPixelSize(R.dimen.dp_28) + DisplayUtils.getStatusBarHeight(this)
        binding.viewAlpha.layoutParams.height = statusHeight
        binding.barPlaceholder.layoutParams.height = statusHeight
        // The back icon routes through onBackPressed, so lifecycle items and tab fragments can
        // still block it.
        binding.titleBar.setLeftImgRes(R.drawable.ic_icon_title_back_black, View.OnClickListener {
            onBackPressed()
        })

        if (DebugFlags.hideRightImageTwo) {
            binding.titleBar.setRightImageTwoVisibility(View.GONE)
        } else {
            binding.titleBar.setRightImgTwoRes(
                R.drawable.ic_btgame_download_game_detail_black,
                View.OnClickListener {
                    Navigator.openDownloadMain(
                        this@BaseGameDetailActivity,
                        0,
                        "游戏详情"
                    )
                    trackEvent(1650)
                })
        }
        binding.titleBar.setTitleBarBackground(resources.getColor(R.color.color_f5f5f5))
    }

    private fun setupTopBanner(data: GameInfo) {
        // The content layout's params are changed in place below; their topMargin decides whether
        // content starts under the title area or under the banner.
        val params = binding.immerceGameDetailContentLayout.layoutParams as ConstraintLayout.LayoutParams
        if (TextUtils.isEmpty(data.bannerUrl)) {
            // Without a banner the light theme is applied at full alpha and scrolling never
            // changes it, because this branch's listener only recolours the title bar.
            applyLightTheme(1.0f)
            binding.ivGameDetailTopBanner.visibility = View.GONE
            binding.ivGameDetailTopBannerBottom.visibility = View.GONE
            //toolbar颜色在不滑动情况下为默认色白色
            binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // Math.abs(verticalOffset) <= 0 holds only at offset 0, when the app bar is
                    // fully expanded; any scroll switches both bars to color_ffd400.
                    if (Math.abs(verticalOffset) <= 0) {
                        binding.titleBar.setTitleBarBackgroundColor(resources.getColor(android.R.color.white))
                        binding.titleBar.setStatusBarColor(resources.getColor(android.R.color.white))
                    } else {
                        binding.titleBar.setTitleBarBackgroundColor(resources.getColor(R.color.color_ffd400))
                        binding.titleBar.setStatusBarColor(resources.getColor(R.color.color_ffd400))
                    }
                }
            })
            // Content starts right below the title area, using the same height that setupTitleBar
            // computed.
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_28) +
                DisplayUtils.getStatusBarHeight(
                    this
                )
        } else {
            // The image is loaded only while isAlive() holds; otherwise the banner views keep
            // their previous visibility and no load starts.
            if (isAlive()) {
                binding.ivGameDetailTopBanner.visibility = View.VISIBLE
                binding.ivGameDetailTopBannerBottom.visibility = View.VISIBLE
                data.bannerUrl.run {
                    Glide.with(binding.root.context)
                        .load(this)
                        .placeholder(R.drawable.pic_btgame_game_detail_defult)
                        .error(
                            R.drawable.pic_btgame_game_detail_defult
                        )
                        .into(binding.ivGameDetailTopBanner)
                }
            }
            //盖板根布局背景透明
            binding.gameDetailTopBannerRoot.background = ColorDrawable(resources.getColor(R.color.transparent))

            //toolbar主题切换
            binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // Worked numbers: with offset 320 the light theme starts once verticalOffset
                    // drops below -200; at -160 the night theme shows with alpha 0.5, at -240 the
                    // light theme with alpha 0.75, and at -400 alpha reaches 1.25 since nothing
                    // limits it here.
                    val offset = 320.0F
                    val offsetTheme = if (verticalOffset < -offset + 120) 1 else 0
                    val offsetAlpha = -verticalOffset / offset
                    applyOffsetTheme(offsetTheme, offsetAlpha)
                }
            })
            // With a banner the content starts 240dp down, leaving room for the banner image.
            params.topMargin = DisplayUtils.dp2px(this, 240.0f)
        }
    }


    override fun onDataLoaded(data: GameInfo) {
        // The loaded base info overwrites the intent values, so later analytics and the follow
        // button's FavoriteData use the loaded id and names.
        data.base.run {
            this@BaseGameDetailActivity.appName = this.appName
            this@BaseGameDetailActivity.pkgName = this.pkgName
            this@BaseGameDetailActivity.gameId = this.id
        }

        // Order matters: setupFollowButton must run before setupTopBanner, because the no-banner
        // branch calls applyLightTheme, which reads the lateinit mFollowBtn.
        setupTabs(data)
        setupFollowButton(data)
        setupTopBanner(data)

        // The header is added to layoutBottom and given the data before the bar is shown;
        // performDownloadClick is called after setSoftData, so the header has already received the
        // data when the click runs.
        factory.createHeaderView(this, data).run {
            setHost(this@BaseGameDetailActivity)
            binding.layoutBottom.addView(
                this.view,
                this.viewLayoutParams
            )
            setSoftData(data)
            binding.layoutBottom.visibility = View.VISIBLE
            if (startWhenRequestSuccess &&
                NetworkUtils.isNetworkAvailable(this@BaseGameDetailActivity)
            ) {
                performDownloadClick()
            }
        }
        // Item views are added to the content layout in the order the factory returns them, and
        // lifecycle items are recorded first so onStop, onDestroy and onBackPressed reach them.
        factory.createItemViews(this, data).forEach {
            if (it is DetailItemLifecycle) lifecycleItems.add(it)
            it.setHost(this)
            binding.immerceGameDetailContentLayout.addView(it.view, it.viewLayoutParams)
            it.setSoftData(data)
            it.view?.visibility = View.VISIBLE
        }
    }

    private fun setupFollowButton(data: GameInfo) {
        // The second argument tells the button whether a banner is shown.
        mFollowBtn = FollowButton(this, !TextUtils.isEmpty(data.bannerUrl))
        mFollowBtn.width = DisplayUtils.dp2px(this, 22.0f)
        mFollowBtn.height = DisplayUtils.dp2px(this, 22.0f)
        val favoriteData = FollowButton.FavoriteData()
        // The current gameId with type 1 identifies what this button follows.
        favoriteData.withId(gameId)
        favoriteData.withType(1)
        mFollowBtn.setFavoriteData(favoriteData)
        mFollowBtn.setClickFollowBtnListener(object : FollowButton.FollowChangeListener {
            override fun onFollowChanged(isFollow: Boolean) {
                // Following sends event 1645 and unfollowing sends 1646, both through trackEvent.
                val id = if (isFollow) 1645 else 1646;
                trackEvent(id)
            }
        })
        // A view can have only one parent, so detaching first keeps addViewToTitle from failing if
        // the button is already attached somewhere.
        if (mFollowBtn.parent != null) {
            val vp = mFollowBtn.parent as ViewGroup
            vp.removeView(mFollowBtn)
        }
        binding.titleBar.addViewToTitle(mFollowBtn, 0, null)

    }

    private fun trackEvent(eventId: Int) {
        // Carries the source label, both names and the game id, whereas trackTabEvent sends only
        // the names.
        val event = Analytics.getInstance().newEvent()
        event.put("source", "游戏详情")
        event.put("appName", appName)
        event.put("pkgName", pkgName)
        event.put("gameID", gameId.toString())
        event.send(eventId)
    }

    // 切换页面时的统计，只带游戏名和包名
    private fun trackTabEvent(eventId: Int) {
        val event = Analytics.getInstance().newEvent()
        event.put("appName", appName)
        event.put("pkgName", pkgName)
        event.send(eventId)
    }

    private fun setupTabs(data: GameInfo) {
        val infos = mutableListOf<TabIndicator.TabInfo>()
        // Kept as a field because onBackPressed and the page listener index into it by pager
        // position.
        tabs = factory.createTabItems(data)
        tabs.forEach {
            infos.add(it.tabInfo)
        }
        // With no tab requested, the first tab's tabId, not its position, becomes the starting tab
        // passed to initTabs.
        if (infos.size > 0 && tabIndex < 0) tabIndex = infos[0].tabId
        // The adapter receives each tab's TabInfo in the factory's order, so pager positions match
        // indices into tabs.
        binding.viewPager.adapter = ViewPagerAdapter(supportFragmentManager, infos)
        binding.detailTabIndicator.initTabs(
            tabIndex,
            infos,
            binding.viewPager,
            this
        )
        val slidingTabLayout = binding.detailTabIndicator.slidingTabLayout
        // Tabs size to their text, with padding 9 and a zero-sized indicator, so only the text
        // styles set by updateTabStyles mark the selection.
        slidingTabLayout.setTabSpaceEqual(false)
        binding.detailTabIndicator.slidingTabLayout.notifyDataSetChanged()
        binding.detailTabIndicator.slidingTabLayout.setTabPadding(9F)
        binding.detailTabIndicator.slidingTabLayout.setIndicatorWidth(0F)
        binding.detailTabIndicator.slidingTabLayout.setIndicatorHeight(0F)
        binding.detailTabIndicator.slidingTabLayout.setTextUnselectColor(resources.getColor(R.color
            .color_333333))
        binding.detailTabIndicator.slidingTabLayout.setTextSelectColor(resources.getColor(R.color
            .baby_game_ffae19_color))
        val layoutTabs = binding.detailTabIndicator.slidingTabLayout
        layoutTabs.background = ColorDrawable(resources.getColor(R.color.btgame_live_detail_bg_color
        ))
        val layoutParams1 = layoutTabs.layoutParams
        layoutParams1.height = DisplayUtils.dp2px(this, 34.0f)
        layoutTabs.layoutParams = layoutParams1
        val startPos = binding.viewPager.currentItem
        binding.detailTabIndicator.setCurrentTab(startPos)
        // Styles start at the page initTabs selected, to match setCurrentTab just above.
        updateTabStyles(startPos)
    }

    private fun setupPageListener() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                updateTabStyles(position)
                // Only the direct neighbours are paused: with three tabs, selecting 0 pauses 1 and
                // selecting 2 pauses 1, because max and min stop the index at the ends and the
                // checks below skip the selected page itself.
                val prevPos = max(position - 1, 0)
                val nextPos = min(position + 1, tabs.size - 1)
                // A page the pager has not made yet (a start on a later tab) has no view to resume;
                // the pager resumes it once made.
                if (tabs[position].tabInfo.fragment?.view != null) (tabs[position].tabInfo.fragment)?.onResume()
                if (prevPos != position) (tabs[prevPos].tabInfo.fragment)?.onPause()
                if (nextPos != position) (tabs[nextPos].tabInfo.fragment)?.onPause()

                // Only the first five positions send a tab event; any later position sends none.
                when (position) {
                    0 -> trackTabEvent(1606)
                    1 -> trackTabEvent(1625)
                    2 -> trackTabEvent(1629)
                    3 -> trackTabEvent(1630)
                    4 -> trackTabEvent(1637)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onFavoriteOffEvent(event: FavoriteOffEvent?) {
        // Reacts only when the event names this page's game and carries status 1; events for other
        // games are ignored.
        if (event != null) {
            if ((event.gameId == gameId) && (event.status == 1)) {
                showGameOfflineDialog()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGameDetailOpenServerTabShowDescEvent(event: ServerRefreshEvent?) {
        if (event != null) {
            // The flag is never reset here, so later selections of position 2 in updateTabStyles
            // also show the description.
            showServerDesc = true

            // 延迟后按当前tab决定是否显示开服描述
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    // Runs 300 ms after the event and reads the tab at that moment, so tab 2 then
                    // shows the description and any other tab hides it.
                    val tabPagerLayout = binding.detailTabIndicator.slidingTabLayout
                    val currentTabIndex = tabPagerLayout.currentTab

                    if (currentTabIndex == 2) {
                        binding.openServerDesc.visibility = View.VISIBLE
                    } else {
                        binding.openServerDesc.visibility = View.GONE
                    }
                }
            }, 300)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onJumpToGameDetailTabEvent(event: ActionEvent?) {
        if (event != null) {
            // Only indices below the tab count are passed to setCurrentTab.
            if (event.tabIndex < tabs.size) {
                binding.detailTabIndicator.setCurrentTab(event.tabIndex)
            }
        }
    }

    private fun updateTabStyles(currentPos: Int) {
        // Returns early when the indicator has no tab layout yet.
        if (binding.detailTabIndicator.slidingTabLayout == null) return
        val mTabsContainer = binding.detailTabIndicator.slidingTabLayout
        // The selected title is bold at 17sp and all others normal at 15sp; e.g. selecting
        // position 1 of four tabs enlarges title 1 and resets titles 0, 2 and 3.
        for (i in 0 until mTabsContainer.tabCount) {
            if (currentPos == i) {
                mTabsContainer.getTitleView(i).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mTabsContainer.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
            } else {
                mTabsContainer.getTitleView(i).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTabsContainer.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            }
        }

        // The open-server description needs both position 2 and a ServerRefreshEvent received
        // earlier.
        if (currentPos == 2 && showServerDesc) {
            binding.openServerDesc.visibility = View.VISIBLE
        } else {
            binding.openServerDesc.visibility = View.GONE
        }
    }

    private fun showGameOfflineDialog() {
        // Cancelable, with only a positive text set; confirming dismisses and finishes the
        // activity, while the negative callback only dismisses.
        val dialogConfig = DialogConfig().also {
            it.cancelable = true
            it.title = getString(R.string.dialog_tips)
            it.message = "游戏已下架，去看看其他游戏吧~"
            it.positiveText = getString(R.string.dialog_confirm)
            it.callback = object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                    this@BaseGameDetailActivity.finish()
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    dialog.dismiss()
                }
            }
        }
        DialogHelper.showConfigDialog(this, dialogConfig)
    }

    override fun hideStatus() {
        statusView.hide()
    }

    /**
     * showEmpty sets status 2, which the retry listener ignores; only showError's status 3 can be
     * tapped to reload.
     */
    override fun showEmpty() {
        statusView.setStatus(2)
    }

    override fun showError() {
        statusView.setStatus(3)
    }

    /**
     * Both listener callbacks are empty, so like and login changes leave this page unchanged.
     */
    override fun onLikeChanged(isLike: Int) {
    }

    override fun onLoginStatusChanged(status: Int) {
    }

    /**
     * Open so that a subclass can supply the Activity whose window the theme methods set
     * status-bar flags on.
     */
    open fun asActivity(): Activity {
        return this
    }

}
