package common.app.core.config

import app.config.AppConstants

/** The channel the app was installed from, as its APK names it (0 when it names none). */
class ChannelInfo private constructor() {
    fun getCode(): String = AppConstants.channelId.toString()

    companion object {
        @JvmStatic
        val instance = ChannelInfo()
    }
}
