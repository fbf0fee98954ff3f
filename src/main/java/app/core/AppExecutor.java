package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background threads for work that must stay off the main thread. */
public final class AppExecutor {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "app-executor");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutor() {
  }

  public static ExecutorService getExecutor() {
    return EXECUTOR;
  }
}
