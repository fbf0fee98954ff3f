package app.video.model;

import core.proto.model.AppInfo;

/** A game's video: where to play it from, its cover, and what playback reports are about. */
public class VideoModel {
    private final String videoUrl;
    private final String coverUrl;
    private final PlaybackInfo playbackInfo;

    public VideoModel(String videoUrl, String coverUrl, PlaybackInfo playbackInfo) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.playbackInfo = playbackInfo;
    }

    /** The video of a game as the home feed shows it. */
    public static VideoModel of(AppInfo app) {
        return new VideoModel(app.getVideo().getUrl(), app.getVideo().getCoverUrl(),
                new PlaybackInfo(app.getId(), app.getAppName(), app.getPkgName(), app.getType()));
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    /** Key of the video in the video cache: its URL. */
    public String getCacheKey() {
        return videoUrl;
    }

    public String appName() {
        return playbackInfo.appName();
    }

    public long gameId() {
        return playbackInfo.gameId();
    }

    public String pkgName() {
        return playbackInfo.pkgName();
    }

    public int type() {
        return playbackInfo.type();
    }

    /** The game a video belongs to and where it is shown, as passed to playback listeners. */
    public static class PlaybackInfo {
        private final long gameId;
        private final String appName;
        private final String pkgName;
        private final int type;
        private String label;

        public PlaybackInfo(long gameId, String appName, String pkgName, int type) {
            this.gameId = gameId;
            this.appName = appName;
            this.pkgName = pkgName;
            this.type = type;
        }

        public long gameId() {
            return gameId;
        }

        public String appName() {
            return appName;
        }

        public String pkgName() {
            return pkgName;
        }

        public int type() {
            return type;
        }

        /** Where the video is shown, e.g. "单款推荐". */
        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
