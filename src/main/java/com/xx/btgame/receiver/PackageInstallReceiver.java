package com.xx.btgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import base.app.main.service.install.InstallManager;

/** Tells the install manager when a package was added, replaced or removed. */
public class PackageInstallReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Uri data = intent.getData();
    String pkg = data == null ? null : data.getSchemeSpecificPart();
    if (pkg != null) {
      InstallManager.getInstance().notifyPackageChanged(pkg);
    }
  }
}
