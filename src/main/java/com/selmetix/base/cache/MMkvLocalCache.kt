/*
 * Stores and reads key-value data through an MMKV instance that registerServer opens and binds as
 * the app's IKeyValLocalCache provider. Each key is stored with CACHE_PREFIX in front, so a key
 * "token" is kept as "cdu_token". Primitives and strings go straight into MMKV, lists are written
 * as JSON strings and Serializable objects as byte arrays. Every call catches its own errors, so a
 * failed save does nothing and a failed read returns the given default or null. Until
 * registerServer sets mmkv it stays null, so saves do nothing and reads return their defaults.
 */
package com.selmetix.base.cache

import com.blankj.utilcode.util.ConvertUtils
import com.tencent.mmkv.MMKV
import com.selmetix.init.config.IKeyValLocalCache
import app.common.JsonUtils
import core.AppHolder
import java.io.Serializable

object MMkvLocalCache : IKeyValLocalCache {

    private const val CACHE_PREFIX = "cdu_"

    /**
     * Set only after a store is opened and the provider is bound; if both attempts in
     * registerServer fail it stays false, so a later call tries again.
     */
    private var initialized = false
    private var mmkv: MMKV? = null

    /**
     * 初始化缓存
     */
    fun registerServer() {
        if (initialized) return

        try {
            mmkv = MMKV.mmkvWithID("mmkv-kv-cache-db")
            AppHolder.getConfig()
                .bindProvider(IKeyValLocalCache::class.java) { MMkvLocalCache }
            initialized = true

        } catch (e: Exception) {
            e.printStackTrace()
            // If the named store cannot be opened, this falls back to MMKV's default instance; an
            // error here is dropped by runCatching and leaves initialized false.
            runCatching {
                mmkv = MMKV.defaultMMKV()
                AppHolder.getConfig()
                    .bindProvider(IKeyValLocalCache::class.java) { MMkvLocalCache }
                initialized = true
            }
        }
    }


    override fun saveInt(key: String, value: Int) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, value)
        }
    }

    override fun saveLong(key: String, value: Long) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, value)
        }
    }

    override fun saveDouble(key: String, value: Double) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, value)
        }
    }

    override fun saveBoolean(key: String, value: Boolean) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, value)
        }
    }

    override fun getInt(key: String, def: Int): Int = runCatching {
        mmkv?.decodeInt(CACHE_PREFIX + key, def) ?: def
    }.getOrDefault(def)

    override fun getLong(key: String, def: Long) = runCatching {
        mmkv?.decodeLong(CACHE_PREFIX + key, def) ?: def
    }.getOrDefault(def)

    override fun getFloat(key: String, def: Float) = runCatching {
        mmkv?.decodeFloat(CACHE_PREFIX + key, def) ?: def
    }.getOrDefault(def)

    override fun getDouble(key: String, def: Double) = runCatching {
        mmkv?.decodeDouble(CACHE_PREFIX + key, def) ?: def
    }.getOrDefault(def)

    override fun getBoolean(key: String, def: Boolean) = runCatching {
        mmkv?.decodeBool(CACHE_PREFIX + key, def) ?: def
    }.getOrDefault(def)


    override fun saveCache(key: String, data: String?) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, data)
        }
    }

    override fun getCache(key: String, def: String?): String? = runCatching {
        mmkv?.decodeString(CACHE_PREFIX + key, def) ?: def
    }.getOrDefault(def)


    /**
     * 存储字节数组数据
     * @param key 键
     * @param value 字节数组数据
     */
    override fun safeBytes(key: String, value: ByteArray?) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, value)
        }
    }

    /**
     * 存储浮点数数据
     * @param key 键
     * @param value 浮点数数据
     */
    override fun safeFloat(key: String, value: Float) {
        runCatching {
            mmkv?.encode(CACHE_PREFIX + key, value)
        }
    }


    /**
     * 字节数据
     * @param key 键
     * @return 字节数据，如果键不存在，则返回null
     */
    override fun getBytes(key: String): ByteArray? = runCatching {
        // Reads the same slot that safeBytes writes; a missing key or an error yields null.
        return mmkv?.decodeBytes(CACHE_PREFIX + key)
    }.getOrNull()

    override fun saveCacheList(key: String, data: List<Any?>?) {
        runCatching {
            // The list is stored as a JSON string, so getCache on the same key returns the raw
            // JSON text and getCacheList parses it back.
            mmkv?.encode(CACHE_PREFIX + key, JsonUtils.toJson(data))
        }
    }

    override fun <T : Any> getCacheList(key: String, clz: Class<T>): List<T>? {
        try {
            // A null default means a missing key skips parsing and falls through to null; parse
            // errors are also caught and give null.
            val value = mmkv?.decodeString(CACHE_PREFIX + key, null)
            if (value != null) {
                return JsonUtils.fromJsonList(value, clz)
            }
        } catch (e: Throwable) {
        }

        return null
    }

    override fun deleteCache(key: String) {
        runCatching {
            mmkv?.removeValueForKey(CACHE_PREFIX + key)
        }
    }

    override fun saveCacheObject(key: String, data: Serializable?) {
        runCatching {
            // A null object writes nothing, so any earlier value under the key stays; deleteCache
            // is what clears it.
            data?.let { mmkv?.putBytes(CACHE_PREFIX + key, ConvertUtils.serializable2Bytes(it)) }
        }
    }

    override fun <T : Serializable> getCacheObject(key: String, clazz: Class<T>): T? {
        try {
            return mmkv?.getBytes(CACHE_PREFIX + key, null) ?.let { ConvertUtils.bytes2Object(it) } as T?
        } catch (e: Throwable) {
        }
        return null
    }
}
