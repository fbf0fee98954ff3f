/*
 * Shows a horizontal row of tab indicators above a ViewPager2 and keeps the highlighted tab and
 * the shown page in step. bindViewPager gives each item a click listener, registers a page
 * callback, starts icon loads and installs the adapter. Clicks move the pager, and page changes
 * restyle the row through updateSelection. currentPosition is shared by the click, page and reset
 * paths so that a repeated position is skipped. Image items get their sizes and drawable on
 * background threads, which are applied on the main thread via post.
 */
package com.xx.btgame.module.common.view.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.xx.btgame.R
import com.xx.btgame.module.common.adapter.SimpleIndicatorAdapter
import app.recycle.event.BaseTagStyle
import app.recycle.event.ImageIndicatorItem
import lib.util.common.DisplayUtils
import java.util.concurrent.atomic.AtomicInteger

class SimpleIndicator : FrameLayout {

    /**
     * A value of -1 means nothing is selected, so the next updateSelection or selectPage for any
     * index is not skipped.
     */
    private val currentPosition = AtomicInteger(-1)

    private lateinit var rvRoot: RecyclerView
    private lateinit var statusBarView: View

    private var viewPager: ViewPager2? = null
    var childSpacing = 18F

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Returns early when the position is unchanged or no adapter is set. Otherwise it marks only
     * the given position as selected, scrolls to it when in range and redraws the whole list. The
     * adapter is cast, so any other adapter type throws.
     */
    private fun updateSelection(position: Int) {

        if (currentPosition.get() == position) {
            return
        }
        var adapter = rvRoot.adapter ?: return
        adapter = adapter as SimpleIndicatorAdapter

        // style 2 marks the selected item, 1 the others
        adapter.indicators.forEachIndexed { index, h ->
            if (index == position) {
                h.style = 2
            } else {
                h.style = 1
            }
        }

        // A negative or out-of-range position still clears every selection above but scrolls
        // nowhere.
        if (position >= 0 && position < adapter.itemCount) {
            rvRoot.scrollToPosition(position)
        }

        adapter.notifyDataSetChanged()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val defaultHeight = resources.getDimensionPixelSize(2131099741)

        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleIndicator)
        // haveStatusBar defaults to true, and the height falls back to the dimension resource read
        // above.
        val haveStatusBar = a.getBoolean(R.styleable.SimpleIndicator_haveStatusBar, true)
        val rootHeight = a.getDimensionPixelSize(R.styleable.SimpleIndicator_simpleIndicatorHeight, defaultHeight)
        a.recycle()

        rvRoot = RecyclerView(context)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, rootHeight)
        // The status bar spacer is added before the list, and the list's top margin equals the
        // spacer's height, so the two stack inside the FrameLayout.
        if (haveStatusBar) {
            addStatusBarView()
            lp.topMargin = DisplayUtils.getStatusBarHeight(context)
        }
        addView(rvRoot, lp)
        rvRoot.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addSpacingDecoration()
    }

    private fun addSpacingDecoration() {
        rvRoot.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Branches match in order, so a single item gets only the 15dp left inset. With three
            // items, the left insets are 15dp, childSpacing and childSpacing, and the third item
            // also gets a 15dp right inset.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                rvRoot.adapter ?: return
                val itemPosition = parent.getChildAdapterPosition(view)
                when (itemPosition) {
                    0 -> {
                        outRect.left = DisplayUtils.dp2px(context, 15F)
                    }
                    rvRoot.adapter!!.itemCount - 1 -> {
                        outRect.left = DisplayUtils.dp2px(context, childSpacing)
                        outRect.right = DisplayUtils.dp2px(context, 15F)
                    }
                    else -> {
                        outRect.left = DisplayUtils.dp2px(context, childSpacing)
                    }
                }
            }
        })
    }

    private fun addStatusBarView() {
        statusBarView = View(context)
        addView(statusBarView, LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(context)))
    }

    /**
     * Each image item with a non-empty iconUrl gets its own thread because the Glide future's get
     * blocks. Any exception switches to the default head icon. Sizes and the drawable are applied
     * inside post so the adapter is notified on the main thread.
     */
    private fun loadIconAsync(item: BaseTagStyle) {

        if (item is ImageIndicatorItem && !TextUtils.isEmpty(item.iconUrl)) {
            val loadIconThread = Thread(
                Runnable {
                    val url = item.iconUrl
                    val futureTarget = Glide.with(context).asDrawable().load(url).submit()
                    try {
                        val resource: Drawable = futureTarget.get() as Drawable
                        val drawableWidth = resource.intrinsicWidth
                        val drawableHeight = resource.intrinsicHeight
                        post {
                            layoutIconItem(item, drawableWidth, drawableHeight)
                            layoutIndicatorItem(item, drawableWidth, drawableHeight)
                            item.resource = resource
                            rvRoot.adapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        val resource = context.resources.getDrawable(R.drawable.default_head_icon)
                        post {
                            layoutIconItem(item, resource.intrinsicWidth, resource.intrinsicHeight)
                            layoutIndicatorItem(item, resource.intrinsicWidth, resource.intrinsicHeight)
                            item.resource = resource
                            rvRoot.adapter?.notifyDataSetChanged()
                        }
                        e.printStackTrace()
                    }
                }
            )

            loadIconThread.start()
        }
    }

    /**
     * The height is fixed at 15dp and the width keeps the drawable's aspect ratio, and a zero
     * dimension leaves the item untouched. For example, a 60x30 drawable with 15dp = 30px gives 30
     * / 30 * 60 = 60.
     */
    private fun layoutIconItem(item: ImageIndicatorItem, drawableWidth: Int, drawableHeight: Int) {
        if (drawableHeight == 0 || drawableWidth == 0) return

        item.iconHeight = DisplayUtils.dp2px(context, 15F)
        item.iconWidth = (item.iconHeight.toFloat() / drawableHeight * drawableWidth).toInt()
    }

    /**
     * This uses the same scaling for the indicator's own size at 20dp height. A 60x30 drawable
     * with 20dp = 40px gives w = 80.
     */
    private fun layoutIndicatorItem(item: ImageIndicatorItem, drawableWidth: Int, drawableHeight: Int) {
        if (drawableHeight == 0 || drawableWidth == 0) return

        item.h = DisplayUtils.dp2px(context, 20F)
        item.w = (item.h.toFloat() / drawableHeight * drawableWidth).toInt()
    }

    /**
     * Each click listener captures its list index. The adapter is set before resetIndicator so
     * updateSelection finds it.
     */
    fun bindViewPager(indicatorDataList: List<BaseTagStyle>, viewPager: ViewPager2) {

        this.viewPager = viewPager

        indicatorDataList.forEachIndexed { index, item ->
            item.clickListener = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectPage(index)
                    updateSelection(index)
                    // The position is recorded after updateSelection, which compares against the
                    // old value to decide whether to skip.
                    currentPosition.getAndSet(index)
                }
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSelection(position)
                currentPosition.getAndSet(position)
            }
        })

        indicatorDataList.forEach {
            loadIconAsync(it)
        }
        rvRoot.adapter = SimpleIndicatorAdapter(indicatorDataList)

        resetIndicator()
    }

    /**
     * currentPosition is cleared first so that neither call below is skipped.
     */
    fun resetIndicator() {

        currentPosition.getAndSet(-1)
        selectPage(0)
        updateSelection(0)
    }

    /**
     * Does nothing before a pager is bound.
     */
    private fun selectPage(position: Int) {

        if (position == currentPosition.get()) {
            return
        }
        viewPager?.setCurrentItem(position)
    }

    var curTheme: Int = 1

    /** Theme 0 shows the indicators in white, any other theme in the dark color. */
    fun setTheme(theme: Int) {

        rvRoot.adapter ?: return
        val adapter = rvRoot.adapter as SimpleIndicatorAdapter

        curTheme = theme

        // Only the current adapter's items change, so a later bindViewPager list keeps its own
        // colors until setTheme runs again.
        val drawableId = if (theme == 0) android.R.color.white else R.color.black1b1d1f
        adapter.indicators.forEach {
            it.textColorRes = drawableId
            it.backgroundRes = drawableId
        }
        adapter.notifyDataSetChanged()
    }
}
