package com.selmetix.sky;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.SkyInitApi;
import com.selmetix.sky.login.site.IpType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import server.ServerManager;

/**
 * The app's hosts and URLs by key. The defaults are the asset default_urls/windinfo_urls.json (the
 * file WindInfoInit names with AppSwitches.setUrl); a run points a key elsewhere, e.g. at this
 * machine, with the system property "alice.url.&lt;key&gt;" (-Dalice.url.SKY_SERVER=127.0.0.1:9000),
 * which is read on every lookup. URLs are given without a trailing '/'.
 */
public class ServerConfig2 {
    public static final String DEFAULT_URLS = "default_urls/windinfo_urls.json";
    public static final String OVERRIDE_PREFIX = "alice.url.";

    /** Sky server list: "host:port[@idc]" entries, comma separated (see ServerManager). */
    public static final String SKY_SERVER = "SKY_SERVER";
    public static final String WEB_SERVER = "WEB_SERVER";
    public static final String WEB_SERVER_KEY = WEB_SERVER;
    public static final String webHost = "WEB_HOST";
    public static final String KEY_MOB_HOST = "MOB_HOST";
    public static final String KEY_HTTP_HOST = "HTTP_HOST";
    public static final String AD_SERVER = "AD_SERVER";
    public static final String KEY_ALICE_NEWS = "ALICE_NEWS";
    public static final String NEWS_HOST = "NEWS_HOST";
    public static final String SNAP_HOST = "SNAP_HOST";
    public static final String RPP_HOST = "RPP_HOST";
    public static final String CONVERSION_SERVICE = "CONVERSION_SERVICE";
    public static final String urlKey = "SPEECH_SERVER";
    public static final String KEY_SERVER_URL = "SERVER_URL";
    public static final String REFERER_KEY = "REFERER";
    public static final String HOST_KEY = "NEW_HOUSE_HOST";
    public static final String PRIMARY_GATEWAY = "apigateway";
    public static final String SECONDARY_GATEWAY = "filegateway";
    public static final String TERTIARY_GATEWAY = "pushgateway";
    public static final String PUSH_REGI_INFO = "PUSH_REGI_INFO";
    /** Links to this host are handed to the system rather than loaded in a web view. */
    public static final String APP_HOST = "app.selmetix.com.cn";

    private static final ServerConfig2 INSTANCE = new ServerConfig2();

    private Map<String, String> defaults;
    private final Map<String, String> applied = new LinkedHashMap<>();
    private volatile boolean ipConfigLoaded;

    /**
     * A key and its current value, as SkyConfig.getApiMap lists them.
     */
    public static class ConfigItem {
        public final String key;
        public final String value;

        public ConfigItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static ServerConfig2 getInstance() {
        return INSTANCE;
    }

    public static ServerConfig2 getConfig() {
        return INSTANCE;
    }

    private synchronized Map<String, String> defaults() {
        if (defaults == null) {
            Map<String, String> map = new LinkedHashMap<>();
            try (InputStream in = SkyInitApi.getContext().getAssets().open(DEFAULT_URLS)) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) != -1; ) {
                    buf.write(b, 0, n);
                }
                JSONObject json = JSONObject.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                for (String k : json.keySet()) {
                    map.put(k, json.getString(k));
                }
            } catch (Exception e) {
                Logger.getInstance().writeLog("ServerConfig2", "cannot read " + DEFAULT_URLS + ": " + e);
            }
            defaults = map;
        }
        return defaults;
    }

    /**
     * The keys the defaults name.
     */
    public Set<String> keys() {
        return defaults().keySet();
    }

    /**
     * The value for the key: the run's override, else the domain applyDomain chose, else the
     * default; null when none.
     */
    public String getValue(String key) {
        String override = System.getProperty(OVERRIDE_PREFIX + key);
        if (override != null) {
            return override;
        }
        synchronized (this) {
            String chosen = applied.get(key);
            if (chosen != null) {
                return chosen;
            }
        }
        return defaults().get(key);
    }

    public String getConfig(String key) {
        return getValue(key);
    }

    /**
     * The value, or "" when the key has none.
     */
    public String getString(String key) {
        String v = getValue(key);
        return v == null ? "" : v;
    }

    /**
     * The base URL for the key, without a trailing '/'; "" when the key has none.
     */
    public String getServerUrl(String key) {
        String url = getString(key);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public String getServerAddress(String key) {
        return getServerUrl(key);
    }

    public String getUrl(String key) {
        return getServerUrl(key);
    }

    public String resolveHost(String key) {
        return getServerUrl(key);
    }

    /**
     * The base URL for a fixed host name: the value configured under the host name itself, else
     * https://host.
     */
    public String getHostUrl(String host) {
        String url = getServerUrl(host);
        return TextUtils.isEmpty(url) ? "https://" + host : url;
    }

    /**
     * Picks the key's domain for the IP type ServerManager uses: the "&lt;key&gt;_V6" value when
     * IPv6 is allowed and one is configured, else the plain one.
     */
    public void applyDomain(String key) {
        IpType type = ServerManager.INSTANCE.getIpType();
        String v6 = defaults().get(key + "_V6");
        synchronized (this) {
            if (type != IpType.IPV4 && !TextUtils.isEmpty(v6)) {
                applied.put(key, v6);
            } else {
                applied.remove(key);
            }
        }
    }

    public void setIpConfigLoaded(boolean loaded) {
        ipConfigLoaded = loaded;
    }

    public boolean isIpConfigLoaded() {
        return ipConfigLoaded;
    }

    /**
     * Drops the current Sky site so that the next connection picks one from the list again.
     */
    public void resetConnection() {
        ServerManager.INSTANCE.reload();
    }

    /**
     * Whether the URL points at one of the configured hosts.
     */
    public static boolean isWindUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String key : INSTANCE.keys()) {
            String value = INSTANCE.getValue(key);
            if (value != null && value.startsWith("http") && host.equalsIgnoreCase(Uri.parse(value).getHost())) {
                return true;
            }
        }
        return false;
    }
}
