package app.ui.tag.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses SVGA animations from the assets once and keeps them by asset name, so a view can play one
 * without waiting. getDrawable answers null until preload has finished for that name.
 */
public final class SvgaPlayer {
  private static final SvgaPlayer INSTANCE = new SvgaPlayer();

  private final Map<String, Drawable> drawables = new HashMap<>();

  private SvgaPlayer() {
  }

  public static SvgaPlayer getInstance() {
    return INSTANCE;
  }

  /** Parses the asset unless it is already kept. */
  public void preload(Context context, String assetName) {
    if (drawables.containsKey(assetName)) {
      return;
    }
    new SVGAParser(context).decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
      @Override
      public void onComplete(SVGAVideoEntity videoItem) {
        drawables.put(assetName, new SVGADrawable(videoItem));
      }

      @Override
      public void onError() {
      }
    });
  }

  public Drawable getDrawable(String assetName) {
    return drawables.get(assetName);
  }
}
