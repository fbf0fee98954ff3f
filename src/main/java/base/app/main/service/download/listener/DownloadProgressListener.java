package base.app.main.service.download.listener;

import com.shared.app.business.download.task.DownloadTask;

/** Hears a download's state and progress, on the main thread. */
public interface DownloadProgressListener {
    void onProgress(DownloadTask task);
}
