package com.xx.btgame.engine.media.picker;

import java.util.List;

/** Told how picking pictures ended: code 0 with the picked files' paths, else a failure code. */
public interface ImagePickCallback {
  void onPickResult(int code, List<String> paths);
}
