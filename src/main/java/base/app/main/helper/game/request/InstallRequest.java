package base.app.main.helper.game.request;

import app.proto.model.FileInfo;
import base.app.main.helper.game.action.DownloadAction;
import base.app.main.helper.game.action.PlainAction;
import core.proto.model.GameInfo;

/** A request to download (and then install) a game's package, and how to fetch it. */
public final class InstallRequest {
    private final GameInfo gameInfo;
    private final DownloadAction action;

    private InstallRequest(GameInfo gameInfo, DownloadAction action) {
        this.gameInfo = gameInfo;
        this.action = action;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /** The download task's key: the game's package name. */
    public String getTaskId() {
        return gameInfo.getBase().getPkgName();
    }

    /** The file the download fetches; a request without an action takes the plain package. */
    public FileInfo getPackageFile() {
        return (action != null ? action : new PlainAction()).selectPackage(gameInfo);
    }

    public static final class Builder {
        private final GameInfo gameInfo;
        private DownloadAction action;

        public Builder(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
        }

        public Builder setAction(DownloadAction action) {
            this.action = action;
            return this;
        }

        public InstallRequest build() {
            return new InstallRequest(gameInfo, action);
        }
    }
}
