package com.selmetix.sky.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selmetix.init.config.ConfigCallback;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.ISkyLogger;
import com.selmetix.sky.api.data.SkyMessage;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContextHolder;
import core.AppHolder;
import sky.client.SkyConfig;

/**
 * What the Sky client takes from the app: its context and config (set by SkyInit.attach, else
 * AppHolder's), the debug switches, the request headers of the app's HTTP calls and the request
 * timing sink (an ISkyLogger bound in the config).
 */
public class SkyInitApi {
    public static final SkyInitApi instance = new SkyInitApi();

    private static volatile Context context;
    private static volatile SkyConfig config;

    public static SkyInitApi getInstance() {
        return instance;
    }

    public static void init(@NonNull Context appContext, @NonNull SkyConfig skyConfig) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        config = skyConfig;
    }

    public static SkyConfig getConfig() {
        SkyConfig c = config;
        return c != null ? c : AppHolder.getConfig();
    }

    public static Context getContext() {
        Context c = context;
        return c != null ? c : AppContextHolder.application;
    }

    public static boolean isDebugMode() {
        return getConfig().isDebug();
    }

    /**
     * Recorded replies (PendingRequest.saveMockResponse) are written only in debug builds.
     */
    public static boolean isMockEnabled() {
        return isDebugMode();
    }

    /**
     * Calls from unsafe threads are logged with their stack in debug builds.
     */
    public static boolean isSafeCheckEnabled() {
        return isDebugMode();
    }

    public static void log(String msg) {
        Logger.getInstance().writeLog("sky_connect", msg);
    }

    public static void printSMSLog(String msg) {
        LogHelper.i("sky_sms", msg);
        Logger.getInstance().writeLog("sky_sms", msg);
    }

    /**
     * Headers that identify the app and the session on the app's own HTTP APIs.
     */
    public static Map<String, String> getRequestHeaders(String url) {
        SkyConfig c = getConfig();
        Map<String, String> headers = new HashMap<>();
        headers.put("appid", String.valueOf(c.getAppId()));
        headers.put("appversion", String.valueOf(c.getVersion()));
        headers.put("deviceid", String.valueOf(c.getDeviceId()));
        headers.put("wind.sessionid", com.selmetix.sky.SkyProcessor.getInstance().getCurrentToken());
        return headers;
    }

    public Map<String, String> buildRequestHeaders(String url) {
        return getRequestHeaders(url);
    }

    private ISkyLogger logger() {
        SkyConfig c = getConfig();
        return c instanceof ConfigCallback ? ((ConfigCallback) c).getInstance(ISkyLogger.class) : null;
    }

    public void clearRecord() {
        ISkyLogger l = logger();
        if (l != null) {
            l.clearRecord();
        }
    }

    public void recordRequestInfo(int id, long reqTime, String account, int serialNum, int reqSize) {
        ISkyLogger l = logger();
        if (l != null) {
            l.recordRequestInfo(id, reqTime, account, serialNum, reqSize);
        }
    }

    public void recordResponseInfo(SkyMessage msg, int serialNum) {
        ISkyLogger l = logger();
        if (l != null) {
            l.recordResponseInfo(msg, serialNum);
        }
    }

    public void postRecordAfterLogin(String account) {
        ISkyLogger l = logger();
        if (l != null) {
            l.postRecordAfterLogin(account);
        }
    }
}
