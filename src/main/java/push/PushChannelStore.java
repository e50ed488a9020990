/*
 * Keeps push choices in PrefsHelper: a forced channel number and the channel and token a vendor
 * registered. It also passes through the system notification switch.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.common.PrefsHelper;
import wind.push.obj.PrivateChannelInfo;

/**
 * 推送通道的本地记录：调试页指定的强制通道、本机已注册的通道与 token；以及系统通知开关。
 */
public final class PushChannelStore {
    private static final String KEY_FORCE_CHANNEL = "PUSH_FORCE_CHANNEL";
    private static final String KEY_PRIVATE_CHANNEL = "PUSH_PRIVATE_CHANNEL";
    private static final String KEY_PRIVATE_TOKEN = "PUSH_PRIVATE_TOKEN";

    private PushChannelStore() {
    }

    /**
     * 0 means none is forced: the channel follows the phone's maker.
     */
    public static int getForceChannel() {
        return PrefsHelper.getInstance().getInt(KEY_FORCE_CHANNEL, 0);
    }

    public static void setForceChannel(int channel) {
        PrefsHelper.getInstance().putInt(KEY_FORCE_CHANNEL, channel);
    }

    /**
     * Null until a channel has handed this device a token.
     */
    public static PrivateChannelInfo getPrivateChannelInfo() {
        // The token, not the channel, decides whether info exists: a stored channel without a
        // token still yields null.
        String token = PrefsHelper.getInstance().getString(KEY_PRIVATE_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // The channel falls back to 0 when only the token was ever written.
        return new PrivateChannelInfo(PrefsHelper.getInstance().getInt(KEY_PRIVATE_CHANNEL, 0), token);
    }

    public static void setPrivateChannelInfo(PrivateChannelInfo info) {
        // Writes the channel before the token, to the two keys that getPrivateChannelInfo reads
        // back.
        PrefsHelper.getInstance().putInt(KEY_PRIVATE_CHANNEL, info.getChannel());
        PrefsHelper.getInstance().putString(KEY_PRIVATE_TOKEN, info.getToken());
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Reflects the app-level notification switch in the system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
