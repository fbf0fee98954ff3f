package lib.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** Facts about installed packages. */
public final class ApkUtils {
  private ApkUtils() {
  }

  /** The MD5 of the installed APK of pkgName, or null when it isn't installed or can't be read. */
  public static String getInstalledApkMd5(Context context, String pkgName) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
      return info.sourceDir == null ? null : Md5Utils.getFileMd5(new File(info.sourceDir));
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
