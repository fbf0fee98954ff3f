package lib.base.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.ApplicationUtils;
import core.support.util.log.Logger;

/** Small text files of the app (the download folder is made at start-up). */
public final class StorageUtils {
  private StorageUtils() {
  }

  /** Makes the app's download folder. */
  public static void init() {
    File dir = new File(ApplicationUtils.getContext().getFilesDir(), "download");
    if (!dir.isDirectory() && !dir.mkdirs()) {
      Logger.e("StorageUtils", "cannot create " + dir);
    }
  }

  /** The text of the file at path, or "" when it can't be read. */
  public static String read(String path) {
    try {
      return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return "";
    }
  }

  public static void write(String path, String text) {
    try {
      Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      Logger.e("StorageUtils", "cannot write " + path + ": " + e);
    }
  }
}
