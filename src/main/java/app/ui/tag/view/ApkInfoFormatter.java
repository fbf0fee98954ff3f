package app.ui.tag.view;

import android.text.TextUtils;

import java.util.Locale;

import app.proto.V2GameInfoBean;
import core.proto.model.AppInfo;

/** The package line of an installable game: its version (when asked for) and download size. */
public final class ApkInfoFormatter {
    public static final ApkInfoFormatter INSTANCE = new ApkInfoFormatter();

    private static final long MB = 1024L * 1024L;

    private ApkInfoFormatter() {
    }

    /** e.g. "v1.2.0 · 356.4M"; without the version "356.4M"; parts that are unknown are left out. */
    public String format(AppInfo app, boolean withVersion) {
        StringBuilder text = new StringBuilder();
        if (withVersion && !TextUtils.isEmpty(app.getVersionName())) {
            text.append('v').append(app.getVersionName());
        }
        long size = app.getPackageFile().getSize();
        if (size > 0) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(formatSize(size));
        }
        return text.toString();
    }

    /** Sizes under 1024M in M with one decimal, larger ones in G with two. */
    static String formatSize(long bytes) {
        double mb = (double) bytes / MB;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }

    public static final class Helper {
        private Helper() {
        }

        public static String format(V2GameInfoBean game, boolean withVersion) {
            return INSTANCE.format(game.getBase(), withVersion);
        }
    }
}
