package app.common;

import com.selmetix.sky.ServerConfig2;

import java.util.Map;

/**
 * Lists the app's API hosts: every key of the host configuration with its current value.
 */
public final class ApiRegistry {

    private ApiRegistry() {
    }

    public static void registerAll(Map<String, ServerConfig2.ConfigItem> apis) {
        ServerConfig2 config = ServerConfig2.getInstance();
        for (String key : config.keys()) {
            apis.put(key, new ServerConfig2.ConfigItem(key, config.getString(key)));
        }
    }
}
