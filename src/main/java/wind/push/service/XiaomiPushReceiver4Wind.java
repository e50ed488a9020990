/*
 * Feeds MiPush results into the token flow. A successful registration passes its first command
 * argument to onNewToken, which logs it, stores it under channel 6 and registers it. Notification
 * clicks are passed to onPushMsgClicked.
 */
package wind.push.service;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import push.PushRegistrar;
import push.PushStore;
import wind.push.PushInit;

/**
 * 小米推送的接收基类：注册结果里的 regId 作为本机的推送 token 登记；通知被点击时把标题、描述与
 * 消息内容交给 onPushMsgClicked（应用的接收器实现跳转）。
 */
public class XiaomiPushReceiver4Wind extends PushMessageReceiver {
    /** The channel number of Xiaomi push. */
    public static final short CHANNEL = 6;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // A result code of 0 with an empty argument list also counts as failure, so get(0) only
        // runs when an argument exists.
        if (message.getResultCode() == 0 && !message.getCommandArguments().isEmpty()) {
            onNewToken(context, message.getCommandArguments().get(0));
        } else {
            PushInit.writeDebugFileLog(" ### Xiaomi register failed, code = " + message.getResultCode());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        onPushMsgClicked(context, message.getTitle(), message.getDescription(), message.getContent());
    }

    /**
     * Public, so subclasses can reuse it. It logs, saves and registers in the same order as the
     * Huawei service.
     */
    public void onNewToken(Context context, String token) {
        PushInit.writeDebugFileLog(" ### Xiaomi onNewToken = " + PushStore.formatToken(token));
        PushStore.saveToken(CHANNEL, token);
        PushRegistrar.registerToken(context, CHANNEL, token);
    }

    /**
     * Empty here, so clicks do nothing unless a subclass overrides it.
     */
    public void onPushMsgClicked(Context context, String title, String description, String content) {
    }
}
