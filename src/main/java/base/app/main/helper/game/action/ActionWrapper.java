package base.app.main.helper.game.action;

import app.proto.model.FileInfo;
import core.proto.model.GameInfo;

/** An action taken on the wrapper's own game, whatever game the request names. */
public final class ActionWrapper implements DownloadAction {
    private final GameInfo gameInfo;
    private final DownloadAction action;

    public ActionWrapper(GameInfo gameInfo, DownloadAction action) {
        this.gameInfo = gameInfo;
        this.action = action;
    }

    @Override
    public FileInfo selectPackage(GameInfo ignored) {
        return action.selectPackage(gameInfo);
    }
}
