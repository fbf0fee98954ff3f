/*
 * A like button view that shows a like icon and a capped count for one LikeData and lets a
 * logged-in user like it once. setLikeData must be called before any click or event arrives,
 * because each handler reads the lateinit likeData. A click checks login and MyLikeManager, plays
 * a scale animation, preloads an SVGA file and asks the manager to like the comment or the
 * strategy. The result comes back as a CommentLikeEvent over EventBus, which the view receives
 * only while attached. That handler records the like, plays the SVGA animation over an ancestor
 * and raises the count.
 */
package com.xx.btgame.module.common.view.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.xx.btgame.R
import com.xx.btgame.databinding.WidgetLikeButtonBinding
import app.account.UserManager
import app.login.LoginDialogHelper
import app.recycle.event.CommentLikeEvent
import app.recycle.event.LikeData
import app.recycle.event.MyLikeListEvent
import app.ui.tag.view.SvgaPlayer
import app.like.manager.MyLikeManager
import lib.util.common.DisplayUtils
import app.util.ToastUtils
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Optional; it is notified just before a like is sent, after the login and already-liked
     * checks pass.
     */
    private var clickListener: OnLikeClickListener? = null

    private lateinit var binding: WidgetLikeButtonBinding

    init {
        initView()
    }

    private fun initView() {
        // Inflated with attach set to true, so the layout becomes a child of this FrameLayout, and
        // a click anywhere on it reaches onClick.
        binding = WidgetLikeButtonBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.root.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    private lateinit var likeData: LikeData

    fun setLikeData(likeData: LikeData) {
        this.likeData = likeData
        refreshLikeView()
    }

    fun setOnLikeClickListener(listener: OnLikeClickListener?) {
        clickListener = listener
    }

    private fun refreshLikeView() {
        val manager = MyLikeManager.getInstance()
        // An id found in either the comment set or the strategy set counts as liked, whatever
        // likeData's type is.
        if (manager.hasCommentLike(likeData.getId()) || manager.hasStrategyLike(likeData.getId())) {
            binding.likeIcon.setImageResource(R.drawable.ic_liked)
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_like)
        }
        // Counts above 999 show 999+, counts from 1 to 999 show the number, and 0 or less shows
        // nothing; for example, 1000 gives 999+ and 0 gives an empty label.
        if (likeData.getLikeCount() > 999) {
            binding.likeNum.setText("999+")
        } else if (likeData.getLikeCount() > 0) {
            binding.likeNum.setText("" + likeData.getLikeCount())
        } else {
            binding.likeNum.setText("")
        }
    }

    override fun onClick(v: View) {
        if (!UserManager.userInfo.isLogined) {//需要登录后才能点赞
            LoginDialogHelper.showLoginDialog(getContext(), null)
            return
        }

        val manager = MyLikeManager.getInstance()
        // Same check as refreshLikeView; an item already liked only gets a toast, so a like cannot
        // be withdrawn here.
        if (manager.hasCommentLike(likeData.getId()) || manager.hasStrategyLike(likeData.getId())) {
            ToastUtils.show("已经点赞，不许反悔哦")
            return
        }
        clickListener?.onLike()
        playScaleAnimation()
        // Preloads the file that showLikeSuccessAnimation later reads through getDrawable; if it
        // is not ready by then, that animation is skipped.
        SvgaPlayer.getInstance().preload(getContext(), "ic_like_success.svga")
        // Type 11101 goes to the comment like call, and any other type goes to the strategy like
        // call.
        if (likeData.getType() == 11101) {
            manager.likeComment(likeData.getId())
        } else {
            manager.likeStrategy(likeData.getId())
        }
    }

    private fun playScaleAnimation() {
        // Both axes go from 0.7 to 1.3 to 1.0 together over 300 ms, a short pop back to normal
        // size.
        val scaleXAnim = ObjectAnimator.ofFloat(binding.likeIcon, "scaleX", 0.7f, 1.3f, 1.0f)
        val scaleYAnim = ObjectAnimator.ofFloat(binding.likeIcon, "scaleY", 0.7f, 1.3f, 1.0f)
        val set = AnimatorSet()
        set.setDuration(300)
        set.playTogether(scaleXAnim, scaleYAnim)
        set.start()
    }

    private fun showLikeSuccessAnimation() {
        // Each failed precondition ends the method quietly: no loaded drawable, no ancestor with
        // the likeOverlay id, or an ancestor that is not a ConstraintLayout.
        val videoItem = SvgaPlayer.getInstance().getDrawable("ic_like_success.svga") ?: return
        val parentView = findParentWithId(this) ?: return
        if (parentView !is ConstraintLayout) {
            return
        }
        val svgaImageView = SVGAImageView(parentView.getContext())
        svgaImageView.setCallback(LikeSuccessCallback(svgaImageView, parentView))
        val width = DisplayUtils.dp2px(getContext(), 130f)
        // A 130 dp square constrained to the overlay on all four sides, which centres it in that
        // parent.
        val params = ConstraintLayout.LayoutParams(width, width)
        params.topToTop = parentView.id
        params.bottomToBottom = parentView.id
        params.startToStart = parentView.id
        params.endToEnd = parentView.id
        parentView.addView(svgaImageView, params)

        svgaImageView.setImageDrawable(videoItem)
        svgaImageView.startAnimation()
    }

    // Walks up the view tree to the ancestor that hosts the like animation
    private fun findParentWithId(view: ViewGroup): ViewGroup? {
        val parent = view.parent
        // A parent that is not a ViewGroup ends the search with null.
        if (parent !is ViewGroup) {
            return null
        }
        val parentView = parent as ViewGroup
        return if (parentView.id == R.id.likeOverlay) {
            parent
        } else findParentWithId(parent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeSuccessEvent(event: CommentLikeEvent?) {
        event ?: return
        // Only the button whose id and type both match reacts, and other LikeButtons on screen
        // ignore the event.
        if (event.getId() == likeData.getId() && event.getType() == likeData.getType()) {
            var likeSuccess = true
            if (event.getType() == 11101) {
                val manager = MyLikeManager.getInstance()
                // If the manager already holds the id, the like is not treated as new, so there is
                // no animation or toast; the count and icon below are still updated.
                if (!manager.hasCommentLike(likeData.getId())) {
                    manager.addCommentLike(likeData.getId())
                } else {
                    likeSuccess = false
                }
            } else {
                val manager = MyLikeManager.getInstance()
                if (!manager.hasStrategyLike(likeData.getId())) {
                    manager.addStrategyLike(likeData.getId())
                } else {
                    likeSuccess = false
                }
            }
            if (likeSuccess) {
                showLikeSuccessAnimation()
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtils.show(event.getMessage())
                } else {
                    ToastUtils.show("点赞成功")
                }
            }
            // The count shown is likeData's count plus one, and likeData stores the new count. For
            // example, 41 shows "42", and 999 shows "999+".
            likeData.setLikeCount(likeData.getLikeCount() + 1)
            binding.likeNum.setText("" + if (likeData.getLikeCount() > 999) "999+" else likeData.getLikeCount())
            binding.likeIcon.setImageResource(R.drawable.ic_liked)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyLikeListReadyEvent(event: MyLikeListEvent?) {
        event ?: return
        if (likeData.getId() == event.getId()) {
            // When the event's id matches, the count grows by one before the redraw; other buttons
            // only redraw from the manager's current state.
            likeData.setLikeCount(likeData.getLikeCount() + 1)
        }
        refreshLikeView()
    }

    /**
     * Implemented by hosts that want to know when a like is about to be sent.
     */
    interface OnLikeClickListener {
        fun onLike()
    }
}
