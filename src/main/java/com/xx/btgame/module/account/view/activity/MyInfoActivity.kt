/*
 * Shows the logged-in user's profile as a column of rows, each opening the screen that edits it,
 * and keeps the values on the rows current. initRows sets titles, arrows and click targets once in
 * onCreate. bindUser rewrites the values from UserManager.userInfo on every resume and on each
 * successful login event, so coming back from an edit screen shows the change. The EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.xx.btgame.module.account.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.Navigator
import app.account.UserManager
import app.login.LoginDialogHelper
import app.recycle.event.LoginResultEvent
import com.xx.btgame.databinding.ActivityMyInfoBinding
import lib.util.common.PhoneFormatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人资料: the logged-in user's profile; its rows open the avatar, nickname, phone, password and
 * real-name screens. The rows follow every profile fetch (the avatar row follows the login
 * listeners itself).
 */
class MyInfoActivity : UserBaseActivity() {

    private lateinit var binding: ActivityMyInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle("个人资料")
        binding.titleBar.setLeftImgOnClickListener { onBackPressed() }
        initRows()
        // Registered for the whole life of the screen and matched by the unregister in onDestroy;
        // the subscriber below runs on the main thread because it touches views.
        EventBus.getDefault().register(this)
    }

    /** Back in front (e.g. after a phone binding), the rows show the user as it now is. */
    override fun onResume() {
        super.onResume()
        bindUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initRows() {
        binding.itemOne.setTitle("头像")
        binding.itemOne.showAvatar()
        binding.itemOne.setOnClickListener { pickImage(3) }
        binding.itemTwo.setTitle("昵称")
        binding.itemTwo.setOnClickListener { openSetUserInfo(2) }
        // The account name cannot be changed here: the row has no click listener and its arrow is
        // hidden.
        binding.itemThree.setTitle("账号")
        binding.itemThree.setNextVisibility(View.GONE)
        binding.itemFour.setTitle("手机号")
        binding.itemFour.setOnClickListener {
            // Read at tap time, so a phone bound after the screen opened leads to the unbind
            // screen.
            if (UserManager.userInfo.phoneNum.isEmpty()) {
                LoginDialogHelper.showBindPhone(this, null)
            } else {
                openPhoneUnbind()
            }
        }
        binding.infoText.text = "账号安全"
        binding.itemFive.setTitle("修改密码")
        binding.itemFive.setOnClickListener { Navigator.INSTANCE.openResetPassword(this) }
        binding.itemSix.setTitle("实名认证")
        binding.itemSix.setOnClickListener { startActivity(Intent(this, VerifiedActivity::class.java)) }
        // The seventh row has no entry of its own on this screen.
        binding.itemSeven.visibility = View.GONE
        // Only the rows that open something show the arrow; the account row is left out.
        for (row in listOf(binding.itemOne, binding.itemTwo, binding.itemFour, binding.itemFive, binding.itemSix)) {
            row.setNextVisibility(View.VISIBLE)
        }
    }

    private fun bindUser() {
        val user = UserManager.userInfo
        binding.itemTwo.showTextTip(user.nickName.ifEmpty { "未设置" }, false)
        binding.itemThree.showTextTip(user.userName, false)
        // The second argument is true only when the value is missing, here and on the real-name
        // row; the nickname and account rows always pass false.
        binding.itemFour.showTextTip(if (user.phoneNum.isEmpty()) "未绑定" else PhoneFormatUtils.formatPhoneNum(user.phoneNum), user.phoneNum.isEmpty())
        binding.itemSix.showTextTip(if (user.realName.isEmpty()) "未认证" else "已认证", user.realName.isEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginResultEvent(event: LoginResultEvent) {
        if (event.isSuccess) {
            bindUser()
        }
    }
}
