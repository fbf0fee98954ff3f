/*
 * Shows a game's promo video and screenshots as one horizontal strip inside a detail list row.
 * setData copies the row's names, video model and up to five screenshot URLs into holder fields,
 * then attaches a new PictureAdapter that reads those fields when it counts, types and binds
 * items. When the video has a URL it takes position 0 and every screenshot shifts one place right.
 * Tapping a screenshot opens a full-size viewer over the whole URL list and sends an analytics
 * event carrying the app and package names.
 */
package com.xx.btgame.module.game_detail.adapter.holder

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.flamingo.basic_lib.view.activity.LargeViewActivity
import com.flamingo.basic_lib.widget.CommonImageView
import com.xx.btgame.R
import com.xx.btgame.databinding.HolderGameDetailVideoScreenshotBinding
import com.xx.btgame.view.video.widget.DKVideoContainer
import com.xx.btgame.view.widget.roundlayout.RCRelativeLayout
import app.sdk.image.option.ImageOptions
import app.analytics.Analytics
import app.activity.list.adapter.item.GameActivityItem
import app.video.model.VideoModel
import lib.util.common.DisplayUtils
import kotlin.math.min

class GameDetailVideoAndScreenshotHolder(itemView: View) : BaseViewHolder<GameActivityItem>(itemView) {
  private var appName: String? = null
  private var pkgName: String? = null
  private val binding = HolderGameDetailVideoScreenshotBinding.bind(itemView)
  private val pictureUrls = arrayListOf<String>()
  private var videoInfo: VideoModel? = null
  override fun setData(data: GameActivityItem) {
    super.setData(data)
    appName = data.gameInfo.base.appName
    pkgName = data.gameInfo.base.pkgName
    // The holder is reused for other rows, so the list is emptied before refilling; otherwise URLs
    // from earlier rows would pile up.
    pictureUrls.clear()
    videoInfo = data.videoModel
    val netPictureUrls =data.gameInfo.base.screenshotsList
    // Screenshots are shown only when the count is at least 3, and at most the first five are
    // kept: 7 yields 5 URLs, 2 yields none. min keeps the loop inside the list when it is shorter
    // than the reported count.
    if (data.gameInfo.base.screenshotsCount >= 3) {
      val max = min(netPictureUrls.size, 5)
      for (i in 0 until max) {
        pictureUrls.add(netPictureUrls[i].url)
      }
    }
    //预览图片初始化
    binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    // A new adapter on each bind makes item count and view types follow the data just copied.
    binding.recyclerView.adapter = PictureAdapter()
  }

  private inner class PictureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewTypeVideo = 1
    private val viewTypeImage = 2
    private var videoHolder: VideoViewHolder? = null
    override fun getItemCount(): Int {
      // Adds one slot for the video when its URL is non-empty: a video plus 5 screenshots gives 6
      // items.
      return pictureUrls.size + if (TextUtils.isEmpty(videoInfo?.videoUrl)) {
        0
      } else {
        1
      }
    }

    override fun getItemViewType(position: Int): Int {
      return if (position == 0 && !TextUtils.isEmpty(videoInfo?.videoUrl)) {
        viewTypeVideo
      } else {
        viewTypeImage
      }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
      if (viewHolder is VideoViewHolder) {
        viewHolder.bindVideo()
      } else if (viewHolder is ScreenshotViewHolder) {
        // With a video at position 0, screenshot positions are offset by one, so position 3 reads
        // pictureUrls[2].
        val url = if (TextUtils.isEmpty(videoInfo?.videoUrl)) {
          pictureUrls[position]
        } else {
          pictureUrls[position - 1]
        }
        viewHolder.bindImage(url)
      }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == viewTypeVideo) {
        // video item layout
        val videoView = LayoutInflater.from(mContext).inflate(2131427512, viewGroup, false)
        videoHolder = VideoViewHolder(videoView)
        videoHolder as VideoViewHolder
      } else {
        ScreenshotViewHolder(createScreenshotLayout())
      }
    }
  }

  private fun createScreenshotLayout(): View {
    return RCRelativeLayout(mContext).apply {
      val imageView = CommonImageView(mContext)
      addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
  }

  private inner class ScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: CommonImageView

    init {
      (itemView as RCRelativeLayout).apply {
        setRadius(DisplayUtils.dp2px(mContext, 8f))
        // Here screenWidth is still the companion value, because the local one is declared on the
        // next line. Integer math: on a 1080-pixel screen where 15dp is 45 pixels, this gives
        // (1080 − 90) × 9 / 16 = 556 high and 556 × 112 / 195 = 319 wide.
        val screenHeight = (screenWidth - DisplayUtils.dp2px(mContext, 15f) * 2) * 9 / 16
        val screenWidth = screenHeight * 112 / 195
        layoutParams = RecyclerView.LayoutParams(screenWidth, screenHeight).apply {
          leftMargin = DisplayUtils.dp2px(mContext, 5f)
        }
        image = getChildAt(0) as CommonImageView
      }
    }

    fun bindImage(url: String) {
      image.setBackgroundResource(ImageOptions.defaultBackgroundRes())
      image.setImage(url)
      // Margins are set on every bind because recycled holders keep earlier values. The last
      // screenshot gets a 15dp right edge, and the first gets 15dp on the left only when no video
      // comes before it. indexOf returns the first match, so repeated URLs share one position.
      if (pictureUrls.indexOf(url) == pictureUrls.size - 1) {
        (this.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = DisplayUtils.dp2px(mContext, 15f)
      } else {
        (this.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = 0
      }
      if (TextUtils.isEmpty(videoInfo?.videoUrl) && pictureUrls.indexOf(url) == 0) {
        (this.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = DisplayUtils.dp2px(mContext, 15f)
      } else {
        (this.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = DisplayUtils.dp2px(mContext, 5f)
      }
      itemView.setOnClickListener {
        val largeViewIntent = Intent(mContext, LargeViewActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (mContext !is Activity) {
          largeViewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The viewer receives the whole list and opens at this screenshot's index.
        largeViewIntent.putExtra("KEY_PICTURE_URLS", pictureUrls)
        largeViewIntent.putExtra("KEY_PICTURE_POSITION", pictureUrls.indexOf(url))
        largeViewIntent.putExtra("KEY_PICTURE_IS_FIT_CENTER", true)
        mContext.startActivity(largeViewIntent)
        val event = Analytics.getInstance().newEvent()
        event.put("appName", appName)
        event.put("pkgName", pkgName)
        // screenshot click event id
        event.send(1610)
      }
    }
  }

  private inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val videoContainer: DKVideoContainer? = itemView.findViewById(R.id.video_container)
    fun bindVideo() {
      val videoModel = videoInfo
      if (videoModel != null) {
        videoContainer?.apply {
          val lp = layoutParams as ConstraintLayout.LayoutParams
          // The width fills the screen less 30dp of side space.
          lp.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(context, 30f)
        }
        videoContainer?.bindVideoModel(videoModel, null)
        videoContainer?.visibility = View.VISIBLE
      } else {
        videoContainer?.visibility = View.GONE
      }
    }
  }

  companion object {
    /**
     * Read once, when the companion is first used, and shared by all holders.
     */
    private val screenWidth = DisplayUtils.getScreenWidth()
  }
}
