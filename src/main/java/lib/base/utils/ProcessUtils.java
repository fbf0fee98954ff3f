/*
 * Finds the name of the current process. On Android P and later it asks the framework directly; on
 * older versions it matches this pid against the running processes, and falls back to the package
 * name.
 */
package lib.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import app.util.ApplicationUtils;

/** The name of the process the code runs in (the package name for the main process). */
public final class ProcessUtils {
  private ProcessUtils() {
  }

  public static String getCurrentProcessName() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Application.getProcessName();
    }
    Context context = ApplicationUtils.getContext();
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (manager != null && manager.getRunningAppProcesses() != null) {
      for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
        if (info.pid == Process.myPid()) {
          return info.processName;
        }
      }
    }
    // Reached when the process list is unavailable or has no entry for this pid.
    return context.getPackageName();
  }
}
