package base.app.main.service.download.listener;

import base.app.main.service.download.model.DownloadTaskEvent;

/** Hears tasks being added, changing state and being removed, on the main thread. */
public interface DownloadStateListener {
    void onDownloadTaskChanged(DownloadTaskEvent event);
}
