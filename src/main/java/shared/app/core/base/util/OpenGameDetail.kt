package shared.app.core.base.util

import android.content.Context
import app.account.Navigator

/** Opens a game's detail screen on its default tab. */
fun openGameDetail(context: Context, appName: String, pkgName: String, id: Long) {
    Navigator.openGameDetailSimple(context, appName, pkgName, id)
}
