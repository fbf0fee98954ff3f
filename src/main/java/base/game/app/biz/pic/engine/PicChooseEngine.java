package base.game.app.biz.pic.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xx.btgame.engine.media.picker.ImagePickCallback;
import com.xx.btgame.view.activity.PicChooseMiddleEmptyActivity;

import java.util.List;

/**
 * Runs one picture pick at a time: starts the picking screens and hands their result (code 0 with
 * paths, else a failure code) to the callback of the pick, once.
 */
public final class PicChooseEngine {
  private static final PicChooseEngine INSTANCE = new PicChooseEngine();

  private ImagePickCallback callback;
  private boolean needClip;

  private PicChooseEngine() {
  }

  public static PicChooseEngine getInstance() {
    return INSTANCE;
  }

  /** Starts a pick from the gallery; a pick still open is dropped. */
  public synchronized void start(Context context, boolean needClip, ImagePickCallback callback) {
    this.callback = callback;
    this.needClip = needClip;
    Intent intent = new Intent(context, PicChooseMiddleEmptyActivity.class);
    intent.putExtra("CHOOSE_IMAGE_WAY", 2);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /** Whether the picked picture is to be cut square before it is handed on. */
  public synchronized boolean isNeedClip() {
    return needClip;
  }

  public void dispatchResult(int code, List<String> paths) {
    ImagePickCallback target;
    synchronized (this) {
      target = callback;
      callback = null;
      needClip = false;
    }
    if (target != null) {
      target.onPickResult(code, paths);
    }
  }
}
