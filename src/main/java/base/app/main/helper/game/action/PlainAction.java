/*
 * Selects the game's regular package file for a download, ignoring any speed-up package
 * ForceAction would prefer.
 */
package base.app.main.helper.game.action;

import app.proto.model.FileInfo;
import core.proto.model.GameInfo;

/** A plain download: the game's package. */
public final class PlainAction implements DownloadAction {
    @Override
    public FileInfo selectPackage(GameInfo gameInfo) {
        return gameInfo.getBase().getPackageFile();
    }
}
