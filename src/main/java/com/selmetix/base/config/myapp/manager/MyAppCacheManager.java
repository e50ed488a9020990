/*
 * Keeps the user's "my apps" list consistent between local preferences, the server's user-data
 * store and MyAppModel. loadAll runs the local load, the recommended-app load, a server fetch and
 * the GPS alert setup, in that order. Each cache key is a base key plus the current account id, so
 * every account has its own entries. Stored JSON holds prefix ids that are mapped to AppItems
 * through MyAppModel, and each applied change posts an AppRefresh on MessageChannel.
 * lastFetchedKey and lastRecommendKey remember which account was already handled, so repeat calls
 * are skipped until the account changes or reloadRecommendApps clears the key.
 */
package com.selmetix.base.config.myapp.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.blankj.utilcode.util.AppUtils;
import com.selmetix.base.config.myapp.model.AppCacheModel;
import com.selmetix.base.config.myapp.model.AppDefaultModel;
import com.selmetix.base.config.myapp.model.AppItem;
import com.selmetix.base.config.myapp.model.AppRefresh;
import com.selmetix.base.config.myapp.model.AppResponse;
import com.selmetix.base.config.myapp.model.MyAppModel;
import com.selmetix.base.config.myapp.model.RecommendAppResponse;
import com.selmetix.db.CommDao;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.messagechannel.processor.MessageChannel;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.business.MyAccount;
import com.selmetix.sky.business.responseMod.SkyGetUserDataModel;
import com.selmetix.sky.listener.ISkyDataListenerEx;

import app.common.ConvertUtils2;
import app.common.DateHelper;
import app.common.DateUtils;
import app.common.JsonUtils;
import app.common.PrefsHelper;
import app.common.ThreadHelper;

import http.HttpClient;
import http.HttpCallbacks;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.selmetix.util.permission.PermissionManager;

import receiver.ErrorReceiver;

import request.RequestParams;
import skydata.ResponseData;

public class MyAppCacheManager {

    public static String serverCacheKey = "mobile_server_cache_my_app_key";
    public static String localCacheKey = "local_cache_my_app_key";
    public static String recommendCacheKey = "local_cache_wind_recommend_app_key";
    /**
     * Timeout passed to sendRequestTimeout for the default-apps request.
     */
    public static int requestTimeout = 6000;
    /**
     * Account-specific key of the last successful server fetch; it is set only in the success
     * callback, so a failed fetch is tried again on the next call.
     */
    public static String lastFetchedKey = null;
    public static boolean initialized = false;
    /**
     * Account-specific key of the last recommend-cache load; null forces the next
     * loadRecommendCache to run.
     */
    public static String lastRecommendKey = null;
    /**
     * Receives the reply to requestDefaultApps: on resultCode 0 the outputParam JSON is applied as
     * the default list, otherwise only a log line is written.
     */
    public static ErrorReceiver myAppCallback = new ErrorReceiver(){

        @Override
        public void onSkyError(int skyError, int errType) {
            LogHelper.d("test", "请求我的应用错误");
        }

        @Override
        public void onSkyMessageReceive(SkyMessage skyMessage) {
            AppResponse appData = new AppResponse();
            appData.unSerialize(skyMessage.getSerializedData(),skyMessage.getLength());
            if(appData.resultCode == 0){
                applyDefaultData(appData.outputParam);
            }else{
                LogHelper.d("test" , "请求默认数据失败。");
            }
        }
    };


    public static void applyDefaultData(String input) {
        applyDefaultAppJson(input);
    }

    public static boolean applyMyAppCache(String json, boolean clear){
        return applyMyAppJson(json, clear);
    }

    public static void reloadRecommendApps(){
        // Clearing the key defeats the same-account check in loadRecommendCache, so the cache is
        // read again.
        lastRecommendKey = null;
        loadRecommendCache();
    }

    /*
     *保存最新的我的应用信息到本地
     */
    public synchronized static void saveLocalMyAppData(String response) {
        try {
            // Stored per account; for example, account 123 writes to local_cache_my_app_key123.
            String key = localCacheKey+ SkyProcessor.getInstance().getAccountId();
            PrefsHelper.getInstance().putString(key, response);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(MyAppCacheManager.class.getName(), e);
        }

    }

    public static String getShortVersionName(){
        String versionName = AppUtils.getAppVersionName();
        String[] t = versionName.split("\\.");
        if(t.length > 3){
            versionName = t[0]+ "." + t[1] + "." + t[2];
        }
        return versionName;
    }

    public synchronized static void fetchMyAppsFromServer(){
        final String key = localCacheKey + SkyProcessor.getInstance().getAccountId();
        // The same account was already fetched successfully, so no request is sent; the comparison
        // ignores case.
        if(ConvertUtils2.isSameTextIgnoreCase(lastFetchedKey, key)){
            return;
        }
        // Emptiness of the local cache is captured before the request, so the callback acts on the
        // state at request time rather than at reply time.
        final boolean isEmpty = TextUtils.isEmpty(PrefsHelper.getInstance().getString(key, ""));
        MyAccount.GetUserDataRequest(serverCacheKey, new SkyLog("下载我的应用"), new ISkyDataListenerEx() {
            @Override
            public void OnSkyCallback(ResponseData responseData) {
                lastFetchedKey = key;
                // Only the first entry of dataList is read, and its bytes are decoded with the
                // platform default charset.
                String jsonString = new String(((SkyGetUserDataModel)responseData.dataList.get(0)).getA_data());
                if(!TextUtils.isEmpty(jsonString)) {
                    // The server copy is saved locally only if it replaced the current list; with
                    // clear=false an identical list changes nothing.
                    if(applyMyAppCache(jsonString, false)){
                        saveLocalMyAppData(jsonString);
                    }
                }else {
                    // Default apps are requested only when the server copy is empty, the local
                    // cache was empty, and the account is limited.
                    if(isEmpty) {
                        if(PermissionManager.getInstance().isLimitedAccount()) {
                            requestDefaultApps();
                        }
                    }
                }
            }

            @Override
            public void OnSkyError(int errorCode, int errType) {

            }
        });

    }

    public synchronized static void loadAllInBackground(){
        // Runs loadAll on the CPU pool; the lock is held only while the task is queued, so the
        // loads themselves are not serialized by it.
        ThreadHelper.runOnCpuPool(() -> loadAll());
    }

    /*
     * 添加我的应用本地添加的app
     */
    public static void addMineAppId(AppItem appItem, AppCacheModel model){
        if(appItem != null){
            model.mines.add(appItem.getPrefixid());
        }
    }

    public static void loadAll(){
        // Steps run in order, and an exception in one skips all later steps and is only logged.
        try {
            loadLocalMyApps();
            loadRecommendCache();
            fetchMyAppsFromServer();
            loadGpsAlertConfig();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(MyAppCacheManager.class.getName(), e);
        }
    }

    /*
     *加载本地已保存的我的应用
     */
    public static void loadLocalMyApps(){
        String key = localCacheKey + SkyProcessor.getInstance().getAccountId();
        String jsonString = PrefsHelper.getInstance().getString(key, "");
        if(!TextUtils.isEmpty(jsonString)){
            // clear=true applies the saved list even when it matches the one already in
            // MyAppModel.
            applyMyAppJson(jsonString, true);
        }else{
            // With no saved list, MyAppModel builds its initial list and listeners are told to
            // refresh.
            MyAppModel.getInstance().initMyAppList();
            notifyAppRefresh();
        }
    }

    /*
     * 加载存在本地缓存的推荐app
     */
    public static void loadRecommendCache(){
        String key = recommendCacheKey + SkyProcessor.getInstance().getAccountId();
        // Already loaded for this account, so there is nothing to do.
        if(ConvertUtils2.isSameTextIgnoreCase(lastRecommendKey, key)){
            return;
        }
        String jsonString = CommDao.getInstance().getValueByKey(key);
        // The stored JSON only serves as a presence check; MyAppModel loads the recent apps
        // itself.
        if(!TextUtils.isEmpty(jsonString)){
            MyAppModel.getInstance().loadRecentApps();
            notifyAppRefresh();
        }
        // The key is recorded even when the cache was empty, so a list saved later is picked up
        // only after reloadRecommendApps.
        lastRecommendKey = key;
    }

    /**
     * Returns true only when the list in MyAppModel was replaced. The prefix-id map must already
     * be filled; if it is null or empty, nothing is applied and the result is false.
     */
    public static boolean applyMyAppJson(String jsonString, boolean clear){
        if(!TextUtils.isEmpty(jsonString)){
            Map<String, AppItem> dataMap = MyAppModel.getInstance().getAppsByPrefixId();
            if(dataMap == null || dataMap.size() == 0){
                return false;
            }
            AppCacheModel model = JsonUtils.parseObject(jsonString, AppCacheModel.class);
            if(model != null && model.mines != null){
                List<AppItem> targetList = new ArrayList<>();
                // Ids that are empty or absent from the map are dropped; for example, mines [a,
                // "", z] with only a known yields a one-item list.
                for(String s:model.mines){
                    if(!TextUtils.isEmpty(s) && dataMap.get(s) != null) {
                        targetList.add(dataMap.get(s));
                    }
                }
                // When not clearing, an unchanged list returns false, so callers skip saving it
                // again.
                if(!clear && MyAppModel.getInstance().isSameAppList(targetList)){
                    return false;
                }
                MyAppModel.getInstance().setAgentSuppressed(model.handledAgentPoint);
                MyAppModel.getInstance().setAppList(targetList);
                MyAppModel.getInstance().syncAppList();

                notifyAppRefresh();
                return true;
            }else {
                // JSON without mines resets to the initial list only when clearing; otherwise the
                // current list stays.
                if(clear) {
                    MyAppModel.getInstance().initMyAppList();
                    notifyAppRefresh();
                }
            }
        }
        return false;
    }

    /**
     * Builds the list from defaults followed by commons, keeping only ids found in the prefix-id
     * map, then sets it, notifies listeners and uploads the matching ids. The upload also stores
     * them locally. A missing or empty map leaves everything unchanged.
     */
    public static void applyDefaultAppJson(String json){
        AppDefaultModel model = JsonUtils.parseObject(json, AppDefaultModel.class);
        if(model == null)
            return;
        Map<String, AppItem> dataMap = MyAppModel.getInstance().getAppsByPrefixId();
        if(dataMap == null || dataMap.size() == 0){
            return;
        }
        List<AppItem> targetList = new ArrayList<AppItem>();
        AppCacheModel cacheModel = new AppCacheModel();
        if(model.defaults != null && model.defaults.size() > 0){
            for(String s:model.defaults){
                AppItem item = dataMap.get(s);
                if(item != null) {
                    // An id listed in both defaults and commons is added twice, once from each
                    // list.
                    targetList.add(dataMap.get(s));
                    addMineAppId(item, cacheModel);
                }
            }
        }
        if(model.commons != null && model.commons.size() > 0){
            for(String s:model.commons){
                AppItem item = dataMap.get(s);
                if(item != null) {
                    targetList.add(dataMap.get(s));
                    addMineAppId(item, cacheModel);
                }
            }
        }
        // Unlike applyMyAppJson, this sets the list without calling syncAppList and without a
        // sameness check.
        MyAppModel.getInstance().setAppList(targetList);
        notifyAppRefresh();
        uploadMyAppData(JsonUtils.toJson(cacheModel), null);
    }

    /**
     * Sends the account id as a string body with appClass 1059 and command 2594, and returns the
     * request id from sendRequestTimeout; the reply arrives in myAppCallback.
     */
    public static int requestDefaultApps() {
        SkyDataBuilder mta_out = new SkyDataBuilder();
        try {
            mta_out.writeString(String.valueOf(SkyProcessor.getInstance().getAccountId()));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(MyAppCacheManager.class.getName(), e);
        }

        RequestParams params = new RequestParams();
        params.appClass = 1059;
        params.commandId = 2594;
        params.body = mta_out.toBytes();
        params.bodysize = params.body.length;
        params.receive = myAppCallback;
        params.skylog = new SkyLog("请求首页默认app");
        // The builder is closed only after toBytes has produced the body and its size has been
        // taken.
        mta_out.close();

        int requestId = SkyProcessor.getInstance().sendRequestTimeout(params, requestTimeout);
        return requestId;
    }

    /**
     * 缓存GPS提醒配置，
     * 若未记录开始时间，或距开始时间的天数超过配置值，
     * 则将开始时间重置为今天
     */
    public static void loadGpsAlertConfig() {
        try {
            String gpsAlertValue = AppConfigManager.getInstance().getConfig("GPSAlert");
            PrefsHelper.getInstance().putString("GPS_ALERT_VALUE", gpsAlertValue);
            String gpsAlertTime = PrefsHelper.getInstance().getString("GPS_ALERT_TIME", "0");
            // Example: with a gap of 10 days and GPSAlert 7, 10 > 7, so today becomes the new
            // start; at exactly 7 days the old start is kept.
            if (gpsAlertTime.equals("0") || DateUtils.getInstance().daysBetween(gpsAlertTime, DateHelper.todayCompact()) > ConvertUtils2.parseInt(gpsAlertValue)) {
                PrefsHelper.getInstance().putString("GPS_ALERT_TIME", DateHelper.todayCompact());
            }
        } catch (Exception ex) {
            // Any exception is only printed, and writes made before it remain in place.
            ex.printStackTrace();
        }
    }

    /**
     * 请求推荐应用列表
     */
    public static void requestRecommendApps(){
        // Posts the session token and short version name to the recommend-list endpoint; on a
        // successful reply the list is stored in CommDao under the account's recommend key and the
        // cache is reloaded.
        String domain = ServerConfig2.getInstance().getServerAddress(ServerConfig2.WEB_SERVER);
        String url = domain + "/Mob.WFT.Web/api/getWindRecList";
        Map<String, String> postData = new ArrayMap<>();
        postData.put("sessionid", SkyProcessor.getInstance().getCurrentToken());
        postData.put("versionNo",getShortVersionName());

        HttpClient.post(url, postData, new HttpCallbacks.HttpCallback()
        {
            @Override
            public void onFailure(Call call, Exception e)
            {
                Logger.getInstance().writeLog("recommendApp","error" + e.getMessage());
            }

            @Override
            public void onResponse(String data)
            {

                Logger.getInstance().writeLog("recommendApp","response = " + data);
                if(!TextUtils.isEmpty(data)){
                    RecommendAppResponse response = JsonUtils.parseObject(data, RecommendAppResponse.class);
                    // Boolean.TRUE.equals treats a null success flag as failure.
                    if(response != null && Boolean.TRUE.equals(response.isSuccess())){
                        saveRecommendList(response.getWindRecommend());
                        // Reloading clears lastRecommendKey, so loadRecommendCache reads the new
                        // list instead of skipping it.
                        reloadRecommendApps();
                    }
                }
            }

            public final void saveRecommendList(List<String> array){
                // The key is built when the reply arrives, so it belongs to the account that is
                // current at that moment.
                String key = recommendCacheKey + SkyProcessor.getInstance().getAccountId();
                CommDao.getInstance().updateKeyValue(key, JsonUtils.toJson(array));
            }
        });
    }

    public static void notifyAppRefresh(){
        MessageChannel.getDefault().post(new AppRefresh());
    }


    /*
     * 上传我的应用数据
     */
    public static synchronized void uploadMyAppData(String json, final ISkyDataListenerEx callback){
        // Saves the JSON locally first, then uploads its UTF-8 bytes under serverCacheKey;
        // callback, if given, receives only the success reply.
        if(TextUtils.isEmpty(json))
            return;
        saveLocalMyAppData(json);
        // Starts empty, so a failed encoding uploads zero bytes.
        byte[] b = new byte[0];
        try {
            b = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(MyAppCacheManager.class.getName(), e);
        }

        MyAccount.SaveUserDataRequest(serverCacheKey,b, new SkyLog("上传我的应用"), new ISkyDataListenerEx() {
            @Override
            public void OnSkyCallback(ResponseData responseData) {
                if(callback != null){
                    callback.OnSkyCallback(responseData);
                }
            }

            @Override
            public void OnSkyError(int errorCode, int errType) {

            }
        });
    }
}
