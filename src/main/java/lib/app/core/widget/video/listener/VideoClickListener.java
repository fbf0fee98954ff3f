package lib.app.core.widget.video.listener;

import com.xx.btgame.view.video.widget.DKVideoContainer;

/** Asked to play a video container the user tapped; the screen decides which player plays it. */
public interface VideoClickListener {
    void attachVideoContainer(DKVideoContainer container);
}
