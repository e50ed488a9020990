/*
 * Stores strings, JSON-encoded lists and Serializable objects under string keys in one disk cache
 * kept in the app's LiteCache folder. The get methods return null instead of throwing when an
 * entry is missing or fails to load. The put methods log any failure and drop it, so their callers
 * never see cache exceptions.
 */
package app.common

import android.text.TextUtils

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.LogHelper

import java.io.File
import java.io.Serializable

object LiteCache {
  /**
   * Created on first use of LiteCache, inside filesDir, so the entries belong to this app alone.
   */
  private val diskCache: CacheDiskUtils =
    CacheDiskUtils.getInstance(File(Utils.getApp().filesDir, "LiteCache"))

  @JvmStatic
  fun remove(key: String): Boolean {
    return diskCache.remove(key)
  }

  @JvmStatic
  fun getString(key: String): String? {
    return try {
      diskCache.getString(key)
    } catch (e: Exception) {
      null
    }
  }

  @JvmStatic
  fun <T> getList(key: String, clz: Class<T>): List<T>?{
    return try {
      val string = diskCache.getString(key)
      // A missing entry and an empty stored string both read as null rather than as an empty list.
      if (!TextUtils.isEmpty(string)) {
        JsonUtils.fromJsonList(string, clz)
      } else {
        null
      }
    } catch (e: Exception) {
      LogHelper.e("LiteCache", e.stackTraceToString())
      null
    }
  }

  @JvmStatic
  fun <T: Serializable> getCacheObject(key: String, clz: Class<T>): T? {
    return try {
      val serializable = diskCache.getSerializable(key)
      // Only an exact class match is returned, so a stored subclass of clz yields null. The return
      // inside try leaves the function at once.
      if (serializable?.javaClass == clz) {
        return serializable as T
      }
      null
    } catch (e: Exception) {
      LogHelper.e("LiteCache", e.stackTraceToString())
      null
    }
  }

  @JvmStatic
  fun putString(key: String, data: String?) {
    try {
      diskCache.put(key, data)
    } catch (e: Exception) {
      LogHelper.e("LiteCache", e.stackTraceToString())
    }
  }

  @JvmStatic
  fun putList(key: String, data: List<Any>) {
    try {
      diskCache.put(key, JsonUtils.toJson(data))
    } catch (e: Exception) {
      LogHelper.e("LiteCache", e.stackTraceToString())
    }
  }

  @JvmStatic
  fun putCacheObject(key: String, data: Serializable) {
    try {
      LogHelper.i("LiteCache", "Save cache object key is: $key, value class is: ${data.javaClass}")
      diskCache.put(key, data)
    } catch (e: Exception) {
      LogHelper.e("LiteCache", e.stackTraceToString())
    }
  }
}
