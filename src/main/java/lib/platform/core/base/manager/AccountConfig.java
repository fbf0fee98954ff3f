package lib.platform.core.base.manager;

import com.xx.btgame.R;

import app.util.ApplicationUtils;

/**
 * The platform account that games downloaded here sign in with. Its name is the app's own name.
 * Java reaches the instance as {@code AccountConfig.Companion.getInstance()}.
 */
public final class AccountConfig {
    public static final ConfigHolder Companion = new ConfigHolder();

    private static AccountConfig instance;

    private final String name;

    private AccountConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static final class ConfigHolder {
        private ConfigHolder() {
        }

        public synchronized AccountConfig getInstance() {
            if (instance == null) {
                instance = new AccountConfig(ApplicationUtils.getContext().getString(R.string.app_name));
            }
            return instance;
        }
    }
}
