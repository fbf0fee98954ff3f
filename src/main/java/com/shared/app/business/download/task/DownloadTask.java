package com.shared.app.business.download.task;

/**
 * One download of a game's package: its key (the package name), where it comes from, the file it
 * goes to, its state and how many bytes have arrived. The download manager updates it.
 */
public class DownloadTask {
    /** Stopped by the user; starting it again fetches the package anew. */
    public static final int STATE_PAUSED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FAILED = 3;
    /** Queued behind the downloads that run. */
    public static final int STATE_WAITING = 4;
    public static final int STATE_COMPLETED = 6;

    private final String key;
    private final String url;
    private volatile String savePath;
    private volatile int state;
    private volatile long downloadedSize;
    /** From the reply's length; 0 until the reply arrives. */
    private volatile long totalSize;

    public DownloadTask(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
