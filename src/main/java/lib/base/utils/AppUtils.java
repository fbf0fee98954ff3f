package lib.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import app.account.ActivityStack;

/** Facts about and actions on the app itself. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Ends the app: finishes every screen (from activity's stack too), then the app's other
     * processes and this one.
     */
    public static void exitApp(Activity activity, String packageName) {
        List<Activity> screens = ActivityStack.getActivities();
        for (Activity screen : screens) {
            screen.finish();
        }
        activity.finishAffinity();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.processName.startsWith(packageName) && process.pid != android.os.Process.myPid()) {
                    android.os.Process.killProcess(process.pid);
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
