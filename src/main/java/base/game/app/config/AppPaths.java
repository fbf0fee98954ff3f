package base.game.app.config;

import android.content.Context;

import java.io.File;

import app.util.ApplicationUtils;

/** Folders of the app's own files. */
public final class AppPaths {
  /** Photos the camera takes for the app. */
  public static final String cameraDir = dir("camera");
  /** Pictures cut square by the crop screen. */
  public static final String clipDir = dir("clip");

  private AppPaths() {
  }

  // Under the app's external files (or its internal files where there are none); made on first use.
  private static String dir(String name) {
    Context context = ApplicationUtils.getContext();
    File base = context.getExternalFilesDir(null);
    File dir = new File(base != null ? base : context.getFilesDir(), name);
    dir.mkdirs();
    return dir.getPath();
  }
}
