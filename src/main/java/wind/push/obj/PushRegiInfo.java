package wind.push.obj;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端下发的推送注册信息（服务器配置 PUSH_REGI_INFO，一个 JSON 对象）。
 */
public class PushRegiInfo {
    private final JSONObject data;

    private PushRegiInfo(JSONObject data) {
        this.data = data;
    }

    /**
     * Null for blank text or text that is not a JSON object.
     */
    public static PushRegiInfo parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new PushRegiInfo(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
