/*
 * Builds the client description web pages get from a random UUID kept in preferences, the product
 * code, app version, platform and Android ID.
 */
package app.user

import android.annotation.SuppressLint
import android.provider.Settings
import app.util.ApplicationUtils
import common.app.core.config.AppConfig
import core.util.common.prefs.PreferenceUtils
import java.util.UUID

/** What web pages are told about this client (not about the user). */
object XxUserInfoProvider {
    /** The product code pages and their addresses carry. */
    val PKG_CODE: Int
        get() = AppConfig.getProductId()

    private const val KEY_UUID = "xx_user_info_uuid"

    @SuppressLint("HardwareIds")
    fun getXxUserInfo(): XxUserInfo {
        var uuid = PreferenceUtils.getString(KEY_UUID)
        // Empty means no UUID yet; saving the new one makes later calls return the same value.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            PreferenceUtils.putString(KEY_UUID, uuid)
        }
        val context = ApplicationUtils.getContext()
        // A product code with no ProductId constant becomes UNSPECIFIED; a null Android ID becomes
        // empty.
        return XxUserInfo.newBuilder()
            .setUuid(uuid)
            .setProductID(ProductId.forNumber(PKG_CODE) ?: ProductId.PRODUCT_ID_UNSPECIFIED)
            .setVersion(ApplicationUtils.getVersionName(context))
            .setPlatformType(PlatformType.PLATFORM_TYPE_ANDROID)
            .setFdid(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
            .build()
    }
}
