/*
 * Loads welfare list pages and claims gifts through WelfareRepository, delivering results to an
 * optional WelfareView held between attach and detach. Each request is a RequestTask tied to the
 * view's owner. A refused launch dismisses the LoadingDialog instance and shows a default toast.
 * List failures always notify the caller's callback, while gift failures choose a reaction from
 * the payload's result code. Successful list pages go to the view, not to the callback.
 */
package app.welfare.presenter

import android.text.TextUtils
import app.network.WelfareProto
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.account.ActivityStack
import app.account.UserManager
import app.common.core.module.welfare.contract.WelfarePresenterContract
import app.common.core.module.welfare.contract.WelfareView
import lib.app.core.repository.WelfareRepository
import app.dialog.DialogHelper
import app.util.ToastUtils
import app.base.callback.OnLoadDataCompleteCallback
import core.widget.recycler.adapter.multi.entity.DetailItem
import core.support.ui.dialog.loading.LoadingDialog

class WelfarePresenter : WelfarePresenterContract {

    /**
     * Null outside attach/detach; view calls are null-safe, and requests made while it is null
     * pass a null owner to RequestTask.
     */
    private var view: WelfareView? = null

    /*
   *获取指定页面
   * @param page
   * @param pageSize
   */
    override fun loadWelfareList(
        tab: Int,
        page: Int,
        pageSize: Int,
        callback: OnLoadDataCompleteCallback<DetailItem>
    ) {
        val requestTask = RequestTask(object : ResultCallback {

            override fun onSuccess(result: RequestResult?) {
                if (result?.data == null) {
                    onFailure(result)
                    return
                }
                val response = result.data as WelfareProto
                if (response.getResult() != 0) {
                    onFailure(result)
                    return
                }
                val res = response.getListRes()
                if (res == null) {
                    onFailure(result)
                    return
                }
                // The list tip comes only with the first page; later pages pass an empty string,
                // so page 2 gives "" whatever the server sent.
                val tip = if (page == 0) {
                    res.getListTip()
                } else {
                    ""
                }
                view?.showWelfareList(page, tip, res.getListInfoList())
            }

            // Shows the server's error message only when the payload has a non-empty one.
            // onLoadFailed always runs, so the list leaves its loading state even with no toast.
            override fun onFailure(result: RequestResult?) {
                if (result != null) {
                    if (result.data != null) {
                        val res = result.data as WelfareProto
                        if (!TextUtils.isEmpty(res.getErrMsg())) {
                            ToastUtils.show(res.getErrMsg())
                        }
                    }
                }
                callback.onLoadFailed()
            }

            override fun onProgress(current: Int, total: Int) {
            }

        }, view?.getViewOwner())

        // The list is requested by tab, page and pageSize; a false return means nothing was
        // posted, so the caller learns of the failure right away.
        val isPostRequest = WelfareRepository.loadList(tab, page, pageSize, requestTask)
        if (!isPostRequest) {
            LoadingDialog.getInstance().dismiss()
            callback.onLoadFailed()
            // no-network hint
            ToastUtils.show(2131624099)
        }
    }

    /**
     * Result goes to onReceiveGift together with the server message, which may be empty on success.
     */
    override fun receiveGift(id: Long) {
        val requestTask = RequestTask(object : ResultCallback {

            override fun onSuccess(result: RequestResult?) {
                if (result?.data == null) {
                    onFailure(result)
                    return
                }
                val res = result.data as WelfareProto
                if (res.getResult() != 0) {
                    onFailure(result)
                    return
                }
                val giftInfo = res.getGiftRes()
                if (giftInfo == null) {
                    onFailure(result)
                    return
                }

                view?.onReceiveGift(id, giftInfo.getGift(), res.getErrMsg())
            }

            override fun onFailure(result: RequestResult?) {
                // The dialog is dismissed first on every failure, including the success-side
                // checks that fall through to here.
                LoadingDialog.getInstance().dismiss()
                // The branch uses the payload's result, not the request code; a missing payload
                // gives null and falls to the else branch, which then shows nothing. For example
                // result 1010 opens the real-name dialog, and result 7 with an errMsg toasts that
                // message.
                val code = (result?.data as? WelfareProto)?.getResult()
                when {
                    code == 1001 -> {
                        // For 1001, a logged-in user gets DialogHelper.showOnce, while a user who
                        // is not logged in gets a toast instead.
                        if (UserManager.userInfo.isLogined) {
                            DialogHelper.showOnce(
                                ActivityStack.getTopActivity()
                            )
                        } else {
                            ToastUtils.show(2131624377)
                        }
                    }
                    code == 1010 -> {
                        DialogHelper.showRealNameAuthDialog(
                            ActivityStack.getTopActivity(),
                            null
                        )
                    }
                    else -> if (result?.data != null) {
                        val res = result.data as WelfareProto
                        if (!TextUtils.isEmpty(res.getErrMsg())) {
                            ToastUtils.show(res.getErrMsg())
                        }
                    }
                }
            }

            override fun onProgress(current: Int, total: Int) {
            }

        }, view?.getViewOwner())
        // Claims the gift by id; if the task is not posted, the dialog is dismissed and a toast
        // shown, with no call to the view.
        val isPostRequest = WelfareRepository.claimGift(id, requestTask)
        if (!isPostRequest) {
            LoadingDialog.getInstance().dismiss()
            // no-network hint
            ToastUtils.show(2131624099)
        }
    }

    override fun attach(view: WelfareView) {
        this.view = view
    }

    override fun detach() {
        this.view = null
    }
}
