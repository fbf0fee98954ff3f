package com.xx.btgame.module.account.view.activity

import app.account.UserInfo
import app.account.UserManager
import app.login.LoginDialogHelper

/** Hears the profile fetched after a certification and reports the real-name result by it. */
class UserInfoListener : UserManager.Listener {
    override fun onUserInfo(userInfo: UserInfo) {
        LoginDialogHelper.reportResult(if (userInfo.realName.isEmpty()) 2 else 0)
    }
}
