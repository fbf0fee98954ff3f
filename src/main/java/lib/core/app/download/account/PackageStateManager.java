/*
 * Holds the server's latest reply on which installed packages have an update and hands it to
 * registered listeners. The constructor registers with InstallManager and then calls refresh,
 * which sends every installed package's name and version through GameUpdateRepository. A reply
 * with result 0 replaces data and is pushed to each listener. Any other outcome is only logged,
 * and the previous data stays. Each later install or removal runs refresh again.
 */
package lib.core.app.download.account;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.GameUpdateProto;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import app.network.wire.InstalledPackage;
import app.util.ApplicationUtils;
import base.app.main.service.install.InstallManager;
import core.support.util.log.Logger;
import lib.app.core.repository.GameUpdateRepository;

/**
 * Knows which installed games the server has a newer version of. It asks when it is first used
 * and again whenever a package is installed or removed, and tells its listeners the new list.
 */
public final class PackageStateManager implements InstallManager.InstallListener {
    private static PackageStateManager instance;

    /**
     * Starts as an empty list, so getPackageStateData never returns null before the first reply
     * arrives.
     */
    private PackageStateData data = new PackageStateData(Collections.emptyList());
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onPackageStateChanged(PackageStateData data);
    }

    private PackageStateManager() {
        InstallManager.getInstance().addListener(this);
        // Registering before the first request means an install that finishes while that request
        // is pending still triggers a second refresh.
        refresh();
    }

    /**
     * Synchronized so that two first calls still create one instance, which means one
     * InstallManager registration and one initial request.
     */
    public static synchronized PackageStateManager getInstance() {
        if (instance == null) {
            instance = new PackageStateManager();
        }
        return instance;
    }

    public PackageStateData getPackageStateData() {
        return data;
    }

    public void addListener(Listener listener) {
        // A listener added twice is kept once, so it hears each change only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onInstallStateChanged(String pkgName, int state) {
        // Other install states leave the installed set unchanged, so only these two send a new
        // request.
        if (state == InstallManager.STATE_INSTALLED || state == InstallManager.STATE_REMOVED) {
            refresh();
        }
    }

    /** Sends the installed packages and their versions; the answer replaces the list. */
    private void refresh() {
        List<InstalledPackage> installed = new ArrayList<>();
        for (PackageInfo info : ApplicationUtils.getContext().getPackageManager().getInstalledPackages(0)) {
            installed.add(InstalledPackage.newBuilder().setPkgName(info.packageName)
                    .setVersionName(info.versionName == null ? "" : info.versionName).build());
        }
        GameUpdateRepository.loadUpdates(installed, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                GameUpdateProto reply = (GameUpdateProto) result.getData();
                // A missing reply or a non-zero result code goes to onFailure, so it is logged and
                // the old data is kept.
                if (reply == null || reply.getResult() != 0) {
                    onFailure(result);
                    return;
                }
                data = new PackageStateData(new ArrayList<>(reply.getGamesList()));
                // Iterates over a copy, so a listener that removes itself inside its callback does
                // not break the loop.
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onPackageStateChanged(data);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                // Listeners are not told of a failure; they keep whatever data they last received.
                Logger.e("PackageStateManager", "updates not loaded: " + result.getCode());
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
    }
}
