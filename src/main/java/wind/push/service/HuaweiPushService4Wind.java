/*
 * Handles Huawei token updates: each new token is logged in formatted form, stored under channel 5
 * and registered.
 */
package wind.push.service;

import com.huawei.hms.push.HmsMessageService;

import push.PushRegistrar;
import push.PushStore;
import wind.push.PushInit;

/**
 * 华为推送服务基类：华为推送下发的 token 作为本机的推送 token 登记。通知由华为系统展示，点击打开
 * 消息里指定的页面（HwTransparentActivity）。
 */
public class HuaweiPushService4Wind extends HmsMessageService {
    /** The channel number of Huawei push. */
    public static final short CHANNEL = 5;

    @Override
    public void onNewToken(String token) {
        PushInit.writeDebugFileLog(" ### Huawei onNewToken = " + PushStore.formatToken(token));
        PushStore.saveToken(CHANNEL, token);
        // The service itself is passed as the Context.
        PushRegistrar.registerToken(this, CHANNEL, token);
    }
}
