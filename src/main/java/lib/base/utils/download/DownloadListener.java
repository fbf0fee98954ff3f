package lib.base.utils.download;

/** Hears how far a DownloadUtils download got, on the downloading thread. */
public interface DownloadListener {
    void onProgress(int total, int current, Object[] other);
}
