package com.selmetix.sky.api.engine;

/**
 * Whether the native Sky engine (libskyengine.so, see SkyEngine) can be used. The library is
 * looked for once; a build that does not ship it uses the Java transport.
 */
public class NativeEngineCheck {
    private static final boolean LOADED = load();

    private static boolean load() {
        try {
            System.loadLibrary("skyengine");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isLoaded() {
        return LOADED;
    }

    public static boolean isEnabled() {
        return LOADED;
    }

    public static boolean isSupported() {
        return LOADED;
    }
}
