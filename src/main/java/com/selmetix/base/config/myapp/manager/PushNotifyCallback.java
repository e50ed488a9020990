/*
 * Callback interface that receives the parsed push notification list once a push notify request
 * has been handled.
 */
package com.selmetix.base.config.myapp.manager;

import com.selmetix.base.config.myapp.model.PushNotifyDataModel;

import java.util.List;

/**
 * 请求推送通知数据的结果回调
 */

public interface PushNotifyCallback {
    void onPushNotifyData(List<PushNotifyDataModel> pushNotifyDataModels);
}
