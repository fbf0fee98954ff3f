package app.config

import app.account.InitManager

/** The channel the app was packaged for: its name and its numeric id. */
object ChannelInfoHolder {
    val channel: String
        get() = InitManager.getChannel()

    @JvmStatic
    fun getChannelId(): Int = AppConstants.channelId
}
