package lib.toolkit.util;

import android.content.Context;

import app.util.ApplicationUtils;

/** The application context, for code that has no context of its own. */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Context getContext() {
        return ApplicationUtils.getContext();
    }
}
