package com.selmetix.init.config;

import java.util.Collections;
import java.util.List;

import core.AppHolder;

/**
 * The module providers pages apply their themes from. The app's theme ids are the ones bound on
 * the config under each StyleType (WindInfoInit binds STYLE_BLACK and STYLE_WHITE).
 */
public final class WindModuleFactory {

    private static final IModuleProvider CONFIG_THEMES = styleType -> AppHolder.getValue(styleType, Integer.class);

    private WindModuleFactory() {
    }

    public static List<IModuleProvider> getProviders() {
        return Collections.singletonList(CONFIG_THEMES);
    }
}
