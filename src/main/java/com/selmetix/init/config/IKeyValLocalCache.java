package com.selmetix.init.config;

import java.io.Serializable;
import java.util.List;

/**
 * A local key-value cache, bound on the config as a provider (MMkvLocalCache). Getters return the
 * given default, or null, when the key is absent.
 */
public interface IKeyValLocalCache {
    void saveInt(String key, int value);

    void saveLong(String key, long value);

    void saveDouble(String key, double value);

    void saveBoolean(String key, boolean value);

    void safeFloat(String key, float value);

    void safeBytes(String key, byte[] value);

    int getInt(String key, int def);

    long getLong(String key, long def);

    float getFloat(String key, float def);

    double getDouble(String key, double def);

    boolean getBoolean(String key, boolean def);

    byte[] getBytes(String key);

    void saveCache(String key, String data);

    String getCache(String key, String def);

    void saveCacheList(String key, List<Object> data);

    <T> List<T> getCacheList(String key, Class<T> clz);

    void saveCacheObject(String key, Serializable data);

    <T extends Serializable> T getCacheObject(String key, Class<T> clazz);

    void deleteCache(String key);
}
