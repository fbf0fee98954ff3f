/*
 * Binds one community activity post into a recycled list row and routes taps on it to a web page
 * or a picture viewer. setData stores the item through the superclass into mData, which onClick
 * later reads, so clicks act on whatever item was bound last. setData shows or hides the title,
 * text, first picture and the like and reply buttons one by one, then hides the bottom row when
 * none of its children is visible. After each tap, onClick sends an analytics event built from the
 * same item.
 */
package com.xx.btgame.module.community.view.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.xx.btgame.R
import com.xx.btgame.databinding.HolderCommunityPostActivityBinding
import app.account.Navigator
import app.recycle.event.LikeData
import app.detail.item.ActivityItem
import app.sdk.image.option.ImageOptions
import app.analytics.Analytics
import java.util.ArrayList

class HolderPostActivity(itemView: View) : BaseViewHolder<ActivityItem>(itemView),
    View.OnClickListener {
    /**
     * The binding is made once per holder and reused for every item bound to it, so setData sets
     * each view's visibility on every call.
     */
    private val binding = HolderCommunityPostActivityBinding.bind(itemView)

    /**
     * One listener serves six views, and onClick tells them apart by view id; the content view
     * also gets its own click block in setData.
     */
    init {
        binding.communityPostActivityContent.setOnClickListener(this)
        binding.communityPostActivityContentTitle.setOnClickListener(this)
        binding.communityPostActivityContentBottomTag.setOnClickListener(this)
        binding.postBodyLayout.setOnClickListener(this)
        binding.communityPostActivityContentImage.setOnClickListener(this)
        binding.communityCommentReplyBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.community_post_activity_content_title,
            R.id.community_post_activity_content,
            R.id.community_comment_reply_btn -> {
                // Only the reply button adds the comment query to the post URL, so a URL "p"
                // becomes "p?to=comment"; the title and content taps open the plain URL.
                val link = if (v?.id == R.id.community_comment_reply_btn) {
                    val postId = mData.data?.base?.postId
                    val url = mData.data?.base?.url
                    "$url?to=comment"
                } else {
                    mData.data?.base?.url
                }
                Navigator.openSimpleWebViewWithDefaults(
                    mContext, "",
                    link, false, null, false, 0, 120, null
                )
            }

            // Every picture URL is collected in list order and the viewer opens at index 0, the
            // same picture setData shows.
            R.id.community_post_activity_content_image -> {
                val pictures = ArrayList<String>()
                mData.data?.base?.picturesList!!.forEach {
                    pictures.add(it.url)
                }
                Navigator.openLargePictureView(
                    mContext, pictures, 0
                )
            }

            // The review URL wins when it is non-empty; a null or empty value falls back to the
            // post URL.
            R.id.community_post_activity_content_bottom_tag -> {
                val reviewUrl = mData.data?.base?.reviewUrl
                if (TextUtils.isEmpty(reviewUrl)) {
                    Navigator.openSimpleWebViewWithDefaults(
                        mContext, "",
                        mData.data?.base?.url, false, null, false, 0, 120, null
                    )
                } else {
                    Navigator.openSimpleWebViewWithDefaults(
                        mContext, "",
                        mData.data?.base?.reviewUrl, false, null, false, 0, 120, null
                    )
                }
            }
        }

        // This event is sent after every tap, including a tap whose id matches no branch above; a
        // null post id is sent as the text "null".
        val event = Analytics.getInstance().newEvent()
        event.put("appName", mData.gameInfo?.base?.appName)
        event.put("pkgName", mData.gameInfo?.base?.pkgName)
        event.put("postID", mData.data?.base?.postId.toString())
        event.put("title", mData.data?.base?.title)
        event.send(1612)
    }

    override fun setData(data: ActivityItem) {
        // The superclass call must come first, because it fills mData, which onClick and the
        // content click block read.
        super.setData(data)

        // With no base the whole row is hidden and the method returns before any other view is
        // touched.
        if (data.data?.base == null) {
            binding.communityPostActivityRoot.visibility = View.GONE
            return
        }
        binding.communityPostActivityRoot.visibility = View.VISIBLE
        // Only the left and right margins come from the item; top and bottom are forced to zero.
        val lp = binding.communityPostActivityRoot.layoutParams as RecyclerView.LayoutParams
        lp.setMargins(
            data.leftMargin,
            0, data.rightMargin, 0
        )

        // A null or empty title hides the title view, so a recycled row never keeps the previous
        // item's text.
        if (TextUtils.isEmpty(data.data?.base?.title)) {
            binding.communityPostActivityContentTitle.visibility = View.GONE
        } else {
            binding.communityPostActivityContentTitle.visibility = View.VISIBLE
            binding.communityPostActivityContentTitle.text = data.data?.base?.title
        }
        if (TextUtils.isEmpty(data.data?.base?.content)) {
            binding.communityPostActivityContent.visibility = View.GONE
        } else {
            binding.communityPostActivityContent.visibility = View.VISIBLE
            binding.communityPostActivityContent.setText(data.data?.base?.content)
            // Tapping the text through this block opens the post URL, just like the listener
            // registered in init.
            binding.communityPostActivityContent.setOnClickBlock {
                val url = mData.data?.base?.url
                Navigator.openSimpleWebViewWithDefaults(
                    mContext, "",
                    url, false, null, false, 0, 120, null
                )
                false
            }
        }
        // The picture is shown only when the list is non-empty and its first URL is non-empty;
        // later pictures are not drawn here.
        if (!data.data?.base?.picturesList?.isEmpty()!!
            && !TextUtils.isEmpty(
                data.data?.base?.picturesList?.get(0)?.url
            )
        ) {
            binding.communityPostActivityContentImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.communityPostActivityContentImage.overrideScaleType = false
            binding.communityPostActivityContentImage.setImage(
                data.data?.base!!.picturesList!!
                    .get(0)!!.url, ImageOptions.defaultOptions(),
            )
            binding.communityPostActivityContentImage.visibility = View.VISIBLE
        } else {
            binding.communityPostActivityContentImage.visibility = View.GONE
        }
        // The bottom tag is always hidden by this method, so the bottom row's visibility below
        // depends only on the like and reply buttons.
        binding.communityPostActivityContentBottomTag.visibility = View.GONE

        // The like button appears only when like info exists and is enabled; the button receives
        // the post id, like count and game names, with empty names when game info is absent, and
        // is made non-clickable.
        if (data.data?.base?.hasLikeInfo() == true) {
            val likeInfo = data.data!!.base!!.likeInfo
            if (likeInfo!!.enable) {
                binding.communityCommentLikeBtn.visibility = View.VISIBLE
                val likeData = LikeData(11102)
                likeData.setId(data.data!!.base!!.postId)
                likeData.setLikeCount(likeInfo.likeNum)
                likeData.setAppName(data.gameInfo?.base?.appName ?: "")
                likeData.setPkgName(data.gameInfo?.base?.pkgName ?: "")
                binding.communityCommentLikeBtn.setLikeData(likeData)
                binding.communityCommentLikeBtn.isClickable = false
            } else {
                binding.communityCommentLikeBtn.visibility = View.GONE
            }
        } else {
            binding.communityCommentLikeBtn.visibility = View.GONE
        }

        // The reply button follows the same rule as the like button: present and enabled info
        // shows it with its reply count, and anything else hides it.
        if (data.data?.base?.hasReplyInfo() == true) {
            val replyInfo = data.data!!.base!!.replyInfo
            if (replyInfo!!.enable) {
                binding.communityCommentReplyBtn.visibility = View.VISIBLE
                binding.communityCommentReplyBtn.setReplyNum(data.data?.base?.replyInfo!!.replyNum)
            } else {
                binding.communityCommentReplyBtn.visibility = View.GONE
            }
        } else {
            binding.communityCommentReplyBtn.visibility = View.GONE
        }

        // The bottom row is hidden only when all of its children are hidden
        if (binding.communityCommentReplyBtn.visibility == View.GONE) {
            // For example, reply hidden and like visible leaves the row visible, while reply and
            // like both hidden, with the tag always hidden, collapse the row.
            if (binding.communityCommentLikeBtn.visibility == View.GONE) {
                if (binding.communityPostActivityContentBottomTag.visibility == View.GONE)
                    binding.communityPostActivityContentBottomRoot.visibility = View.GONE
                else
                    binding.communityPostActivityContentBottomRoot.visibility = View.VISIBLE
            } else
                binding.communityPostActivityContentBottomRoot.visibility = View.VISIBLE
        } else
            binding.communityPostActivityContentBottomRoot.visibility = View.VISIBLE

        if (data.position != null) {
            val position: Int = data.position!!
        }
    }
}
