/*
 * Shows the mine tab's top bar: the avatar, the nickname, a settings entry and a message entry
 * with an unread badge. On attach it registers with LoginDialogHelper for login changes and with
 * EventBus for message events, and it removes both on detach. The badge follows
 * MessageBadgeManager's unread count, or the count carried by an incoming message event.
 */
package com.xx.btgame.module.main.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.xx.btgame.databinding.MainMineTopBarBinding

import app.game.core.base.manager.MessageBadgeManager
import app.account.Navigator
import app.account.UserManager
import app.game.core.module.message.event.MessageClearEvent
import app.game.core.module.message.event.UnReadMessageEvent
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import lib.util.common.DisplayUtils
import app.analytics.Analytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineTopBar(
  context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener, LikeListener {

  /**
   * Nullable, but initView assigns it during construction, so the later !! uses rely on that.
   */
  private var binding: MainMineTopBarBinding? = null

  init {
    initView(context)
  }

  private val nickName: String
    get() {
      val name = UserManager.userInfo.nickName
      return if (TextUtils.isEmpty(name)) "还没设置昵称呢" else name
    }

  // 红点刷新方法
  fun refreshUnreadBadge() {
    // Any positive count shows the badge; zero or a negative count hides it.
    if (MessageBadgeManager.instance().unreadCount() > 0) {
      binding?.badgeIcon?.visibility = View.VISIBLE
    } else {
      binding?.badgeIcon?.visibility = View.GONE
    }
  }

  fun initView(context: Context) {
    binding = MainMineTopBarBinding.inflate(LayoutInflater.from(context), this, true)
    binding!!.avatarImage.setOnClickListener(this)
    binding!!.nameText.setOnClickListener(this)
    binding!!.settingsLayout.setOnClickListener(this)
    binding!!.badgeLayout.setOnClickListener(this)
    refreshUnreadBadge()
    // The root was inflated into this FrameLayout, so its params are FrameLayout.LayoutParams; the
    // top margin pushes the content below the status bar.
    adjustTopMargin()
  }

  fun adjustTopMargin() {
    val layoutParams = binding!!.root.layoutParams as LayoutParams
    // 屏幕顶部间隔
    layoutParams.topMargin = DisplayUtils.getStatusBarHeight(context)
  }

  override fun onLoginStatusChanged(status: Int) {
    // 退出登录
    if (status == 2) {
      binding!!.avatarImage.setImage("", 2131165669)
      binding!!.nameText.setText(2131624173)
    } else {
      binding!!.avatarImage.setImage(UserManager.userInfo.headImgUrl, 2131165669)
      binding!!.nameText.text = nickName
      // 登录后刷新红点
      refreshUnreadBadge()
    }
  }

  /**
   * Registration here is undone in onDetachedFromWindow, so events arrive only while the view is
   * attached.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    LoginDialogHelper.addListener(this)
    EventBus.getDefault().register(this)
  }

  override fun onClick(v: View) {
    when (v.id) {
      2131231654, 2131231658 -> {
        Navigator.openMyInfo()
        Analytics.getInstance().newEvent().send(2100)
      }

      2131231656 -> {
        // Because this view is registered, it also receives this event in onClickMessageEvent.
        val clearMessage = MessageClearEvent()
        clearMessage.setFromMineTab(true)
        EventBus.getDefault().post(clearMessage)
        Navigator.openMyMessages()
        Analytics.getInstance().newEvent().send(2103)
      }

      2131231660 -> {
        Navigator.openServiceWebPage(context, "我的tab")
        Analytics.getInstance().newEvent().send(2104)
      }

      else -> {}
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onClickMessageEvent(messageEvent: MessageClearEvent?) {
    if (messageEvent == null) {
      return
    }

    if (messageEvent.shouldClearAll()) {
      MessageBadgeManager.instance().clear()
      binding?.badgeIcon?.visibility = View.GONE
    }

    // This hides the badge but sets the manager's unread count to 1, so a later refreshUnreadBadge
    // call, such as after login, shows the badge again.
    if (messageEvent.shouldClearUnread()) {
      binding?.badgeIcon?.visibility = View.GONE
      MessageBadgeManager.instance().setUnread(1)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    LoginDialogHelper.removeListener(this)
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUnReadMessageEvent(event: UnReadMessageEvent) {
    // The event's own count decides the final state. For example, with the manager at 3 and the
    // event at 0, the badge ends up hidden.
    refreshUnreadBadge()
    if (event.unreadCount() <= 0) {
      binding?.badgeIcon?.visibility = View.GONE
    } else {
      binding?.badgeIcon?.visibility = View.VISIBLE
    }
  }
}
