package lib.box.app.core.download.builder;

import com.shared.app.business.download.task.DownloadTask;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.download.DownloadManager;
import core.support.util.log.Logger;
import lib.box.app.core.download.config.DownloadEngineConfig;

/** Sets up the app's download engine (DownloadManager) from a DownloadEngineConfig. */
public final class DownloadEngineProvider {
  private static final DownloadEngineProvider INSTANCE = new DownloadEngineProvider();

  /** Keys of failed tasks already started again once. */
  private final Set<String> retried = ConcurrentHashMap.newKeySet();

  private DownloadEngineProvider() {
  }

  public static DownloadEngineProvider get() {
    return INSTANCE;
  }

  /**
   * Sets how many downloads run at once, registers the config's listener and, with auto retry,
   * starts each failed task once more.
   */
  public void init(DownloadEngineConfig config) {
    DownloadManager manager = DownloadManager.getInstance();
    manager.setMaxRunning(config.getMaxConcurrentCount());
    Logger.info("DownloadEngine", "up to " + config.getMaxConcurrentCount() + " downloads at once");
    if (config.getListener() != null) {
      manager.addStateListener(config.getListener());
    }
    if (config.isAutoRetry()) {
      manager.addStateListener(event -> {
        DownloadTask task = event.getEditTask();
        if (task == null) {
          return;
        }
        if (task.getState() == DownloadTask.STATE_FAILED && retried.add(task.getKey())) {
          manager.start(new DownloadTask(task.getKey(), task.getUrl()));
        } else if (task.getState() == DownloadTask.STATE_COMPLETED) {
          retried.remove(task.getKey());
        }
      });
    }
  }
}
