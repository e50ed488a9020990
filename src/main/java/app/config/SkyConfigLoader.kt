/*
 * Loads a JSON config of server entries and a news log path from external storage, seeding that
 * file from the bundled asset when it is absent. Parsed servers go into a shared static list,
 * which getSelectedServerId fills lazily through loadConfig when it is empty. newsFilePath keeps
 * its built-in default until a load replaces it.
 */
package app.config

import core.AppHolder
import com.alibaba.fastjson.JSONObject
import com.selmetix.log.log1.Logger
import app.common.CollectionUtils
import app.common.JsonUtils
import windinfo.android.utils.ServerConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

object SkyConfigLoader {
    /**
     * Shared and unsynchronized; empty until loadConfig finds a servers array, then replaced on
     * each such load.
     */
    @JvmField
    val serverConfigs = ArrayList<ServerConfig>()

    @JvmField
    var newsFilePath = "storage/emulated/0/Wind/windinfo.android/log/news.log"

    /**
     * Copies in 1024-byte chunks and closes both streams once read returns -1; any Throwable ends
     * the copy silently.
     */
    fun copyStream(fis: InputStream, file: File) {
        try {
            val fileOutputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            while (true) {
                val read = fis.read(buffer)
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read)
                } else {
                    fis.close()
                    fileOutputStream.close()
                    return
                }
            }
        } catch (e: Throwable) {
            // Copy failures are ignored.
            return
        }
    }

    fun getNewsFilePath(): String? {
        return try {
            newsFilePath
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.SkyConfigUtil", e)
            null
        }
    }

    fun getSelectedServerId(): Int {
        // Returns the id of the first entry flagged selected: for (3,false),(5,true),(7,true) it
        // gives 5, and it gives 0 when none is selected or loading fails.
        var id = 0
        return try {
            if (CollectionUtils.isEmpty(serverConfigs)) {
                loadConfig()
            }
            for (serverConfig in serverConfigs) {
                if (serverConfig.getSelected()) {
                    id = serverConfig.getId()
                    break
                }
            }
            id
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.SkyConfigUtil", e)
            0
        }
    }

    fun loadConfig() {
        val configPath = "storage/emulated/0/Wind/windinfo.android/skyconfig.json"
        try {
            val fis: InputStream
            val file = File(configPath)
            // The asset is opened twice because copyStream closes the first stream after copying;
            // the second stream feeds the parse below.
            fis = if (file.exists()) {
                FileInputStream(file)
            } else {
                // Copy the bundled config out first, then read it from the assets.
                val holder = AppHolder.Companion
                copyStream(holder.app.assets.open("skyconfig.json"), file)
                holder.app.assets.open("skyconfig.json")
            }
            val buffer = ByteArrayOutputStream()
            val bytes = ByteArray(4096)
            while (true) {
                val read = fis.read(bytes)
                if (read == -1) {
                    break
                }
                buffer.write(bytes, 0, read)
            }
            val config = JsonUtils.toJsonObject(String(buffer.toByteArray(), Charsets.UTF_8))
            newsFilePath = config?.getJSONObject("filePaths")?.getJSONObject("news")?.getString("filePath") ?: ""
            // A missing servers array returns before clearing, so the previous list survives;
            // newsFilePath was already set above.
            val servers = config?.getJSONArray("servers") ?: return
            // Cleared before refilling so repeated loads don't duplicate entries; a non-object
            // element makes the cast throw and leaves a partial list.
            serverConfigs.clear()
            for (obj in servers) {
                val server = obj as JSONObject
                CollectionUtils.addItem(serverConfigs, ServerConfig(
                    server.getString("name"),
                    server.getIntValue("id"),
                    server.getBooleanValue("selected")))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
