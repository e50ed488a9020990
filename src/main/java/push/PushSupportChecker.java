/*
 * Push registration is allowed exactly when the app's system notifications are enabled, as read
 * through PushChannelStore.
 */
package push;

import core.AppHolder;

/**
 * 应用层面的推送开关：系统允许本应用发通知时才注册厂商通道。
 */
public final class PushSupportChecker {
    private PushSupportChecker() {
    }

    public static boolean isPushSupported() {
        return PushChannelStore.areNotificationsEnabled(AppHolder.getAppContext());
    }
}
