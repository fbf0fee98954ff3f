/*
 * Shows the mine tab's account header: the avatar, the nickname, a row of labels and three stat
 * items. It resets all of them to placeholders when no user is logged in. Building the view
 * inflates the binding and runs initView, which registers the view with LoginDialogHelper, wires
 * the clicks and zeroes the stats if logged out. setData fills the labels and counts from
 * BusinessData, and onLoginStatusChanged swaps the avatar and name when the login state flips.
 * Both attach a one-shot global-layout listener that caps the nickname's width once the view sizes
 * are known.
 */
package com.xx.btgame.module.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.xx.btgame.databinding.MineTabUserInfoLayoutBinding

import app.account.DebugFlags
import app.account.Navigator
import app.account.UserManager
import com.common.util.DecimalFormatter
import app.main.menu.BusinessData
import app.mine.widget.MineVipLabelView
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import app.analytics.Analytics

/**
 * 我的 页面 账号信息 UI
 */
class HolderMineTabUserLayout(
  context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener, LikeListener {

  /**
   * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; declared
   * before the init block, so it exists when initView runs.
   */
  private val binding: MineTabUserInfoLayoutBinding =
    MineTabUserInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    initView()
  }

  companion object {
    /**
     * Read once when the companion is first loaded and shared by every instance; all the nickname
     * width calculations start from this value.
     */
    private val screenWidth = DisplayUtils.getScreenWidth()
  }

  /**
   * An empty nickname falls back to a fixed placeholder string.
   */
  private val nickName: String get() = UserManager.userInfo.nickName.ifEmpty { "还没设置昵称呢" }

  private fun setUserLabel(data: BusinessData) {
    binding.tagLayout.visibility = View.VISIBLE
    // Clearing first keeps repeated setData calls from stacking duplicate labels.
    binding.tagLayout.removeAllViews()

    // 审核模式不显示
    if (!DebugFlags.isReviewMode) {
      // The single label is added before the VIP label, so it comes first in tagLayout; in review
      // mode only the VIP label is added.
      MineVipLabelView(context).apply {
        showSingleLabel(data.singleLabel) { visibility = View.GONE }
        // Inside apply, a plain this is the label view, so the outer layout's binding needs the
        // qualified this.
        this@HolderMineTabUserLayout.binding.tagLayout.addView(this)
      }
    }

    // VIP标签
    MineVipLabelView(context).apply {
      showVipLabel(data.vipLevel, data.vipLabelText)
      this@HolderMineTabUserLayout.binding.tagLayout.addView(this)
    }
  }

  fun setClickListeners() {
    binding.walletItem.setOnClickListener(this)
    binding.accountItem.setOnClickListener(this)
    binding.settingsItem.setOnClickListener(this)
    binding.avatarImage.setOnClickListener(this)
    binding.nameText.setOnClickListener(this)
  }

  fun initView() {
    // Pairs with the removeListener call in onDetachedFromWindow.
    LoginDialogHelper.addListener(this)

    binding.avatarImage.run {
      setOval(true)
    }

    binding.walletItem.run { setTitle(context.resources.getString(2131624199)) }
    binding.accountItem.run { setTitle(ApplicationUtils.getContext().getString(2131624048)) }

    if (DebugFlags.isReviewMode) {
      binding.settingsItem.visibility = View.GONE
    } else {
      binding.settingsItem.visibility = View.VISIBLE
      binding.settingsItem.setTitle(ApplicationUtils.getContext().getString(2131624452))
    }

    this.setClickListeners()

    // 判断登录状态
    if (!UserManager.userInfo.isLogined) {
      // When logged out, the stats are zeroed at once; when logged in, the real values wait for
      // setData.
      resetStats()
    }
  }

  /**
   * Called from initView, the logout case of onLoginStatusChanged, and both fallback branches of
   * setData; it hides the label row and writes placeholder values.
   */
  fun resetStats() {
    binding.tagLayout.removeAllViews()
    binding.tagLayout.visibility = View.GONE

    binding.walletItem.setMoney("0")
    binding.accountItem.setNum("0")
    binding.settingsItem.setMoney("0.00")
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    LoginDialogHelper.removeListener(this)
  }

  override fun onLoginStatusChanged(status: Int) {
    // 退出登录
    if (status == 2) {
      binding.avatarImage.setImage("", 2131165669)
      binding.nameText.setText(2131624173)
      // Widths are zero until layout has run, so the calculation is deferred to the next global
      // layout.
      binding.nameText.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          val contentWidth =
            screenWidth - context.resources.getDimensionPixelSize(2131099739) * 2
          // Example: screenWidth 1080 and a side margin of 32 give 1016; an avatar 160 wide with
          // margins 0 and 24 leaves a maximum name width of 832.
          val infoWidth = contentWidth - binding.avatarImage.width -
              (binding.avatarImage.layoutParams as MarginLayoutParams).leftMargin -
              (binding.avatarImage.layoutParams as MarginLayoutParams).rightMargin
          binding.nameText.maxWidth = infoWidth
          // Removing itself makes the calculation run once per registration, not on every layout
          // pass.
          binding.nameText.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
      })
      resetStats()
    } else {
      binding.avatarImage.setImage(UserManager.userInfo.headImgUrl, 2131165669)
      // Only the avatar and name are refreshed here; the labels and stats still come from setData.
      binding.nameText.text = nickName
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      2131231634 -> {
        Navigator.openMyVouchers(context)
      }

      2131231665 -> {
        Navigator.openRechargeIfLoggedIn(context, null);

        Analytics.getInstance().newEvent().send(2110)
      }

      2131231664 -> {
        Navigator.openMyGift(context)
      }

      // The avatar and the name both open the profile and send the same analytics event.
      2131231234, 2131231235 -> {
        Navigator.openMyInfo()
        Analytics.getInstance().newEvent().send(2100)
      }

      else -> {}
    }
  }

  fun setData(data: BusinessData) {
    val userManager = UserManager
    // Branches on UserManager's login state, not on the data passed in.
    if (userManager.userInfo.isLogined) {
      binding.avatarImage.setImage(userManager.userInfo.headImgUrl, 2131165669)
      binding.nameText.text = nickName

      binding.nameText.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // 计算可用宽度 = 屏幕宽度 - 左右边距
          val contentWidth =
            screenWidth - context.resources.getDimensionPixelSize(2131099739) * 2
          // 计算剩余宽度 = 可用宽度 - 头像右边距 - 昵称布局左边距 - 昵称布局右边padding
          val infoWidth = contentWidth -
              (binding.avatarImage.layoutParams as MarginLayoutParams).rightMargin -
              ((binding.nameText.parent as View).layoutParams as MarginLayoutParams).marginStart -
              (binding.nameText.parent as View).paddingEnd
          // 设置昵称最大宽度
          binding.nameText.maxWidth = infoWidth
          binding.nameText.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
      })

      // A failed result still keeps the avatar and name set above; only the labels and stats are
      // reset.
      if (data.isSuccess) {
        // 显示标签和数据
        if (!DebugFlags.hideVipLabel) {
          setUserLabel(data)
        }

        binding.walletItem.setMoney(data.coinCount.toString())

        // Counts are capped for display: 100 shows "99+", and 99 shows "99".
        binding.accountItem.setNum(if (data.couponCount > 99) "99+" else data.couponCount.toString())

        binding.settingsItem.setMoney(DecimalFormatter.formatDecimalMust(data.balance.toDouble()))
      } else {
        // 无有效数据时重置
        resetStats()
      }
    } else {
      // 重置标签、数据
      binding.avatarImage.setImage("", 2131165669)
      binding.nameText.setText(2131624173)

      binding.nameText.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // 计算可用宽度 = 屏幕宽度 - 左右边距
          val contentWidth =
            screenWidth - context.resources.getDimensionPixelSize(2131099739) * 2
          // 计算剩余宽度 = 可用宽度 - 头像宽度 - 头像左边距 - 头像右边距
          val infoWidth = contentWidth - binding.avatarImage.width -
              (binding.avatarImage.layoutParams as MarginLayoutParams).leftMargin -
              (binding.avatarImage.layoutParams as MarginLayoutParams).rightMargin
          // 设置昵称最大宽度
          binding.nameText.maxWidth = infoWidth
          binding.nameText.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
      })

      resetStats()
    }
  }

}
