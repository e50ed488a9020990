/*
 * Keys each path by "download_" plus the lowercased MD5, so "AB12" and "ab12" map to the same
 * entry. findRecord returns a file only if it still exists and its length equals the expected
 * size, and restore drops entries whose files are gone.
 */
package com.selmetix.bravofen.service.donwloader

import bravofen.store.UpdateStore
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import java.io.File

/**
 * 已下载文件的记录：按 MD5 记下本地路径，供静默下载判断是否已下载过。
 */
object DownloadManager {
    private const val KEY_PREFIX = "download_"

    @JvmStatic
    fun saveRecord(md5: String, file: File) {
        UpdateStore.getStore().edit().putString(KEY_PREFIX + md5.lowercase(), file.absolutePath).apply()
    }

    /** 文件仍在且大小与服务端一致时返回它 */
    @JvmStatic
    fun findRecord(update: UpdateInfoWrapper): File? {
        val path = UpdateStore.getStore().getString(KEY_PREFIX + update.verifyValue.lowercase(), null) ?: return null
        return File(path).takeIf { it.isFile && it.length() == update.size }
    }

    /** 启动时清除文件已不存在的记录 */
    @JvmStatic
    fun restore() {
        val store = UpdateStore.getStore()
        val editor = store.edit()
        // value.toString() lets any value stored under the prefix be checked as a path.
        store.all.filter { (key, value) -> key.startsWith(KEY_PREFIX) && !File(value.toString()).isFile }
            .keys.forEach { editor.remove(it) }
        editor.apply()
    }
}
