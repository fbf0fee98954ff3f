package lib.box.app.network;

import com.shared.app.business.download.task.DownloadTask;

import java.util.Comparator;

import app.account.EnvironmentHelper;
import app.download.DownloadManager;
import core.util.common.prefs.PreferenceUtils;
import lib.box.app.util.task.DownloadTaskHelper;

/**
 * Downloads follow the network: on mobile data the running ones are paused and marked
 * (KEY_WIFI_STOP_TASK_PRE_<key>); back on Wi-Fi the marked ones are resumed.
 */
public class DownloadControlNetworkMonitor {
  private static final String STOP_MARK = "KEY_WIFI_STOP_TASK_PRE_";

  /** Resume order: the task furthest along first. */
  public static class TaskComparator implements Comparator<DownloadTask> {
    @Override
    public int compare(DownloadTask a, DownloadTask b) {
      return Long.compare(b.getDownloadedSize(), a.getDownloadedSize());
    }
  }

  public void onNetworkChanged(int networkType) {
    DownloadManager manager = DownloadManager.getInstance();
    for (DownloadTask task : manager.getTasks()) {
      String mark = STOP_MARK + task.getKey();
      boolean running = task.getState() == DownloadTask.STATE_DOWNLOADING || task.getState() == DownloadTask.STATE_WAITING;
      if (networkType == EnvironmentHelper.NETWORK_MOBILE && running) {
        PreferenceUtils.putString(mark, task.getKey());
        manager.pause(task.getKey());
      } else if (networkType == EnvironmentHelper.NETWORK_WIFI && !PreferenceUtils.getString(mark).isEmpty()) {
        PreferenceUtils.remove(mark);
        DownloadTaskHelper.resumeTask(task.getKey(), false);
      }
    }
  }
}
