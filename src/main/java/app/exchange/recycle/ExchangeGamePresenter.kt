/*
 * Loads the paged list of exchange records and submits a game redemption, both through
 * AccountExchangeRequests with callbacks tagged by view.requestTag(). loadData reports only
 * through the supplied OnLoadDataCompleteCallback. A reply with result 0 becomes a list of
 * RecycleRecord rows, and every other outcome, including a false return from the request helper,
 * ends in onLoadFailed with no toast. redeem reports through the view, calls hideLoading on every
 * path and, on success, also sends an analytics event.
 */
package app.exchange.recycle

import app.account.ActivityStack
import app.analytics.Analytics
import app.base.callback.OnLoadDataCompleteCallback
import app.dialog.DialogHelper
import app.network.AccountExchangeProto
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import core.app.main.module.recycle.contract.RecycleRecordPresenter
import core.app.main.module.recycle.contract.RecycleRecordView
import app.exchange.request.AccountExchangeRequests
import com.app.core.module.recycle.model.RecycleRecord
import app.util.ToastUtils

class ExchangeGamePresenter(private val view: RecycleRecordView): RecycleRecordPresenter {
    override fun loadData(
        page: Int,
        pageSize: Int,
        callBack: OnLoadDataCompleteCallback<*>
    ) {
        val result = AccountExchangeRequests.requestExchangeGames(page, pageSize, RequestTask(
            object : ResultCallback {
                override fun onProgress(process: Int, total: Int) {

                }

                override fun onSuccess(result: RequestResult?) {
                    if (result?.data == null) {
                        onFailure(result)
                    } else {
                        val rsp = result.data as AccountExchangeProto
                        if(rsp.result == 0) {
                            // Each record of recycleGameListRes becomes a RecycleRecord row.
                            callBack.onLoadSuccess(rsp.recycleGameListRes.recycleLogItemList.map { RecycleRecord(it) })
                        } else {
                            onFailure(result)
                        }
                    }
                }


                override fun onFailure(result: RequestResult?) {
                    // Every failure, whatever its code or data, becomes a bare onLoadFailed, and
                    // no message is shown here.
                    callBack.onLoadFailed()
                }

            }, view.requestTag()
        ))
        if (!result) callBack.onLoadFailed()
    }
    /**
     * gameId is a Long here; appName and pkgName are used only for the analytics event.
     */
    override fun redeem(gameId: Long, appName: String, pkgName: String) {
        val result = AccountExchangeRequests.requestExchangeGame(gameId, RequestTask(object :ResultCallback{
            override fun onProgress(process: Int, total: Int) {

            }

            override fun onSuccess(result: RequestResult?) {
                if (result?.data == null) {
                    onFailure(result)
                }else {
                    view.hideLoading()
                    val data = result.data as AccountExchangeProto
                    if(data.result == 0) {
                        view.onExchangeApplySuccess()
                        // The event, carrying appName and pkgName, is sent only when result is 0,
                        // and only after onExchangeApplySuccess.
                        val builder = Analytics.getInstance().newEvent()
                        builder.put("appName", appName)
                        builder.put("pkgName", pkgName)
                        builder.send(2059)
                    } else {
                        onFailure(result)
                    }
                }
            }

            override fun onFailure(result: RequestResult?) {
                view.hideLoading()
                if (result?.code == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else if (result?.data != null) {
                    val data = result.data as AccountExchangeProto
                    view.onExchangeApplyFail(data.result, data.errMsg)
                } else {
                    ToastUtils.show(R.string.msg_server_busy)
                }

            }
        }, view.requestTag()))
        if(!result) {
            view.hideLoading()
            ToastUtils.show(R.string.msg_server_busy)
        }
    }
}
