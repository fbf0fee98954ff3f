package com.shared.app.widget.progress.helper;

import android.text.TextUtils;

import core.proto.model.GameInfo;

/** The download side of a game: the key of the task that fetches its package, and its address. */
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

    /** The task key of a download from url when that is this game's package, else "". */
    public String getTaskKey(String url) {
        if (!TextUtils.isEmpty(url) && url.equals(getUrl())) {
            return getKey();
        }
        return "";
    }
}
