/*
 * Fetches the app's remote configuration as a batch of named keys, keeps the reply in memory and
 * in preferences per user, and serves single values from it. getConfig resolves a reply in a fixed
 * order: the in-memory cached reply, then the last received reply, then the copy stored in
 * preferences. If none exists, it starts requestConfig and returns null, so callers get a value
 * only on a later call. When a reply arrives, it replaces both fields, resets valueCache and is
 * persisted through saveResponse. getValueWithCallback reads the reply's JSON outputParam and
 * memoizes each key in valueCache.
 */
package com.selmetix.base.config.myapp.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.google.common.base.Joiner;
import com.selmetix.base.config.apppermission.config.AliceConfigModel;
import com.selmetix.base.config.myapp.model.AppResponse;
import com.selmetix.base.config.whitepage.WhitePagesManager;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;

import request.RequestParams;
import receiver.ErrorReceiver;
import sky.client.SkyConfig;
import appinfo.AppInfo;
import session.SessionJson;

import app.common.CollectionUtils;
import app.common.JsonUtils;
import app.common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfigManager {
    public static AppConfigManager instance;
    public AppResponse pendingResponse;
    public AppResponse cachedResponse;
    public String logTag = "NetRequestConfig";
    public String storageKeyPrefix = "SP_CONFIG_KEY";
    public HashMap<String , String> valueCache;
    public static String skyClientHuawei = "SkyClientHuawei";
    public static String skyClientOther = "SkyClientOther";
    public static String marketAnalysisKey = "MarketAnalysis";

    /**
     * Lazily creates one shared instance on first call and returns that same object on every later
     * call.
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }


    /**
     * Drops the last received reply and the per-key value memo but keeps cachedResponse. Until the
     * next reply arrives, valueCache stays null, so lookups are parsed from JSON each time and not
     * memoized.
     */
    public void clear() {
        pendingResponse = null;
        if (valueCache != null) {
            valueCache.clear();
            valueCache = null;
        }
    }

    /**
     * Expects the AliceChatConfig value to be a JSON list of models and returns the first non-null
     * entry for which isAndroid() is true. It returns null when the value is empty, when no entry
     * matches, or when parsing throws.
     */
    public AliceConfigModel getAliceChatConfig() {

        String str = getConfig("AliceChatConfig");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            List<AliceConfigModel> list1 = JsonUtils.parseList(str, AliceConfigModel.class);
            if (CollectionUtils.isCollectionNotEmpty(list1)) {
                for (AliceConfigModel m : list1) {
                    if (m != null) {
                        if (m.isAndroid()) {
                            return m;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(logTag, e);
        }
        return null;
    }

    /**
     * Lists every key requested from the server. requestConfig joins them with commas, so a key
     * added here is fetched on the next request.
     */
    public final ArrayList<String> getConfigKeys() {
        ArrayList<String> list = new ArrayList<>();
        list.add("AliceChatConfig");
        list.add("AliceUserLimit");
        list.add("AliceIconConfig");
        list.add("NewsAD");
        list.add("OpenBarrage");
        list.add("OpenThumbsUp");
        list.add("OpenAuthConfig");
        list.add("OpenWBUY");
        list.add("OpenWBUYOPPO");
        list.add("OpenAndroidGrayStyle");
        list.add("UPCardAlert");
        list.add("NotCardFunction");
        list.add("MySelectNotificAtion");
        list.add("GPSAlert");
        list.add("TradeUrl");
        list.add("WFTVideoURL");

        list.add(skyClientHuawei);
        list.add(skyClientOther);
        list.add(marketAnalysisKey);
        list.add("EnablePlatform");
        list.add("EnableWM");
        list.add("EnableInfov2");
        list.add("EnableSelfInfov2");
        list.add("HomeAlertSubscribe");
        list.add("AliceReaderConfig");
        list.add("EnableScan");
        list.add("EnableIPV6");
        list.add("BJSE");
        list.add("EnableAIReport");
        list.add("ENABLE_SUBMIT_WARN");
        list.add("WFTAuthAndroid");
        list.add("isTrialLimitStopped");

        return list;
    }

    /**
     * Returns -1 without sending anything when AppInfo.current() is null. Otherwise it returns the
     * result of sendRequest. The body holds two parameters, in this order: the version, then the
     * comma-joined key list.
     */
    public int requestConfig() {
        String joinText = Joiner.on(",").join(getConfigKeys());
        SkyDataBuilder builder = new SkyDataBuilder();
        try
        {
            SkyConfig config = AppInfo.current();
            if (config != null)
            {
                builder.addParam(config.getVersion());
            }
            else
            {
                return -1;
            }
            builder.addParam(joinText);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(logTag, e);
        }

        RequestParams params = new RequestParams();
        params.appClass = 1059;
        params.commandId = 2596;
        params.body = builder.toBytes();
        params.bodysize = params.body.length;

        params.receive = new ErrorReceiver() {
            @Override
            public void onSkyError(int errorCode, int serialNum) {
                Logger.getInstance().writeLog(logTag,"onSkyError --- errorCode: "+ errorCode+"--serialNum: "+serialNum);
            }

            @Override
            public void onSkyMessageReceive(SkyMessage skyMessage) {
                pendingResponse = new AppResponse();
                valueCache = new HashMap<>();
                pendingResponse.unSerialize(skyMessage.getSerializedData(), skyMessage.getLength());


                cachedResponse = pendingResponse;
                saveResponse(pendingResponse);
                Logger.getInstance().writeLog(logTag,"onSkyMessageReceive  net --- "+pendingResponse.toString());
            }
        };

        params.skylog = new SkyLog("请求客户端配置");

        // Closes the builder only after toBytes has copied the body into params.
        builder.close();
        return SkyProcessor.getInstance().sendRequest(params);
    }


    /**
     * A non-empty value is returned as it is. An empty or missing value yields null, and so does a
     * parse error.
     */
    public String getConfig(String key) {
        if (cachedResponse == null) {
            if (pendingResponse != null) {
                cachedResponse = pendingResponse;
            } else {
                cachedResponse = loadCachedResponse();
            }
        }

        if (cachedResponse != null) {
            try {
                String str = getValue(cachedResponse, key);
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(logTag, e);
            }
        } else {
            // Nothing is cached or stored yet, so this starts a fetch. The current call still
            // returns null.
            requestConfig();
        }

        return null;
    }

    /**
     * Reads the reply that saveResponse stored under the prefix plus the user id, for example
     * SP_CONFIG_KEY42 for user 42. An empty string means nothing is stored and returns null.
     */
    public final AppResponse loadCachedResponse() {
        try {
            String str = PrefsHelper.getInstance().getString(storageKeyPrefix+getUserId(), "");
            if (!TextUtils.isEmpty(str)) {
                return GsonUtils.fromJson(str, AppResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(logTag, e);
        }

        return null;
    }

    /**
     * Uses the value of getLinkStatus() when it is positive. Otherwise it falls back to UserID
     * from the session JSON, and to that non-positive value if parsing fails.
     */
    public final int getUserId() {
        int acid = SkyProcessor.getInstance().getLinkStatus();
        if (acid <= 0) {
            try {
                AuthData ad = JsonUtils.parseObject(SessionJson.getSessionJson(), AuthData.class);
                if (ad != null) {
                    acid = ad.UserID;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return acid;
    }


    /** Receives a config value parsed from a reply. */
    public interface ValueCallback {
        void onValueReceived(String value);
    }

    public final String getValue(AppResponse rs, String key) {
        return getValueWithCallback(rs, key, null);
    }

    /**
     * A memo hit returns at once and does not invoke the callback. Otherwise it reads outputParam,
     * which must have a zero resultCode, as JSON of the form {"EnableScan":{"value":"1"}}, which
     * gives "1" for key EnableScan. A key whose object lacks "value" is memoized as null.
     */
    public final String getValueWithCallback(AppResponse rs, String key, ValueCallback callback) {
        if (valueCache != null && valueCache.containsKey(key)) {
            return valueCache.get(key);
        }
        String result = null;
        if (rs.resultCode == 0 && !TextUtils.isEmpty(rs.outputParam)) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(rs.outputParam);
            if (jsonObject != null) {
                JSONObject t = jsonObject.getJSONObject(key);
                if (t != null) {
                    result = t.getString("value");

                    if (callback != null) {
                        callback.onValueReceived(result);
                        Logger.getInstance().writeLog(logTag,"onSkyMessageReceive callValueBack--- "+result);
                    }
                    if (valueCache != null) {
                        valueCache.put(key, result);
                    }

                }
            }
        }
        return result;
    }

    /**
     * On a successful reply, it updates the group-account flag when isTrialLimitStopped equals "1"
     * and stores the reply as Gson JSON. A null or failed reply overwrites the stored copy with an
     * empty string, which loadCachedResponse treats as absent.
     */
    public final void saveResponse(AppResponse rs) {
        try {
            if (rs != null&&rs.resultCode==0) {
                WhitePagesManager.INSTANCE.setGroupAccountEnabled(TextUtils.equals(getValue(rs,"isTrialLimitStopped"),"1"));
                String json = GsonUtils.toJson(rs);
                PrefsHelper.getInstance().putString(storageKeyPrefix+getUserId(), json);
            }
            else {
                PrefsHelper.getInstance().putString(storageKeyPrefix+getUserId(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(logTag, e);
        }
    }
}
