/*
 * Loads, marks and reads messages for one message category, which each concrete subclass fixes by
 * returning it from getMessageType. loadData turns the server's message list into item models
 * chosen by that type and reports them through the caller's callback. markType and markRead send
 * update requests and record the new state in MessageTypeStore. All three handle a failed request
 * the same way: code 1001 shows DialogHelper.showOnce, and other failures toast the payload's
 * errMsg or a default string. markType and markRead pair view.showLoading with hideLoading on
 * every path.
 */
package app.message.presenter

import android.text.TextUtils
import app.network.MessageProto
import app.network.request.RequestResult
import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.account.ActivityStack
import app.account.MessageTypeStore
import app.recycle.event.RecycleEvent
import shared.game.app.module.message.contract.MessagePresenterContract
import shared.game.app.module.message.contract.MessageView
import lib.app.client.module.message.model.MessageItemDefault
import lib.app.client.module.message.model.MessageItemType3
import lib.app.client.module.message.model.MessageItemType4
import lib.app.client.module.message.model.MessageTipItem
import lib.app.core.repository.MessageRepository
import app.dialog.DialogHelper
import app.util.ApplicationUtils
import app.util.ToastUtils
import app.base.callback.OnLoadDataCompleteCallback
import org.greenrobot.eventbus.EventBus

/**
 * The view is fixed at construction and used directly, with no attach or detach.
 */
abstract class MessagePresenter constructor(
    val view: MessageView
) : MessagePresenterContract {

    abstract fun getMessageType(): Int

    override fun loadData(page: Int, pageSize: Int, callback: OnLoadDataCompleteCallback<*>) {
        val requestTask = RequestTask(object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val data = result.data
                if (data == null) {
                    onFailure(result)
                    return
                }
                val response = data as MessageProto
                if (response.getResult() != 0) {
                    onFailure(result)
                    return
                }
                val res = response.getMessageData()
                val list = ArrayList<Any>()
                if (res != null && res.getMessageCount() > 0) {
                    // Only types 0, 3 and 4 map to item models; any other type leaves the list
                    // empty even when the server returns messages.
                    for (item in res.getMessageList()) {
                        when (getMessageType()) {
                            0 -> list.add(MessageItemDefault(item))
                            3 -> list.add(MessageItemType3(item))
                            4 -> list.add(MessageItemType4(item))
                        }
                    }
                    // Loading the first page of type 4 with at least one message also calls
                    // markType(4), which on success sets MessageTypeStore to 3 and refreshes the
                    // view.
                    if (page == 0 && getMessageType() == 4) {
                        markType(getMessageType())
                    }
                }
                // For type 3 on page 0, a non-empty result gets a MessageTipItem at index 0
                // carrying MessageTypeStore's count for 3; for example two messages give [tip,
                // item, item]. An empty result calls showEmpty and still passes the empty list to
                // onLoadSuccess.
                if (page == 0 && getMessageType() == 3) {
                    if (res!!.getMessageCount() <= 0) {
                        view.showEmpty()
                    } else {
                        val tip = MessageTipItem()
                        val count = MessageTypeStore.instance.getCount(3)
                        tip.setTip(count)
                        list.add(0, tip)
                    }
                }
                callback.onLoadSuccess(list)
            }

            override fun onFailure(result: RequestResult) {
                // Only the request code decides the branch; both branches tell the caller's
                // callback that the load failed.
                if (result.getCode() == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                    callback.onLoadFailed()
                } else {
                    // no-network hint
                    var msg = ApplicationUtils.getContext().getString(2131624099)
                    // The payload's errMsg replaces the default text when it is non-empty, so a
                    // server message wins over the generic one.
                    result.data?.let {
                        val res = it as MessageProto
                        if (!TextUtils.isEmpty(res.getErrMsg())) {
                            msg = res.getErrMsg()!!
                        }
                    }
                    ToastUtils.show(msg)
                    callback.onLoadFailed()
                }
            }

            override fun onProgress(current: Int, total: Int) {

            }
        }, view.getUiHost())

        // A refused launch only reports failure to the callback, without the toast the other
        // methods show.
        val isPostRequest = MessageRepository.loadMessages(getMessageType(), page, pageSize, requestTask)
        if (!isPostRequest) {
            callback.onLoadFailed()
        }
    }

    /**
     * On success, type 3 sets the store to 2 and immediately chains markType(4), so the view
     * refreshes here and again when the chained request finishes. Type 4 sets the store to 3 and
     * posts RecycleEvent on the default EventBus. Type 0 sets it to 0. Any other type only
     * refreshes.
     */
    override fun markType(type: Int) {
        view.showLoading()
        val requestTask = RequestTask(object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                // Hidden only after the payload check, because the null branch hides it inside
                // onFailure.
                view.hideLoading()
                val data = result.data
                val res = data as MessageProto
                if (res.getResult() != 0) {
                    onFailure(result)
                    return
                }
                when (type) {
                    0 -> {
                        MessageTypeStore.instance.setType(0)
                        ToastUtils.show("标为已读成功")
                    }
                    3 -> {
                        MessageTypeStore.instance.setType(2)
                        markType(4)
                        ToastUtils.show("标为已读成功")
                    }
                    4 -> {
                        MessageTypeStore.instance.setType(3)
                        EventBus.getDefault().post(RecycleEvent())
                    }
                }
                view.refresh()
            }

            override fun onFailure(result: RequestResult) {
                view.hideLoading()
                if (result.getCode() == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else {
                    // no-network hint
                    var msg = ApplicationUtils.getContext().getString(2131624099)
                    result.data?.let {
                        val res = it as MessageProto
                        if (!TextUtils.isEmpty(res.getErrMsg())) {
                            msg = res.getErrMsg()!!
                        }
                    }
                    ToastUtils.show(msg)
                }
            }

            override fun onProgress(current: Int, total: Int) {

            }

        }, view.getUiHost())

        val isPostRequest = MessageRepository.markType(type, 1, requestTask)
        if (!isPostRequest) {
            view.hideLoading()
            // no-network hint
            ToastUtils.show(2131624099)
        }
    }

    /**
     * Sends a one-element id list for the current message type; the view is not refreshed on
     * success.
     */
    override fun markRead(id: Long, updateCache: Boolean) {
        view.showLoading()
        val ids = ArrayList<Long>()
        ids.add(id)
        val requestTask = RequestTask(object : ResultCallback {

            override fun onSuccess(result: RequestResult) {
                view.hideLoading()
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val response = result.data as MessageProto
                if (response.getResult() != 0) {
                    onFailure(result)
                    return
                }
                // When updateCache is set, type 0 stores 0 and every other type stores 2, matching
                // what markType writes for types 0 and 3.
                if (updateCache) {
                    if (getMessageType() == 0) {
                        MessageTypeStore.instance.setType(0)
                    } else {
                        MessageTypeStore.instance.setType(2)
                    }
                }
            }

            override fun onFailure(result: RequestResult) {
                view.hideLoading()
                if (result.getCode() == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else {
                    // no-network hint
                    var msg = ApplicationUtils.getContext().getString(2131624099)
                    result.data?.let {
                        var res = it as MessageProto
                        if (!TextUtils.isEmpty(res.getErrMsg())) {
                            msg = res.getErrMsg()!!
                        }
                    }
                    ToastUtils.show(msg)
                }
            }

            override fun onProgress(current: Int, total: Int) {
            }

        }, view.getUiHost())
        val isPostRequest = MessageRepository.markRead(getMessageType(), ids, 0, requestTask)
        if (!isPostRequest) {
            view.hideLoading()
            // no-network hint
            ToastUtils.show(2131624099)
        }
    }

}
