package lib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import core.support.util.log.Logger;

/** Files: downloads an address into a file, and finds the file behind a content address. */
public final class FileUtils {
  private FileUtils() {
  }

  /** Downloads url into savePath (blocking: call off the main thread); true when it arrived whole. */
  public static boolean download(String url, String savePath) {
    HttpURLConnection connection = null;
    File target = new File(savePath);
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(15_000);
      connection.setReadTimeout(15_000);
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return false;
      }
      File dir = target.getParentFile();
      if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
        return false;
      }
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
      }
      return true;
    } catch (IOException e) {
      Logger.e("FileUtils", "download of " + url + " failed: " + e);
      target.delete();
      return false;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /** The file path of a file: or content: address; null when it has none. */
  public static String getPathFromUri(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    if ("file".equals(uri.getScheme())) {
      return uri.getPath();
    }
    String[] columns = {MediaStore.MediaColumns.DATA};
    try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getString(0);
      }
    } catch (RuntimeException e) {
      Logger.e("FileUtils", "no path for " + uri + ": " + e);
    }
    return null;
  }
}
