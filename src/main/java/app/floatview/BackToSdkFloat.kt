/*
 * Keeps one small floating panel that, while another app's info is set, lets the user jump back to
 * that app's task from whichever activity is resumed. onActivityResumed drives it. With appInfo
 * and an icon set, show moves the one shared view into the resumed activity's window, or inflates
 * it on first use. Otherwise the view is taken off every activity. Tapping the panel brings the
 * stored task to front, and tapping its icon view dismisses it; each sends an analytics event, and
 * both end in clearAppInfo. Callers set appInfo on the lazily created singleton before the next
 * resume.
 */
package app.floatview

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import app.analytics.Analytics
import app.account.ActivityStack
import app.util.ApplicationUtils
import lib.util.common.DisplayUtils
import app.util.ToastUtils
import com.xx.btgame.R
import com.xx.btgame.databinding.ViewBackToSdkBinding

internal class BackToSdkFloat {
    /**
     * The single panel shared by all activities. It is null until the first show and again after
     * removeFromAllActivities, and show uses that to choose between moving the view and inflating
     * a new one.
     */
    private var floatView: LinearLayout? = null
    /**
     * Set by callers. While it is non-null and has an icon, every resume shows the panel;
     * clearAppInfo resets it and removes the view.
     */
    var appInfo: AppInfo? = null

    companion object {
        val instance: BackToSdkFloat by lazy { BackToSdkFloat() }
    }

    /**
     * taskId goes to moveTaskToFront, pkgName is checked for a launch intent, and appId is only
     * sent with events. Without an icon the panel never appears.
     */
    class AppInfo {
        var icon: Drawable? = null

        var taskId = 0

        var pkgName = ""

        var appId = ""
    }

    private fun addToWindow(activity: Activity, view: View) {
        val windowManager = activity.windowManager
        val layoutParams = WindowManager.LayoutParams()
        // Not focusable and not touch modal, so keys and touches outside the panel still reach the
        // activity underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        layoutParams.format = PixelFormat.TRANSPARENT
        layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        // Fixed 84dp width converted to pixels, with height following content; gravity pins it to
        // the left edge, vertically centred.
        layoutParams.width = DisplayUtils.dp2px(activity, 84f)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowManager.addView(view, layoutParams)
    }

    private fun clearAppInfo() {
        // appInfo is nulled first so that a later resume does not show the panel again.
        appInfo = null
        removeFromAllActivities()
    }

    private fun show(activity: Activity, drawable: Drawable) {
        // A view that still has a window token is attached to an earlier activity's window. It is
        // removed through the window manager of the activity it was inflated with, then re-added
        // to the resumed one; the drawable argument is not re-applied on this path.
        if (floatView != null && floatView?.windowToken != null) {
            val context = floatView!!.context as Activity
            val windowManager = context.windowManager
            windowManager.removeView(floatView)
            addToWindow(activity, floatView!!)
            return
        }
        val binding = ViewBackToSdkBinding.bind(LayoutInflater.from(activity).inflate(R.layout.view_back_to_sdk, null))
        binding.closeIcon.setImageDrawable(drawable)
        binding.root.setOnClickListener {
            // With no package name there is nothing to return to, so the tap is ignored and the
            // panel stays.
            if (TextUtils.isEmpty(appInfo?.pkgName)) {
                return@setOnClickListener
            }
            val context = ApplicationUtils.getContext()
            val pm = context.packageManager
            if (pm != null) {
                // A missing launch intent is treated as an app that is not installed: show a toast
                // and clear.
                val app = pm.getLaunchIntentForPackage(appInfo!!.pkgName)
                if (app == null) {
                    ToastUtils.show("未安装应用")
                    clearAppInfo()
                    return@setOnClickListener
                }
                val event = Analytics.getInstance().newEvent()
                event.put("appId", appInfo!!.appId)
                event.put("pkgName", appInfo!!.pkgName)
                event.send(1044)
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // MOVE_TASK_WITH_HOME puts the home screen behind the target task. If the package
                // manager is null the panel simply stays.
                manager.moveTaskToFront(appInfo!!.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                clearAppInfo()
            }
        }
        binding.iconView.setOnClickListener {
            // keep the info for the close event, clearing it drops the reference
            val closedAppInfo = appInfo
            clearAppInfo()
            if (closedAppInfo != null) {
                val event = Analytics.getInstance().newEvent()
                event.put("appId", closedAppInfo.appId)
                event.put("pkgName", closedAppInfo.pkgName)
                event.send(1045)
            }
        }
        // Stored before being added so that removeFromAllActivities can find it later.
        floatView = binding.root
        addToWindow(activity, floatView!!)
    }

    /**
     * Finishing or destroyed activities are skipped because their windows are already being torn
     * down; a float no longer in any window (its screen was destroyed) is not removed again.
     */
    private fun removeFromAllActivities() {
        if (floatView == null) {
            return
        }
        for (activity in ActivityStack.getActivities()) {
            if (activity.isFinishing || activity.isDestroyed || floatView?.parent == null) {
                continue
            }
            val windowManager = activity.windowManager
            windowManager.removeView(floatView)
        }
        // Cleared even when no activity removed it, so the next show inflates a fresh view.
        floatView = null
    }

    fun onActivityResumed(activity: Activity) {
        if (appInfo != null && !activity.isFinishing && !activity.isDestroyed) {
            // A non-null appInfo without an icon returns early and leaves any current panel in
            // place.
            if (appInfo!!.icon == null) {
                return
            }
            show(activity, appInfo!!.icon!!)
            return
        }
        removeFromAllActivities()
    }
}
