/*
 * Plain mutable settings holder for the download engine. Unless the setters are called, it means
 * two downloads at once, no automatic retry, no listener and a null context.
 */
package lib.box.app.core.download.config;

import android.content.Context;

import base.app.main.service.download.listener.DownloadStateListener;

/** How the download engine runs: its context, downloads at once, one retry of a failure, a listener. */
public class DownloadEngineConfig {
  private Context context;
  /**
   * There is no range check: the value goes unchanged to the engine's limit on running downloads,
   * so zero or negative values are passed on as they are.
   */
  private int maxConcurrentCount = 2;
  private boolean autoRetry;
  private DownloadStateListener listener;

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public int getMaxConcurrentCount() {
    return maxConcurrentCount;
  }

  public void setMaxConcurrentCount(int maxConcurrentCount) {
    this.maxConcurrentCount = maxConcurrentCount;
  }

  public boolean isAutoRetry() {
    return autoRetry;
  }

  public void setAutoRetry(boolean autoRetry) {
    this.autoRetry = autoRetry;
  }

  public DownloadStateListener getListener() {
    return listener;
  }

  public void setListener(DownloadStateListener listener) {
    this.listener = listener;
  }
}
