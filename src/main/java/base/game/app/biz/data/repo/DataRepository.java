package base.game.app.biz.data.repo;

import java.io.File;

/** Files waiting to be handed on (a picture picked for an upload), found by path. */
public final class DataRepository {
  private static final DataRepository INSTANCE = new DataRepository();

  private DataRepository() {
  }

  public static DataRepository getInstance() {
    return INSTANCE;
  }

  /** The file at path, or null when it is gone. */
  public File find(String path) {
    File file = new File(path);
    return file.isFile() ? file : null;
  }
}
