package com.xx.btgame.view.activity;

import core.support.util.log.Logger;
import lib.base.utils.ApkInstaller;

/** The install the update dialog starts as soon as the update is downloaded. */
final class PostDownloadInstallCallback implements ApkInstaller.Callback {
    static final PostDownloadInstallCallback INSTANCE = new PostDownloadInstallCallback();

    @Override
    public void onInstallResult(boolean started) {
        Logger.info("UpdateDialogActivity", "install after download started: " + started);
    }
}
