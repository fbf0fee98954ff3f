package app.account

import android.app.Activity
import android.content.Context
import app.dialog.DialogHelper
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import lib.proto.model.request.RequestManager
import proto.AppAPIProto

/**
 * Asks the server (`version` command) whether a newer app version exists, and shows the update
 * dialog. Update types: 0 this is the newest, 101/102 an update is offered, 103 it is forced.
 */
object UpdateManager {
    const val COMMAND_VERSION = "version"

    /** Told on the main thread how a version check ended. */
    interface VersionCallback {
        /** result.data is the AppAPIProto. */
        fun onVersion(result: RequestResult)

        fun onError(msg: String?)
    }

    /** Checks can be made: the server address is set. */
    @JvmStatic
    fun isEnabled(): Boolean = !RequestManager.getInstance().serverUrl.isNullOrEmpty()

    /** Returns false when the check could not be sent (the callback is not called then). */
    @JvmStatic
    fun checkUpdate(callback: VersionCallback): Boolean {
        return RequestManager.getInstance().post(COMMAND_VERSION, ConfigLoader.clientRequest(), AppAPIProto.parser(),
            RequestTask(object : ResultCallback {
                override fun onSuccess(result: RequestResult) = callback.onVersion(result)

                override fun onFailure(result: RequestResult) = callback.onError(result.message)

                override fun onProgress(current: Int, total: Int) {}
            }))
    }

    /** The check at start: offers the update when there is one, says nothing otherwise. */
    @JvmStatic
    fun check(activity: Activity) {
        if (!isEnabled() || DebugFlags.isUpdateDisabled) return
        checkUpdate(object : VersionCallback {
            override fun onVersion(result: RequestResult) {
                val appApi = result.data as AppAPIProto
                if (appApi.resultCode == 0 && appApi.versionInfo.updateType in 101..103) {
                    DialogHelper.launchUpdateDialog(activity, appApi.versionInfo)
                }
            }

            override fun onError(msg: String?) {}
        })
    }

    @JvmStatic
    fun showUpdate(context: Context, appApi: AppAPIProto) {
        DialogHelper.startUpdateDialog(context, appApi.versionInfo)
    }
}
