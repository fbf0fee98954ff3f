package app.video.listener;

import app.video.model.VideoModel;

/** Hears what happens to a played video; info is null when the video carries none. */
public interface ReplayListener {
    /** The video started playing from its beginning. */
    void onStart(VideoModel.PlaybackInfo info);

    /** The video was stopped and taken off its container before it ended. */
    void onReset(VideoModel.PlaybackInfo info);

    /** The user asked to play the ended video again. */
    void onReplay(VideoModel.PlaybackInfo info);

    /** The user opened the game of the video. */
    void onOpenDetail(VideoModel.PlaybackInfo info);
}
