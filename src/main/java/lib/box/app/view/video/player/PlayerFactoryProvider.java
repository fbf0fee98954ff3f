package lib.box.app.view.video.player;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** The video player the app plays with: Android's MediaPlayer. */
public final class PlayerFactoryProvider {
  private PlayerFactoryProvider() {
  }

  public static PlayerFactory create() {
    return AndroidMediaPlayerFactory.create();
  }
}
