package session;

import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;

import app.common.JsonUtils;

/**
 * The session the app holds, as JSON.
 */
public final class SessionJson {
    private SessionJson() {
    }

    /**
     * The current AuthData as JSON; "" without one.
     */
    public static String getSessionJson() {
        AuthData data = SkyProcessor.getInstance().getAuthData();
        return data == null ? "" : JsonUtils.toJson(data);
    }
}
