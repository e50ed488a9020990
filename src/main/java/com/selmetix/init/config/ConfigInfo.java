/*
 * Read-only app settings for keys, version, server, token and platform; getExtraCodes defaults to
 * an empty array.
 */
package com.selmetix.init.config;

public interface ConfigInfo {
    String getAppKey();

    String getAppSecret();
    int getVersionCode();
    boolean isDebugMode();

    String getServerUrl();

    String getToken();

    short getPlatformType();

    default int[] getExtraCodes() {
        return new int[0];
    }
}
