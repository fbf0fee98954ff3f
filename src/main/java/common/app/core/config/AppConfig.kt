package common.app.core.config

import app.network.AppConfigData
import app.util.ApplicationUtils
import lib.box.app.helper.device.DeviceIdHelper
import lib.proto.model.request.RequestManager

/**
 * The addresses of the app's web pages and the app's identity. The addresses come from the
 * server's config command; until it has answered they are built from the server address setting.
 */
object AppConfig {
    private var config: AppConfigData = AppConfigData.getDefaultInstance()
    private var channel: String = ""
    private var productId: Int = 0

    /** The channel code the app was installed from. */
    @JvmStatic
    fun init(channelCode: String) {
        channel = channelCode
    }

    /** Takes the addresses of the config command's answer. */
    @JvmStatic
    fun update(data: AppConfigData) {
        config = data
    }

    /** value, or the page path on the server when the config named none. */
    private fun url(value: String, path: String): String {
        if (value.isNotEmpty()) return value
        val server = RequestManager.getInstance().serverUrl ?: return ""
        return server.trimEnd('/') + "/" + path
    }

    @JvmStatic fun getBaseUrl(): String = url(config.baseUrl, "").trimEnd('/')
    @JvmStatic fun getHomeUrl(): String = url(config.homeUrl, "h5/welfare")
    @JvmStatic fun getServiceUrl(): String = url(config.serviceUrl, "h5/service")
    @JvmStatic fun getShareUrl(): String = url(config.shareUrl, "h5/share")
    @JvmStatic fun getLinkUrl(): String = url(config.linkUrl, "h5/link")
    @JvmStatic fun getRecycleUrl(): String = url(config.recycleUrl, "h5/recycle")
    @JvmStatic fun getVipUrl(): String = url(config.vipUrl, "h5/vip")
    @JvmStatic fun getMonthCardUrl(): String = url(config.monthCardUrl, "h5/month_card")
    @JvmStatic fun getUserAgreementUrl(): String = url(config.userAgreementUrl, "h5/user_agreement")
    @JvmStatic fun getPrivacyPolicyUrl(): String = url(config.privacyPolicyUrl, "h5/privacy_policy")
    @JvmStatic fun getLoginHelpUrl(): String = url(config.loginHelpUrl, "h5/login_help")
    @JvmStatic fun getRulesUrl(): String = url(config.rulesUrl, "h5/rules")
    @JvmStatic fun getTryPlayTaskRuleUrl(): String = url(config.tryPlayTaskRuleUrl, "h5/try_play_rule")
    @JvmStatic fun getPhoneAuthUrl(): String = url(config.phoneAuthUrl, "h5/phone_auth")
    @JvmStatic fun getMyVoucherUrl(): String = url(config.myVoucherUrl, "h5/my_voucher")
    @JvmStatic fun getMyGiftUrl(): String = url(config.myGiftUrl, "h5/my_gift")
    @JvmStatic fun getGuildUrl(): String = url(config.guildUrl, "h5/guild")
    @JvmStatic fun getRebateUrl(): String = url(config.rebateUrl, "h5/rebate")
    @JvmStatic fun getTransferUrl(): String = url(config.transferUrl, "h5/transfer")

    @JvmStatic
    fun getChannel(): String = channel

    /** The id the statistics know this installation by. */
    @JvmStatic
    fun getUserId(): String = DeviceIdHelper.getDeviceId()

    @JvmStatic
    fun getVersionName(): String {
        val context = ApplicationUtils.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getProductId(): Int = productId

    @JvmStatic
    fun setProductId(id: Int) {
        productId = id
    }
}
