/*
 * Fetches ads from the ad server by position ID and keeps the results for the rest of the app to
 * read. requestAllAds sends one background request per known position through requestAds. Its
 * callback routes each reply by position: the index reply goes to SharedPreferences and indexAds,
 * the hot-word reply to preferences, hotWordAds and keyWordMap, and the float reply to floatAds,
 * while the optional-bottom reply is merged into a stored list. fetchAd is the on-demand path for
 * a tab: it reuses a reply already held in responseCache, or else posts to a second endpoint, then
 * hands the first ad to an AdCallback and caches the raw reply. Both network paths need a
 * logged-in user ID and report the first ad's function point before they use the reply.
 */
package ad;

import ad.model.AdSearchKeyWordsModel;
import ad.model.MobileAdModel;
import ad.model.OptionalBottomAdModel;
import ad.model.OrderAdListBean;
import ad.model.WindAdReqModel;
import ad.model.WindAdResModel;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selmetix.eagle.useraction.SkyUserAction;
import com.selmetix.eagle.useraction.UserAction;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.util.AppLanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import server.ServerManager;

import okhttp3.Call;

import app.common.CollectionUtils;
import app.common.JsonUtils;
import app.common.PrefsHelper;

import core.AppHolder;

import http.HttpCallbacks;
import http.HttpClient;

/**
 * @description 【多条广告】
 */
public class AdManager {

    /**
     * 广告数据回调
     */
    public static interface AdCallback {
        /**
         * Receives null as data when the request failed, the reply could not be parsed, or the
         * reply held no ads, so implementations must handle null.
         */
        void onResult(String tabTitle, WindAdResModel.AdData data);
    }

    /**
     * <p>
     * 「多条广告接口」单例持有类;
     */
    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which the JVM does once, on the first
         * getInstance call.
         */
        public static final AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private so that the holder's single instance is the only one.
     */
    private AdManager() {
    }

    /**
     * 广告位测试ID
     */
    private final int defaultIndexPositionId = 198;
    /**
     * The test IDs currently hold the same values as the production IDs below, so switching
     * environments does not change the positions requested.
     */
    private final int defaultHotWordsPositionId = 199;
    private final int defaultFloatPositionId = 195;

    /**
     * 缓存key
     */
    private final String indexCacheKey = "WIND_AD_INDEX_KEY";
    /**
     * 广告位正式ID
     */
    private final int indexPositionId = 198;
    /**
     * The optional-bottom position has no test counterpart and is used as is in both environments.
     */
    private final int hotWordsPositionId = 199;
    private final int floatPositionId = 195;
    private final int optionalBottomPositionId = 209;
    /**
     * These lists stay null until the matching position returns a non-empty ad list, and they are
     * replaced, not appended to, on each later success.
     */
    private List<OrderAdListBean> indexAds;
    private List<OrderAdListBean> hotWordAds;
    private List<OrderAdListBean> floatAds;


    //缓存每个广告位的响应数据
    private final HashMap<Integer, String> responseCache = new HashMap<>();

    //大写匹配关键字到搜索关键字模型的映射
    private final HashMap<String, AdSearchKeyWordsModel> keyWordMap = new HashMap<>();

    /**
     * The same pattern is used by the next two getters: with the constants shown, both branches
     * give 195 here.
     */
    public int getFloatPositionIdValue() {
        return ServerManager.INSTANCE.isTestEnvironment() ? defaultFloatPositionId : floatPositionId;
    }

    public int getIndexPositionIdValue() {
        return ServerManager.INSTANCE.isTestEnvironment() ? defaultIndexPositionId : indexPositionId;
    }

    public int getHotWordsPositionIdValue() {
        return ServerManager.INSTANCE.isTestEnvironment() ? defaultHotWordsPositionId : hotWordsPositionId;
    }

    /**
     * 回调空数据
     */
    private void deliverEmpty(String tabTitle, AdCallback callback) {
        // A null callback is ignored, so callers may fire and forget.
        if (callback != null) {
            callback.onResult(tabTitle, null);
        }
    }

    /**
     * 解析数据并回调到调用方
     */
    private void deliverAdData(String tabTitle, String response, AdCallback callback) {
        // The reply is read as WindAdResModel here, while requestAds reads it as MobileAdModel, so
        // fetchAd replies must match this shape.
        WindAdResModel responseModel = JsonUtils.fromJson(response, WindAdResModel.class);

        WindAdResModel.AdData adData = null;

        // Only the first element is used. A null model or an empty data list leaves adData null,
        // and the callback is then told there is no ad.
        if (responseModel != null && CollectionUtils.isCollectionNotEmpty(responseModel.getData())) {
            adData = CollectionUtils.getItem(responseModel.getData(), 0);
        }

        if (callback != null) {
            callback.onResult(tabTitle, adData);
        }
    }

    /**
     * Each position is requested independently with no ordering between the replies, and each call
     * silently does nothing while no user is logged in.
     */
    public void requestAllAds() {
        requestAds(getIndexPositionIdValue());
        requestAds(getHotWordsPositionIdValue());
        requestAds(getFloatPositionIdValue());
        requestAds(optionalBottomPositionId);
    }

    /**
     * Results arrive only through the fields and preferences set in the callback, so callers
     * cannot tell when or whether a position has been loaded.
     */
    public void requestAds(final int positionId) {
        int crmUserID = 0;
        if (SkyProcessor.getInstance().getAuthData() != null) {
            crmUserID = SkyProcessor.getInstance().getAuthData().UserID;
        }
        // A missing auth record and a user ID of 0 are treated alike: no request is sent.
        if (crmUserID == 0) {
            return;
        }

        WindAdReqModel adReqModel = new WindAdReqModel();
        adReqModel.crmUserId = crmUserID;
        adReqModel.positionId = positionId;
        // The English language setting sends 2, and any other setting sends 1.
        adReqModel.languageId = AppLanguageUtils.isEnglishSetting() ? 2 : 1;
        // A server type of 4 maps to site type 1, and every other server type maps to 0.
        int siteType = (ServerManager.getServerType() == 4) ? 1 : 0;
        adReqModel.siteType = siteType;

        String requestEntity = JsonUtils.toJson(adReqModel);

        // This endpoint differs from the one fetchAd uses.
        final String url = ServerConfig2.getInstance().getServerAddress(ServerConfig2.AD_SERVER) + "/smartad/ad/getMobileAd";
        WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", "requestJson=" + requestEntity);
        WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", url);
        HttpClient.postJson(url, requestEntity, new HttpCallbacks.HttpCallback() {
            @Override
            public void onResponse(String response) {
                // An empty body is dropped without touching any cache, so earlier stored data
                // survives.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", "requestWindAdModel response = " + response);
                LogHelper.i("bro", "广告---" + positionId + ": " + response);
                // Reporting runs before the parse below, and it parses the body separately, so a
                // reply that later fails here has still been reported.
                reportFunctionPoint(response);
                try {
                    MobileAdModel windAdResModel = JsonUtils.fromJson(response, MobileAdModel.class);
                    // An empty ad list clears only the index cache. The hot-word, float and bottom
                    // data keep their last values.
                    if (windAdResModel == null || windAdResModel.getData() == null || CollectionUtils.isCollectionEmpty(windAdResModel.getData().getOrderAdList())) {
                        //没有可展示的广告时直接返回，首页广告位同时清空缓存
                        if (positionId == getIndexPositionIdValue()) {
                            SPUtils.getInstance().put(indexCacheKey, "");
                            Logger.getInstance().writeLog("AdManager", "首页广告接口清空缓存");
                        }
                        return;
                    }
                    // The index position takes priority because the branches are checked in order.
                    // If two getters returned the same ID, only the first matching branch would
                    // run.
                    if (positionId == getIndexPositionIdValue()) {
                        SPUtils.getInstance().put(indexCacheKey, GsonUtils.toJson(windAdResModel));
                        Logger.getInstance().writeLog("AdManager", "首页广告接口存数据：" + GsonUtils.toJson(windAdResModel));
                        indexAds = windAdResModel.getData().getOrderAdList();
                    } else if (positionId == getHotWordsPositionIdValue()) {
                        hotWordAds = windAdResModel.getData().getOrderAdList();
                        // The raw reply is stored here, whereas the index branch stores the
                        // re-serialised model.
                        SPUtils.getInstance().put("WIND_AD_HOT_WORDS_SEARCH_KEY", response);
                        buildKeyWordMap(hotWordAds);
                    } else if (positionId == getFloatPositionIdValue()) {
                        floatAds = windAdResModel.getData().getOrderAdList();
                    } else if (positionId == optionalBottomPositionId) {
                        // Here the parsed ads are merged with the stored list rather than
                        // replacing it.
                        saveOptionalBottomAdsToCache(windAdResModel);
                    }
                } catch (Exception e) {
                    // Any parse or storage error is logged and swallowed, so the fields assigned
                    // before the error keep their new values.
                    Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", "requestWindAdModel onFailure");
                LogHelper.e("bro", "广告---" + positionId + ":  -- requestWindAdModel onFailure");
            }
        });
    }

    /**
     * The reply is parsed on its own, so this can be called with any raw reply. Every error is
     * caught, and reporting never breaks the caller.
     */
    public void reportFunctionPoint(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            MobileAdModel windAdResModel = JsonUtils.fromJson(response, MobileAdModel.class);
            if (windAdResModel == null
                    || windAdResModel.getData() == null
                    || !CollectionUtils.isCollectionNotEmpty(windAdResModel.getData().getOrderAdList())) {
                return;
            }

            // Only the first ad is reported, and an ad without a function point is skipped.
            OrderAdListBean adListBean = CollectionUtils.getItem(windAdResModel.getData().getOrderAdList(), 0);
            if (adListBean == null || adListBean.getFunctionPoint() == null) {
                return;
            }
            SkyUserAction.ParamItem adId = new SkyUserAction.ParamItem("adposition_id", String.valueOf(adListBean.getPositionId()));
            SkyUserAction.ParamItem advertiseId = new SkyUserAction.ParamItem("advertise_id", String.valueOf(adListBean.getId()));
            SkyUserAction.ParamItem advertise_name = new SkyUserAction.ParamItem("advertise_name", adListBean.getName() != null ? adListBean.getName() : "");
            // A null sort becomes the empty string, and the name falls back the same way, so no
            // parameter is ever the text "null".
            SkyUserAction.ParamItem advertise_order = new SkyUserAction.ParamItem("advertise_order", String.valueOf(adListBean.getSort() != null ? adListBean.getSort() : ""));
            SkyUserAction.ParamItem product = new SkyUserAction.ParamItem("product", "Sample APP");

            // The function point itself is the action key, and the five items go with it as its
            // parameters.
            UserAction.getInstance().submitAction(adListBean.getFunctionPoint(), adId, advertiseId, advertise_name, advertise_order, product);
            LogHelper.d("devlog-ad", "广告位功能点提交：" + JsonUtils.toJsonString(adListBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ad becomes one model, which is stored under its upper-cased full-match names. Entries
     * from earlier calls stay in the map, and a later ad with the same upper-cased name replaces
     * the earlier one.
     */
    public void buildKeyWordMap(List<OrderAdListBean> ads) {
        if (CollectionUtils.isCollectionNotEmpty(ads)) {
            for (OrderAdListBean adListBean : ads) {
                AdSearchKeyWordsModel searchKeyWordsModel = new AdSearchKeyWordsModel();
                searchKeyWordsModel.setRedirectCommand(adListBean.getRedirectCommand());
                // The map put runs inside this loop, so the same model object may be stored after
                // an early material. It still picks up the fields set by later materials, because
                // the map holds that same object.
                for (OrderAdListBean.AdMaterialListBean materialListBean : adListBean.getAdMaterialList()) {
                    //关键字代码
                    if (materialListBean.getTemplateNodeId() == 435) {
                        searchKeyWordsModel.setCode(materialListBean.getUrl());
                    }
                    //关键字代码
                    if (materialListBean.getTemplateNodeId() == 436) {
                        searchKeyWordsModel.setCodeEn(materialListBean.getUrl());
                    }
                    //关键字名称
                    if (materialListBean.getTemplateNodeId() == 437) {
                        searchKeyWordsModel.setName(materialListBean.getUrl());
                    }
                    //关键字名称
                    if (materialListBean.getTemplateNodeId() == 438) {
                        searchKeyWordsModel.setNameEn(materialListBean.getUrl());
                    }
                    //关键字英文全匹配
                    if (materialListBean.getTemplateNodeId() == 440) {
                        searchKeyWordsModel.setMatchNameEn(materialListBean.getUrl());
                    }
                    //关键字类型
                    if (materialListBean.getTemplateNodeId() == 441) {
                        searchKeyWordsModel.setTypeStr(materialListBean.getUrl());
                    }
                    //关键字类型
                    if (materialListBean.getTemplateNodeId() == 442) {
                        searchKeyWordsModel.setTypeStrEn(materialListBean.getUrl());
                    }
                    //关键字全匹配
                    if (materialListBean.getTemplateNodeId() == 439) {
                        searchKeyWordsModel.setMatchName(materialListBean.getUrl());
                    }

                    // Case is folded so that lookups match regardless of case, for example "abc"
                    // and "ABC" share the key "ABC".
                    if (!TextUtils.isEmpty(searchKeyWordsModel.getMatchName())) {
                        LogHelper.d("devlog-keyWord", "old_world:" + searchKeyWordsModel.getMatchName());
                        LogHelper.d("devlog-keyWord", "new_world:" + searchKeyWordsModel.getMatchName().toUpperCase());
                        keyWordMap.put(searchKeyWordsModel.getMatchName().toUpperCase(), searchKeyWordsModel);
                    }

                    if (!TextUtils.isEmpty(searchKeyWordsModel.getMatchNameEn())) {
                        keyWordMap.put(searchKeyWordsModel.getMatchNameEn().toUpperCase(), searchKeyWordsModel);
                    }
                }
            }
        }
        // This logs the whole map, including entries kept from earlier calls.
        LogHelper.d("devlog-keyWord", JsonUtils.toJsonString(keyWordMap));
    }

    /**
     * 获取广告数据，优先使用按广告位缓存的响应
     */
    public boolean fetchAd(final String tabTitle, final int positionId, final AdCallback callback) {
        //先判断缓存中有没有之前回来过广告数据
        String cacheResponse = responseCache.get(positionId);
        // An empty string counts as a miss, so a cached empty reply leads to a new request.
        if (!TextUtils.isEmpty(cacheResponse)) {
            deliverAdData(tabTitle, cacheResponse, callback);
            Logger.getInstance().writeLog("AdManager", "广告接口用缓存！\n" + cacheResponse);
            return true;
        }

        // This returns false only here, when no user is logged in. A cache hit or a request that
        // was sent both return true.
        int crmUserID = 0;
        if (SkyProcessor.getInstance().getAuthData() != null) {
            crmUserID = SkyProcessor.getInstance().getAuthData().UserID;
        }
        if (crmUserID == 0) {
            return false;
        }

        WindAdReqModel adReqModel = new WindAdReqModel();
        adReqModel.crmUserId = crmUserID;
        adReqModel.positionId = positionId;
        adReqModel.languageId = AppLanguageUtils.isEnglishSetting() ? 2 : 1;
        int siteType = (ServerManager.getServerType() == 4) ? 1 : 0;
        adReqModel.siteType = siteType;

        String requestEntity = JsonUtils.toJson(adReqModel);

        // This endpoint differs from the one requestAds uses.
        final String url = ServerConfig2.getInstance().getServerAddress(ServerConfig2.AD_SERVER) + "/smartad/ad/terminalMobile";
        WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", "requestJson=" + requestEntity);
        HttpClient.postJson(url, requestEntity, new HttpCallbacks.HttpCallback() {
            @Override
            public void onResponse(String response) {
                WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", "requestWindAdModel response = " + response);
                reportFunctionPoint(response);
                // The callback runs before the reply is cached. Unlike requestAds, an empty reply
                // is still delivered and gives a null ad.
                deliverAdData(tabTitle, response, callback);
                // Every reply is cached as is, including one without ads, so later calls for this
                // position reuse it and make no request.
                responseCache.put(positionId, response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                WLog2.log(AppHolder.getApplication(), WLog2.LogLevel.M_INFO, "AppAd", "requestWindAdModel onFailure");
                // A failure leaves the cache unset, so the next fetchAd for this position tries
                // again.
                deliverEmpty(tabTitle, callback);
            }
        });
        // This return means only that a request was sent, not that an ad exists. The result
        // arrives later through the callback.
        return true;
    }

    /**
     * Caller must pass a model whose order list is non-empty, as requestAds checks before calling
     * this.
     */
    private void saveOptionalBottomAdsToCache(MobileAdModel windAdResModel) {
        String lastAds = PrefsHelper.getInstance().getString("OPTIONAL_BOTTOM_AD_KEY", "");
        LogHelper.d("asd", "last ads OPTIONAL_BOTTOM_AD_KEY: " + lastAds);
        List<OptionalBottomAdModel> ads = new ArrayList<>();
        // Each ad keeps its ID and redirect command, and only one URL.
        for (OrderAdListBean adListBean : windAdResModel.getData().getOrderAdList()) {
            OptionalBottomAdModel window = new OptionalBottomAdModel();
            window.setId(adListBean.getId());
            window.setRedirectCommand(adListBean.getRedirectCommand());
            // Each material overwrites the URL, so the last material's URL wins. An ad with no
            // materials keeps whatever default URL the model has.
            for (OrderAdListBean.AdMaterialListBean materialListBean : adListBean.getAdMaterialList()) {
                window.setUrl(materialListBean.getUrl());
            }
            ads.add(window);
        }
        // The first save, or one after the stored value was cleared, writes the new list directly.
        if (StringUtils.isEmpty(lastAds)) {
            LogHelper.d("asd", "save new ads OPTIONAL_BOTTOM_AD_KEY: " + JsonUtils.toJsonString(ads));
            PrefsHelper.getInstance().putString("OPTIONAL_BOTTOM_AD_KEY", JsonUtils.toJsonString(ads));
        } else {
            List<OptionalBottomAdModel> lastAdMode = JsonUtils.fromJsonList(lastAds, OptionalBottomAdModel.class);
            // A stored value that cannot be parsed as a list is replaced outright by the new ads.
            if (lastAdMode == null) {
                PrefsHelper.getInstance().putString("OPTIONAL_BOTTOM_AD_KEY", JsonUtils.toJsonString(ads));
                LogHelper.d("asd", "save right ads OPTIONAL_BOTTOM_AD_KEY: " + JsonUtils.toJsonString(ads));
            } else {
                // The merge relies on the model's equals and hashCode to decide which old and new
                // entries are the same ad.
                HashSet<OptionalBottomAdModel> lastSet = new HashSet<>(lastAdMode);
                HashSet<OptionalBottomAdModel> newSet = new HashSet<>(ads);
                // After retainAll only old entries equal to a new one remain, and addAll then adds
                // the rest. The result holds exactly the new ads, with the stored copy kept
                // wherever an equal one already existed.
                lastSet.retainAll(newSet);
                lastSet.addAll(newSet);
                // The order follows HashSet iteration, not the order of the server reply.
                List<OptionalBottomAdModel> merge = new ArrayList<>(lastSet);
                PrefsHelper.getInstance().putString("OPTIONAL_BOTTOM_AD_KEY", JsonUtils.toJsonString(merge));
                LogHelper.d("asd", "save merged ads OPTIONAL_BOTTOM_AD_KEY: " + JsonUtils.toJsonString(merge));
            }
        }
    }
}
