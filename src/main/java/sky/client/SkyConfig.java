/*
 * Describes the settings a Sky client reads: identity, credentials, server address, protocol
 * version, region and tags. Only the core values are abstract; getHostName, getHost and getAlias
 * all fall back to getAppId, with getHost ignoring bindVip, while the flags default to enabled,
 * supported, CDN on and not debug.
 */
package sky.client;

import androidx.annotation.Nullable;

import com.selmetix.sky.ServerConfig2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ApiRegistry;

public interface SkyConfig {
    String getAppKey();

    String getDeviceId();

    String getChannel();

    String getAppId();

    int getPort();

    String getServerHost();

    String getUserId();

    String getVersion();

    String getSecret();

    int getAppClass();

    @Nullable
    List<String> getTags();

    String getRegion();

    /**
     * The default returns maxHalfTimeout.
     */
    default int getTimeout(int maxHalfTimeout) {
        return maxHalfTimeout;
    }

    int getProtocolVersion();

    @Nullable
    String getSessionId();

    default boolean isEnabled() {
        return true;
    }

    default String getHostName() {
        return getAppId();
    }

    default boolean isDebug() {
        return false;
    }

    default String getHost(int bindVip) {
        return getAppId();
    }

    default boolean isCdnEnabled() {
        return true;
    }

    default String getAlias() {
        return getAppId();
    }

    /**
     * Implementations that report no error code return -1.
     */
    default int getErrorCode() {
        return -1;
    }

    @Nullable
    default Map<String, ServerConfig2.ConfigItem> getApiMap() {
        HashMap<String, ServerConfig2.ConfigItem> result = new HashMap<>();
        ApiRegistry.registerAll(result);
        return result;
    }

    /**
     * Null means no token is supplied.
     */
    default String getToken() {
        return null;
    }

    default boolean isSupported() {
        return true;
    }
}
