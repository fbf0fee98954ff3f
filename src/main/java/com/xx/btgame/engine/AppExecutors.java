package com.xx.btgame.engine;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's pool for short background work. */
public final class AppExecutors {
  private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "app-executor");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutors() {
  }

  public static Executor getExecutor() {
    return EXECUTOR;
  }
}
