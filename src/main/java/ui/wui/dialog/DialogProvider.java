package ui.wui.dialog;

import com.selmetix.init.config.ConfigCallback;

/**
 * The app config the WUI dialogs take their app name and style from, registered at start.
 */
public final class DialogProvider {
    private static volatile ConfigCallback config;

    private DialogProvider() {
    }

    public static void register(ConfigCallback appConfig) {
        config = appConfig;
    }
}
