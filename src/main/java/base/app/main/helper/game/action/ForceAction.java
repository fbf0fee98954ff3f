package base.app.main.helper.game.action;

import android.text.TextUtils;

import app.proto.model.FileInfo;
import core.proto.model.GameInfo;

/** A speed download: the speed-up package when the game offers one, else the plain package. */
public final class ForceAction implements DownloadAction {
    @Override
    public FileInfo selectPackage(GameInfo gameInfo) {
        FileInfo speedUp = gameInfo.getBase().getSpeedUpPackageFile();
        return TextUtils.isEmpty(speedUp.getUrl()) ? gameInfo.getBase().getPackageFile() : speedUp;
    }
}
