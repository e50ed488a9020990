package com.selmetix.eagle.useraction;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点功能点的名字表：按 key 查上报用的功能点名。没有登记的 key 用它自己做名字。
 */
public final class UserActionRegistry {
    private static final Map<String, String> NAMES = new HashMap<>();

    private UserActionRegistry() {
    }

    /**
     * Registers the built-in actions: the Eagle request records go out as "EAGLE_C".
     */
    public static void init() {
        synchronized (NAMES) {
            NAMES.put("EAGLE_C_ACTION", "EAGLE_C");
        }
    }

    public static String getActionName(String key) {
        synchronized (NAMES) {
            String name = NAMES.get(key);
            return name == null ? key : name;
        }
    }
}
