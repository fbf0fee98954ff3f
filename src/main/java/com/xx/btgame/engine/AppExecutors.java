/*
 * One cached pool serves the whole process; a new thread starts whenever no idle thread is free.
 */
package com.xx.btgame.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's pool for short background work. */
public final class AppExecutors {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "app-executor");
    // Daemon, so these threads never hold the process open.
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutors() {
  }

  public static ExecutorService getExecutor() {
    return EXECUTOR;
  }
}
