package lib.box.app.config

import android.app.Application

/** Settings read once at start-up; shareParams is what shares of the app are signed with. */
object AppSettings {
    @JvmStatic
    var shareParams: Map<String, String> = emptyMap()
        private set

    @JvmStatic
    fun init(application: Application) {
        shareParams = mapOf(
            "appName" to application.applicationInfo.loadLabel(application.packageManager).toString(),
            "packageName" to application.packageName
        )
    }
}
