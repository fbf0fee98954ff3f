/*
 * Handles each task change from the download engine. It ignores events that carry no task, passes
 * the task to the state log, and starts the download service whenever a task is in the waiting
 * state.
 */
package lib.box.app.core.download;

import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.service.DownloadService;

import app.util.ApplicationUtils;
import base.app.main.service.download.listener.DownloadStateListener;
import base.app.main.service.download.model.DownloadTaskEvent;
import lib.box.app.core.state.DownloadStateMonitor;

/** The engine's listener of every task: keeps the download service running while tasks are queued. */
public class DownloadListenerImpl implements DownloadStateListener {
  @Override
  public void onDownloadTaskChanged(DownloadTaskEvent event) {
    DownloadTask task = event.getEditTask();
    // Events without an edited task change nothing here.
    if (task == null) {
      return;
    }
    DownloadStateMonitor.record(task);
    if (task.getState() == DownloadTask.STATE_WAITING) {
      DownloadService.startService(ApplicationUtils.getContext());
    }
  }
}
