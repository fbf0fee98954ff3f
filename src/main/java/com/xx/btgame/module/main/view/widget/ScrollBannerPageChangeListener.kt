/*
 * Handles page changes for a BannerView. It moves the dot highlight, restarts the auto-scroll
 * timer and loads the selected page's image if it has not been loaded yet. owner must be assigned
 * before the ViewPager first calls back.
 */
package com.xx.btgame.module.main.view.widget

import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.flamingo.basic_lib.widget.CommonImageView
import com.xx.btgame.R

import app.mine.widget.BannerView
import app.sdk.image.option.ImageOptions

/**
 * 轮播图 BannerView 的 page 改变回调
 */
class ScrollBannerPageChangeListener : ViewPager.OnPageChangeListener {

  lateinit var owner: BannerView

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

  }

  override fun onPageScrollStateChanged(state: Int) {

  }

  override fun onPageSelected(position: Int) {
    // With one dot or none, the method returns before the timer restart and the image loading
    // below.
    if (owner.mTvDots!!.size <= 1) {
      return
    }

    if (owner.mCurrentIndex >= 0) {
      owner.mTvDots!![owner.mCurrentIndex].setBackgroundResource(2131165844)
    }

    var pos = position
    // Pager positions are reduced modulo the dot count. For example, position 7 with 3 dots
    // highlights dot 1.
    pos %= owner.mTvDots!!.size
    owner.mTvDots!![pos].setBackgroundResource(2131165845)
    owner.mCurrentIndex = pos

    // Removing the callback before posting keeps only one scroll pending, so each page change
    // restarts the full interval.
    owner.binding.viewPager.removeCallbacks(owner.scrollRunnable)
    owner.binding.viewPager.postDelayed(owner.scrollRunnable, owner.interval)

    var pos2 = position
    pos2 %= owner.mImageViews.size
    val container = owner.mImageViews[pos2]
    // A non-null tag holds an image URL not yet loaded; clearing it afterwards makes later visits
    // skip loading.
    if (container.tag != null) {
      //补加载 轮播图未加载的数据
      val url = container.tag as String
      val bannerImageView = container.findViewById<CommonImageView>(R.id.banner_image)
      bannerImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
      bannerImageView?.setOverrideScaleType(false)
      bannerImageView?.setImage(url, ImageOptions.defaultOptions())
      //补加载完之后 需要置空tag
      container.tag = null
    }
  }
}
