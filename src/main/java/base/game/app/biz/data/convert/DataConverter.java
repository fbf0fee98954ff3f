package base.game.app.biz.data.convert;

import java.io.File;

/** Turns a pending file into the path its task takes. */
public final class DataConverter {
  private DataConverter() {
  }

  /** The absolute path, or null for no file. */
  public static String convert(File file) {
    return file == null ? null : file.getAbsolutePath();
  }
}
