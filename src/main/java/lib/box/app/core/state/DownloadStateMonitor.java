package lib.box.app.core.state;

import com.shared.app.business.download.task.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.support.util.log.Logger;

/** Once started, writes each download's state changes (not its progress) to the log. */
public final class DownloadStateMonitor {
  private static final Map<String, Integer> states = new ConcurrentHashMap<>();
  private static volatile boolean started;

  private DownloadStateMonitor() {
  }

  public static void init() {
    started = true;
  }

  /** Told of every task update by the engine's listener. */
  public static void record(DownloadTask task) {
    if (!started) {
      return;
    }
    Integer before = states.put(task.getKey(), task.getState());
    if (before == null || before != task.getState()) {
      Logger.info("DownloadStateMonitor", task.getKey() + " state " + task.getState());
    }
  }
}
