package ui.wui.report.config;

import android.text.TextUtils;

import com.selmetix.log.log1.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Event handlers of configured report views, looked up by the class name the configuration
 * gives. Each class is created once, through its no-argument constructor, and reused.
 */
public class CloudEventConfiger {
    private static final CloudEventConfiger INSTANCE = new CloudEventConfiger();

    private final Map<String, Object> objects = new HashMap<>();

    public static CloudEventConfiger getInstance() {
        return INSTANCE;
    }

    /**
     * The shared instance of the named class; null for an empty name or a class that cannot be
     * loaded or created.
     */
    public synchronized Object getObjectByClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Object object = objects.get(className);
        if (object == null) {
            try {
                object = Class.forName(className).getDeclaredConstructor().newInstance();
                objects.put(className, object);
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("ui.wui.report.config.CloudEventConfiger", e);
            }
        }
        return object;
    }
}
