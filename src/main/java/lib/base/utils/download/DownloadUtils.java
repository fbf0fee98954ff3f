/*
 * Downloads one URL with HttpURLConnection, streaming the body into a sibling ".part" file and
 * moving that onto the target path only after the whole body has arrived. Any failure is logged,
 * the ".part" file is deleted and false is returned. The connection is disconnected on every path.
 */
package lib.base.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import core.support.util.log.Logger;

/** Plain blocking downloads of one file; call it off the main thread. */
public final class DownloadUtils {
    private static final int TIMEOUT_MS = 15_000;

    private DownloadUtils() {
    }

    /**
     * Fetches url into path, telling listener the total and the bytes so far after each chunk.
     * Returns false, leaving no file, when the download failed.
     */
    public static boolean download(String url, String path, DownloadListener listener) {
        File target = new File(path);
        File part = new File(path + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The length is -1 when the server sends none, for example with chunked transfer, and
            // also for bodies over 2 GB.
            int total = connection.getContentLength();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            int current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (listener != null) {
                        // Without a known length the reported total equals current, so after reads
                        // adding up to 48 KB the listener gets (48 KB, 48 KB) and can't show a
                        // fraction.
                        listener.onProgress(total > 0 ? total : current, current, new Object[0]);
                    }
                }
            }
            // && binds tighter than ||. An existing target that can't be deleted fails; otherwise
            // the rename is tried, and a failed rename fails too.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            return true;
        } catch (IOException e) {
            Logger.e("DownloadUtils", "download of " + url + " failed: " + e.getMessage());
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
