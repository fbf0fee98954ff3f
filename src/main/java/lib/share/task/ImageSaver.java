package lib.share.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs picture-saving work one job at a time, off the main thread. */
public final class ImageSaver {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "image-saver");
    thread.setDaemon(true);
    return thread;
  });

  private ImageSaver() {
  }

  public static void start(Runnable job) {
    EXECUTOR.execute(job);
  }
}
