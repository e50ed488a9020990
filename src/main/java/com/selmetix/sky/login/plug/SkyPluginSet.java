package com.selmetix.sky.login.plug;

import android.os.Handler;

import com.selmetix.sky.iface.ISkyMsgHandlerPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.auth.LoginMeta;
import request.RequestParams;
import session.login.LoginWrapper;
import sky.client.SkyClient;

/**
 * The Sky plugins by key: "SKY" for ISkyMsgHandlerPlugins that see each session's messages,
 * "ILoginPlugin" for ILoginPlugins. attachSession records the session a login opened.
 */
public class SkyPluginSet {
    public static final String KEY_SKY = "SKY";
    public static final String KEY_LOGIN = "ILoginPlugin";

    private static final SkyPluginSet INSTANCE = new SkyPluginSet();

    private final Map<String, List<Object>> plugins = new LinkedHashMap<>();
    private volatile SkyClient session;
    private volatile Handler handler;
    private volatile String token;

    public static SkyPluginSet getInstance() {
        return INSTANCE;
    }

    public synchronized void addPlugin(String key, Object plugin) {
        List<Object> list = plugins.get(key);
        if (list == null) {
            list = new ArrayList<>();
            plugins.put(key, list);
        }
        if (!list.contains(plugin)) {
            list.add(plugin);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getPlugins(String key) {
        List<Object> list = plugins.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>((List<T>) list);
    }

    public void attachSession(Handler handler, String token, SkyClient session) {
        this.handler = handler;
        this.token = token;
        this.session = session;
    }

    public SkyClient getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }

    /**
     * The session closed: it is no longer attached.
     */
    public void clearPlugins() {
        session = null;
        token = null;
    }

    /**
     * Offers the request to the message plugins; the first serial one returns wins, -1 when none
     * sent it.
     */
    public int handleRequest(RequestParams task, int timeout) {
        for (ISkyMsgHandlerPlugin plugin : this.<ISkyMsgHandlerPlugin>getPlugins(KEY_SKY)) {
            int serial = plugin.handleRequest(task, timeout);
            if (serial != -1) {
                return serial;
            }
        }
        return -1;
    }

    public LoginMeta getPluginMeta(LoginMeta meta) {
        for (ILoginPlugin plugin : this.<ILoginPlugin>getPlugins(KEY_LOGIN)) {
            LoginMeta pluginMeta = plugin.getPluginMeta(meta);
            if (pluginMeta != null) {
                return pluginMeta;
            }
        }
        return null;
    }

    /**
     * 0 when every login plugin accepts the session, else the first refusal.
     */
    public int checkLogin(SkyClient client, LoginWrapper wrapper, LoginMeta meta) {
        for (ILoginPlugin plugin : this.<ILoginPlugin>getPlugins(KEY_LOGIN)) {
            int code = plugin.checkLogin(client, wrapper, meta);
            if (code != 0) {
                return code;
            }
        }
        return 0;
    }
}
