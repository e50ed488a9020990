/*
 * Copies a single asset file, or a whole asset directory tree, to a filesystem path. Directories
 * are handled by recursion, one level per call. The class is a lazily created singleton.
 * copyAssetsAsync runs the copy on the CPU pool, while copyAssets runs it on the caller's thread;
 * both take the context from AppHolder. Every call, including each recursive one, writes success
 * when it finishes, and a failure also stores the exception message in errorMessage. Callers read
 * both values afterwards.
 */
package plugin

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import app.common.ThreadHelper
import core.AppHolder
import java.io.File
import java.io.FileOutputStream

class AssetCopier {
    /**
     * success is volatile so that a thread reading it sees the value written by the pool thread.
     */
    @Volatile
    var success = false
        private set
    var errorMessage: String? = null
        private set

    companion object {
        private val lazyInstance: Lazy<AssetCopier> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AssetCopier() }

        fun getInstance(): AssetCopier {
            return lazyInstance.value
        }
    }

    fun copyAssetsAsync(srcPath: String, dstPath: String) {
        ThreadHelper.runOnCpuPool {
            copyAssetsRecursive(
                AppHolder.instance.getContext(),
                srcPath,
                dstPath
            )
        }
    }

    fun copyAssetsRecursive(context: Context, srcPath: String, dstPath: String) {
        try {
            val assetManager = context.assets
            // A null listing returns without touching success or errorMessage.
            val fileNames = assetManager.list(srcPath) ?: return
            // An empty listing is treated as a file, so an empty asset directory would also be
            // copied as a file.
            if (fileNames.isEmpty()) {
                // It's a file, copy it
                val outFile = File(dstPath)
                // Any existing target is deleted before the file is created. If either step fails,
                // this call ends with success false.
                if (!FileUtils.delete(outFile) || !FileUtils.createOrExistsFile(outFile)) {
                    success = false
                    return
                }
                assetManager.open(srcPath).use { inputStream ->
                    FileOutputStream(outFile).use { outputStream ->
                        // Copy data
                        val buffer = ByteArray(1024)
                        var read: Int
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                        // Flush and close streams
                        outputStream.flush()
                    }
                }
            } else {
                // It's a directory, recursively call this method for each file
                val file = File(dstPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                for (filename in fileNames) {
                    // An empty srcPath means the asset root, so child paths are built without a
                    // leading separator.
                    val newSrcPath = if (srcPath != "") "$srcPath${File.separator}$filename" else filename
                    val newDstPath = "$dstPath${File.separator}$filename"
                    copyAssetsRecursive(context, newSrcPath, newDstPath)
                }
            }
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessage = e.message
            success = false
        }
    }

    fun copyAssets(srcPath: String, dstPath: String) {
        copyAssetsRecursive(
            AppHolder.instance.getContext(),
            srcPath,
            dstPath
        )
    }
}
