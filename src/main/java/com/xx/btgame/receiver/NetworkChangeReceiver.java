/*
 * On each broadcast, reads the current network type once and passes that same value to event
 * subscribers and, on a task executor, to a download monitor.
 */
package com.xx.btgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.account.EnvironmentHelper;
import app.core.client.module.common.event.NetworkChangeEvent;
import lib.box.app.core.TaskExecutor;
import lib.box.app.network.DownloadControlNetworkMonitor;

/** Tells the app about network changes: downloads follow the network and a NetworkChangeEvent is posted. */
public class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    int type = EnvironmentHelper.getNetworkType(context);
    EventBus.getDefault().post(new NetworkChangeEvent(type));
    // The monitor runs off the broadcast thread, and a new instance is made for each change.
    TaskExecutor.get().execute(() -> new DownloadControlNetworkMonitor().onNetworkChanged(type));
  }
}
