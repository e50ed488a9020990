package openauth;

import android.text.TextUtils;

import com.selmetix.base.config.apppermission.config.OpenAuthConfigModel;
import com.selmetix.base.config.myapp.manager.AppConfigManager;

import java.util.List;

import app.common.JsonUtils;

/**
 * The "OpenAuthConfig" app config (a JSON array of OpenAuthConfigModel), read as the server last
 * sent it.
 */
public final class OpenAuthConfigManager {
    private static final OpenAuthConfigManager INSTANCE = new OpenAuthConfigManager();

    private OpenAuthConfigManager() {
    }

    public static OpenAuthConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The entry for the function; null when the config has none.
     */
    public OpenAuthConfigModel getConfig(String functionId) {
        String config = AppConfigManager.getInstance().getConfig("OpenAuthConfig");
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(functionId)) {
            return null;
        }
        List<OpenAuthConfigModel> models = JsonUtils.parseList(config, OpenAuthConfigModel.class);
        if (models != null) {
            for (OpenAuthConfigModel model : models) {
                if (functionId.equals(model.id)) {
                    return model;
                }
            }
        }
        return null;
    }
}
