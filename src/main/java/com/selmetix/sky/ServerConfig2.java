package com.selmetix.sky;

/**
 * PLACEHOLDER, to be replaced whole by the Sky part's ServerConfig2 (com.selmetix.sky.* is theirs).
 * It holds only the ConfigItem type that sky.client.SkyConfig names, so that SkyConfig, and with it
 * the shared core (ConfigCallback, BaseConfig, AppHolder), compiles before that part lands.
 */
public class ServerConfig2 {

    public static class ConfigItem {
    }
}
