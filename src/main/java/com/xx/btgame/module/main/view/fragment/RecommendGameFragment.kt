/*
 * Shows a recommendation home page: a vertical list of game cards loaded through a presenter, an
 * optional top banner pager, and inline video playback. The adapter's load listener stores its
 * loader and asks the presenter to load, and the presenter answers through showPage or showState,
 * which report to that stored loader. Collapsing the app bar drives the theme switcher and turns
 * pull-to-refresh on or off. One ExoVideoView serves every row: scroll listeners pause it when it
 * slides off and start a fully visible video once scrolling stops. binding is set in onCreateView
 * and used by onFragmentCreated, so the view must be inflated first.
 */
package com.xx.btgame.module.main.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.xx.btgame.R
import com.xx.btgame.databinding.FragmentRecommendGameBinding
import com.xx.btgame.module.common.view.fragment.BasePageFragment
import com.xx.btgame.module.main.view.adapter.MainRecommendAdapter
import com.xx.btgame.module.main.view.adapter.TopBannerAdapter
import com.xx.btgame.view.video.widget.DKVideoContainer
import com.xx.btgame.view.video.widget.ExoVideoView
import app.account.InitManager
import lib.app.core.module.home.contract.HomePresenterContract
import lib.app.core.module.home.contract.HomeView
import lib.app.core.module.home.model.MainMenuHeaderItem
import lib.app.core.module.home.model.MainMenuItem
import app.business.presenter.HomePresenter
import lib.app.core.module.home.view.theme.ThemeSwitcher
import lib.app.core.widget.video.cache.VideoCache
import app.video.listener.ReplayListener
import lib.app.core.widget.video.listener.VideoClickListener
import app.video.model.VideoModel
import app.base.callback.OnLoadDataCompleteCallback
import core.widget.recycler.adapter.multi.entity.DetailItem
import core.list.adapter.paging.load.empty.EmptyView
import com.protocol.model.BannerInfo
import lib.proto.data.PageData
import app.analytics.Analytics
import lib.util.common.NetworkUtils
import lib.util.common.DisplayUtils
import xyz.doikki.videoplayer.player.VideoViewManager
import java.util.ArrayList

// 推荐
class RecommendGameFragment(private val themeSwitcher: ThemeSwitcher) : BasePageFragment(),
    VideoClickListener, HomeView {
    private lateinit var binding: FragmentRecommendGameBinding
    private lateinit var adapter: MainRecommendAdapter
    /**
     * Set only by the adapter's load listener, so a presenter result that arrives before the
     * adapter first asks for data is dropped by the null-safe calls.
     */
    private var loadHelper: OnLoadDataCompleteCallback<DetailItem>? = null
    private lateinit var presenter: HomePresenterContract
    /**
     * Banner count from the latest showPage; the page callback reads it, so the tip stays right
     * after a refresh without registering the callback again.
     */
    private var bannerSize = 0

    override fun onFragmentCreated() {
        presenter = HomePresenter()
        presenter.attach(this)
        adapter = MainRecommendAdapter()
        adapter.setOnLoadDataListener { _, _, loader ->
            loadHelper = loader
            presenter.load()
        }
        adapter.setShowNoMoreData(false)
        adapter.setStateView(EmptyView().apply { setContext(this@RecommendGameFragment.context) })
        binding.gameRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.gameRecyclerView.adapter = adapter
        binding.gameRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first row gets 25dp above it and the last row 20dp below; every other row
                // gets 10dp below.
                val childPosition = parent.getChildAdapterPosition(view)
                if (childPosition == 0) {
                    outRect.top = DisplayUtils.dp2px(view.context, 25f)
                }
                if (childPosition == (adapter.itemCount - 1)) {
                    outRect.bottom = DisplayUtils.dp2px(view.context, 20f)
                } else {
                    outRect.bottom = DisplayUtils.dp2px(view.context, 10f)
                }
            }
        })
        initVideo()
        // AppBarLayout reports offsets of zero or below; with the banner hidden the theme stays
        // fully switched.
        binding.headerTap.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (binding.bannerHost.visibility == View.GONE) {
                themeSwitcher.switchTheme(1, 1f)
            } else {
                // For example, offset -160 gives primary 0 and fraction 0.5, while -320 gives
                // primary 1 and fraction 1.0.
                val primary = if (binding.bannerHost.visibility == View.VISIBLE && verticalOffset < -200) 1 else 0
                themeSwitcher.switchTheme(primary, -verticalOffset / 320f)
            }
            // Refresh works only with the header fully expanded, so a downward swipe expands the
            // header before it can refresh.
            binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
        })
        //添加下拉刷新时loading的颜色
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.GameBlue)
        //下拉刷新的监听
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at once; new data arrives later through showPage.
            binding.swipeRefreshLayout.isRefreshing = false
            presenter.load()
        }
        // The page starts without a banner until showPage receives banners.
        hideBanner()
        increaseTouchSlop()
    }

    override fun onVisible() {
        super.onVisible()
        videoView?.resume()
    }

    override fun onInvisible() {
        super.onInvisible()
        videoView?.pause()
    }

    /**
     * Walks the attached rows in layout order and skips rows without a video container, rows
     * without a VideoModel and rows whose cache-key hash already has an entry in VideoCache. The
     * first row whose video_container is fully on screen is played and ends the loop. With no
     * network nothing happens.
     */
    private fun playVisibleVideos(rv: RecyclerView, autoPlay: Boolean = false) {
        if (!NetworkUtils.isNetworkAvailable(rv.context)) {
            return
        }
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            if (child == null) continue
            val vh = child.tag
            if (vh == null || vh !is DKVideoContainer) continue
            val model = vh.tag
            if (model == null || model !is VideoModel) continue
            val cacheItem = VideoCache.getCacheMap()[model.getCacheKey().hashCode()]
            if (cacheItem != null) continue
            val localRect = Rect()
            val videoContainer =
                child.findViewById<View>(R.id.video_container)
            videoContainer.getLocalVisibleRect(localRect)
            // For a container 300px tall, a visible rect of 0..300 plays it, while 40..300 (top
            // clipped) pauses the player and the loop goes on.
            if (localRect.top == 0 && localRect.bottom == videoContainer.height) {
                videoView?.play(vh, autoPlay)
                return
            }
            if (localRect.top > 0) {
                videoView?.pause()
            }
        }
    }

    /**
     * Created in initVideo, handed to containers in attachVideoContainer and destroyed in
     * onDestroyView.
     */
    private var videoView: ExoVideoView? = null

    // 初始化视频播放器
    private fun initVideo() {
        videoView = ExoVideoView()
        videoView?.init(requireActivity())
        // Reset, replay and opening the detail page each send an analytics event with their own
        // code; start sends nothing.
        videoView?.setReplayListener(object : ReplayListener {
            override fun onReset(i: VideoModel.PlaybackInfo?) {
                trackVideoEvent(1407, i)
            }

            override fun onReplay(i: VideoModel.PlaybackInfo?) {
                trackVideoEvent(1409, i)
            }

            override fun onOpenDetail(i: VideoModel.PlaybackInfo?) {
                trackVideoEvent(1408, i)
            }

            override fun onStart(i: VideoModel.PlaybackInfo?) = Unit
        })
        binding.gameRecyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Rebinds a row's nested game list whenever the row attaches, so recycled rows
                // show their current inner list.
                view.findViewById<RecyclerView>(R.id.render_page_game_list_card_item_recycler_view)
                    ?.adapter?.notifyDataSetChanged()
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        binding.gameRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (videoView != null) {
                    val playerView = videoView?.currentPlayerView()
                    if (playerView != null) {
                        val localRect = Rect()
                        playerView.getLocalVisibleRect(localRect)
                        // A playing view is paused once more than 10px of its top has scrolled out
                        // of view.
                        if (playerView.isPlaying && localRect.top > 10) {
                            playerView.pause()
                        }
                    }
                }
            }
        })
        binding.gameRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Videos are checked only when scrolling stops, without autoplay, unlike the check
                // after showPage.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideos(recyclerView)
                }
            }
        })
        videoView?.setActivity(requireActivity())
    }

    /**
     * Every field is read null-safely, so a null playback info sends the event with null values.
     */
    private fun trackVideoEvent(event: Int, i: VideoModel.PlaybackInfo?) {
        val eventBuilder = Analytics.getInstance().newEvent()
        eventBuilder.put("appName", i?.appName())
        eventBuilder.put("pkgName", i?.pkgName())
        eventBuilder.put("gameID", i?.gameId()?.toString())
        eventBuilder.put("type", i?.type())
        eventBuilder.send(event)
    }

    private fun hideBanner() {
        // Without a banner the root is pushed below the status bar plus a 48dp bar, and the search
        // bar gets a solid background.
        binding.bannerHost.visibility = View.GONE
        themeSwitcher.switchTheme(1, 1f)
        // The cast needs the root's parent to be a FrameLayout.
        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(context) + DisplayUtils.dp2px(context, 48f)
        binding.searchText.setBackgroundResource(R.color.colorPrimary)
    }

    private fun showBanner() {
        // With a banner the root starts at the very top, so the banner sits under the status bar
        // behind a gradient search bar.
        binding.bannerHost.visibility = View.VISIBLE
        themeSwitcher.switchTheme(0, 0f)
        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = 0
        binding.searchText.setBackgroundResource(R.drawable.shape_topbar_gradient)
    }

    private fun increaseTouchSlop() {
        try {
            // getDeclaredField looks only at the root's own class, not its superclasses; if the
            // field is not found, the exception is printed and the slop stays unchanged. Setting
            // it to 150px means a drag must move farther before the root takes it as a gesture.
            val field = binding.root.javaClass.getDeclaredField("mTouchSlop")
            field.isAccessible = true
            field.setInt(binding.root, 150)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showPage(pageData: PageData) {
        if (pageData.bannersCount > 0) {
            showBanner()
            val banners = ArrayList<BannerInfo>()
            banners.addAll(pageData.bannersList)
            val size = banners.size
            bannerSize = size
            // With 3 banners the tip reads "1/3" and the callback turns it into "2/3" when the
            // second page is selected; a single banner hides the tip.
            if (banners.size > 1) {
                binding.tvBannerPageTip.visibility = View.VISIBLE
                binding.tvBannerPageTip.text = "1/$size"
            } else {
                binding.tvBannerPageTip.visibility = View.GONE
            }
            // The callback is registered only on the first load, while no adapter exists, and
            // later loads reuse it through bannerSize.
            if (binding.topBanner.adapter == null) {
                binding.topBanner.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        binding.tvBannerPageTip.text = """${position + 1}/$bannerSize"""
                    }
                })
            }
            // The adapter is built once; later loads pass the new banners to updateData.
            if (binding.topBanner.adapter == null) {
                binding.topBanner.adapter = TopBannerAdapter(this, banners)
            } else {
                (binding.topBanner.adapter as TopBannerAdapter).updateData(banners)
            }
        } else {
            hideBanner()
        }
        val gameListItems = ArrayList<DetailItem>()
        // A header with the top list from InitManager goes first when that list exists.
        if (InitManager.getTopList() != null) {
            val headerItem = MainMenuHeaderItem()
            headerItem.setTopList(InitManager.getTopList())
            gameListItems.add(headerItem)
        }
        pageData.gameListItemsList.forEach { itemData ->
            val item = MainMenuItem().apply {
                setTitle(itemData.title)
                setSubTitle(itemData.subTitle)
            }
            // A positive type marks a video card: its first game becomes the video model, labelled
            // as a single recommendation for type 1 and as a list recommendation otherwise.
            if (itemData.type > 0) {
                val first = itemData.gameListList[0]
                item.setVideoModel(VideoModel.of(first.base))
                item.getVideoModel()?.getPlaybackInfo()?.setLabel(if (itemData.type == 1) "单款推荐" else "列表推荐")
                // Current playback is released before the new card's cache key is registered.
                videoView?.release()
                VideoCache.register(item.getVideoModel()!!.getCacheKey())
            }
            item.setGameList(ArrayList())
            item.getGameList()?.addAll(itemData.gameListList)
            gameListItems.add(item)
        }
        // Each load hands the complete item list to the loader in one call.
        loadHelper?.onLoadSuccess(gameListItems)
        // The 100ms delay lets the list lay out its new rows before autoplay checks which one is
        // fully visible.
        binding.root.postDelayed({
            playVisibleVideos(binding.gameRecyclerView, true)
        }, 100)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecommendGameBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter and the player are released together with the view.
        presenter.detach()
        videoView?.destroy(requireActivity())
    }

    override fun onDetach() {
        super.onDetach()
        // Frees the player instances kept under the "list" tag in the player library's manager.
        VideoViewManager.instance().releaseByTag("list")
    }

    override fun attachVideoContainer(container: DKVideoContainer) {
        // The shared player is attached to the given container and starts playing in it.
        container.setExoVideoView(videoView)
        videoView?.play(container)
    }

    override fun showState(state: Int) {
        // The state code is ignored, and every state is reported to the loader as a failed load.
        loadHelper?.onLoadFailed()
    }

}
