package lib.box.app.util.task;

import com.shared.app.business.download.task.DownloadTask;

import app.download.DownloadManager;

/** Start-up actions on stored download tasks. */
public final class DownloadTaskHelper {
  private DownloadTaskHelper() {
  }

  /** Starts the task of key again; showToast is unused here (the button shows the state). */
  public static void resumeTask(String key, boolean showToast) {
    DownloadTask task = DownloadManager.getInstance().getTask(key);
    if (task != null) {
      DownloadManager.getInstance().start(new DownloadTask(task.getKey(), task.getUrl()));
    }
  }

  /** The task's game is installed with this very package: the download (and its file) is dropped. */
  public static void markInstalled(String key) {
    DownloadManager.getInstance().removeTask(key);
  }
}
