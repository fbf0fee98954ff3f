package com.xx.btgame.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.DialogConfig
import com.base.util.permission.PermissionRequestData

/**
 * Buttons of the web page's "no storage permission" dialog: the positive one asks for the denied
 * permissions and, once all are granted, runs callback (the file chooser); when the system dialog
 * is refused it opens the app's system settings. The negative one answers the page's file input
 * with nothing.
 */
class StoragePermissionListener(
    private val activity: SimpleWebViewActivity,
    private val data: PermissionRequestData,
    config: DialogConfig,
    private val callback: Runnable,
    private val denied: List<String>
) : DialogConfig.Callback {

    override fun onPositive(dialog: Dialog, context: Context) {
        dialog.dismiss()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "storage_permission", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (data.requestPermission.all { result[it] == true || it !in denied }) {
                callback.run()
            } else {
                activity.getWebView().setFileResult(false, null)
                val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(settings)
            }
        }
        launcher.launch(denied.toTypedArray())
    }

    override fun onNegative(dialog: Dialog, context: Context) {
        dialog.dismiss()
        activity.getWebView().setFileResult(false, null)
    }
}
