package com.shared.app.widget.progress.helper;

import android.text.TextUtils;

import com.shared.app.business.download.task.DownloadTask;

import app.download.DownloadManager;
import base.app.main.service.install.InstallManager;
import core.proto.model.GameInfo;

/**
 * The download side of a game: the key of the task that fetches its package, its addresses, and
 * what the download manager and the installer know about it.
 */
public class DownloadProgressHelper {
    private final GameInfo gameInfo;

    public DownloadProgressHelper(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /** The key of the game's package task: its package name. */
    public String getKey() {
        return gameInfo.getBase().getPkgName();
    }

    /** The address of the game's package. */
    public String getUrl() {
        return gameInfo.getBase().getPackageFile().getUrl();
    }

    /** The address of the game's speed-up package; its task is heard under it too. */
    public String getSpeedUpPackageKey() {
        return gameInfo.getBase().getSpeedUpPackageFile().getUrl();
    }

    /** The task key of a download from url when that is this game's package, else "". */
    public String getTaskKey(String url) {
        if (!TextUtils.isEmpty(url) && url.equals(getUrl())) {
            return getKey();
        }
        return "";
    }

    /** The package name when key is this game's task key or speed-up address, else "". */
    public String matchPackageName(String key) {
        if (!TextUtils.isEmpty(key) && (key.equals(getKey()) || key.equals(getSpeedUpPackageKey()))) {
            return getPkgName();
        }
        return "";
    }

    public String getPkgName() {
        return gameInfo.getBase().getPkgName();
    }

    public String getAppName() {
        return gameInfo.getBase().getAppName();
    }

    public long getGameId() {
        return gameInfo.getBase().getId();
    }

    /** True when the game has a package the app can fetch. */
    public boolean isDownloadable() {
        return !TextUtils.isEmpty(getUrl()) || isSpeedDownloadEnabled();
    }

    /** True when the game offers a speed-up package besides its plain one. */
    public boolean isSpeedDownloadEnabled() {
        return !TextUtils.isEmpty(getSpeedUpPackageKey());
    }

    public boolean isDownloading() {
        int state = taskState();
        return state == DownloadTask.STATE_DOWNLOADING || state == DownloadTask.STATE_WAITING;
    }

    public boolean isPaused() {
        return taskState() == DownloadTask.STATE_PAUSED;
    }

    public boolean isFailed() {
        return taskState() == DownloadTask.STATE_FAILED;
    }

    /** True while an install of the game's package was started and has not ended in an install. */
    public boolean isPending() {
        return InstallManager.getInstance().isPending(getPkgName());
    }

    private int taskState() {
        DownloadTask task = DownloadManager.getInstance().getTask(getKey());
        return task == null ? 0 : task.getState();
    }
}
