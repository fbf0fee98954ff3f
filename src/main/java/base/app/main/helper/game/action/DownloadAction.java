package base.app.main.helper.game.action;

import app.proto.model.FileInfo;
import core.proto.model.GameInfo;

/** How a game's package is fetched: which of its files a download takes. */
public interface DownloadAction {
    FileInfo selectPackage(GameInfo gameInfo);
}
