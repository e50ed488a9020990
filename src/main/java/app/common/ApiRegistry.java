package app.common;

import com.selmetix.sky.ServerConfig2;

import java.util.Map;

/**
 * PLACEHOLDER, to be replaced whole by the app.common part's ApiRegistry. It registers no API
 * entries; it only lets sky.client.SkyConfig.getApiMap, and with it the shared core, compile
 * before that part lands.
 */
public final class ApiRegistry {

    private ApiRegistry() {
    }

    public static void registerAll(Map<String, ServerConfig2.ConfigItem> apis) {
    }
}
