/*
 * Shows the download task list and keeps it in step with DownloadManager. In onViewCreated the
 * adapter is built, and its load listener calls reloadTasks, which reads each task's saved data
 * into downloadInfos and listItems. The fragment then registers as a state listener and removes
 * itself in onDestroyView. Each task event goes through onDownloadTaskChanged, which edits or
 * rebuilds the two lists and then calls updateTitleBar. updateTitleBar sets startAll, which
 * decides whether the single button starts or stops every task; the lists, adapter and binding
 * exist only after onCreateView and onViewCreated have run.
 */
package com.xx.btgame.view.fragment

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
import com.xx.btgame.databinding.FragmentDownloadManagerBinding
import com.xx.btgame.model.DownloadInfo
import com.xx.btgame.service.DownloadService
import com.xx.btgame.view.adapter.DownloadViewHolder
import core.proto.model.GameInfo
import base.app.main.service.download.listener.DownloadStateListener
import app.download.DownloadManager
import com.shared.app.business.download.task.DownloadTask
import base.app.main.service.download.model.DownloadTaskEvent
import base.app.main.helper.game.request.InstallRequest
import core.support.util.PackageUtils
import app.dialog.DialogConfig
import app.dialog.DialogHelper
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

class DownloadManagerFragment : Fragment(),
    DownloadStateListener {

    private lateinit var binding: FragmentDownloadManagerBinding

    /**
     * Loaded DownloadInfo of each task, with the last one read at index 0 because reloadTasks
     * inserts at the front; findTaskIndex and the start and stop loops index into it.
     */
    private lateinit var downloadInfos: MutableList<DownloadInfo>
    /**
     * Adapter rows appended in read order, so after reloadTasks their order is the reverse of
     * downloadInfos; rows are therefore matched by mTaskId, never by position.
     */
    private lateinit var listItems: MutableList<DetailItem>
    private lateinit var adapter: DownloadAdapter
    /**
     * Written only by updateTitleBar; true makes the button start every task, false makes it stop
     * them.
     */
    private var startAll = false
    /**
     * Re-entry guard for reloadTasks: it is cleared at the end of the same call, so it only blocks
     * a reload started while another reload is still running.
     */
    private var loading = false

    /**
     * Builds each row from download_man_item and binds it with DownloadViewHolder; rows are
     * expected to be DownloadViewHolder.DownloadData.
     */
    inner class DownloadAdapter() :
        BaseQuickAdapter<DetailItem, BaseViewHolder<*>>() {
        //加载布局
        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<*> {

            val itemView =
                getItemView(R.layout.download_man_item, parent)
            return DownloadViewHolder(itemView)
        }
    }


    /**
     * Returns true only when the app context reports a Wi-Fi connection; the start-all click uses
     * this to skip the confirm dialog.
     */
    private fun checkPermission(): Boolean {
        return NetworkUtils.isWifi(ApplicationUtils.getContext())
    }

    /**
     * Linear scan by task id; returns the first match, or -1 when no entry has that id.
     */
    private fun findTaskIndex(taskId: String): Int {
        for (i in downloadInfos.indices) {
            if (downloadInfos[i].mTaskId == taskId) return i
        }
        return -1
    }

    /**
     * Rebuilds both lists from DownloadManager's tasks, reading each task's saved data by its key.
     * An entry with an empty mTaskId is dropped and its file at savePath is removed. Results go to
     * the paging callback when one is given; otherwise the adapter is reset directly. Example:
     * valid tasks A, B, C give downloadInfos C, B, A and listItems A, B, C.
     */
    private fun reloadTasks(callback: OnLoadDataCompleteCallback<DetailItem>? = null) {
        if (loading) {
            return
        }
        loading = true
        downloadInfos.clear()
        listItems.clear()
        val list = DownloadManager.getInstance().getTasks()
        for (task in list) {
            val info = DownloadInfo.initSoftDataFromFile(
                task.key
            )
            if (!TextUtils.isEmpty(info.mTaskId)) {
                downloadInfos.add(0, info)
                listItems.add(DownloadViewHolder.DownloadData(info, false))
            } else {
                PackageUtils.removeFile(task.savePath)
            }
        }
        if (callback != null) {
            callback.onLoadSuccess(listItems)
        } else {
            adapter.setNewData(listItems)
            adapter.notifyDataSetChanged()
        }
        // Clearing the item animator removes change animations for every later notify on this
        // list.
        binding.downloadRecyclerView.itemAnimator = null
        loading = false
    }

    private fun loadData(callback: OnLoadDataCompleteCallback<DetailItem>) {
        reloadTasks(callback)
    }

    private fun setupStartStopClick() {
        binding.downloadManagerStartOrStopAll.setOnClickListener {
            // The network check comes first, so with no connection neither start nor stop runs and
            // only the toast shows.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.show(R.string.tips_network_error)
                return@setOnClickListener
            }

            if (startAll) {
                // On Wi-Fi every task starts at once. Otherwise the confirm dialog runs before
                // starting.
                if (checkPermission()) {
                    startAllTasks()
                } else {
                    showConfirmDialog()
                }
                // The event is sent as soon as the click is handled, even if the confirm dialog is
                // later cancelled.
                Analytics.getInstance().newEvent().send(1306)
            } else {
                stopAllTasks()
                Analytics.getInstance().newEvent().send(1305)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.downloadRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.downloadRecyclerView.adapter = adapter
        binding.downloadRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The last row gets a 20dp bottom gap and every other row 10dp.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = DisplayUtils.dp2px(context, 20f)
                } else {
                    outRect.bottom = DisplayUtils.dp2px(context, 10f)
                }
            }
        })
        // Fills the title bar once from the current tasks; later refreshes come from
        // onDownloadTaskChanged.
        updateTitleBar()
    }

    private fun showConfirmDialog() {
        val config = DialogConfig()
        // Because the dialog is not cancelable, it closes only through its buttons: the positive
        // button starts all tasks, and the negative button only dismisses.
        config.cancelable = false
        config.title = getString(R.string.confirm_download_title)
        config.positiveText = getString(R.string.open)
        config.negativeText = getString(R.string.cancel)
        config.callback = object : DialogConfig.Callback {
            override fun onPositive(
                dialog: Dialog,
                context: Context
            ) {
                startAllTasks()
                dialog.dismiss()
            }

            override fun onNegative(
                dialog: Dialog,
                context: Context
            ) {
                dialog.dismiss()
            }
        }
        DialogHelper.showConfigDialog(activity, config)
    }

    /**
     * For each loaded entry, parses its stored GameInfo bytes and skips the entry if parsing fails
     * or it has no package file url. A request is then built and enqueued, and its id is written
     * back to the entry so findTaskIndex can match later events. A progress dialog stays up for
     * the whole loop.
     */
    private fun startAllTasks() {
        val dialog = DialogHelper.showProgressDialog(activity)
        try {
            for (i in downloadInfos.indices) {
                val item = try { GameInfo.parseFrom(downloadInfos[i].mSoftData) } catch (e: InvalidProtocolBufferException) { e.printStackTrace(); continue }
                if (TextUtils.isEmpty(
                        item.base
                            .packageFile
                            .url
                    )
                ) {
                    continue
                }
                val data = InstallRequest.Builder(item)
                    .build()
                val id = data.taskId
                val oldTask =
                    DownloadManager.getInstance().getTask(id)
                // Enqueues when no task has this id, or when the existing task is in any state
                // other than 6.
                if (oldTask == null || oldTask.state != 6) {
                    PackageUtils.addTask(data)
                    downloadInfos[i].mTaskId = id
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * For each entry that parses, derives the id with PackageUtils.getPackageName and cancels that
     * task, passing true. Tasks in state 6 are left alone, as are entries whose data fails to
     * parse.
     */
    private fun stopAllTasks() {
        val dialog = DialogHelper.showProgressDialog(activity)
        try {
            for (i in downloadInfos.indices) {
                val item = try { GameInfo.parseFrom(downloadInfos[i].mSoftData) } catch (e: InvalidProtocolBufferException) { e.printStackTrace(); continue }
                val id = PackageUtils.getPackageName(item)
                val oldTask =
                    DownloadManager.getInstance().getTask(id)
                if (oldTask == null || oldTask.state != 6) {
                    PackageUtils.cancelTask(id, true)
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Counts non-null tasks in states 1, 2 and 4. Example: states 1, 2 and 6 give downloadingCount
     * 1, pauseCount 1 and taskCount 2, so the text shows 2, the button reads stop_all and startAll
     * becomes false. The sub title bar hides only when both of its children are gone.
     */
    private fun updateTitleBar() {
        val tasks = DownloadManager.getInstance().getTasks()
        var taskCount = 0
        var downloadingCount = 0
        var pauseCount = 0
        for (task in tasks) {
            if (task == null) continue
            // State 1 (paused) is counted in downloadingCount, states 2 and 4 (downloading,
            // waiting) in pauseCount: the tasks "start all" and "stop all" act on. Any other state
            // is left out of taskCount.
            when (task.state) {
                1 -> {
                    downloadingCount++
                    taskCount++
                }
                2, 4 -> {
                    pauseCount++
                    taskCount++
                }
            }
        }
        // Any list row keeps the count line visible, showing 0 when no task is in state 1, 2 or 4.
        if (taskCount > 0 || listItems.size > 0) {
            binding.downloadManagerProcessing.visibility = View.VISIBLE
            binding.downloadManagerProcessing.text = resources.getString(R.string.download_task_count, taskCount)
        } else {
            binding.downloadManagerProcessing.visibility = View.GONE
        }
        if (taskCount > 0) {
            binding.downloadManagerStartOrStopAll.visibility = View.VISIBLE
            // Running tasks take priority: with any task in state 2 or 4, the button stops all,
            // even if others are paused.
            if (pauseCount > 0) {
                startAll = false
                binding.downloadManagerStartOrStopAll.setText(R.string.stop_all)
            } else if (downloadingCount > 0) {
                startAll = true
                binding.downloadManagerStartOrStopAll.setText(R.string.start_all)
            }
        } else {
            binding.downloadManagerStartOrStopAll.visibility = View.GONE
        }
        if (binding.downloadManagerStartOrStopAll.visibility == View.GONE && binding.downloadManagerProcessing.visibility == View.GONE) {
            binding.downloadManSubTitleBar.visibility = View.GONE
        } else {
            binding.downloadManSubTitleBar.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method uses binding, so none of them may run before this assignment.
        binding = FragmentDownloadManagerBinding
            .inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches addStateListener in onViewCreated, so no events touch the views after they are
        // destroyed.
        DownloadManager.getInstance()
            .removeStateListener(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Lists and adapter are created fresh on each view creation, so a recreated view starts
        // empty until the load listener fills it.
        downloadInfos = ArrayList()
        listItems = ArrayList()
        adapter = DownloadAdapter()
        val wrapper = EmptyView()
        wrapper.setContext(context)
        wrapper.setLoadingText(R.string.action_loading_more)
        // Load more is off, and loadData ignores pageSize and currentPage, so each load reads the
        // full task list.
        adapter.setEnableLoadMore(false)
        adapter.setStateView(wrapper)
        adapter.setOnLoadDataListener(object : OnLoadDataListener<DetailItem> {
            override fun onLoadData(
                pageSize: Int,
                currentPage: Int,
                callback: OnLoadDataCompleteCallback<DetailItem>
            ) {
                loadData( callback)
            }
        })
        setupStartStopClick()
        setupRecyclerView()
        // Registered after the adapter and views are set up, because each event updates both.
        DownloadManager.getInstance().addStateListener(this)
        // With an empty task list, DownloadService is started with the application context.
        if (DownloadManager.getInstance()
                .tasks.size <= 0
        ) {
            DownloadService.startService(ApplicationUtils.getContext())
        }
    }

    /**
     * Type 3 removes the entry whose id matches the edited task's key from both lists. Type 6
     * rebuilds listItems from the current tasks and leaves downloadInfos unchanged. Any event
     * whose task list is longer than downloadInfos then triggers a full reload, and the title bar
     * is always refreshed.
     */
    override fun onDownloadTaskChanged(infos: DownloadTaskEvent) {
        if (infos.type == 3) {
            val editTask = infos.editTask
            val index = editTask.key
            val i = findTaskIndex(index)
            if (i >= 0) {
                val info = downloadInfos.removeAt(i)
                var k = 0
                val size = listItems.size
                while (k < size) {
                    // Casts each row to DownloadData and dereferences its info with !!, so every
                    // row must be that type with a non-null info.
                    if (info.mTaskId == (listItems[k] as DownloadViewHolder.DownloadData).info!!.mTaskId) {
                        listItems.removeAt(k)
                        break
                    }
                    k++
                }
                adapter.setNewData(listItems)
                adapter.notifyDataSetChanged()
            }
        } else if (infos.type == 6) {
            //同步最新数据
            val tasks = DownloadManager.getInstance().getTasks()
            // ArrayList copies the tasks, so the loop works on a snapshot.
            val taskList: MutableList<DownloadTask> = ArrayList(tasks)
            // With no tasks, the current rows are left as they are.
            if (taskList.size > 0) {
                listItems.clear()
                for (i in taskList.indices) {
                    val config =
                        DownloadInfo.initSoftDataFromFile(taskList[i].key)
                    if (!TextUtils.isEmpty(config.mTaskId)) {
                        listItems.add(DownloadViewHolder.DownloadData(config, false))
                    } else {
                        PackageUtils.removeFile(taskList[i].savePath)
                    }
                }
                adapter.setNewData(listItems)
                adapter.notifyDataSetChanged()
            }
        }
        // Example: the event lists 5 tasks while downloadInfos holds 4, so reloadTasks rebuilds
        // both lists.
        if (infos.taskList.size > downloadInfos.size) {
            reloadTasks()
        }
        updateTitleBar()
    }
}
