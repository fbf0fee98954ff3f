/*
 * Runs the app's start-up in stages and keeps a little shared state for the home screen and the ad
 * channel. initApp does setup that needs only the Application: logging, EventBus, status-button
 * styles, the login SDK and the video player. initModules relies on ApplicationUtils, which
 * initApp sets up. In the main process it brings up crash reporting, device IDs, ad and game-id
 * info, analytics, the download engine and broadcast receivers; it then runs the parts every
 * process needs. initMainActivity and requestInfoDelayed run later, once the main activity exists.
 * The receivers list is filled by the two register methods and walked by unregisterReceivers.
 */
package app.account

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.flamingo.msa_device_lib.MSADeviceUtils
import com.xx.btgame.model.DownloadInfo
import com.xx.btgame.module.main.view.activity.XXMainActivity
import com.xx.btgame.receiver.NetworkChangeReceiver
import com.xx.btgame.receiver.PackageInstallReceiver
import com.xx.btgame.service.DownloadService
import com.xx.btgame.view.activity.ConnectActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import lib.async.core.AsyncInitHelper
import lib.base.utils.ApkCommentUtils
import lib.base.utils.ApkUtils
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import lib.base.utils.Md5Utils
import lib.base.utils.ProcessUtils
import lib.base.utils.StorageUtils
import lib.base.utils.VersionUtils
import core.util.common.prefs.PreferenceUtils
import lib.base.utils.tool.Base64Utils
import core.support.util.log.Logger
import lib.base.utils.tool.XXTea
import common.app.core.config.AppConfig
import app.config.AppConstants
import lib.box.app.config.AppInfoProvider
import lib.box.app.config.AppSettings
import lib.box.app.core.TaskExecutor
import lib.box.app.core.download.DownloadListenerImpl
import lib.box.app.core.download.builder.DownloadEngineProvider
import lib.box.app.core.download.config.DownloadEngineConfig
import app.download.DownloadManager
import com.shared.app.business.download.task.DownloadTask
import lib.box.app.core.state.DownloadStateMonitor
import lib.box.app.data.InstallRecord
import lib.box.app.helper.LocalGameScanner
import lib.box.app.helper.device.DeviceIdHelper
import lib.box.app.helper.device.RequestListenerImpl
import lib.box.app.module.account.manager.AccountManager
import app.login.LoginManager
import app.favourite.manager.FavoriteManager
import lib.box.app.module.message.manager.MessageManager
import lib.box.app.network.DownloadControlNetworkMonitor
import lib.box.app.util.task.DownloadTaskHelper
import lib.box.app.view.dialog.loading.CustomLoadingView
import lib.box.app.view.video.player.PlayerFactoryProvider
import lib.crash.core.CrashSdk
import com.bytedance.hume.readapk.HumeSDK
import app.proto.model.ActivityTabData
import app.proto.model.Banner
import app.proto.model.BannerAd
import app.like.manager.MyLikeManager
import lib.proto.model.CardInfo
import core.proto.model.GameInfo
import lib.platform.base.module.mine.model.QuickEntrance
import lib.proto.model.SoftInfo
import lib.proto.model.request.RequestManager
import lib.report.ReportSdk
import lib.sdk.ad.core.AdManager
import lib.sdk.ad.core.platform.AdPlatformHandler
import lib.sdk.connect.ConnectHelper
import lib.sdk.login.core.ui.LoginCallbackManager
import lib.sdk.login.core.ui.LoginSdk
import lib.sdk.login.core.ui.LoginSdkConfig
import lib.sdk.login.core.ui.LoginSession
import app.sdk.share.ShareUtils
import app.analytics.Analytics
import app.login.LoginDialogHelper
import lib.sdk.web.WebManager
import lib.widget.status.button.core.view.style.StatusBindButtonBackground
import lib.widget.status.button.core.view.style.StatusButtonStyle
import lib.widget.status.button.core.view.style.StatusButtonStyleFactory
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Collections
import java.util.zip.ZipFile
import org.json.JSONException
import org.json.JSONObject
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * One process-wide instance; every field lives as long as the process, and nothing here
 * synchronises access between the main thread and the TaskExecutor workers.
 */
object InitManager {

    /**
     * Only read and written through isEnabled and setEnabled; nothing in this object changes it on
     * its own.
     */
    private var enabled = true
    /**
     * Read from AppConfig when the object is first touched and replaced only through setChannel;
     * initAdInfo does not change it, since it writes AppConstants.channelId instead.
     */
    private var channel: String = AppConfig.getChannel()
    /**
     * This field and the four after it cache home-screen data; they stay null until a caller
     * stores a list through the matching setter.
     */
    private var cardList: ArrayList<CardInfo>? = null
    private var topList: ArrayList<QuickEntrance>? = null
    private var bottomList: ArrayList<Banner>? = null
    private var softList: List<SoftInfo>? = null
    private var tabConfig: ActivityTabData? = null
    /** The home pop-up of the config command. */
    @JvmField var appConfig: BannerAd? = null
    /** The home's floating image for this user. */
    @JvmField var userConfig: Banner? = null
    /**
     * Held for callers through getSoftItem and setSoftItem; nothing in this object reads it.
     */
    private var softItem: SoftInfo? = null
    /**
     * Set by initAdInfo only when some ad-info JSON is found. The same object is handed to
     * AdManager.init and then gets an "openudid" key added.
     */
    private var adInfo: JSONObject? = null
    /**
     * Assigned in initAdInfo only when the ad-info platform value is 5.
     */
    private var adPlatform: AdPlatformHandler? = null
    /**
     * Created on first use by either register method. It collects every receiver registered on the
     * Application so that unregisterReceivers can remove them.
     */
    private var receivers: MutableList<BroadcastReceiver>? = null
    fun getCardList(): ArrayList<CardInfo>? {
        return cardList
    }
    fun getTopList(): ArrayList<QuickEntrance>? {
        return topList
    }

    fun getBottomList(): ArrayList<Banner>? {
        return bottomList
    }
    fun getSoftList(): List<SoftInfo>? {
        return softList
    }
    fun getTabConfig(): ActivityTabData? {
        return tabConfig
    }
    fun getSoftItem(): SoftInfo? {
        return softItem
    }
    fun isEnabled(): Boolean {
        return enabled
    }
    fun getChannel(): String {
        return channel
    }
    fun setTopList(topList: ArrayList<QuickEntrance>?){
        this.topList=topList
    }
    fun setCardList(cardList: ArrayList<CardInfo>?){
        this.cardList=cardList
    }
    fun setTabConfig(config: ActivityTabData?){
        this.tabConfig=config
    }
    fun setEnabled(enable: Boolean) {
        this.enabled = enable
    }
    fun setSoftList(softList: List<SoftInfo>?){
        this.softList=softList
    }
    fun setBottomList(bottomList: ArrayList<Banner>?){
        this.bottomList=bottomList
    }

    fun setSoftItem(softItem: SoftInfo?) {
        this.softItem = softItem
    }
    fun setChannel(channel: String) {
        this.channel = channel
    }

    /**
     * The sleep happens on a TaskExecutor worker, not on the caller's thread, so the 5000 ms delay
     * before markInstalledTasks never blocks the activity. An interrupt only prints its trace and
     * skips the rest of the wait.
     */
    @JvmStatic
    fun requestInfoDelayed(context: XXMainActivity) {
        TaskExecutor.get().execute(Runnable {
            Logger.e(
                "InitManager",
                "延迟请求某些信息"
            )
            try {
                Thread.sleep(5000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            Logger.e("InitManager", "开始延时请求")
            markInstalledTasks(context)
        })
    }

    @JvmStatic
    fun unregisterReceivers(context: Application) {
        if (receivers == null) return
        for (receiver in receivers!!) {
            context.unregisterReceiver(receiver)
        }
    }

    /**
     * 初始化只需要在application上下文就可以完成的部分
     */
    @JvmStatic
    fun initApp(context: Application) {
        // Runs before everything else in start-up and needs no context.
        disableHiddenApiWarning()
        Logger.setDebugEnabled(false)
        Logger.e("InitManager", "initWhenApplication begin")
        // Must come before initStatusButton and initLoginSdk, which both fetch the context or
        // application through ApplicationUtils.
        ApplicationUtils.init(context)
        registerEventListener()
        StorageUtils.init()
        // Builds the default EventBus (without a generated index: subscribers are found by
        // reflection); if a default bus already exists the exception is logged and the existing
        // one is kept.
        try {
            // A default bus that already exists makes installDefaultEventBus throw
            // EventBusException. That exception is printed and the existing bus stays in use.
            val builder = EventBus.builder()
            builder.installDefaultEventBus()
        } catch (e: EventBusException) {
            e.printStackTrace()
        }
        initStatusButton()
        // AsyncInitHelper runs on a worker thread, so initApp returns without waiting for it, and
        // it may still be running while the steps below execute.
        TaskExecutor.get().execute(Runnable {
            AsyncInitHelper.init(
                context
            )
        })
        initLoginSdk(context)
        // Global player settings: logging is off, playback does not start on a mobile network, and
        // the player factory comes from PlayerFactoryProvider.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayOnMobileNetwork(false)
                .setPlayerFactory(PlayerFactoryProvider.create())
                .build()
        )
    }

    /**
     * 加载完mainactivity之后，执行下来操作
     */
    @JvmStatic
    fun initMainActivity(activity: Activity) {
        Logger.e(
            "InitManager",
            "initWhenMainActivity begin"
        )
        UpdateManager.check(activity)
        MainDataManager.getInstance().refresh()
        // The network type is read on a worker thread and handed to a new
        // DownloadControlNetworkMonitor. Any exception is printed, and the rest of
        // initMainActivity is unaffected.
        TaskExecutor.get().execute(Runnable {
            try {
                Logger.e(
                    "InitManager",
                    "DownloadControlNetworkMonitor"
                )
                DownloadControlNetworkMonitor().onNetworkChanged(EnvironmentHelper.getNetworkType(activity))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        // Starts auto-login with no callback, so the caller is not notified of the outcome.
        LoginDialogHelper.autoLogin(activity, null)
    }

    /**
     * 主进程中初始化下载、统计等模块，其余部分在所有进程中执行
     */
    fun initModules() {
        val application = ApplicationUtils.getApplication()
        val processName = ProcessUtils.getCurrentProcessName()
        // Only the default process has a name equal to the package name. For example, "pkg"
        // matches but "pkg:remote" does not, so secondary processes skip this whole block.
        if (processName == application.packageName) {
            Logger.e("InitManager", "初始化：主进程")
            initCrashReporting(application)
            AppSettings.init(application)
            AppConfig.setProductId(AppInfoProvider.getProductId())
            MSADeviceUtils.getInstance().init(application, true)
            GlobalInitHelper.init(application)
            // Must come before ReportSdk.init below, which passes DeviceIdHelper.getDeviceId().
            DeviceIdHelper.init(application)
            // Loads the signature data before initAdInfo, which reads getV2SignJson.
            AppSignHelper.getInstance().load()
            // Runs before initStatistics because it may set AppConstants.channelId, which
            // initStatistics sends to Analytics.
            initAdInfo(application)
            ReportSdk.getInstance().init(AppInfoProvider.getProductId(), DeviceIdHelper.getDeviceId())
            initGameId(application)
            startBackgroundTask()
            initStatistics()
            scanLocalGames()
            registerPackageReceiver(application)
            // The engine gets the application context, runs at most two downloads at once, retries
            // failed ones on its own and reports through DownloadListenerImpl.
            val downloadEngine = DownloadEngineProvider.get()
            val downloadConfig = DownloadEngineConfig()
            downloadConfig.setContext(application)
            downloadConfig.setMaxConcurrentCount(2)
            downloadConfig.setAutoRetry(true)
            downloadConfig.setListener(DownloadListenerImpl())
            downloadEngine.init(downloadConfig)
            // The flag defaults to true, so the first launch with no stored value removes every
            // download task. The flag is then written as false, and later launches keep their
            // tasks.
            if (PreferenceUtils.getBoolean("NEED_TO_CLEAN_DOWNLOAD_TASK_WHEN_LAUNCH", true)) {
                if (DownloadManager.getInstance().tasks.size > 0) {
                    for (task in DownloadManager.getInstance().tasks) {
                        DownloadManager.getInstance().removeTask(task.key)
                    }
                }
                PreferenceUtils.putBoolean("NEED_TO_CLEAN_DOWNLOAD_TASK_WHEN_LAUNCH", false)
            }
            DownloadStateMonitor.init()
            MessageManager.getInstance().init()
            FavoriteManager.instance.init()
            MyLikeManager.getInstance().register()
            // Stops DownloadService when no task is active, so the service does not stay running
            // just because the process started.
            if (DownloadManager.getInstance().activeTaskCount <= 0) {
                DownloadService.stopService(application)
            }
            // Resumes or clears tasks on a worker thread, because syncDownloadTasks reads each
            // task's soft-data file from storage.
            TaskExecutor.get().execute(Runnable { syncDownloadTasks() })
            LaunchReporter.getInstance().report()
        }
        // Everything from here on runs in every process, not only the main one.
        ConfigLoader.getInstance().load()
        // Each call registers a fresh NetworkChangeReceiver, so each process that runs initModules
        // gets its own.
        registerNetworkReceiver(application)
        initPushAndConnect(application)
        AccountManager.getInstance().refresh()
        ShareUtils.getInstance().init("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", AppSettings.shareParams)
        WebManager.getInstance().init(application)
    }

    /**
     * A new LocalGameScanner is created and started on every call.
     */
    fun scanLocalGames() {
        LocalGameScanner().start()
    }

    /**
     * Does nothing below API 28. The two reflective steps sit in separate try blocks, so a failure
     * in the first still lets the second run. The second sets mHiddenApiWarningShown on the
     * current ActivityThread to true.
     */
    fun disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        try {
            val cls = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor =
                cls.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cls = Class.forName("android.app.ActivityThread")
            val method = cls.getDeclaredMethod("currentActivityThread")
            method.isAccessible = true
            val activityThread = method.invoke(null)
            val mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Listens for boot-completed and connectivity broadcasts on the Application and records the
     * receiver so it can be removed later.
     */
    fun registerNetworkReceiver(application: Application) {
        val intentFilter = IntentFilter()

        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        //动态注册网络变化广播
        val connReceiver = NetworkChangeReceiver()
        application.registerReceiver(connReceiver, intentFilter)

        if (receivers == null) receivers = ArrayList()
        receivers!!.add(connReceiver)
    }
    /**
     * Works on a copy of the task list sorted with TaskComparator, so resumes happen in that
     * order. It compares EnvironmentHelper.getNetworkType with 2. For any other value it only
     * deletes each task's KEY_WIFI_STOP_TASK_PRE_ marker; for 2 it resumes tasks and reports each
     * resume.
     */
    private fun syncDownloadTasks(){
        val manager=DownloadManager.getInstance()
        val tasks: ArrayList<DownloadTask> = ArrayList(manager.tasks)
        Collections.sort(tasks, DownloadControlNetworkMonitor.TaskComparator())
        if (EnvironmentHelper.getNetworkType(ApplicationUtils.getApplication()) != 2) {
            for (task in tasks) {
                PreferenceUtils.remove("KEY_WIFI_STOP_TASK_PRE_" + task.key)
            }
        } else {
            for (task in tasks) {
                // Each task has its own try block, so an exception on one task is printed and the
                // loop goes on to the next.
                try {
                    // Waiting tasks are resumed. An analytics event 1025 with the app name and
                    // package name is then sent only when the task's stored soft data exists and
                    // parses.
                    if (task.state == DownloadTask.STATE_WAITING) {
                        DownloadTaskHelper.resumeTask(
                            task.key,
                            false
                        )
                        val info: DownloadInfo? = DownloadInfo.initSoftDataFromFile(
                            task.key
                        )
                        if (info?.mSoftData != null) {
                            val softData = GameInfo.parseFrom(info.mSoftData)
                            if (softData != null) {
                                val event = Analytics.getInstance()
                                    .newEvent()
                                event.put("appName",
                                    softData.base.appName)
                                event.put("pkgName",
                                    softData.base.pkgName)
                                event.send(1025)
                            }
                        }
                    }
                    // A task that still carries a non-empty KEY_WIFI_STOP_TASK_PRE_ marker has the
                    // marker removed first and is then resumed and reported the same way.
                    if (!TextUtils.isEmpty(
                            PreferenceUtils.getString("KEY_WIFI_STOP_TASK_PRE_" + task.key)
                        )
                    ) {
                        PreferenceUtils.remove("KEY_WIFI_STOP_TASK_PRE_" + task.key)
                        DownloadTaskHelper.resumeTask(task.key, false)
                        val info: DownloadInfo = DownloadInfo.initSoftDataFromFile(
                            task.key
                        )
                        // Missing soft data is parsed from an empty byte array instead of being
                        // skipped.
                        val softData = GameInfo.parseFrom(info.mSoftData ?: ByteArray(0))
                        if (softData != null) {
                            val event = Analytics.getInstance()
                                .newEvent()
                            event.put("appName",
                                softData.base.appName)
                            event.put("pkgName",
                                softData.base.pkgName)
                            event.send(1025)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
    /**
     * ApkCommentUtils returning -1 is the only case that falls back to the decrypted assets JSON.
     * The fallback replaces the id only when that JSON has "game_id", so gameId stays -1 when the
     * file is missing, empty or has no such key. A JSONException is printed and leaves the -1 in
     * place.
     */
    fun initGameId(context: Context) {
        AppConstants.gameId = ApkCommentUtils.readGameId(context)

        if (AppConstants.gameId == -1L) {
            try {
                val adJsonStr = readEncryptedAdJson()
                if (!TextUtils.isEmpty(adJsonStr)) {
                    val jsonObject = JSONObject(adJsonStr)
                    if (jsonObject.has("game_id")) {
                        AppConstants.gameId = jsonObject.getLong("game_id")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        Logger.e(
            "InitManager",
            "comment_game_id:" + AppConstants.gameId
        )
    }
    /**
     * Gives ConnectHelper the app's package name and ConnectActivity as the activity class to use.
     */
    fun initPushAndConnect(context: Context) {
        ConnectHelper.getInstance().setPackageName(context.packageName)
        ConnectHelper.getInstance().setConnectActivity(ConnectActivity::class.java)
    }

    /**
     * The "package" data scheme is required because package added, replaced and removed broadcasts
     * carry a package: URI, and a filter without that scheme would match none of them.
     */
    fun registerPackageReceiver(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addDataScheme("package")
        //动态注册应用安装变化广播
        val pacReceiver = PackageInstallReceiver()
        application.registerReceiver(pacReceiver, intentFilter)
        if (receivers == null) {
            receivers = ArrayList()
        }
        receivers!!.add(pacReceiver)
    }

    fun startBackgroundTask() {
        // Every call submits the same shared StartupTask instance to the executor.
        TaskExecutor.get().execute(StartupTask.instance)
    }

    /**
     * Sets up analytics with the user id, version name, app key and AppConstants.channelId as a
     * string. The result callback does nothing, and debug mode is off.
     */
    fun initStatistics() {
        val eb = Analytics.getInstance()
        eb.init(
            AppConfig.getUserId(),
            AppConfig.getVersionName(),
            "YOUR_STATISTICS_APP_KEY",
            AppConstants.channelId.toString() + ""
        ) { }
        Analytics.getInstance().setDebug(false)
    }
    fun initCrashReporting(context: Application) {
        CrashSdk.init(context, "YOUR_CRASH_APP_ID")
    }
    fun registerEventListener() {
        RequestManager.getInstance().addListener(RequestListenerImpl())
    }

    /**
     * The login UI uses CustomLoadingView for loading, the session is bound to the Application,
     * and the login callback is a no-op.
     */
    fun initLoginSdk(context: Application) {
        LoginSdk.getInstance().init(context, false)
        LoginSdkConfig.loadingViewClass = CustomLoadingView::class.java
        LoginSession.getInstance().init(ApplicationUtils.getApplication())
        LoginCallbackManager.getInstance().setCallback { }
    }
    /**
     * Compares every finished download against every install record. A pair matches only when the
     * package name and version are equal (VersionUtils.compare gives 0) and the MD5 of the saved
     * APK equals the MD5 of the installed APK. For example, a download "a.b" 1.2 matches a record
     * "a.b" 1.2 only if the file hashes also agree; then the task is marked installed. An
     * exception outside the parse step ends the whole scan.
     */
    private fun markInstalledTasks(activity:Activity) {
        try {
            val records: List<InstallRecord> = InstallRecordHolder.getInstance().records
            val list: java.util.ArrayList<DownloadInfo> = collectDownloadInfos()
            for (i in list.indices) {
                for (j in records.indices) {
                    var softData: GameInfo
                    try {
                        // Soft data is parsed again for each record, and a parse failure skips
                        // only that one pair.
                        softData = GameInfo.parseFrom(list[i].mSoftData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continue
                    }
                    // Null record fields are replaced with marker strings, so they cannot equal a
                    // real package name or version.
                    val installPkg: String =
                        records[j].packageName ?: "install-pkg-null"
                    val recordPkg = softData.base.pkgName
                    val installVersion =
                        records[j].versionName ?: "install-version-null"
                    val recordVersion = softData.base.versionName
                    val compareVer = VersionUtils.compare(installVersion, recordVersion)
                    val filesCompare =
                        installPkg == recordPkg && compareVer == 0
                    if (filesCompare) {
                        val task: DownloadTask =
                            DownloadManager.getInstance().getTask(list[i].mTaskId)
                        val path: String = task.savePath
                        val apkFile = File(path)
                        val md5ApkPath: String? = Md5Utils.getFileMd5(apkFile)
                        val md5Pkg: String? =
                            ApkUtils.getInstalledApkMd5(activity, installPkg)
                        // Both hashes must be non-empty, so an unreadable APK or an unknown
                        // installed package never marks a task.
                        if (!TextUtils.isEmpty(md5ApkPath)
                            && !TextUtils.isEmpty(md5Pkg)
                            && md5ApkPath == md5Pkg
                        ) {
                            DownloadTaskHelper.markInstalled(list[i].mTaskId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads soft data for every task but keeps only those whose state is 6. Each kept item is
     * inserted at index 0, so the list comes out in reverse of the manager's iteration order. If
     * an exception is thrown, the items gathered so far are returned.
     */
    fun collectDownloadInfos(): java.util.ArrayList<DownloadInfo> {
        val initedTasks = java.util.ArrayList<DownloadInfo>()
        try {
            val manager: DownloadManager = DownloadManager.getInstance()
            val tasks: Collection<DownloadTask> = manager.tasks
            for (task in tasks) {
                val info: DownloadInfo =
                    DownloadInfo.initSoftDataFromFile(task.key)
                if (task.state == 6) {
                    initedTasks.add(0, info)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return initedTasks
    }

    /**
     * Asks MSADeviceUtils for the device IDs on whichever thread runs it. Any exception is
     * printed. The private constructor leaves the companion instance as the only way to get one.
     */
    internal class StartupTask private constructor() : Runnable {
        override fun run() {
            try {
                val device =
                    MSADeviceUtils.getInstance()
                device.getDeviceIDs(ApplicationUtils.getContext())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        companion object {
            var instance=StartupTask()
        }
    }

    /**
     * Each provider builds a new StatusButtonStyle every time create() is called. This one sets
     * only a background resource.
     */
    object IconOnlyStyle : StatusButtonStyleFactory.IconOnlyStyleProvider {
        override fun create(): StatusButtonStyle {
            val iconOnlyButton = StatusButtonStyle()
            iconOnlyButton.setBackgroundRes(2131165789)
            return iconOnlyButton
        }
    }
    object TextOnlyStyle: StatusButtonStyleFactory.TextOnlyStyleProvider {
        override fun create(): StatusButtonStyle {
            val textOnlyButton = StatusButtonStyle()
            textOnlyButton.setBackgroundRes(2131165693)
            // Text size is 10 dp converted to pixels for the current display.
            textOnlyButton.setTextSize(DisplayUtils.dp2px(ApplicationUtils.getContext(), 10f))
            textOnlyButton.setText(ApplicationUtils.getContext().resources.getString(2131624160))
            return textOnlyButton
        }
    }
    object TitledIconStyle: StatusButtonStyleFactory.TitledIconStyleProvider {
        override fun create(): StatusButtonStyle {
            val titledIconButton = StatusButtonStyle()
            titledIconButton.setBackgroundRes(2131165703)
            titledIconButton.setTextSize(DisplayUtils.dp2px(ApplicationUtils.getContext(), 10f))
            titledIconButton.setText(ApplicationUtils.getContext().resources.getString(2131624375))
            return titledIconButton
        }
    }
    object GoneTextStyle: StatusButtonStyleFactory.GoneTextStyleProvider {
        override fun create(): StatusButtonStyle {
            val goneTextButton = StatusButtonStyle()
            goneTextButton.setBackgroundRes(2131165704)
            goneTextButton.setText(ApplicationUtils.getContext().resources.getString(2131624371))
            goneTextButton.setTextSize(DisplayUtils.dp2px(ApplicationUtils.getContext(), 10f))
            // Text and size are set, but the text is hidden with View.GONE.
            goneTextButton.setTextVisibility(View.GONE)
            return goneTextButton
        }
    }
    /**
     * Main text plus a white second line whose size is 12 dp converted to pixels.
     */
    object TwoLineTextStyle: StatusButtonStyleFactory.TwoLineTextStyleProvider {
        override fun create(): StatusButtonStyle {
            val texts: StatusButtonStyle = StatusButtonStyle()
            texts.setBackgroundRes(2131165703)
            texts.setText(ApplicationUtils.getContext().resources.getString(2131624377)) //这里改button的文字

            texts.setSubText(ApplicationUtils.getContext().resources.getString(2131624376))
            texts.setSubTextColor(ApplicationUtils.getContext().getResources().getColor(android.R.color.white))
            texts.setSubTextSize(DisplayUtils.dp2px(ApplicationUtils.getContext(), 12f))

            return texts
        }
    }
    /**
     * Looks for ad info in three places, in order: the V2 signature JSON (which also gives the
     * base channel), then the APK comment, then the encrypted assets ad.json (which also gives the
     * channel). With platform 1 it picks a channel and may set AppConstants.channelId. With
     * platform 5 it creates an AdPlatformHandler. It then starts AdManager and adds the Android ID
     * to the stored JSON. Any exception, including a missing key in ad.json, ends the method
     * early.
     */
    fun initAdInfo(context: Context) {
        try {
            var motherChannel = ""
            var adinfo: JSONObject? = null
            val v2SignJson: JSONObject? = AppSignHelper.getInstance().getV2SignJson()

            Log.i("InitManager", "v2SignJson:$v2SignJson")
            // 已获取V2签名
            if (v2SignJson != null) {
                motherChannel = v2SignJson.optString("channel")
                adinfo = v2SignJson.optJSONObject("adinfo")
            } else { // 通过读取文件最后注释（COMMENT）的方式获取
                Logger.e(
                    "InitManager",
                    "v2签名的读不到，尝试读尾部comment部分"
                )
                // This path leaves motherChannel empty, so the last channel fallback below can
                // only give an empty value.
                adinfo = ApkCommentUtils.readAdInfo(context)
            }


            // 读不到尾部adinfo，尝试从apk的assets中的指定文件读取
            if (adinfo == null) {
                Logger.e(
                    "InitManager",
                    "读不到尾部ad，尝试读assets里面的"
                )
                val adJsonStr: String? =
                    readEncryptedAdJson()
                Logger.e("InitManager", "adJsonStr:$adJsonStr")
                if (!TextUtils.isEmpty(adJsonStr)) {
                    val adFileJson = JSONObject(adJsonStr)
                    // getJSONObject and getString throw when a key is missing. The outer catch
                    // then skips everything that follows.
                    adinfo = adFileJson.getJSONObject("adinfo")
                    motherChannel = adFileJson.getString("channel")
                }
            }
            Log.i("InitManager", "motherChannel:$motherChannel")
            Logger.e("InitManager", "adinfo:$adinfo")

            if (adinfo != null) {
                adInfo = adinfo
                val platform: Int = adinfo.optInt("platform")
                when (platform) {
                    1 -> {
                        // The channel is resolved through up to four sources, and each later
                        // source is tried only while the value is still empty.
                        var toutiaoChannel: String? = ""
                        val twoLinesComment: String? =
                            ApkCommentUtils.readComment(
                                context.applicationInfo.sourceDir
                            )
                        // The first source is used only when the APK comment is non-empty and does
                        // not contain "hume_channel_id".
                        if (!TextUtils.isEmpty(twoLinesComment)
                            && !twoLinesComment!!.contains("hume_channel_id")
                        ) {
                            toutiaoChannel = ApkCommentUtils.readToutiaoChannel(context)
                            Log.i("InitManager", "toutiaoChannel1:$toutiaoChannel")
                        }
                        if (TextUtils.isEmpty(
                                toutiaoChannel
                            )
                        ) {
                            try {
                                var comment: String =
                                    ApkCommentUtils.readTtComment(context.applicationInfo.sourceDir)
                                Log.i("InitManager", "before tt comment:$comment")
                                // Takes the text from the first "{" through the first "}". A
                                // comment without braces throws here and falls through to the next
                                // source. For example, x{"hume_channel_id":"42"}y gives "42".
                                val start = comment.indexOf("{", 0)
                                val end: Int = comment.indexOf("}", 0) + 1
                                comment = comment.substring(start, end)
                                Log.i("InitManager", "after tt comment:$comment")
                                val jsonObject = JSONObject(comment)
                                toutiaoChannel = jsonObject.getString("hume_channel_id")
                                Log.i("InitManager", "toutiaoChannel2:$toutiaoChannel")
                            } catch (e: Exception) {
                                Log.i("InitManager", "read tt comment fail")
                                e.printStackTrace()
                            }
                        }
                        if (TextUtils.isEmpty(toutiaoChannel)) {
                            Log.i(
                                "InitManager",
                                "HumeSDK getChannel:" + HumeSDK.getChannel(
                                    context
                                )
                            )
                            toutiaoChannel = HumeSDK.getChannel(context)
                            Log.i("InitManager", "toutiaoChannel3:$toutiaoChannel")
                        }
                        if (TextUtils.isEmpty(toutiaoChannel)) { // 不存在
                            toutiaoChannel = motherChannel
                            Log.i("InitManager", "toutiaoChannel4:$toutiaoChannel")
                        }
                        // channelId is set only when the chosen channel is a decimal number.
                        toutiaoChannel?.toIntOrNull()?.let { AppConstants.channelId = it }
                    }
                    5 -> adPlatform = AdPlatformHandler()
                }
                // Uses whatever channelId is current, either just set above or the value it had
                // before. "openudid" is added to adInfo only after this call.
                AdManager.getInstance()
                    .init(context, platform, adInfo!!, AppConstants.channelId.toString() + "")
                adInfo!!.put(
                    "openudid",
                    Settings.Secure.getString(context.getContentResolver(), "android_id")
                )
                Logger.e("InitManager", "sAdPlatformJson:$adInfo")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the five style providers and the shared sizes and colours with the factory, then
     * sets the gradient used by bound buttons.
     */
    fun initStatusButton(){
        val factory=StatusButtonStyleFactory.getInstance()
        factory.init(IconOnlyStyle,TitledIconStyle,GoneTextStyle,TextOnlyStyle,
            TwoLineTextStyle,DisplayUtils.dp2px(ApplicationUtils.getContext(),12f),ApplicationUtils.getContext().resources.getColor(2131034225),Color.WHITE,Color.WHITE,
            DisplayUtils.dp2px(ApplicationUtils.getContext(),-73f))

        val theme=StatusBindButtonBackground.getInstance()
        // The pressed state uses the same two colours as the normal state, in reverse order.
        theme.setStartColor(Color.parseColor("#55d996"))
        theme.setEndColor(Color.parseColor("#60e9e1"))
        theme.setPressedStartColor(Color.parseColor("#60e9e1"))
        theme.setPressedEndColor(Color.parseColor("#55d996"))
        theme.setGradientEnabled(true)
    }
    /**
     * Opens the installed APK as a zip and reads the entry assets/ad.json if it exists. The text
     * is Base64-decoded, XXTea-decrypted with the UTF-8 bytes of the key, and returned as a UTF-8
     * string. A null or empty decode returns null, and so does any exception.
     */
    fun readEncryptedAdJson(): String? {
        val buffer = StringBuffer()
        val context = ApplicationUtils.getContext()
        val apkPath: String? = context.getApplicationInfo().sourceDir
        try {
            ZipFile(apkPath).use { zipFile ->
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val ze = entries.nextElement()
                    if (ze.name == "assets/ad.json") {
                        Log.i("InitManager", "find ad.json")
                        if (ze.size > 0) {
                            val br =
                                BufferedReader(InputStreamReader(zipFile.getInputStream(ze)))
                            var line: String?
                            while (br.readLine().also { line = it } != null) {
                                buffer.append(line)
                            }
                        }
                    }
                }
                // assets/ad.json 内容为 Base64 编码的 XXTea 密文
                val keyStr = "YOUR_AD_JSON_KEY"
                val decoded: ByteArray? = Base64Utils.decode(buffer.toString())
                if (decoded == null || decoded.isEmpty()) return null
                val tmp: ByteArray = XXTea.XXDoTeaDecrypt(
                    decoded, decoded.size, keyStr
                        .toByteArray(Charsets.UTF_8)
                )
                val jsonStr = String(tmp, Charsets.UTF_8)
                Log.i("InitManager", jsonStr)
                return jsonStr
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
