package com.xx.btgame.module.community.view.holder

import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.recycle.event.LikeData
import base.app.core.community.post.data.CommentItem
import app.account.Navigator
import base.sdk.image.option.ImageOptions
import base.sdk.stat.event.Analytics
import base.ui.util.DisplayUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.xx.btgame.R
import com.xx.btgame.databinding.HolderCommunityPostNormalBinding

class HolderPostNormal(itemView: View) : BaseViewHolder<CommentItem>(itemView), OnClickListener {

    val binding: HolderCommunityPostNormalBinding =
        HolderCommunityPostNormalBinding.bind(itemView)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_info_view,
            R.id.community_post_comment_content_title,
            R.id.community_post_comment_content,
            R.id.community_comment_reply_btn
            -> {

                // The reply button opens the same detail page as the other views, with
                // "?to=comment" appended.
                val url = if (v?.id == R.id.community_comment_reply_btn) {
                    mData.getPost()?.getMessage()?.getPostId()
                    mData.getPost()?.getMessage()?.getDetailUrl() + "?to=comment"
                } else {
                    mData.getPost()?.getMessage()?.getDetailUrl()
                }
                Navigator.openSimpleWebViewWithDefaults(mContext, "", url)

            }
            R.id.community_post_comment_content_image -> {
                val urlList = arrayListOf<String>()
                // Pictures must be non-null here. The viewer opens at index 0, the picture shown
                // as the thumbnail in k.
                val list = mData.getPost()?.getMessage()?.getPictures()!!
                for (file in list) {
                    urlList.add(file.getUrl())
                }
                Navigator.openLargePictureView(mContext, urlList, 0)
            }
            R.id.community_post_comment_content_bottom_tag -> {
                // A non-empty video URL takes priority over the detail URL.
                val url = if (TextUtils.isEmpty(mData.getPost()?.getMessage()?.getVideoUrl())) {
                    mData.getPost()?.getMessage()?.getDetailUrl()
                } else {
                    mData.getPost()?.getMessage()?.getVideoUrl()
                }
                Navigator.openSimpleWebViewWithDefaults(mContext, "", url)
            }

        }
        // This runs for every click routed here, matched or not. Page type 0 and 1 send different
        // event ids; any other page type sends nothing.
        if (mData.getPageType() == 0) {
            val event = Analytics.getInstance().newEvent()
            event.put("appName", mData.getGame()?.getAppInfo()?.getAppName())
            event.put("pkgName", mData.getGame()?.getAppInfo()?.getPkgName())
            event.put("postID", mData.getPost()?.getMessage()?.getPostId().toString())
            event.send(1615)
        } else if (mData.getPageType() == 1) {
            val event = Analytics.getInstance().newEvent()
            event.put("appName", mData.getGame()?.getAppInfo()?.getAppName())
            event.put("pkgName", mData.getGame()?.getAppInfo()?.getPkgName())
            event.put("postID", mData.getPost()?.getMessage()?.getPostId().toString())
            event.send(1627)
        }

    }

    init {

        binding.apply {
            // Every view shares this listener. bodyLayout has no case in onClick, so its click
            // only reaches the analytics block.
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
     * Holders are recycled, so every branch below sets visibility and margins explicitly.
     * Otherwise values from the previous item would remain.
     */
    override fun setData(data: CommentItem) {
        super.setData(data)
        // The horizontal margins come from each item, and the vertical margins are always zero.
        val layoutParams = binding.communityPostNormalRoot.layoutParams as RecyclerView.LayoutParams
        layoutParams.setMargins(data.getMarginLeft(), 0, data.getMarginRight(), 0)
        val params = binding.communityPostCommentContent.layoutParams as LinearLayout.LayoutParams
        // The content gets a 7dp top gap only when a title sits above it. Without a title the gap
        // is 0.
        if (TextUtils.isEmpty(data.getPost()?.getMessage()?.getTitle())) {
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
            binding.communityPostCommentContentTitle.text = data.getPost()?.getMessage()?.getTitle()
        }
        // The params are assigned back so the margin change is applied to the view.
        binding.communityPostCommentContent.layoutParams = params

        val content = data.getPost()?.getMessage()?.getContent()

        if (TextUtils.isEmpty(content)) {
            binding.communityPostCommentContent.visibility = View.GONE
        } else {
            binding.communityPostCommentContent.setText(data.getPost()?.getMessage()?.getContent())
            binding.communityPostCommentContent.visibility = View.VISIBLE
            binding.communityPostCommentContent.setOnClickBlock {
                Navigator.openSimpleWebViewWithDefaults(
                    mContext,
                    "",
                    mData.getPost()?.getMessage()?.getDetailUrl()
                )
                return@setOnClickBlock false
            }
        }

        val pictures = data.getPost()?.getMessage()?.getPictures()
        // Pictures must be non-null. Only the first picture's URL is shown, and an empty URL hides
        // the image view.
        if (!pictures?.isEmpty()!!) {
            val url = data.getPost()?.getMessage()?.getPictures()?.get(0)?.getUrl()
            if (!TextUtils.isEmpty(url)) {
                binding.communityPostCommentContentImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.communityPostCommentContentImage.setOverrideScaleType(false)
                binding.communityPostCommentContentImage.displayImage(url, ImageOptions.defaultOptions())
                binding.communityPostCommentContentImage.visibility = View.VISIBLE
            } else {
                binding.communityPostCommentContentImage.visibility = View.GONE
            }
        } else {
            binding.communityPostCommentContentImage.visibility = View.GONE
        }

        // This visibility must be set before the footer margin logic below, which reads it.
        binding.communityPostCommentContentBottomTag.visibility = View.GONE

        val postMessage = data.getPost()?.getMessage()
        val likeInfo = data.getPost()?.getMessage()?.getLikeInfo()
        // The like button is shown only when the message exists and liking is enabled on both the
        // message and its like info. In that case the post id and like count must be non-null.
        if (postMessage == null || !postMessage.isLikeEnabled() || likeInfo == null || !likeInfo.isEnabled()) {
            binding.communityCommentLikeBtn.visibility = View.GONE
        } else {
            binding.communityCommentLikeBtn.visibility = View.VISIBLE
            binding.communityCommentLikeBtn.setLikeData(
                LikeData(11102).apply {
                    setPostId(data.getPost()?.getMessage()?.getPostId()!!)
                    setLikeNum(data.getPost()?.getMessage()?.getLikeInfo()?.getLikeNum()?.toLong()!!)
                    setAppName(data.getGame()?.getAppInfo()?.getAppName() ?: "")
                    setPkgName(data.getGame()?.getAppInfo()?.getPkgName() ?: "")
                }
            )
            binding.communityCommentLikeBtn.isClickable = false
            binding.communityCommentLikeBtn.setOnClickListener {
                if (mData.getPageType() == 0) {
                    val event = Analytics.getInstance().newEvent()
                    event.put("appName", mData.getGame()?.getAppInfo()?.getAppName())
                    event.put("pkgName", mData.getGame()?.getAppInfo()?.getPkgName())
                    event.put("postID", mData.getPost()?.getMessage()?.getPostId().toString())
                    event.send(1617)
                } else if (mData.getPageType() == 1) {
                    val event = Analytics.getInstance().newEvent()
                    event.put("appName", mData.getGame()?.getAppInfo()?.getAppName())
                    event.put("pkgName", mData.getGame()?.getAppInfo()?.getPkgName())
                    event.put("postID", mData.getPost()?.getMessage()?.getPostId().toString())
                    event.send(1628)
                }
            }
        }
        val replyInfo = data.getPost()?.getMessage()?.getReplyInfo()
        // The reply button follows the same rule as the like button. When shown, the reply count
        // must be non-null.
        if (postMessage == null || !postMessage.isReplyEnabled() || replyInfo == null || !replyInfo.isEnabled()) {
            binding.communityCommentReplyBtn.visibility = View.GONE
        } else {
            binding.communityCommentReplyBtn.visibility = View.VISIBLE
            binding.communityCommentReplyBtn.setReplyNum(data.getPost()?.getMessage()?.getReplyInfo()?.getReplyNum()?.toLong()!!)
        }

        //内容下方是否有节点
        if (binding.communityCommentReplyBtn.visibility == View.GONE && binding.communityCommentLikeBtn.visibility == View.GONE) {
            // With the like button, reply button and bottom tag all hidden, the footer's bottom
            // margin drops to 0. Any one of them present gives it 16dp.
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

        // The user header is bound from the post's user and the item's user info type.
        binding.userInfoView.bindPostItem(data.getPost()?.getUser(), data.getUserInfoType())

        if (data.getPosition() != null) {
            val position: Int = data.getPosition()!!
        }
    }

}
