package lib.async.core;

import android.content.Context;

import core.support.util.log.Logger;
import lib.proto.model.request.RequestManager;

/** Start-up work that may run off the main thread: reading the server address setting. */
public final class AsyncInitHelper {
  private AsyncInitHelper() {
  }

  public static void init(Context context) {
    String server = RequestManager.getInstance().getServerUrl();
    Logger.info("AsyncInitHelper", "server " + server + " for " + context.getPackageName());
  }
}
