/*
 * Keeps a process-wide, in-memory record of the comment and strategy IDs the current user has
 * liked, and sends new like requests. register subscribes to login changes and fetches the lists
 * at once if a user is already logged in. Fetching is chained: the comment-like request is always
 * followed by the strategy-like request, whether the first succeeds, fails or is never sent. A
 * status change of type 1 refetches both lists and type 2 clears them. Successful likes are
 * announced on the default EventBus as CommentLikeEvent, and a nonempty strategy list load posts
 * MyLikeListEvent.
 */
package app.like.manager

import android.text.TextUtils
import app.account.ActivityStack
import app.account.UserManager
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import app.dialog.DialogHelper
import app.proto.LiuLiuXCommentProto
import app.proto.LiuLiuXStrategyProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.recycle.event.CommentLikeEvent
import app.recycle.event.MyLikeListEvent
import app.request.CommentRequests
import app.data.DataLoader
import app.util.ToastUtils
import core.support.util.log.Logger
import org.greenrobot.eventbus.EventBus

class MyLikeManager private constructor() : LikeListener {
    /**
     * IDs are appended and never removed one by one; only clearLikes empties the lists, and
     * fetches add to them without clearing first.
     */
    private val commentLikes: ArrayList<Long> = ArrayList()
    private val strategyLikes: ArrayList<Long> = ArrayList()

    /**
     * Records the ID locally and sends no request.
     */
    fun addCommentLike(id: Long) {
        commentLikes.add(id)
    }

    fun addStrategyLike(id: Long) {
        strategyLikes.add(id)
    }

    fun clearLikes() {
        commentLikes.clear()
        strategyLikes.clear()
    }

    /**
     * Linear scan of the list, so lookup cost grows with the number of stored likes.
     */
    fun hasCommentLike(id: Long): Boolean {
        for (like in commentLikes) {
            if (like == id) {
                return true
            }
        }
        return false
    }

    fun hasStrategyLike(id: Long): Boolean {
        for (like in strategyLikes) {
            if (like == id) {
                return true
            }
        }
        return false
    }

    /**
     * If no user is logged in yet, the first fetch waits for a type 1 login change.
     */
    fun register() {
        LoginDialogHelper.addListener(this)
        val user = UserManager.userInfo
        if (user.isLogined) {
            requestCommentLikes()
        }
    }

    /**
     * Success is reported only through the event that CommentLikeCallback posts; this method does
     * not add the ID to commentLikes.
     */
    fun likeComment(id: Long) {
        val result = CommentRequests.sendLike(id, CommentLikeCallback(id))
        if (!result) {
            ToastUtils.show(R.string.tips_toast_unknown_error)
        }
    }

    /**
     * Any type other than 1 or 2 is ignored.
     */
    override fun onLoginStatusChanged(type: Int) {
        if (type == 1) {
            requestCommentLikes()
        } else if (type == 2) {
            clearLikes()
        }
    }

    /**
     * Every outcome leads to requestStrategyLikes, so the strategy list still loads when the
     * comment list fails.
     */
    fun requestCommentLikes() {
        val result = CommentRequests.requestCommentLikes(object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val response: LiuLiuXCommentProto? = result.data as LiuLiuXCommentProto?
                if (response == null) {
                    onFailure(result)
                } else if (response.code == 0) {
                    val likes = response.likes
                    // A missing or empty list is only logged, and the chain still continues.
                    if (likes != null && likes.count > 0) {
                        commentLikes.addAll(likes.idList)
                    } else {
                        Logger.e(TAG, "like list size is 0!")
                    }
                    requestStrategyLikes()
                } else {
                    onFailure(result)
                }
            }

            override fun onFailure(result: RequestResult) {
                Logger.e(TAG, "request my like comment list fail!");
                requestStrategyLikes()
            }

            override fun onProgress(cur: Int, total: Int) {
            }
        })
        if (!result) {
            Logger.e(TAG, "request my like comment list fail : no net!")
            requestStrategyLikes()
        }
    }

    /**
     * type is copied into MyLikeListEvent; the event is posted only when the fetched list is
     * nonempty, so an empty or failed fetch posts nothing.
     */
    fun requestStrategyLikes(type: Int = 0) {
        val result = DataLoader.requestStrategyLikes(object : ResultCallback {
            override fun onSuccess(result: RequestResult) {
                val response: LiuLiuXStrategyProto? = result.data as LiuLiuXStrategyProto?
                if (response == null) {
                    onFailure(result)
                } else if (response.code == 0) {
                    val likes = response.likeList
                    if (likes != null && likes.count > 0) {
                        strategyLikes.addAll(likes.idList)
                        val event: MyLikeListEvent = MyLikeListEvent();
                        event.setType(type);
                        EventBus.getDefault().post(event);
                    } else {
                        Logger.e(TAG, "like list size is 0!");
                    }
                } else {
                    onFailure(result)
                }
            }

            // This is the end of the fetch chain, so a failure here is only logged.
            override fun onFailure(result: RequestResult?) {
                Logger.e(TAG, "request my like strategy list fail!");
            }

            override fun onProgress(cur: Int, total: Int) {
            }
        })
        if (!result) {
            Logger.e(TAG, "request my like strategy list fail : no net!");
        }
    }

    fun likeStrategy(id: Long) {
        val result = DataLoader.likeStrategy(id, StrategyLikeCallback(id))
        if (!result) {
            ToastUtils.show(R.string.tips_toast_unknown_error)
        }
    }

    /**
     * Holds one strategy ID so that the success event can name the item that was liked.
     */
    class StrategyLikeCallback(private val strategyId: Long) : ResultCallback {
        override fun onSuccess(result: RequestResult) {
            val response : LiuLiuXStrategyProto? = result.data as LiuLiuXStrategyProto?
            if (response == null) {
                onFailure(result)
            } else if (response.code == 0) {
                Logger.e(TAG, "strategy like success!")
                val event : CommentLikeEvent = CommentLikeEvent()
                event.setCommentId(strategyId)
                // Strategy likes post type 11102, while CommentLikeCallback posts 11101 on the
                // same event class, so listeners tell them apart by type.
                event.setType(11102)
                event.setMessage(response.message)
                EventBus.getDefault().post(event)
            } else if (!TextUtils.isEmpty(response.message)) {
                ToastUtils.show(response.message)
            } else {
                ToastUtils.show(R.string.tips_toast_unknown_error)
            }
        }

        override fun onFailure(result: RequestResult) {
            // Code 1001 opens a dialog over the top activity instead of a toast.
            if (result.code == 1001) {
                DialogHelper.showOnce(ActivityStack.getTopActivity())
            } else {
                ToastUtils.show(R.string.tips_toast_unknown_error)
            }
        }

        override fun onProgress(cur: Int, total: Int) {
        }

    }

    /**
     * Same flow as StrategyLikeCallback, but it reads a comment response.
     */
    class CommentLikeCallback(private val commentId: Long) : ResultCallback {
        override fun onSuccess(result: RequestResult) {
            val response : LiuLiuXCommentProto? = result.data as LiuLiuXCommentProto?
            if (response == null) {
                onFailure(result)
            } else if (response.code == 0) {
                Logger.e(TAG, "comment like success!")
                val event : CommentLikeEvent = CommentLikeEvent()
                event.setCommentId(commentId)
                event.setType(11101)
                event.setMessage(response.message)
                EventBus.getDefault().post(event)
            } else if (!TextUtils.isEmpty(response.message)) {
                ToastUtils.show(response.message)
            } else {
                ToastUtils.show(R.string.tips_toast_unknown_error)
            }
        }

        override fun onFailure(result: RequestResult) {
            if (result.code == 1001) {
                DialogHelper.showOnce(ActivityStack.getTopActivity())
            } else {
                ToastUtils.show(R.string.tips_toast_unknown_error)
            }
        }

        override fun onProgress(cur: Int, total: Int) {
        }
    }

    companion object {
        private const val TAG = "MyLikeManager"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * create a single instance.
         */
        private val instanceLazy: Lazy<app.like.manager.MyLikeManager> =
                lazy { MyLikeManager() }

        fun getInstance() = instanceLazy.value
    }

}
