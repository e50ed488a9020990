/*
 * Supplies a single fixed ConfigInfo for the connection to the server; every call to getConfigInfo
 * returns the same object.
 */
package config;

import com.selmetix.init.config.AppSwitches;
import com.selmetix.init.config.ConfigInfo;

/**
 * 应用连接服务端用的初始配置。服务器地址来自系统属性 "sky.server.url"
 * （如 "tcp://127.0.0.1:9000"），未设置时为空，由服务器列表决定。
 */
public final class ConfigHolder {
    public static final String KEY_SERVER_URL = "sky.server.url";

    /**
     * A single instance is created when the class loads and shared by all callers.
     */
    private static final ConfigInfo CONFIG_INFO = new ConfigInfo() {
        @Override
        public String getAppKey() {
            return "10048";
        }

        @Override
        public String getAppSecret() {
            return "";
        }

        @Override
        public int getVersionCode() {
            return 6220;
        }

        @Override
        public boolean isDebugMode() {
            // The debug flag follows AppSwitches.switchLogo as it is when this method is called.
            return AppSwitches.switchLogo;
        }

        @Override
        public String getServerUrl() {
            // The property is read on every call, so setting it before the connection starts
            // changes the address used.
            return System.getProperty(KEY_SERVER_URL, "");
        }

        @Override
        public String getToken() {
            return "";
        }

        /**
         * 1 is the Android client.
         */
        @Override
        public short getPlatformType() {
            return 1;
        }
    };

    private ConfigHolder() {
    }

    public static ConfigInfo getConfigInfo() {
        return CONFIG_INFO;
    }
}
