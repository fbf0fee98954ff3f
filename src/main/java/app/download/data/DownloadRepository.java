package app.download.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.model.DownloadInfo;

import app.download.DownloadManager;
import core.proto.model.GameInfo;

/** The downloads and the games they are for (tasks are keyed by package name). */
public final class DownloadRepository {
  private static final DownloadRepository INSTANCE = new DownloadRepository();

  private DownloadRepository() {
  }

  public static DownloadRepository getInstance() {
    return INSTANCE;
  }

  public DownloadTask getTask(String pkgName) {
    return DownloadManager.getInstance().getTask(pkgName);
  }

  /** The game gameId of a known download, or null. */
  public GameInfo find(long gameId) {
    for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
      byte[] data = DownloadInfo.initSoftDataFromFile(task.getKey()).mSoftData;
      if (data == null) {
        continue;
      }
      try {
        GameInfo game = GameInfo.parseFrom(data);
        if (game.getBase().getId() == gameId) {
          return game;
        }
      } catch (InvalidProtocolBufferException e) {
        // A damaged record names no game.
      }
    }
    return null;
  }
}
