package app.account

import android.view.View
import app.common.util.TimeUtils
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import app.network.AppConfigProto
import app.network.UserConfigProto
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.network.wire.ClientRequest
import app.proto.model.BannerAd
import app.util.ApplicationUtils
import base.app.main.service.common.RemoteConfig
import com.xx.btgame.module.main.view.activity.XXMainActivity
import common.app.core.config.AppConfig
import common.ui.util.DateUtils
import core.support.util.log.Logger
import core.util.common.prefs.PreferenceUtils
import lib.proto.model.request.RequestManager

/**
 * Loads the app's configuration from the server: the `config` command (web page addresses, the
 * home pop-up, the welfare tab, the download tip) and the `config/user` command (the home's
 * floating image for this user). Replies are kept in AppConfig and InitManager.
 */
class ConfigLoader private constructor() : LikeListener {

    init {
        LoginDialogHelper.addListener(this)
    }

    /** A login or logout changes whose floating image the home shows: it is asked for again. */
    override fun onLoginStatusChanged(status: Int) {
        if (status == 1 || status == 2) loadUser()
    }

    /** Returns false when the request could not be sent. */
    fun load(): Boolean {
        return RequestManager.getInstance().post(COMMAND_CONFIG, clientRequest(), AppConfigProto.parser(),
            RequestTask(object : ResultCallback {
                override fun onSuccess(result: RequestResult) {
                    val reply = result.data as AppConfigProto
                    if (reply.result != 0) {
                        Logger.e(TAG, "config: " + reply.msg)
                        return
                    }
                    val config = reply.config
                    AppConfig.update(config)
                    InitManager.setTabConfig(if (config.hasTabConfig()) config.tabConfig else null)
                    InitManager.appConfig = if (config.hasMainAd() && !shownBefore(config.mainAd)) config.mainAd else null
                    RemoteConfig.getInstance().downloadTip = config.downloadTip
                }

                override fun onFailure(result: RequestResult) {
                    Logger.e(TAG, "config failed: " + result.message)
                }

                override fun onProgress(current: Int, total: Int) {}
            }))
    }

    /**
     * What XXMainActivity.showAdBanner stored: a show-type-2 pop-up shows once a day
     * (MAIN_AD_TIME), a show-type-3 one once per id (MAIN_AD_IDS, "12,34,").
     */
    private fun shownBefore(ad: BannerAd): Boolean {
        return (ad.showType == 2 && DateUtils.isSameDay(PreferenceUtils.getLong("MAIN_AD_TIME", 0L), TimeUtils.now()))
                || (ad.showType == 3 && PreferenceUtils.getString("MAIN_AD_IDS").split(",").contains(ad.id.toString()))
    }

    /** Returns false when the request could not be sent. */
    fun loadUser(): Boolean {
        return RequestManager.getInstance().post(COMMAND_USER_CONFIG, clientRequest(), UserConfigProto.parser(),
            RequestTask(object : ResultCallback {
                override fun onSuccess(result: RequestResult) {
                    val reply = result.data as UserConfigProto
                    if (reply.result == 0) {
                        InitManager.userConfig = if (reply.hasBanner()) reply.banner else null
                        // The home screen asks on its start and on a login change, and is up by now
                        // (unless destroyed without finishing): it shows the image.
                        XXMainActivity.instance?.takeUnless { it.isDestroyed }?.run {
                            binding.favouriteImageFirst.visibility = View.VISIBLE
                            setupFavouriteImage()
                        }
                    }
                }

                override fun onFailure(result: RequestResult) {
                    Logger.e(TAG, "user config failed: " + result.message)
                }

                override fun onProgress(current: Int, total: Int) {}
            }))
    }

    companion object {
        const val COMMAND_CONFIG = "config"
        const val COMMAND_USER_CONFIG = "config/user"
        private const val TAG = "ConfigLoader"

        private val instance = ConfigLoader()

        @JvmStatic
        fun getInstance(): ConfigLoader = instance

        /** Who asks: the channel and this app's version. */
        @JvmStatic
        fun clientRequest(): ClientRequest {
            val context = ApplicationUtils.getContext()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return ClientRequest.newBuilder()
                .setChannel(AppConfig.getChannel())
                .setVersionCode(info.versionCode)
                .setVersionName(info.versionName ?: "")
                .build()
        }
    }
}
