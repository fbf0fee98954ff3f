package com.xx.btgame.data.config

import app.user.XxUserInfoProvider

/** Values the app adds to the addresses of its web pages. */
object AppUrlParams {
    /** This client's product code. */
    const val productId = XxUserInfoProvider.PKG_CODE
}
