package lib.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import core.support.util.log.Logger;

/** Hands an APK file to Android's package installer. */
public final class ApkInstaller {
    /** The authority of the app's FileProvider (AndroidManifest). */
    public static final String FILE_PROVIDER = "com.xx.btgame.fileProvider";

    /** Told whether the installer could be started. */
    public interface Callback {
        void onInstallResult(boolean started);
    }

    private ApkInstaller() {
    }

    /** Returns true when the installer was started; a missing file starts nothing. */
    public static boolean install(Context context, File apk, Callback callback) {
        boolean started = false;
        if (apk.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                started = true;
            } catch (RuntimeException e) {
                Logger.e("ApkInstaller", "no installer for " + apk + ": " + e.getMessage());
            }
        }
        if (callback != null) {
            callback.onInstallResult(started);
        }
        return started;
    }
}
