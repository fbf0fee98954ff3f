package core.support.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.model.DownloadInfo;

import java.io.File;

import app.download.DownloadManager;
import app.util.ApplicationUtils;
import base.app.main.helper.game.request.InstallRequest;
import base.app.main.service.install.InstallManager;
import core.proto.model.GameInfo;

/** Installed packages, and a game's download task (keyed by its package name) through the engine. */
public final class PackageUtils {
  private PackageUtils() {
  }

  public static boolean isInstalled(Context context, String pkgName) {
    try {
      context.getPackageManager().getPackageInfo(pkgName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** The game's package name, the key of its download task. */
  public static String getPackageName(GameInfo gameInfo) {
    return gameInfo.getBase().getPkgName();
  }

  /** Keeps the game for its task's record and queues the download of the request's package. */
  public static void startDownload(InstallRequest request) {
    DownloadInfo.save(request.getTaskId(), request.getGameInfo());
    DownloadManager.getInstance().start(new DownloadTask(request.getTaskId(), request.getPackageFile().getUrl()));
  }

  public static void addTask(InstallRequest request) {
    startDownload(request);
  }

  /** Drops the old task (and its file), then downloads anew. */
  public static void restartDownload(InstallRequest request) {
    DownloadManager.getInstance().removeTask(request.getTaskId());
    startDownload(request);
  }

  public static void pauseDownload(String key, boolean byUser) {
    DownloadManager.getInstance().pause(key);
  }

  public static void cancelTask(String key, boolean byUser) {
    DownloadManager.getInstance().pause(key);
  }

  public static void deleteDownload(String key) {
    DownloadManager.getInstance().removeTask(key);
  }

  /** Installs the finished download of pkgName (its package installer screen). */
  public static void handlePending(String pkgName) {
    DownloadTask task = DownloadManager.getInstance().getTask(pkgName);
    if (task != null) {
      InstallManager.getInstance().install(task, true);
    }
  }

  public static void removeFile(String path) {
    if (path != null) {
      new File(path).delete();
    }
  }

  /** Asks the system to uninstall pkgName. */
  public static void uninstall(String pkgName) {
    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkgName));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ApplicationUtils.getContext().startActivity(intent);
  }
}
