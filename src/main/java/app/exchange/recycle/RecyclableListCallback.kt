/*
 * Handles the reply to a recyclable-account list request and feeds the outcome to an
 * OnLoadDataCompleteCallback. A reply with result 0 is flattened into RecyclableItem objects, one
 * per game, each holding a RecyclableGameAccount for every account of that game. Anything else
 * goes to onFailure, which shows feedback and then reports onLoadFailed.
 */
package app.exchange.recycle

import app.account.ActivityStack
import app.base.callback.OnLoadDataCompleteCallback
import app.dialog.DialogHelper
import app.network.AccountExchangeProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.exchange.model.RecyclableGameAccount
import app.exchange.model.RecyclableItem
import app.util.ToastUtils

class RecyclableListCallback(private val callback: OnLoadDataCompleteCallback<*>) : ResultCallback {
    override fun onSuccess(result: RequestResult?) {
        if(result?.data == null) {
            onFailure(result)
            return
        }
        val data = result.data as AccountExchangeProto
        if(data.result == 0) {
            val items = mutableListOf<RecyclableItem>()
            val list = data.myRecyclableListRes
            // Example: two games with three and zero accounts give two items whose gameUinList
            // sizes are 3 and 0, so games without accounts are still listed.
            list.gameInfoList.forEach {
                val item = RecyclableItem().apply {
                    this.appName = it.base.appName
                    this.iconUrl = it.base.thumbnail.url
                    this.gameId = it.gameId
                    this.pkgName = it.base.pkgName
                }
                it.gameUinInfoList.forEach { account ->
                    item.gameUinList.add(RecyclableGameAccount().apply {
                        this.remark = account.remark
                        this.payAmount = account.payAmount
                        this.recycleAmount = account.recycleAmount
                        this.createTime = account.createTime
                        this.recycleRuleNotice = account.recycleRuleNotice
                        // The raw account message is kept alongside the fields copied from it.
                        this.gameUinInfo = account
                    })
                }
                items.add(item)
            }
            callback.onLoadSuccess(items)
        } else onFailure(result)

    }

    override fun onProgress(process: Int, total: Int) {

    }

    override fun onFailure(result: RequestResult?) {
        if (result?.getCode() == 1001) {
            DialogHelper.showOnce(ActivityStack.getTopActivity())
        } else if (result?.data != null) {
            val data = result.data as AccountExchangeProto
            if (data.errMsg.isNotEmpty()) {
                ToastUtils.show(data.errMsg)
            } else {
                ToastUtils.show(R.string.msg_server_busy)
            }
        } else {
            ToastUtils.show(R.string.msg_server_busy)
        }
        // This runs after every branch above, so the caller learns of the failure even after the
        // code-1001 dialog.
        callback.onLoadFailed()
    }
}
