package com.xx.btgame.view.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.floatview.BackToSdkFloat
import com.xx.btgame.module.account.view.activity.AuthActivity

/**
 * The entry a game opens (for a result) to connect to the app: it asks the user through
 * AuthActivity and returns that answer to the game.
 */
class ConnectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val auth = Intent(this, AuthActivity::class.java)
            auth.putExtra(AuthActivity.EXTRA_PACKAGE_NAME, callingPackage ?: intent.getStringExtra(AuthActivity.EXTRA_PACKAGE_NAME))
            startActivityForResult(auth, REQUEST_AUTH)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AUTH) {
            // the game that opened the app: the app's screens offer the way back to it
            val game = callingPackage ?: intent.getStringExtra(AuthActivity.EXTRA_PACKAGE_NAME)
            if (!game.isNullOrEmpty()) {
                val appInfo = BackToSdkFloat.AppInfo()
                appInfo.pkgName = game
                appInfo.icon = try {
                    packageManager.getApplicationIcon(game)
                } catch (e: PackageManager.NameNotFoundException) {
                    packageManager.defaultActivityIcon
                }
                appInfo.taskId = taskId
                BackToSdkFloat.instance.appInfo = appInfo
            }
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val REQUEST_AUTH = 1
    }
}
