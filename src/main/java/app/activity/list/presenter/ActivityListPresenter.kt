/*
 * Builds the row list for a game's activity screen from two sources: rows made locally from the
 * game data set through setSoftData, then rows from the community request. setSoftData must run
 * before loadData, and attachView supplies the host that the activity header binds to. Each
 * loadData clears the shared items list and the three header flags, adds the local rows, and
 * starts the request. The request callback appends a section header plus one item per supported
 * entry. It then reports the whole list through the completion callback. When the request fails,
 * the local rows alone still count as success if there are any.
 */
package app.activity.list.presenter

import android.text.TextUtils
import android.view.View
import app.activity.list.adapter.item.AnnouncementItem
import app.activity.list.adapter.item.GameActivityItem
import app.activity.list.contract.ActivityListPresenterContract
import app.activity.list.contract.ActivityListView
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import app.data.DataLoader
import app.detail.item.ActivityItem
import app.detail.item.CommentItem
import app.detail.item.WelfareItem
import app.main.menu.MenuItemData
import app.proto.CommunityResponse
import core.proto.model.GameInfo
import app.network.request.RequestResult
import app.network.request.ResultCallback
import app.recycle.event.ActionEvent
import app.analytics.Analytics
import app.base.callback.OnLoadDataCompleteCallback
import core.widget.recycler.adapter.multi.entity.DetailItem

class ActivityListPresenter : ActivityListPresenterContract {

    /**
     * Lateinit, so calling loadData before setSoftData throws
     * UninitializedPropertyAccessException. Its base section supplies the counts, the
     * announcement, the community id and the analytics fields.
     */
    private lateinit var softData: GameInfo

    /**
     * The completion callback receives this same list instance rather than a copy, so it holds
     * local rows plus whatever the request callback appended.
     */
    val items: MutableList<DetailItem> = mutableListOf()

    /**
     * Together with the two flags below, makes sure each section header is inserted only once per
     * load, before the first entry of its type. loadData resets all three.
     */
    private var welfareHeaderShown: Boolean = false

    private var playerCommentHeaderShown: Boolean = false

    private var gameActivityHeaderShown: Boolean = false

    private var view: ActivityListView? = null

    override fun attachView(view: ActivityListView) {
        this.view = view
    }

    override fun loadData(onLoadDataCompleteCallback: OnLoadDataCompleteCallback<*>) {
        // Clearing here and resetting the flags lets repeated loads rebuild the list from scratch
        // instead of appending duplicate rows and headers.
        items.clear()

        playerCommentHeaderShown = false
        welfareHeaderShown = false
        gameActivityHeaderShown = false

        // 活动
        if (softData.base.activityCount > 0 || softData.base.giftCount > 0) {
            // Added only when the game has at least one activity or gift. If attachView was never
            // called, view is null and the item is bound with a null host.
            val headerItem = GameActivityItem()
            headerItem.bindData(softData, view?.getHost())
            items.add(headerItem)
        }

        // A null or empty announcement adds no row.
        if (softData.base.announcement != null && !TextUtils.isEmpty(softData.base.announcement)) {
            val item = AnnouncementItem()
            item.bindData(softData)
            items.add(item)
        }


        // The returned Boolean reports whether the request was started. Results arrive through
        // this callback, which appends to items after the local rows.
        val result = DataLoader.requestCommunity(softData.base.communityId, object : ResultCallback {
            override fun onSuccess(result: RequestResult) {

                // A missing body or an unexpected payload type or a non-zero resultCode is routed
                // to onFailure, so it gets the same fallback as a network error.
                if (result.rawData == null) {
                    onFailure(result)
                    return
                }

                val body = result.data as? CommunityResponse
                if (body == null || body.resultCode != 0) {
                    onFailure(result)
                    return
                }

                val res = body.data

                // Only types 0, 3 and 5 produce rows, and any other type is skipped. For example,
                // types [0, 0, 3, 7, 5] append comment header, comment, comment, welfare header,
                // welfare, activity header, activity: seven rows.
                for (info in res.infoList) {

                    val type: Int = info.type

                    if (type == 0) {
                        if (!playerCommentHeaderShown) {
                            // 玩家点评标题
                            val headerItem = MenuItemData()
                            headerItem.title = "玩家点评"
                            headerItem.visible = true
                            headerItem.moreText = "查看更多"
                            headerItem.leftIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 13f)
                            headerItem.backgroundResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                            headerItem.paddingResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                            headerItem.rightIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 0f)
                            headerItem.badgeCount = ApplicationUtils.getContext().resources.getColor(2131034224)
                            headerItem.clickListener = object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Tapping the player comment header posts an ActionEvent with
                                    // tabIndex 1 on the default EventBus, then logs an analytics
                                    // event carrying the app and package names.
                                    org.greenrobot.eventbus.EventBus.getDefault().post(ActionEvent().apply {
                                        tabIndex = 1
                                    })

                                    val builder = Analytics.getInstance().newEvent()
                                    builder.put("appName", softData.base?.appName)
                                    builder.put("pkgName", softData.base?.pkgName)
                                    builder.send(1616)

                                }

                            }
                            items.add(headerItem)

                            playerCommentHeaderShown = true
                        }


                        // Item
                        val item = CommentItem()
                        item.comment = info.comment
                        item.plateId = info.plateId
                        item.itemType = item.defaultItemType
                        item.plateName = info.plateName
                        item.position = 0
                        items.add(item)

                    } else if (type == 3) {
                        // Unlike the other two headers, this one is built with visible false and
                        // gets no moreText or click listener.
                        if (!welfareHeaderShown) {
                            // 专属福利标题
                            val headerItem = MenuItemData()
                            headerItem.title = "专属福利"
                            headerItem.visible = false
                            headerItem.backgroundResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                            headerItem.paddingResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                            headerItem.leftIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 13f)
                            headerItem.rightIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 0f)
                            headerItem.badgeCount = ApplicationUtils.getContext().resources.getColor(2131034224)
                            items.add(headerItem)

                            welfareHeaderShown = true
                        }

                        // 专属福利内容
                        val item = WelfareItem()
                        item.welfare = info.welfare
                        item.plateId = info.plateId
                        item.itemType = item.defaultItemType
                        item.plateName = info.plateName
                        items.add(item)
                    } else if (type == 5) {
                        if (!gameActivityHeaderShown) {
                            // 游戏活动标题
                            val headerItem = MenuItemData()
                            headerItem.title = "游戏活动"
                            headerItem.visible = true
                            headerItem.moreText = "查看更多"
                            headerItem.backgroundResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                            headerItem.paddingResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 15f)
                            headerItem.leftIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 13f)
                            headerItem.rightIconResId = DisplayUtils.dp2px(ApplicationUtils.getContext(), 0f)
                            headerItem.badgeCount = ApplicationUtils.getContext().resources.getColor(2131034224)
                            headerItem.clickListener = object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Same pattern as the comment header, but it requests tabIndex
                                    // 3 and logs under a different event id.
                                    org.greenrobot.eventbus.EventBus.getDefault().post(ActionEvent().apply {
                                        tabIndex = 3
                                    })

                                    val builder = Analytics.getInstance().newEvent()
                                    builder.put("appName", softData.base?.appName)
                                    builder.put("pkgName", softData.base?.pkgName)
                                    builder.send(1613)

                                }

                            }
                            items.add(headerItem)

                            gameActivityHeaderShown = true
                        }


                        // 游戏活动内容
                        val item = ActivityItem()
                        item.activity = info.activity
                        item.plateId = info.plateId
                        item.itemType = item.defaultItemType
                        item.plateName = info.plateName
                        items.add(item)
                    }
                }

                // Reached even when no entry matched a supported type, in which case only the
                // local rows are reported.
                onLoadDataCompleteCallback.onLoadSuccess(items)

            }

            override fun onFailure(result: RequestResult) {

                // If local rows exist, a failed request still reports success with them; only a
                // completely empty list reports failure.
                if (items.size > 0) {
                    onLoadDataCompleteCallback.onLoadSuccess(items)
                } else {
                    onLoadDataCompleteCallback.onLoadFailed()
                }

            }

            // Progress is ignored.
            override fun onProgress(position: Int, length: Int) {

            }

        })

        // When the request could not be started, the same fallback as onFailure applies to the
        // local rows.
        if (!result) {
            if (items.size > 0) {
                onLoadDataCompleteCallback.onLoadSuccess(items)
            } else {
                onLoadDataCompleteCallback.onLoadFailed()
            }
        }

    }

    override fun setSoftData(softData: GameInfo) {
        this.softData = softData
    }
}
