/*
 * Keeps a process-wide cache of favourited ids for content type 1 and sends favourite and
 * unfavourite requests through GameRequestHelper. favourite and unfavourite show a progress dialog
 * and then call the matching request method. A successful reply updates the cache, shows a toast
 * and posts a FavoriteChangeEvent on the EventBus, while a reply result of 1001 posts a
 * FavouriteErrorEvent instead. init registers for login changes: logging in reloads the whole
 * cache from the server, and logging out clears it. isFavourite reads only the cache, so it
 * answers false until a refresh or a successful favourite has filled it.
 */
package app.favourite.manager

import android.app.Dialog
import app.account.ActivityStack
import app.account.UserManager
import app.dialog.DialogHelper
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.feature.common.favorite.bus.event.FavoriteChangeEvent
import app.recycle.event.FavouriteErrorEvent
import app.network.FavouriteProto
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.game.core.base.login.LikeListener
import app.login.LoginDialogHelper
import app.favourite.request.GameRequestHelper
import app.util.ToastUtils
import com.xx.btgame.R
import core.support.util.log.Logger
import java.util.concurrent.CopyOnWriteArrayList

class FavoriteManager private constructor() : LikeListener {
    companion object {
        /**
         * A single instance is created lazily on first access to instance and is shared by all
         * callers.
         */
        val instance: FavoriteManager by lazy {
            FavoriteManager()
        }
    }

    private val pendingIds: MutableList<Long> = CopyOnWriteArrayList()
    /**
     * CopyOnWriteArrayList lets reads and iteration work on a snapshot while callbacks add, remove
     * or replace ids.
     */
    private val favouriteIds: MutableList<Long> = CopyOnWriteArrayList()

    /**
     * Joins the collections in order and keeps the first occurrence of each id; the contains check
     * makes this quadratic. Example: [1, 2] and [2, 3] give [1, 2, 3].
     */
    private fun mergeIds(vararg ids: Collection<Long>): ArrayList<Long> {
        val mergedIds = ArrayList<Long>()
        for (collection in ids) {
            for (id in collection) {
                if (!mergedIds.contains(id)) {
                    mergedIds.add(id)
                }
            }
        }
        return mergedIds
    }

    /**
     * Holds only the most recent progress dialog, and dismissLoading acts on that one.
     */
    private var dialog: Dialog? = null

    fun favourite(contentId: Long, contentType: Int) {
        dialog = DialogHelper.showProgressDialog(ActivityStack.getTopActivity())
        requestFavourite(contentId, contentType)
    }

    fun unfavourite(contentId: Long, contentType: Int) {
        dialog = DialogHelper.showProgressDialog(ActivityStack.getTopActivity())
        requestUnfavourite(contentId, contentType)
    }

    fun clearIds() {
        favouriteIds.clear()
        pendingIds.clear()
    }

    fun isFavourite(contentId: Long, contentType: Int): Boolean {
        // Only type 1 is looked up; any other type answers false without a request.
        return when (contentType) {
            1 -> {
                favouriteIds.contains(contentId)
            }

            else -> {
                false
            }
        }
    }

    private fun dismissLoading() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    // 1: logged in, 2: logged out
    override fun onLoginStatusChanged(loginType: Int) {
        // Any other loginType is ignored.
        if (loginType == 1) {
            refresh()
        } else if (loginType == 2) {
            clearIds()
        }
    }

    fun init() {
        LoginDialogHelper.addListener(this)
        // Refreshing at once when already logged in fills the cache without waiting for a login
        // change.
        if (UserManager.userInfo.isLogined) {
            refresh()
        }
    }

    fun requestFavourite(contentId: Long, contentType: Int) {
        val result = GameRequestHelper.sendFavourite(contentId, contentType, object :
            ResultCallback {
            override fun onSuccess(result: RequestResult) {
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val rsp = result.data as FavouriteProto
                if (rsp.result == 0) {
                    // Only type 1 changes the cache; other types still get the toast and the
                    // change event.
                    if (contentType == 1) {
                        favouriteIds.add(contentId)
                    }
                    // The toast text is one of two fixed strings, picked by contentType.
                    if (contentType == 1) {
                        ToastUtils.show("\u5173\u6ce8\u6210\u529f")
                    } else {
                        ToastUtils.show("\u6536\u85cf\u6210\u529f")
                    }
                    dismissLoading()
                    // The event is posted after the cache update, so a handler that calls
                    // isFavourite sees the new state.
                    EventDispatcher.getDefault().post(FavoriteChangeEvent().apply {
                        this.contentId = contentId
                        this.type = contentType
                    })
                } else {
                    onFailure(result)
                }
            }

            override fun onFailure(result: RequestResult) {
                dismissLoading()
                // Code 1001 on the result is checked first and opens DialogHelper.showOnce; a
                // reply whose own result is 1001 instead posts FavouriteErrorEvent and skips the
                // toast.
                if (result.code == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else if (result.data != null) {
                    val rsp = result.data as FavouriteProto
                    if (rsp.result == 1001) {
                        EventDispatcher.getDefault().post(FavouriteErrorEvent().apply {
                            this.contentId = contentId
                            this.contentType = contentType
                        })
                        return
                    }
                    ToastUtils.show(R.string.msg_server_busy)
                } else {
                    ToastUtils.show(R.string.msg_server_busy)
                }
            }

            override fun onProgress(process: Int, total: Int) {}
        })
        // A false return from the request helper dismisses the dialog and shows server busy, since
        // no reply handling follows.
        if (!result) {
            dismissLoading()
            ToastUtils.show(R.string.msg_server_busy)
        }
    }

    fun requestUnfavourite(contentId: Long, contentType: Int) {
        val result = GameRequestHelper.sendUnfavourite(contentId, contentType, object :
            ResultCallback {
            override fun onSuccess(result: RequestResult) {
                if (result.data == null) {
                    onFailure(result)
                    return
                }
                val rsp = result.data as FavouriteProto
                if (rsp.result == 0) {
                    if (contentType == 1) {
                        // The id leaves the cache for type 1 only, mirroring requestFavourite.
                        favouriteIds.remove(contentId)
                    }
                    if (contentType == 1)
                        ToastUtils.show("\u53d6\u6d88\u5173\u6ce8\u6210\u529f")
                    else ToastUtils.show("\u5df2\u53d6\u6d88\u6536\u85cf")
                    dismissLoading()
                    EventDispatcher.getDefault().post(FavoriteChangeEvent().apply {
                        this.contentId = contentId
                        this.type = contentType
                    })
                } else {
                    onFailure(result)
                }
            }

            // Failure handling matches requestFavourite, with the error event carrying this
            // unfavourite's id and type.
            override fun onFailure(result: RequestResult) {
                dismissLoading()
                if (result.code == 1001) {
                    DialogHelper.showOnce(ActivityStack.getTopActivity())
                } else if (result.data != null) {
                    val rsp = result.data as FavouriteProto
                    if (rsp.result == 1001) {
                        EventDispatcher.getDefault().post(FavouriteErrorEvent().apply {
                            this.contentId = contentId
                            this.contentType = contentType
                        })
                        return
                    }
                    ToastUtils.show(R.string.msg_server_busy)
                } else {
                    ToastUtils.show(R.string.msg_server_busy)
                }
            }

            override fun onProgress(process: Int, total: Int) {}
        })
        if (!result) {
            dismissLoading()
            ToastUtils.show(R.string.msg_server_busy)
        }
    }

    fun requestFavouriteIds() {
        // Only ids of type 1 are requested, and the Boolean return of fetchFavouriteIds is ignored
        // here.
        GameRequestHelper.fetchFavouriteIds(
            1,
            object : ResultCallback {
                override fun onSuccess(result: RequestResult) {
                    if (result.data == null) {
                        onFailure(result)
                        return
                    }

                    val rsp = result.data as FavouriteProto
                    if(rsp.result == 0) {
                        val data = rsp.favouriteIdsRes
                        // old and new ids together: every id whose state may have changed
                        val removeFavouriteIds = mergeIds(favouriteIds, data.idsList)
                        // Clearing and then adding all replaces the cache with the server list
                        // rather than merging into it.
                        favouriteIds.clear()
                        favouriteIds.addAll(data.idsList)
                        // Example: cache [1, 2] and server [2, 3] leave the cache as [2, 3] and
                        // post three type-1 events, for 1, 2 and 3, so views showing a removed id
                        // update too.
                        for (it in removeFavouriteIds) {
                            EventDispatcher.getDefault().post(FavoriteChangeEvent().apply {
                                this.contentId = it
                                this.type = 1
                            })
                        }
                    } else onFailure(result)
                }

                override fun onProgress(process: Int, total: Int) {
                }

                // A failed refresh only logs, and the cache keeps its previous contents.
                override fun onFailure(result: RequestResult) {
                    Logger.e(
                        "FavoriteManager",
                        "request favorite game ids fail!"
                    )
                }
            })
    }

    /**
     * This is the entry point for a full cache reload, used by init and on login.
     */
    fun refresh() {
        requestFavouriteIds()
    }
}
