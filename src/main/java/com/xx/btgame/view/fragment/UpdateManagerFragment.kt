/*
 * Shows one row per app reported by PackageStateManager and lets the user add install tasks for
 * all of them at once. Each load clears and rebuilds two lists in the same order: downloadInfos,
 * whose task ids drive the update-all button, and items, the rows shown in the RecyclerView. A
 * load is started by the adapter's paging callback, by any download-task event and by a
 * package-state change that alters the app count. The update-all click checks the network and
 * pending tasks, then calls syncTaskIds either directly on Wi-Fi or through an exit dialog
 * otherwise. onViewCreated creates the lists and adapter before registering both listeners, and
 * onDestroyView removes them again.
 */
package com.xx.btgame.view.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xx.btgame.R
import com.xx.btgame.databinding.FragmentUpdateManagerBinding
import com.xx.btgame.model.DownloadInfo
import com.xx.btgame.view.adapter.DownloadViewHolder
import core.proto.model.GameInfo
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import lib.util.common.NetworkUtils
import app.util.ToastUtils
import app.base.callback.OnLoadDataCompleteCallback
import core.list.adapter.paging.load.OnLoadDataListener
import core.widget.recycler.adapter.multi.entity.DetailItem
import core.list.adapter.paging.load.empty.EmptyView
import app.analytics.Analytics
import com.google.protobuf.InvalidProtocolBufferException
import base.app.main.service.download.listener.DownloadStateListener
import base.app.main.service.download.model.DownloadTaskEvent
import app.download.DownloadManager
import lib.core.app.download.account.PackageStateData
import lib.core.app.download.account.PackageStateManager
import base.app.main.helper.game.request.InstallRequest
import core.support.util.PackageUtils
import app.dialog.DialogConfig
import app.dialog.DialogHelper

/**
 * Implements both listener interfaces so that either a download-task event or a package-state
 * change can reload the list.
 */
class UpdateManagerFragment : Fragment(), DownloadStateListener,
    PackageStateManager.Listener {

    /**
     * Assigned in onCreateView and used by every later method that touches the views.
     */
    private lateinit var binding: FragmentUpdateManagerBinding

    /**
     * Holds one entry per listed app, in the same order as items; syncTaskIds overwrites each
     * mTaskId, which hasPendingTask and updateButtonState then look up.
     */
    private lateinit var downloadInfos: ArrayList<DownloadInfo>
    private lateinit var items: ArrayList<DetailItem>
    private lateinit var adapter: UpdateAdapter

    /**
     * Every row uses DownloadViewHolder with download_man_item, whatever the view type.
     */
    inner class UpdateAdapter : BaseQuickAdapter<DetailItem, BaseViewHolder<*>>() {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            return DownloadViewHolder(getItemView(R.layout.download_man_item, parent))
        }
    }

    /**
     * With a callback, the rows go to the paging loader; with null, which the listeners pass, they
     * are pushed straight into the adapter. For example, with three apps where only the second has
     * a task, three rows are built and only the second is read from file by package name.
     */
    private fun loadDownloadData(callback: OnLoadDataCompleteCallback<DetailItem>?) {
        downloadInfos.clear()
        items.clear()

        val stateManager = PackageStateManager.getInstance()
        val data = stateManager.getPackageStateData()
        // Iterates over a copy of getApps(), so changes the manager makes to its own list during
        // the loop do not affect it.
        val list = ArrayList(data.getApps())
        if (list.size == 0) {
            // On an empty list updateButtonState is not called, and an empty items list is still
            // delivered below.
            binding.updateFragmentUpdateAll.visibility = View.GONE
        } else {
            for (i in list.indices) {
                val info = list[i]
                // The app's package name is used as the task id for the lookup.
                val task = DownloadManager.getInstance()
                    .getTask(PackageUtils.getPackageName(info))
                if (task == null) {
                    downloadInfos.add(DownloadInfo.buildTempSoftInfo(info))

                    val item: DetailItem =
                        DownloadViewHolder.DownloadData(DownloadInfo.buildTempSoftInfo(info), true)
                    items.add(item)
                } else {
                    downloadInfos.add(DownloadInfo.initSoftDataFromFile(PackageUtils.getPackageName(info)))

                    val item: DetailItem =
                        DownloadViewHolder.DownloadData(DownloadInfo.initSoftDataFromFile(PackageUtils.getPackageName(info)), true)
                    items.add(item)
                }
            }
            // A non-empty list shows the update-all button; updateButtonState only changes its
            // enabled and clickable flags.
            binding.updateFragmentUpdateAll.visibility = View.VISIBLE
            updateButtonState()
        }
        // Both branches run after the lists are rebuilt, so the callback and the adapter always
        // receive the freshly filled items.
        if (callback != null) {
            callback.onLoadSuccess(items)
        } else {
            adapter.setNewData(items)
            adapter.notifyDataSetChanged()
        }
    }
    
    private fun isWifiConnected(): Boolean {
        return NetworkUtils.isWifi(ApplicationUtils.getApplication())
    }

    /**
     * Shows a non-cancelable dialog as its own activity. Positive adds the tasks and then
     * finishes; negative finishes without adding any. Both casts require the callback's context to
     * be an Activity.
     */
    private fun showExitConfirm() {
        val config = DialogConfig().also {
            it.cancelable = false
            val app = ApplicationUtils.getApplication()
            it.title = app.getString(2131624070)
            it.positiveText = app.getString(2131624016)
            it.negativeText = app.getString(2131623995)
            it.callback = object : DialogConfig.Callback {
                override fun onPositive(dialog: Dialog, context: Context) {
                    syncTaskIds()
                    val activity = context as Activity
                    activity.finish()
                }

                override fun onNegative(dialog: Dialog, context: Context) {
                    val activity = context as Activity
                    activity.finish()
                }
            }
        }
        DialogHelper.showDialogActivity(config)
    }

    /**
     * Stops at the first entry that needs starting. For example, states [2, 1] return true at the
     * second entry, while an empty list returns false.
     */
    private fun hasPendingTask(): Boolean {
        // a missing task or one in state 1 still has to be started
        for (i in downloadInfos.indices) {
            val task = DownloadManager.getInstance().getTask(downloadInfos[i].mTaskId)
            if (task == null) {
                return true
            } else {
                val state = task.getState()
                if (state == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * With no network it only shows a toast. With network and a pending task it asks for
     * confirmation. With network and nothing pending it hides the button.
     */
    private val updateAllListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            Analytics.getInstance().newEvent().send(1315)

            if (NetworkUtils.isNetworkAvailable(context)) {
                if (hasPendingTask()) {
                    val config = DialogConfig().also {
                        it.cancelable = false
                        val app = ApplicationUtils.getApplication()
                        it.title = app.getString(2131624076)
                        it.positiveText = app.getString(2131624269)
                        it.negativeText = app.getString(2131623995)
                        it.callback = object : DialogConfig.Callback {
                            // Off Wi-Fi, tasks are added only if the user confirms the mobile-data
                            // dialog, and both of its buttons finish the activity. On Wi-Fi, tasks
                            // are added at once and the screen stays open.
                            override fun onPositive(dialog: Dialog, context: Context) {
                                if (!isWifiConnected()) {
                                    showExitConfirm()
                                } else {
                                    syncTaskIds()
                                    updateButtonState()
                                }
                                dialog.dismiss()
                            }

                            override fun onNegative(dialog: Dialog, context: Context) {
                                dialog.dismiss()
                            }
                        }
                    }
                    // Uses the fragment's context, so the confirmation appears over this screen
                    // rather than as a separate activity.
                    DialogHelper.showDialogOnMainThread(context, config)
                } else {
                    val updateAllButton = binding.updateFragmentUpdateAll
                    updateAllButton.visibility = View.GONE
                }
            } else {
                ToastUtils.show(2131624099)
            }
        }
    }

    /**
     * Must run before the adapter is attached so that spacing and the click handler are in place
     * for the first layout.
     */
    private fun initRecyclerView() {
        binding.updateManRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.updateManRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {

                // For example, with five rows, position 4 gets a 20 dp bottom gap and positions 0
                // to 3 get 10 dp.
                val position = parent.getChildAdapterPosition(view)
                val childCount = parent.adapter!!.itemCount
                // the last item gets a larger bottom gap
                if (position == childCount - 1) {
                    outRect.bottom = DisplayUtils.dp2px(context, 20F)
                } else {
                    outRect.bottom = DisplayUtils.dp2px(context, 10F)
                }
            }
        })
        binding.updateFragmentUpdateAll.setOnClickListener(updateAllListener)
    }

    /**
     * For example, with three entries in states 2, 4 and 1, readyCount is 2, so the button stays
     * enabled; when all three are 2 or 4 it is disabled. An empty list leaves the flags unchanged.
     */
    private fun updateButtonState() {
        if (null != downloadInfos && downloadInfos.size > 0) {
            var readyCount = 0
            for (info in downloadInfos) {
                val task = DownloadManager.getInstance().getTask(
                    info.mTaskId
                )
                if (task != null
                    && (task.getState() == 2
                            || task.getState() == 4)
                ) {
                    readyCount++
                }
            }
            // disable the button once every task is in state 2 or 4
            if (readyCount == downloadInfos.size) {
                binding.updateFragmentUpdateAll.isEnabled = false
                binding.updateFragmentUpdateAll.isClickable = false
            } else {
                binding.updateFragmentUpdateAll.isEnabled = true
                binding.updateFragmentUpdateAll.isClickable = true
            }
        }
    }
    
    /**
     * Parses each entry's mSoftData as a GameInfo protobuf and adds an install task only when its
     * package file has a non-empty URL. The new task id is stored back on the entry so the button
     * checks find the task, and an analytics event is sent with the app name, package name and id.
     */
    private fun syncTaskIds() {
        for (j in downloadInfos.indices) {
            try {
                val softData = GameInfo.parseFrom(downloadInfos[j].mSoftData)
                val packageFile = softData.getBase().getPackageFile()
                if (!TextUtils.isEmpty(packageFile.getUrl())) {
                    val data = InstallRequest.Builder(softData)
                        .build()
                    PackageUtils.addTask(data)
                    // Entries skipped by the URL check keep their earlier mTaskId.
                    downloadInfos[j].mTaskId = data.getTaskId()
                    val event = Analytics.getInstance().newEvent()
                    event.put("appName", softData.getBase().getAppName())
                    event.put("pkgName", softData.getBase().getPkgName())
                    event.put("gameID", "${softData.getBase().getId()}")
                    event.send(1013)
                }
            } catch (e: InvalidProtocolBufferException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any task event rebuilds the whole list through the adapter path, which also re-evaluates the
     * button.
     */
    override fun onDownloadTaskChanged(infos: DownloadTaskEvent) {
        loadDownloadData(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root view.
        binding = FragmentUpdateManagerBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both listeners are removed here so their callbacks no longer reach the binding once the
        // view is gone.
        DownloadManager.getInstance().removeStateListener(this)
        val stateManager = PackageStateManager.getInstance()
        stateManager.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the listeners are registered below, because their callbacks call
        // loadDownloadData, which clears these lists.
        downloadInfos = ArrayList()
        items = ArrayList()
        adapter = UpdateAdapter()
        adapter.setOnLoadDataListener(object : OnLoadDataListener<DetailItem> {

            // page and pageSize are ignored, so every paging request returns the full list.
            override fun onLoadData(page: Int, pageSize: Int, callback: OnLoadDataCompleteCallback<DetailItem>) {
                loadDownloadData(callback)
            }
        })
        // The adapter shows this empty view when the loaded list has no rows.
        val rv_empty_view = EmptyView()
        rv_empty_view.setContext(context)
        rv_empty_view.setEmptyText(2131624128)
        adapter.setStateView(rv_empty_view)

        initRecyclerView()
        DownloadManager.getInstance().addStateListener(this)
        val stateManager = PackageStateManager.getInstance()
        stateManager.addListener(this)
        // Attached last, after the decoration, the click listener and the state listeners are in
        // place.
        binding.updateManRecyclerView.adapter = adapter
    }

    /**
     * Reloads only when the app count differs from the listed rows' count (the empty page is no
     * row), so a change that keeps the count the same does not refresh the list.
     */
    override fun onPackageStateChanged(data: PackageStateData) {
        val dataSize = data.getApps().size
        val adapterItemCount = adapter.data.size
        if (dataSize != adapterItemCount) {
            downloadInfos.clear()
            loadDownloadData(null)
        }
    }
}
