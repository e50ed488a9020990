/*
 * Request listener for push notification data. call parses the JSON string in the response into
 * PushNotifyDataModel items and stores them as PushNotifyManager's shared data. It then posts a
 * PushNotifyRunnable carrying the callback to the UI thread. deliverCallback hands whatever data
 * is stored at that moment to a callback directly, and errors are only logged.
 */
package com.selmetix.base.config.myapp.manager;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.base.config.myapp.model.PushNotifyDataModel;
import com.selmetix.base.config.myapp.model.PushNotifyModel;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.protocol.processor.IRequestCall;

import app.common.JsonUtils;

import java.util.List;

/**
 * 推送通知数据请求
 */
class PushNotifyRequestCall implements IRequestCall<PushNotifyModel> {

    PushNotifyCallback callback;
    final PushNotifyManager manager;

    public PushNotifyRequestCall(PushNotifyManager manager, PushNotifyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Reads the shared data when called, so a callback invoked before any response receives
     * whatever PushNotifyManager holds then.
     */
    public static void deliverCallback(PushNotifyCallback pushNotifyCallback) {
        deliverPushNotifyData(pushNotifyCallback);
    }

    private static void deliverPushNotifyData(PushNotifyCallback pushNotifyCallback) {
        // A null callback is ignored.
        if(pushNotifyCallback != null) {
            pushNotifyCallback.onPushNotifyData(PushNotifyManager.getPushNotifyData());
        }
    }

    @Override
    public void error(int errorCode, int serialNum) {
        LogHelper.e("bro", "errorCode: " + errorCode + " --- serialNum: " + serialNum);
    }

    /**
     * pushNotifyModel.data must be non-null. The raw JSON is logged, parsed, stored as the shared
     * push notify data, and then a runnable hands it to the callback on the UI thread.
     */
    @Override
    public void call(PushNotifyModel pushNotifyModel) {
        String pushNotifyJson = pushNotifyModel.data.getValue();
        LogHelper.i("bro", "推送通知的原始 json 是： " + pushNotifyJson);
        Logger.getInstance().writeLog("PushNotifyRequest", "推送通知的原始: " + pushNotifyJson);
        List<PushNotifyDataModel> pushNotifyDataModels = JsonUtils.parseArray(pushNotifyJson, PushNotifyDataModel.class);
        PushNotifyManager.setPushNotifyData(pushNotifyDataModels);
        ThreadUtils.runOnUiThread(new PushNotifyRunnable(callback));
    }


}
