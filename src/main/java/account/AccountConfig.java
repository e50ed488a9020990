package account;

import com.selmetix.init.config.AppSwitches;

import java.util.HashSet;
import java.util.Set;

/**
 * Account-level switches of the app catalogue: whether the default app group and the reserved
 * app are offered (hidden switches "defaultGroup" and "reservedApp" in SystemProps.json), and
 * the apps a restricted account may not use.
 */
public final class AccountConfig {
    private static final AccountConfig INSTANCE = new AccountConfig();

    private AccountConfig() {
    }

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The preference the restricted apps' ids are kept under.
     */
    public static String getRestrictedAppsKey() {
        return "RESTRICTED_APPS";
    }

    /**
     * No app is restricted until the server says otherwise.
     */
    public static Set<String> getDefaultRestrictedApps() {
        return new HashSet<>();
    }

    public boolean isDefaultGroupEnabled() {
        return AppSwitches.getSystemBoolean("defaultGroup", true);
    }

    public boolean isReservedAppOpen() {
        return AppSwitches.getSystemBoolean("reservedApp", false);
    }
}
