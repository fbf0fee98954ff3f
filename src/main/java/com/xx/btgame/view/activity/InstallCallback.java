package com.xx.btgame.view.activity;

import core.support.util.log.Logger;
import lib.base.utils.ApkInstaller;

/** The update dialog's "install now" with the package already downloaded. */
final class InstallCallback implements ApkInstaller.Callback {
    static final InstallCallback INSTANCE = new InstallCallback();

    @Override
    public void onInstallResult(boolean started) {
        Logger.info("UpdateDialogActivity", "install of the update started: " + started);
    }
}
