/*
 * Started and stopped through its static helpers; each start command checks DownloadManager's
 * active task count.
 */
package com.xx.btgame.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.download.DownloadManager;

/** Keeps the process alive while downloads run; it stops itself once nothing downloads. */
public class DownloadService extends Service {
  public static void startService(Context context) {
    context.startService(new Intent(context, DownloadService.class));
  }

  public static void stopService(Context context) {
    context.stopService(new Intent(context, DownloadService.class));
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (DownloadManager.getInstance().getActiveTaskCount() <= 0) {
      // stopSelf(startId) stops only if no newer start has arrived since this one.
      stopSelf(startId);
    }
    // Not recreated by the system after its process is killed.
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported.
    return null;
  }
}
