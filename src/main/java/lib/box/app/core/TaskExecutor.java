package lib.box.app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's background work (start-up tasks) on a small pool of daemon threads. */
public final class TaskExecutor implements Executor {
  private static final TaskExecutor INSTANCE = new TaskExecutor();

  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "task");
    thread.setDaemon(true);
    return thread;
  });

  private TaskExecutor() {
  }

  public static TaskExecutor get() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable task) {
    pool.execute(task);
  }
}
