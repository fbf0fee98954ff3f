package app.config;

import java.io.File;

import app.util.ApplicationUtils;

/** Where the app keeps its files. */
public final class PathConstants {
    /** Downloaded app packages (the app's own updates), with a trailing separator. */
    public static final String APK_DIR = dir("apk");

    private PathConstants() {
    }

    private static String dir(String name) {
        File base = ApplicationUtils.getApplication() != null
                ? ApplicationUtils.getApplication().getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, name).getPath() + File.separator;
    }
}
