/*
 * Shows a horizontal bar of segments kept in step with a ViewPager2 both ways: tapping a segment
 * restyles the bar and moves the pager, and a page change restyles the bar. bind sizes the bar to
 * one fixed item width per segment, makes this view each item's click target, and installs or
 * refreshes the adapter. It then moves the page callback to the new pager before applying the
 * initial position.
 */
package com.xx.btgame.module.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flamingo.basic_lib.widget.RCFrameLayout
import com.xx.btgame.R
import com.xx.btgame.module.common.adapter.SimpleSlideBarAdapter
import app.recycle.event.SlideBarItemStyle
import kotlin.math.max
import kotlin.math.min

/**
need run in main thread
 */
class SimpleSlideBar : RCFrameLayout, SimpleSlideBarAdapter.OnBarClickListener {

    private lateinit var rvSlideBar: RecyclerView
    private var viewPager: ViewPager2? = null
    /**
     * This is kept so that bind can unregister it from the previously bound pager before
     * registering on a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        init(context)
    }

    override fun onBarClick(position: Int) {
        updateSelection(position)
        selectPage(position)
    }

    private fun updateSelection(position: Int) {
        rvSlideBar.adapter ?: return

        val adapter = rvSlideBar.adapter as SimpleSlideBarAdapter

        val list = adapter.bars

        // style 3 left neighbour, 2 selected, 4 right neighbour, 1 others;
        // the right neighbour is skipped afterwards so it keeps its style
        var index = 0
        // For example, with five bars and position 2, bar 1 first gets 1 and then 3, bar 2 gets 2
        // and bar 3 gets 4. The loop jumps past bar 3, and bar 4 gets 1. At either end the
        // neighbour index clamps onto the selected bar, and style 2 then overwrites it.
        while (index < list.size) {
            if (index == position) {
                list[max(0, index - 1)].style = 3
                val next = index + 1
                list[min(next, list.size - 1)].style = 4
                list[index].style = 2
                index = next
            } else {
                list[index].style = 1
            }
            index++
        }

        if (position >= 0 && position < adapter.itemCount) {
            rvSlideBar.scrollToPosition(position)
        }

        adapter.notifyDataSetChanged()
    }


    /**
     * Four bars make the view four item widths wide. This reads the existing layoutParams, so the
     * view must already have them.
     */
    private fun setBarWidth(barCount: Int) {
        val barItemWidth = resources.getDimensionPixelSize(R.dimen.slide_bar_item_width)
        layoutParams.width = barItemWidth * barCount
    }


    private fun init(context: Context) {

        rvSlideBar = RecyclerView(context)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        addView(rvSlideBar, lp)
        rvSlideBar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvSlideBar.setBackgroundResource(R.drawable.simple_slide_bar_bg)
    }

    fun bind(barList: ArrayList<SlideBarItemStyle>, viewPager: ViewPager2, initPosition: Int = 0) {
        setBarWidth(barList.size)
        barList.forEach {
            it.adapterItem = this
        }
        // A new adapter is created only on the first bind; later binds pass the list to the
        // existing adapter.
        if (rvSlideBar.adapter == null) {
            rvSlideBar.adapter = SimpleSlideBarAdapter(barList)
        } else if (rvSlideBar.adapter is SimpleSlideBarAdapter) {
            (rvSlideBar.adapter as SimpleSlideBarAdapter).updateBars(barList)
        }

        pageChangeCallback?.let { this.viewPager?.unregisterOnPageChangeCallback(it) }
        this.viewPager = viewPager

        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSelection(position)
            }
        }
        pageChangeCallback = callback
        viewPager.registerOnPageChangeCallback(callback)

        // The bar is styled directly, so it shows initPosition even when the pager is already on
        // that page and reports no change.
        updateSelection(initPosition)
        selectPage(initPosition)
    }

    private fun selectPage(position: Int) {
        viewPager?.setCurrentItem(position)

    }
}
