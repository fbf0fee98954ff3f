package base.app.main.service.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.proto.model.GameAccount;

/** The user's game accounts, by the package name of their game. */
public final class AccountData {
    private final Map<String, List<GameAccount>> accounts;

    public AccountData(Map<String, List<GameAccount>> accounts) {
        this.accounts = Collections.unmodifiableMap(new HashMap<>(accounts));
    }

    /** The accounts of the game of pkgName, or null when the user has none there. */
    public List<GameAccount> get(String pkgName) {
        return accounts.get(pkgName);
    }
}
