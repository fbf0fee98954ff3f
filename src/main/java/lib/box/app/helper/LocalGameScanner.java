/*
 * On a background task thread, builds a list of every installed package that isn't flagged as a
 * system app, with its version name. It then replaces InstallRecordHolder's records with that list
 * in one call and logs the count.
 */
package lib.box.app.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.account.InstallRecordHolder;
import app.util.ApplicationUtils;
import core.support.util.log.Logger;
import lib.box.app.core.TaskExecutor;
import lib.box.app.data.InstallRecord;

/** Lists the installed apps (not system ones) in the background into InstallRecordHolder. */
public class LocalGameScanner {
  public void start() {
    TaskExecutor.get().execute(() -> {
      PackageManager pm = ApplicationUtils.getContext().getPackageManager();
      List<InstallRecord> records = new ArrayList<>();
      for (PackageInfo info : pm.getInstalledPackages(0)) {
        // Packages without applicationInfo are kept; only the FLAG_SYSTEM bit excludes one.
        if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
          continue;
        }
        records.add(new InstallRecord(info.packageName, info.versionName));
      }
      InstallRecordHolder.getInstance().setRecords(records);
      Logger.info("LocalGameScanner", records.size() + " apps installed");
    });
  }
}
