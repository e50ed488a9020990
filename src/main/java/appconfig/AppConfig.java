package appconfig;

import com.selmetix.init.config.AppSwitches;

/**
 * App-wide switches of the login: whether an international number is written with "00" in front
 * of its country code (the hidden switch "doubleZeroPrefix" in SystemProps.json, on by default).
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDoubleZeroPrefix() {
        return AppSwitches.getSystemBoolean("doubleZeroPrefix", true);
    }
}
