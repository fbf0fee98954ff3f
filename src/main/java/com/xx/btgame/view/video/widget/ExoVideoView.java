package com.xx.btgame.view.video.widget;

import android.app.Activity;

import app.video.controller.CustomPlayerController;
import app.video.controller.VideoCompleteOverlay;
import app.video.listener.ReplayListener;
import app.video.model.VideoModel;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The one video player of a screen, moved into whichever DKVideoContainer plays. It plays with
 * DKPlayer's Android MediaPlayer, under the app's controller, whose overlay offers a replay when
 * the video ends.
 */
public class ExoVideoView {
    private Activity activity;
    private VideoView videoView;
    private DKVideoContainer currentContainer;
    private ReplayListener replayListener;
    private VideoCompleteOverlay completeOverlay;

    /** Creates the player for activity. */
    public void init(Activity activity) {
        setActivity(activity);
        videoView = new VideoView(activity);
        videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        videoView.setScreenScaleType(BaseVideoView.SCREEN_SCALE_DEFAULT);
        CustomPlayerController controller = new CustomPlayerController(activity);
        completeOverlay = new VideoCompleteOverlay(activity);
        completeOverlay.setReplayCallback(replayListener);
        controller.addControlComponent(completeOverlay);
        videoView.setVideoController(controller);
        videoView.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == BaseVideoView.STATE_PREPARED && replayListener != null) {
                    replayListener.onStart(currentInfo());
                }
            }
        });
    }

    /** The activity the player belongs to. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
        if (completeOverlay != null) {
            completeOverlay.setReplayCallback(replayListener);
        }
    }

    /** Plays the video of container from its beginning. */
    public void play(DKVideoContainer container) {
        play(container, true);
    }

    /**
     * Plays the video of container. restart false keeps a video that already plays in this
     * container going (resuming it if paused); true always starts it from the beginning.
     */
    public void play(DKVideoContainer container, boolean restart) {
        VideoModel model = container.getVideoModel();
        if (videoView == null || model == null) {
            return;
        }
        if (!restart && container == currentContainer) {
            videoView.resume();
            return;
        }
        release();
        currentContainer = container;
        container.attachPlayer(videoView);
        completeOverlay.setStatusCallback(model.getPlaybackInfo());
        completeOverlay.loadThumbnail(model.getCoverUrl());
        videoView.setUrl(model.getVideoUrl());
        videoView.start();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null && currentContainer != null) {
            videoView.resume();
        }
    }

    /** Stops the video and takes the player off its container. */
    public void release() {
        if (videoView == null || currentContainer == null) {
            return;
        }
        int state = videoView.getCurrentPlayState();
        if (replayListener != null && state != BaseVideoView.STATE_IDLE
                && state != BaseVideoView.STATE_PLAYBACK_COMPLETED) {
            replayListener.onReset(currentInfo());
        }
        videoView.release();
        currentContainer.detachPlayer(videoView);
        currentContainer = null;
    }

    /** Releases the player when activity, the one it belongs to, goes away. */
    public void destroy(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        release();
        videoView = null;
        this.activity = null;
    }

    /** The player view, or null before init or after destroy. */
    public VideoView currentPlayerView() {
        return videoView;
    }

    private VideoModel.PlaybackInfo currentInfo() {
        VideoModel model = currentContainer != null ? currentContainer.getVideoModel() : null;
        return model != null ? model.getPlaybackInfo() : null;
    }
}
