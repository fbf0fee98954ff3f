/*
 * Wraps the given game list in a read-only view. Callers of getApps can't change it, but changes
 * the owner makes to the original list still show through.
 */
package lib.core.app.download.account;

import java.util.Collections;
import java.util.List;

import core.proto.model.GameInfo;

/** The installed games that can be updated. */
public final class PackageStateData {
    private final List<GameInfo> apps;

    public PackageStateData(List<GameInfo> apps) {
        this.apps = Collections.unmodifiableList(apps);
    }

    public List<GameInfo> getApps() {
        return apps;
    }
}
