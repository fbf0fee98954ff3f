/*
 * An eagerly created singleton whose one action clears notifications through the system
 * NotificationManager.
 */
package com.xx.btgame.service;

import android.app.NotificationManager;
import android.content.Context;

import app.util.ApplicationUtils;

/** The download notifications (the only notifications the app posts). */
public final class DownloadNotifyManager {
  private static final DownloadNotifyManager INSTANCE = new DownloadNotifyManager();

  private DownloadNotifyManager() {
  }

  public static DownloadNotifyManager getInstance() {
    return INSTANCE;
  }

  /**
   * Cancels every notification the app has posted, not only download ones; it does nothing when
   * the system service is unavailable.
   */
  public void cancelAll() {
    NotificationManager manager = (NotificationManager) ApplicationUtils.getContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.cancelAll();
    }
  }
}
