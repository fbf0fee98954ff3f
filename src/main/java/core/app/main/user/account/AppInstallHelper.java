package core.app.main.user.account;

import android.content.Context;

import java.util.function.Supplier;

import core.support.util.PackageUtils;

/** Tells whether an app is installed; the one helper is reached as checker.get(). */
public final class AppInstallHelper {
    private static final AppInstallHelper INSTANCE = new AppInstallHelper();

    public static final Supplier<AppInstallHelper> checker = () -> INSTANCE;

    private AppInstallHelper() {
    }

    public boolean isInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }
}
