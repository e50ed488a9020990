package push;

import app.common.PrefsHelper;

/**
 * 各厂商通道交来的推送 token，按通道号保存。
 */
public final class PushStore {
    private static final String KEY_TOKEN = "PUSH_TOKEN_";

    private PushStore() {
    }

    public static void saveToken(short channel, String token) {
        PrefsHelper.getInstance().putString(KEY_TOKEN + channel, token);
    }

    /**
     * The token as logs show it: its first 6 characters, the rest masked.
     */
    public static String formatToken(String token) {
        if (token == null || token.length() <= 6) {
            return token;
        }
        return token.substring(0, 6) + "***";
    }
}
