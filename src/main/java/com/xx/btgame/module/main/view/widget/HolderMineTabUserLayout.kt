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
import app.game.core.util.PriceUtils
import app.main.menu.BusinessData
import app.mine.widget.MineVipLabelView
import app.game.core.base.login.LikeListener
import app.game.core.base.login.LoginDialogHelper
import app.base.util.ApplicationUtils
import app.base.util.DisplayUtils
import app.sdk.stat.api.Analytics

/**
 * 我的 页面 账号信息 UI
 */
class HolderMineTabUserLayout(
  context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener, LikeListener {

  /**
   * Declared before the init block so the binding already exists when initView runs. Passing this
   * with true adds the inflated views as children of this layout.
   */
  private val binding: MineTabUserInfoLayoutBinding =
    MineTabUserInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    initView()
  }

  companion object {
    /**
     * Read once, when the class is first used, and shared by every instance.
     */
    private val screenWidth = DisplayUtils.screenWidth()
  }

  private val nickName: String get() = UserManager.currentUser().nickName.ifEmpty { "还没设置昵称呢" }

  /**
   * The container is emptied first, so repeated setData calls do not stack duplicate labels.
   */
  private fun setUserLabel(data: BusinessData) {
    binding.mineLabelContainer.visibility = View.VISIBLE
    binding.mineLabelContainer.removeAllViews()

    // 审核模式不显示
    if (!DebugFlags.isReviewMode) {
      // The single label is added only outside review mode. The callback hides this label view
      // itself.
      MineVipLabelView(context).apply {
        showSingleLabel(data.singleLabel) { visibility = View.GONE }
        binding.mineLabelContainer.addView(this)
      }
    }

    // VIP标签
    MineVipLabelView(context).apply {
      showVipLabel(data.vipLevel, data.vipLabelText)
      binding.mineLabelContainer.addView(this)
    }
  }

  fun setClickListeners() {
    binding.walletItem.setOnClickListener(this)
    binding.accountItem.setOnClickListener(this)
    binding.mineWallet.setOnClickListener(this)
    binding.fragmentMineUserHead.setOnClickListener(this)
    binding.fragmentMineUserNickname.setOnClickListener(this)
  }

  fun initView() {
    // Registered here so login and logout update the avatar and nickname without a new setData
    // call.
    LoginDialogHelper.helper().addListener(this)

    binding.fragmentMineUserHead.run {
      setOval(true)
    }

    binding.walletItem.run { setTitle(context.resources.getString(2131624199)) }
    binding.accountItem.run { setTitle(ApplicationUtils.context().getString(2131624048)) }

    if (DebugFlags.isReviewMode) {
      binding.mineWallet.visibility = View.GONE
    } else {
      binding.mineWallet.visibility = View.VISIBLE
      binding.mineWallet.setTitle(ApplicationUtils.context().getString(2131624452))
    }

    this.setClickListeners()

    // 判断登录状态
    if (!UserManager.currentUser().isLogined) {
      resetStats()
    }
  }

  /**
   * Hides the labels and writes zero values. The wallet gets "0.00" to match the price format used
   * in setData.
   */
  fun resetStats() {
    binding.mineLabelContainer.removeAllViews()
    binding.mineLabelContainer.visibility = View.GONE

    binding.walletItem.setMoney("0")
    binding.accountItem.setNum("0")
    binding.mineWallet.setMoney("0.00")
  }

  /**
   * Only status 2 is treated as logout. Any other value reloads the current user's avatar and
   * name.
   */
  override fun onLoginStatusChanged(status: Int) {
    // 退出登录
    if (status == 2) {
      binding.fragmentMineUserHead.load("", 2131165669)
      binding.fragmentMineUserNickname.setText(2131624173)
      // The avatar width is only known after layout, so the width limit is computed on the first
      // layout pass. The listener then removes itself so it runs once. Example: screen 1080,
      // dimension 16 gives content 1048. With avatar 150 and margins 20 + 20, the nickname is
      // capped at 858.
      binding.fragmentMineUserNickname.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          val contentWidth =
            screenWidth - context.resources.getDimensionPixelSize(2131099739) * 2
          val infoWidth = contentWidth - binding.fragmentMineUserHead.width -
              (binding.fragmentMineUserHead.layoutParams as MarginLayoutParams).leftMargin -
              (binding.fragmentMineUserHead.layoutParams as MarginLayoutParams).rightMargin
          binding.fragmentMineUserNickname.maxWidth = infoWidth
          binding.fragmentMineUserNickname.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
      })
      resetStats()
    } else {
      binding.fragmentMineUserHead.load(UserManager.currentUser().headImgUrl, 2131165669)
      binding.fragmentMineUserNickname.text = nickName
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      2131231634 -> {
        Navigator.openMyVouchers(context)
      }

      2131231665 -> {
        Navigator.openRechargeIfLoggedIn(context, null);

        Analytics.instance().tracker().track(2110)
      }

      2131231664 -> {
        Navigator.openMyGift(context)
      }

      // Two view ids share the profile action and the same tracking event.
      2131231234, 2131231235 -> {
        Navigator.openMyInfo()
        Analytics.instance().tracker().track(2100)
      }

      else -> {}
    }
  }

  fun setData(data: BusinessData) {
    val userManager = UserManager
    if (userManager.currentUser().isLogined) {
      binding.fragmentMineUserHead.load(userManager.currentUser().headImgUrl, 2131165669)
      binding.fragmentMineUserNickname.text = nickName

      // The logged-in width subtracts the avatar's right margin and the nickname layout's start
      // margin and end padding, not the avatar width.
      binding.fragmentMineUserNickname.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // 计算可用宽度 = 屏幕宽度 - 左右边距
          val contentWidth =
            screenWidth - context.resources.getDimensionPixelSize(2131099739) * 2
          // 计算剩余宽度 = 可用宽度 - 头像右边距 - 昵称布局左边距 - 昵称布局右边padding
          val infoWidth = contentWidth -
              (binding.fragmentMineUserHead.layoutParams as MarginLayoutParams).rightMargin -
              (binding.fragmentMineUserNicknameLayout.layoutParams as MarginLayoutParams).marginStart -
              binding.fragmentMineUserNicknameLayout.paddingEnd
          // 设置昵称最大宽度
          binding.fragmentMineUserNickname.maxWidth = infoWidth
          binding.fragmentMineUserNickname.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
      })

      // On a failed result the avatar and name still show, but the counts and labels are reset.
      if (data.isSuccess) {
        // 显示标签和数据
        if (!DebugFlags.hideVipLabel) {
          setUserLabel(data)
        }

        binding.walletItem.setMoney(data.coinCount.toString())

        // Values above 99 are capped for display: 120 shows "99+", 99 shows "99".
        binding.accountItem.setNum(if (data.couponCount > 99) "99+" else data.couponCount.toString())

        binding.mineWallet.setMoney(PriceUtils.parsePrice(data.balance))
      } else {
        // 无有效数据时重置
        resetStats()
      }
    } else {
      // 重置标签、数据
      binding.fragmentMineUserHead.load("", 2131165669)
      binding.fragmentMineUserNickname.setText(2131624173)

      binding.fragmentMineUserNickname.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // 计算可用宽度 = 屏幕宽度 - 左右边距
          val contentWidth =
            screenWidth - context.resources.getDimensionPixelSize(2131099739) * 2
          // 计算剩余宽度 = 可用宽度 - 头像宽度 - 头像左边距 - 头像右边距
          val infoWidth = contentWidth - binding.fragmentMineUserHead.width -
              (binding.fragmentMineUserHead.layoutParams as MarginLayoutParams).leftMargin -
              (binding.fragmentMineUserHead.layoutParams as MarginLayoutParams).rightMargin
          // 设置昵称最大宽度
          binding.fragmentMineUserNickname.maxWidth = infoWidth
          binding.fragmentMineUserNickname.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
      })

      resetStats()
    }
  }

}
