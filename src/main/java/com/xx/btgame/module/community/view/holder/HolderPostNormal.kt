/*
 * Binds one community post from a CommentItem into a RecyclerView row and sends analytics when
 * parts of the row are tapped. setData shows or hides the title, body text, first picture, like
 * button and reply button based on the post's base data, and adjusts margins so the spacing
 * follows what is visible. The constructor makes this holder the click listener for the row's
 * child views. onClick routes each tap by view id to a web page or the picture viewer, then sends
 * an analytics event chosen by the item's page type.
 */
package com.xx.btgame.module.community.view.holder

import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.recycle.event.LikeData
import app.detail.item.CommentItem
import app.account.Navigator
import app.sdk.image.option.ImageOptions
import app.analytics.Analytics
import lib.util.common.DisplayUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.xx.btgame.R
import com.xx.btgame.databinding.HolderCommunityPostNormalBinding

/**
 * One instance serves as the shared OnClickListener for all of its child views, so every tap goes
 * through the single onClick below.
 */
class HolderPostNormal(itemView: View) : BaseViewHolder<CommentItem>(itemView), OnClickListener {

    /**
     * The binding is created once per holder from itemView, and all view lookups in setData and
     * onClick go through it.
     */
    val binding: HolderCommunityPostNormalBinding =
        HolderCommunityPostNormalBinding.bind(itemView)

    /**
     * A tap on any registered view reaches the analytics step after the when block. This includes
     * bodyLayout, which matches no branch, so a tap there sends the event without opening
     * anything.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_info_view,
            R.id.community_post_comment_content_title,
            R.id.community_post_comment_content,
            R.id.community_comment_reply_btn
            -> {

                // The reply button opens the post URL with "?to=comment" appended. The user view,
                // title and content open the plain post URL.
                val url = if (v?.id == R.id.community_comment_reply_btn) {
                    mData.getComment()?.getBase()?.getPostId()
                    mData.getComment()?.getBase()?.getUrl() + "?to=comment"
                } else {
                    mData.getComment()?.getBase()?.getUrl()
                }
                Navigator.openSimpleWebViewWithDefaults(mContext, "", url, false, null, false, 0, 120, null)

            }
            R.id.community_post_comment_content_image -> {
                val urlList = arrayListOf<String>()
                // Pictures must be non-null here. The viewer opens at index 0, the picture shown
                // as the thumbnail in setData.
                val list = mData.getComment()?.getBase()?.getPicturesList()!!
                // URLs are copied in list order, so index 0 in the viewer is the first picture.
                for (file in list) {
                    urlList.add(file.getUrl())
                }
                Navigator.openLargePictureView(mContext, urlList, 0)
            }
            R.id.community_post_comment_content_bottom_tag -> {
                // TextUtils.isEmpty treats null as empty, so the post URL is used whenever the
                // video URL is null or "". The video URL is used only when it has text.
                val url = if (TextUtils.isEmpty(mData.getComment()?.getBase()?.getVideoUrl())) {
                    mData.getComment()?.getBase()?.getUrl()
                } else {
                    mData.getComment()?.getBase()?.getVideoUrl()
                }
                Navigator.openSimpleWebViewWithDefaults(mContext, "", url, false, null, false, 0, 120, null)
            }

        }
        // Page type 0 and page type 1 send different event ids, and any other page type sends
        // nothing. The post id is sent through toString on a nullable value, so a missing id is
        // sent as the text "null".
        if (mData.getPageType() == 0) {
            val event = Analytics.getInstance().newEvent()
            event.put("appName", mData.getComment()?.getGameData()?.getBase()?.getAppName())
            event.put("pkgName", mData.getComment()?.getGameData()?.getBase()?.getPkgName())
            event.put("postID", mData.getComment()?.getBase()?.getPostId().toString())
            event.send(1615)
        } else if (mData.getPageType() == 1) {
            val event = Analytics.getInstance().newEvent()
            event.put("appName", mData.getComment()?.getGameData()?.getBase()?.getAppName())
            event.put("pkgName", mData.getComment()?.getGameData()?.getBase()?.getPkgName())
            event.put("postID", mData.getComment()?.getBase()?.getPostId().toString())
            event.send(1627)
        }

    }

    /**
     * This block runs once per holder, before any setData call, so the listeners stay in place as
     * the holder is rebound to other items.
     */
    init {

        binding.apply {
            userInfoView.setOnClickListener(this@HolderPostNormal)
            communityPostCommentContentTitle.setOnClickListener(this@HolderPostNormal)
            communityPostCommentContent.setOnClickListener(this@HolderPostNormal)
            communityPostCommentContentBottomTag.setOnClickListener(this@HolderPostNormal)
            bodyLayout.setOnClickListener(this@HolderPostNormal)
            communityPostCommentContentImage.setOnClickListener(this@HolderPostNormal)
            communityCommentReplyBtn.setOnClickListener(this@HolderPostNormal)
        }
    }

    /**
     * The steps run top to bottom. The footer margin step near the end reads the visibility that
     * the like and reply steps set earlier, so those steps must run first.
     */
    override fun setData(data: CommentItem) {
        super.setData(data)
        // The row's left and right margins come from the item. Its top and bottom margins are
        // always 0.
        val layoutParams = binding.communityPostNormalRoot.layoutParams as RecyclerView.LayoutParams
        layoutParams.setMargins(data.getMarginLeft(), 0, data.getMarginRight(), 0)
        val params = binding.communityPostCommentContent.layoutParams as LinearLayout.LayoutParams
        // With no title, the body text sits flush at the top with a top margin of 0. With a title,
        // it is pushed 7dp below the title. Only the top margin changes; the other three are kept.
        if (TextUtils.isEmpty(data.getComment()?.getBase()?.getTitle())) {
            params.setMargins(
                params.leftMargin,
                0,
                params.rightMargin,
                params.bottomMargin
            )
            binding.communityPostCommentContentTitle.visibility = View.GONE
        } else {
            params.setMargins(
                params.leftMargin,
                DisplayUtils.dp2px(mContext, 7F),
                params.rightMargin,
                params.bottomMargin
            )
            binding.communityPostCommentContentTitle.visibility = View.VISIBLE
            binding.communityPostCommentContentTitle.text = data.getComment()?.getBase()?.getTitle()
        }
        // The changed params are assigned back so the view picks up the new margin.
        binding.communityPostCommentContent.layoutParams = params

        val content = data.getComment()?.getBase()?.getContent()

        if (TextUtils.isEmpty(content)) {
            binding.communityPostCommentContent.visibility = View.GONE
        } else {
            binding.communityPostCommentContent.setText(data.getComment()?.getBase()?.getContent())
            binding.communityPostCommentContent.visibility = View.VISIBLE
            // The block opens the post URL, read from mData at tap time, and returns false.
            binding.communityPostCommentContent.setOnClickBlock {
                Navigator.openSimpleWebViewWithDefaults(
                    mContext,
                    "",
                    mData.getComment()?.getBase()?.getUrl(),
                    false, null, false, 0, 120, null
                )
                return@setOnClickBlock false
            }
        }

        val pictures = data.getComment()?.getBase()?.getPicturesList()
        // The thumbnail is shown only when the list is non-empty and its first URL has text. For
        // example, with two pictures where the first URL is "", the image stays hidden even though
        // the second picture has a URL.
        if (!pictures?.isEmpty()!!) {
            val url = data.getComment()?.getBase()?.getPicturesList()?.get(0)?.getUrl()
            if (!TextUtils.isEmpty(url)) {
                binding.communityPostCommentContentImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.communityPostCommentContentImage.setOverrideScaleType(false)
                binding.communityPostCommentContentImage.setImage(url, ImageOptions.defaultOptions())
                binding.communityPostCommentContentImage.visibility = View.VISIBLE
            } else {
                binding.communityPostCommentContentImage.visibility = View.GONE
            }
        } else {
            binding.communityPostCommentContentImage.visibility = View.GONE
        }

        // The bottom tag is hidden on every bind.
        binding.communityPostCommentContentBottomTag.visibility = View.GONE

        val postMessage = data.getComment()?.getBase()
        val likeInfo = data.getComment()?.getBase()?.getLikeInfo()
        // The like button needs all four conditions: a base object, hasLikeInfo true, non-null
        // like info, and enable true. If any one fails, the button is hidden.
        if (postMessage == null || !postMessage.hasLikeInfo() || likeInfo == null || !likeInfo.getEnable()) {
            binding.communityCommentLikeBtn.visibility = View.GONE
        } else {
            binding.communityCommentLikeBtn.visibility = View.VISIBLE
            binding.communityCommentLikeBtn.setLikeData(
                LikeData(11102).apply {
                    setId(data.getComment()?.getBase()?.getPostId()!!)
                    setLikeCount(data.getComment()?.getBase()?.getLikeInfo()?.getLikeNum()?.toLong()!!)
                    setAppName(data.getComment()?.getGameData()?.getBase()?.getAppName() ?: "")
                    setPkgName(data.getComment()?.getGameData()?.getBase()?.getPkgName() ?: "")
                }
            )
            binding.communityCommentLikeBtn.isClickable = false
            binding.communityCommentLikeBtn.setOnClickListener {
                // A tap on the like button sends a page-type-specific event with the same fields
                // as onClick, but with its own event ids. Page types other than 0 and 1 send
                // nothing.
                if (mData.getPageType() == 0) {
                    val event = Analytics.getInstance().newEvent()
                    event.put("appName", mData.getComment()?.getGameData()?.getBase()?.getAppName())
                    event.put("pkgName", mData.getComment()?.getGameData()?.getBase()?.getPkgName())
                    event.put("postID", mData.getComment()?.getBase()?.getPostId().toString())
                    event.send(1617)
                } else if (mData.getPageType() == 1) {
                    val event = Analytics.getInstance().newEvent()
                    event.put("appName", mData.getComment()?.getGameData()?.getBase()?.getAppName())
                    event.put("pkgName", mData.getComment()?.getGameData()?.getBase()?.getPkgName())
                    event.put("postID", mData.getComment()?.getBase()?.getPostId().toString())
                    event.send(1628)
                }
            }
        }
        val replyInfo = data.getComment()?.getBase()?.getReplyInfo()
        // The reply button follows the same four-part rule as the like button and shows the reply
        // count as a Long.
        if (postMessage == null || !postMessage.hasReplyInfo() || replyInfo == null || !replyInfo.getEnable()) {
            binding.communityCommentReplyBtn.visibility = View.GONE
        } else {
            binding.communityCommentReplyBtn.visibility = View.VISIBLE
            binding.communityCommentReplyBtn.setReplyNum(data.getComment()?.getBase()?.getReplyInfo()?.getReplyNum()?.toLong()!!)
        }

        //内容下方是否有节点
        if (binding.communityCommentReplyBtn.visibility == View.GONE && binding.communityCommentLikeBtn.visibility == View.GONE) {
            if (binding.communityPostCommentContentBottomTag.visibility == View.GONE) {
                val footerParams =
                    binding.communityPostCommentContentBottomRoot.layoutParams as LinearLayout.LayoutParams
                footerParams.setMargins(
                    footerParams.leftMargin,
                    footerParams.topMargin,
                    footerParams.rightMargin,
                    0
                )
                binding.communityPostCommentContentBottomRoot.layoutParams = footerParams
            } else {
                val footerParams =
                    binding.communityPostCommentContentBottomRoot.layoutParams as LinearLayout.LayoutParams
                footerParams.setMargins(
                    footerParams.leftMargin,
                    footerParams.topMargin,
                    footerParams.rightMargin,
                    DisplayUtils.dp2px(mContext, 16F)
                )
                binding.communityPostCommentContentBottomRoot.layoutParams = footerParams
            }
        } else {
            val footerParams = binding.communityPostCommentContentBottomRoot.layoutParams as LinearLayout.LayoutParams
            footerParams.setMargins(
                footerParams.leftMargin,
                footerParams.topMargin,
                footerParams.rightMargin,
                DisplayUtils.dp2px(mContext, 16F)
            )
            binding.communityPostCommentContentBottomRoot.layoutParams = footerParams
        }

        // The user header is rebound on every call, so a recycled row never keeps the previous
        // post's author.
        binding.userInfoView.bindPostItem(data.getComment()?.getUser(), data.getUserInfoType())

        if (data.getPosition() != null) {
            val position: Int = data.getPosition()!!
        }
    }

}
