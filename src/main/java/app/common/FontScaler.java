/*
 * Forces fontScale to 1 on the given Resources in place and returns that same object, so text
 * ignores the system font size setting.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 应用字号不随系统字体大小缩放：返回的 Resources 的 fontScale 固定为 1。
 */
public final class FontScaler {

    private FontScaler() {
    }

    public static Resources wrapResources(Context context, Resources resources) {
        // A null resources or a scale already at 1 is returned unchanged, without calling
        // updateConfiguration.
        if (resources != null && resources.getConfiguration().fontScale != 1f) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
