package base.game.app.biz.launch;

import core.support.util.log.Logger;

/** Hands on a file left pending while no screen was in front (a picked picture to upload). */
public final class PendingTaskHandler {
  private static final PendingTaskHandler INSTANCE = new PendingTaskHandler();

  private PendingTaskHandler() {
  }

  public static PendingTaskHandler getInstance() {
    return INSTANCE;
  }

  /** Nothing happens for a null path (the file is gone). */
  public void handle(String path, boolean onResume) {
    if (path == null) {
      return;
    }
    Logger.info("PendingTaskHandler", "pending file " + path + (onResume ? " on resume" : ""));
  }
}
