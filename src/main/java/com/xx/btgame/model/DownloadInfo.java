package com.xx.btgame.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.util.ApplicationUtils;
import core.proto.model.GameInfo;
import core.support.util.log.Logger;

/**
 * The game a download task is for, kept as the GameInfo's bytes in a file named after the task
 * key, so that a task's game can be shown after the process restarts.
 */
public class DownloadInfo {
  public String mTaskId;
  /** The GameInfo's bytes; null when none was stored for the task. */
  public byte[] mSoftData;

  private static File fileOf(String taskKey) {
    return new File(new File(ApplicationUtils.getContext().getFilesDir(), "download_info"), taskKey + ".info");
  }

  /** Stores the game of taskKey. */
  public static void save(String taskKey, GameInfo gameInfo) {
    File file = fileOf(taskKey);
    File dir = file.getParentFile();
    try {
      if (!dir.isDirectory() && !dir.mkdirs()) {
        throw new IOException("cannot create " + dir);
      }
      Files.write(file.toPath(), gameInfo.toByteArray());
    } catch (IOException e) {
      Logger.e("DownloadInfo", "cannot store " + taskKey + ": " + e);
    }
  }

  /** The stored game of taskKey; mSoftData stays null when nothing is stored. */
  public static DownloadInfo initSoftDataFromFile(String taskKey) {
    DownloadInfo info = new DownloadInfo();
    info.mTaskId = taskKey;
    File file = fileOf(taskKey);
    if (file.isFile()) {
      try {
        info.mSoftData = Files.readAllBytes(file.toPath());
      } catch (IOException e) {
        Logger.e("DownloadInfo", "cannot read " + taskKey + ": " + e);
      }
    }
    return info;
  }

  /** A record of a game that has no task yet (keyed by its package name), not stored. */
  public static DownloadInfo buildTempSoftInfo(GameInfo gameInfo) {
    DownloadInfo info = new DownloadInfo();
    info.mTaskId = gameInfo.getBase().getPkgName();
    info.mSoftData = gameInfo.toByteArray();
    return info;
  }
}
