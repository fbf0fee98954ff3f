package base.app.main.service.install;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.shared.app.business.download.task.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.ApplicationUtils;
import lib.base.utils.ApkInstaller;

/**
 * Installs downloaded packages through Android's package installer and tells its listeners how
 * installs go: 1001 install started, 1002 installed, 1003 removed, 1004 started install not
 * finished. Which packages are installed comes from the PackageManager.
 */
public final class InstallManager {
    public static final int STATE_INSTALL_STARTED = 1001;
    public static final int STATE_INSTALLED = 1002;
    public static final int STATE_REMOVED = 1003;
    public static final int STATE_PENDING = 1004;

    private static InstallManager instance;

    /** Packages handed to the installer that have not been installed yet; main thread only. */
    private final Set<String> pending = new HashSet<>();
    private final List<InstallListener> listeners = new ArrayList<>();

    public interface InstallListener {
        void onInstallStateChanged(String pkgName, int state);
    }

    private InstallManager() {
    }

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public void addListener(InstallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InstallListener listener) {
        listeners.remove(listener);
    }

    public boolean isInstalled(String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        try {
            ApplicationUtils.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package names installed on the device. */
    public Set<String> getInstalledPackages() {
        Set<String> names = new HashSet<>();
        for (PackageInfo info : ApplicationUtils.getContext().getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /** True while the package was handed to the installer and is not installed yet. */
    public boolean isPending(String pkgName) {
        return pending.contains(pkgName);
    }

    /**
     * Hands the task's package file to the package installer. Returns false, and starts nothing,
     * when the file is gone. With notify, the listeners hear 1001.
     */
    public boolean install(DownloadTask task, boolean notify) {
        if (task == null || task.getSavePath() == null) {
            return false;
        }
        File apk = new File(task.getSavePath());
        if (!apk.isFile()) {
            return false;
        }
        if (!ApkInstaller.install(ApplicationUtils.getContext(), apk, null)) {
            return false;
        }
        pending.add(task.getKey());
        if (notify) {
            notifyListeners(task.getKey(), STATE_INSTALL_STARTED);
        }
        return true;
    }

    /**
     * Reads the package's state again after a package broadcast: 1002 when it is installed now,
     * else 1004 for an install that was started, else 1003.
     */
    public void notifyPackageChanged(String pkgName) {
        if (isInstalled(pkgName)) {
            pending.remove(pkgName);
            notifyListeners(pkgName, STATE_INSTALLED);
        } else if (pending.contains(pkgName)) {
            notifyListeners(pkgName, STATE_PENDING);
        } else {
            notifyListeners(pkgName, STATE_REMOVED);
        }
    }

    private void notifyListeners(String pkgName, int state) {
        for (InstallListener listener : new ArrayList<>(listeners)) {
            listener.onInstallStateChanged(pkgName, state);
        }
    }
}
