/*
 * Sends account-exchange and game-account binding requests through AccountExchangeRequests and
 * turns each reply into view calls, toasts or dialogs. Each method wraps an anonymous
 * ResultCallback in a RequestTask tagged with view.requestTag(), then checks the Boolean the
 * request helper returns, and a false return gets a server-busy toast at once. In both callbacks,
 * onSuccess passes any reply without data, or with a nonzero result, on to onFailure, so all error
 * feedback is chosen in one place. Code 1001 is checked before the reply data, so it leads to
 * DialogHelper.showOnce even when data is present.
 */
package app.exchange.recycle

import android.text.TextUtils
import app.account.ActivityStack
import app.dialog.DialogHelper
import app.network.AccountExchangeProto
import core.proto.model.GameAccount
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import lib.app.core.module.recycle.contract.IAccountExchangePresenter
import lib.app.core.module.recycle.contract.IAccountExchangeView
import app.exchange.request.AccountExchangeRequests
import app.util.ApplicationUtils
import app.util.ToastUtils

class AccountExchangePresenter(private val view: IAccountExchangeView) : IAccountExchangePresenter {
    override fun exchange(gameId: Int) {
        // A gameId of -1 ends the call with no request, toast or view call.
        if(-1 == gameId) return
        val result = AccountExchangeRequests.requestExchange(gameId, RequestTask(object :ResultCallback{
            override fun onSuccess(result: RequestResult) {
                // The nullable cast throws if data holds another type; a null value goes to
                // onFailure, which shows the server-busy toast unless the code is 1001.
                val data = result.data as AccountExchangeProto?
                if(data != null) {
                    if(data.result == 0) {
                        ToastUtils.show(R.string.exchange_success)
                        view.onExchangeSuccess()
                    } else {
                        onFailure(result)
                    }
                } else {
                    onFailure(result)
                }
            }

            override fun onProgress(process: Int, total: Int) {

            }

            override fun onFailure(result: RequestResult) {
                if(result.getCode() == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else {
                    // The server's errMsg is preferred; an empty errMsg falls back to
                    // exchange_failed, while missing data gives msg_server_busy.
                    val data = result.data as AccountExchangeProto?
                    if(data != null) {
                        if(data.errMsg.isNotEmpty()) {
                            ToastUtils.show(data.errMsg)
                        } else {
                            ToastUtils.show(ApplicationUtils.getContext().getString(R.string.exchange_failed))
                        }
                    } else {
                        ToastUtils.show(R.string.msg_server_busy)
                    }
                }
            }
        }, view.requestTag()))
        if(!result) {
            ToastUtils.show(R.string.msg_server_busy)
        }
    }

    override fun bindGameAccount(gameUin: GameAccount, verifyCode: String)
    {
        val result = AccountExchangeRequests.requestBindGameAccount(gameUin, verifyCode, RequestTask(object : ResultCallback {
            override fun onSuccess(result: RequestResult?) {
                if (result?.data == null) {
                    onFailure(result)
                } else {
                    // hideLoading runs before the result check, and onFailure calls it again, so a
                    // nonzero result hides loading twice.
                    view.hideLoading()
                    val bindAccountResult = result.data as AccountExchangeProto
                    if (bindAccountResult.result == 0) {
                        view.onBindSuccess()
                    } else {
                        onFailure(result)
                    }
                }
            }

            override fun onProgress(process: Int, total: Int) {


            }

            override fun onFailure(result: RequestResult?) {
                view.hideLoading()
                if(result?.getCode() == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else if(result?.getCode() == 1009){
                    DialogHelper.showPhoneBindDialog(ActivityStack.getTopActivity(), null)
                } else {
                    if(result?.data != null) {
                        val data = result.data as AccountExchangeProto
                        // Result 1011 shows errMsg only when it is non-empty and then returns, so
                        // it never reaches the server-busy fallback; a 1011 reply with an empty
                        // errMsg gives no feedback at all.
                        if(data.result == 1011) {
                            if(!TextUtils.isEmpty(data.errMsg))
                                ToastUtils.show(data.errMsg)
                            return
                        }
                        if (data.errMsg.isNotEmpty()) {
                            ToastUtils.show(data.errMsg)
                        } else {
                            ToastUtils.show(
                                ApplicationUtils.getContext().getString(R.string.msg_server_busy)
                            )
                        }
                    } else {
                        ToastUtils.show(
                            ApplicationUtils.getContext().getString(R.string.msg_server_busy)
                        )
                    }
                }
            }

        }, view.requestTag()))
        // Loading is hidden here as well, so a false return from the request helper also ends the
        // loading state.
        if (!result) {
            view.hideLoading()
            ToastUtils.show(ApplicationUtils.getContext().getString(R.string.msg_server_busy))
        }
    }
}
