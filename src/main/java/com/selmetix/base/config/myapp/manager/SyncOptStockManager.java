/*
 * Queries and triggers watch-list sync for the user's phone account. querySyncStatus checks
 * whether a status query is still needed; syncIfAccountReady then asks whether the phone account
 * is bound and ready. Only after that does postWatchListRequest send a JSON request whose method
 * name selects either a sync or a status query. Results reach a SyncCallback as an AppResponse,
 * and the status query stores its outcome in the static isSynced flag.
 */
package com.selmetix.base.config.myapp.manager;

import android.os.Build;

import core.AppHolder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.selmetix.base.config.myapp.model.AppResponse;
import com.selmetix.base.config.myapp.model.AsyncOptStatusModel;
import com.selmetix.base.config.myapp.model.QueryAcctInfoModel;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.sky.protocol.processor.RequestBundle;

import app.common.PrefsHelper;

import constants.PrefKeys;

import com.selmetix.util.permission.PermissionManager;

/**
 * 自选股管理类
 * 查询数据、同步自选股等操作
 */
public class SyncOptStockManager {

    /**
     * 自选股同步状态查询结果是否为已同步
     */
    public static boolean isSynced = false;

    /**
     * 自选股同步， 请求接口，
     * @param isStockSync 为true时同步自选股，否则查询同步状态
     * @param stockSyncIndex 同步时上传的isSync值
     */
    public static void syncWatchList(final boolean isStockSync, final int stockSyncIndex,
                                      final String skyLog, SyncCallback callback, String customerId) {
        // customerId is sent as the userPhone field of the request body.
        postWatchListRequest(isStockSync, stockSyncIndex, skyLog, callback, customerId);
    }

    /**
     * 检查手机账户已开户后再发起自选股同步请求
     * @param skyLog 调用的日志描述
     * @param callback 可以异步拿到结果
     */
    public static void syncIfAccountReady(final boolean isStockSync, final int stockSyncIndex, final String skyLog, final SyncCallback callback) {
        // The phone read here is used both for the bind query and as the id in the later sync
        // request.
        final String userPhone = SkyProcessor.getInstance().getUserPhone();
        queryPhoneBindStatus(userPhone, new IRequestCall<QueryAcctInfoModel>() {
            @Override
            public void call(QueryAcctInfoModel queryAcctInfoModel) {
                // The sync goes ahead only if the reply is present and both hasOpenAcct and
                // hasWindStock are true; otherwise the callback is never called.
                if(queryAcctInfoModel != null && queryAcctInfoModel.hasOpenAcct && queryAcctInfoModel.hasWindStock) {
                    syncWatchList(isStockSync, stockSyncIndex, skyLog, callback, userPhone);
                }
            }
        });
    }

    public static void postWatchListRequest(boolean isStockSync, int stockSyncIndex, String skyLog, final SyncCallback callback, String customerId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userPhone", customerId);
        // isSync is added only for a real sync; a status query sends just the phone.
        if(isStockSync) {
            jsonObject.put("isSync", stockSyncIndex);
        }
        // The empty braces create an anonymous subclass, so the AsyncOptStatusModel type argument
        // is recorded in its class signature.
        RequestBundle<AsyncOptStatusModel> requestBundle = new RequestBundle<AsyncOptStatusModel>() {}
                .setAppClass(1059)
                .setCommandId(23013)
                .setSkyLog(new SkyLog(skyLog))
                .setListener(new IRequestCall<AsyncOptStatusModel>() {
                    @Override
                    public void error(int errorCode, int errType) {
                        SyncCallback syncCallback = callback;
                        if(syncCallback != null) {
                            callback.onSkyError(errorCode, errType);
                        }
                    }

                    @Override
                    public void call2(AsyncOptStatusModel asyncOptStatusModel, int serialNum) {
                        if(callback != null) {
                            // The reply is repackaged as an AppResponse: resultCode is copied and
                            // resultInfo is converted with String.valueOf.
                            AppResponse result = new AppResponse();
                            result.resultCode = asyncOptStatusModel.resultCode;
                            result.resultInfo = String.valueOf(asyncOptStatusModel.resultInfo);
                            callback.onResponse(result);
                        }

                    }
                });
        // The method name sent with the JSON selects the operation: sync.watchList when syncing,
        // sync.watchList.status otherwise.
        if(isStockSync) {
            requestBundle.setRequestData(new HugeString(jsonObject.toJSONString()), "sync.watchList");
        } else {
            requestBundle.setRequestData(new HugeString(jsonObject.toJSONString()), "sync.watchList.status");
        }
        requestBundle.postRequest();

    }

    /**
     * 查询自选股同步 状态, 并更新isSynced
     */
    public static void querySyncStatus() {
        // Limited accounts never query.
        if (PermissionManager.getInstance().isLimitedAccount()) {
            return;
        }

        // The preference key is the link status followed by OPT_STOCK_SYNC_KEY, so each link
        // status has its own flag; the query runs only while that flag is false or unset.
        boolean isNotQueriedYet = !PrefsHelper.getInstance().getBoolean(SkyProcessor.getInstance().getLinkStatus() + PrefKeys.OPT_STOCK_SYNC_KEY, false);
        if(isNotQueriedYet) {
            final String skyLog = "获取同步自选股列表状态 ";
            // The index 2 has no effect, because isStockSync is false and no isSync field is sent.
            syncIfAccountReady(false, 2, skyLog, new SyncCallback() {
                @Override
                public void onResponse(AppResponse response) {
                    if(response != null) {
                        Logger.getInstance().writeLog("MainLaunchActivity", this.getClass().getSimpleName() + " 获取同步自选股列表状态成功"  + response.resultCode);
                        // Only resultCode 1 counts as synced; any other code sets isSynced to
                        // false.
                        isSynced = (response.resultCode == 1);
                    }
                }

                @Override
                public void onSkyError(int errorCode, int errType) {
                    Logger.getInstance().writeLog("MainLaunchActivity", this.getClass().getSimpleName() + " 获取同步自选股列表状态失败" + errorCode);
                }
            });
        }
    }

    /**
     * 查询 当前设备是否有绑定 手机账户
     */
    public static void queryPhoneBindStatus(String mobile, IRequestCall<QueryAcctInfoModel> callback) {
        // Sent before login with appClass 1708 and command 4841. The request data is a -1 byte,
        // the device id, an empty string, the phone, the device model and the IPv4 address. The
        // reply is delivered on the main thread and is not treated as a list.
        new RequestBundle<QueryAcctInfoModel>(){}.setAppClass(1708).setCommandId(4841)
                .setListener(callback)
                .setSkyLog(new SkyLog("查询手机绑定状态"))
                .setRequestData((byte)(-1), AppHolder.getConfig().getDeviceId(),
                        "", mobile, Build.MODEL, NetworkUtils.getIPAddress(true))
                .setOnMainThread(true).isListResponse(false).postRequestBeforeLogin();
    }
}
