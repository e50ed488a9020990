package com.selmetix.sky.business;

import app.common.PrefsHelper;

/**
 * The Ocean interface switch of the hidden settings: "0" auto, "1" open, "2" closed, stored as a
 * preference.
 */
public final class OceanInterfaceConfig {
    private static final String KEY = "OCEAN_INTERFACE_MODE";

    private OceanInterfaceConfig() {
    }

    public static String getOceanMode() {
        return PrefsHelper.getInstance().getString(KEY, "0");
    }

    public static void setOceanMode(String mode) {
        PrefsHelper.getInstance().putString(KEY, mode);
    }
}
