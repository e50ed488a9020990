/*
 * Writes byte arrays to app-private directories, to the shared Downloads collection through
 * MediaStore, or to a user-chosen location through the Storage Access Framework, and reports the
 * outcome through ResultCallback. saveBytes picks the route from the DirType and the Android
 * version. App-private directories are written directly, and SHARED on Android 10 and later goes
 * through saveToMediaStore. On older versions saveBytes launches a SAF create-document picker,
 * whose result arrives later in SafResultHandler. queryFileName separately recovers a display name
 * from a file or content URI.
 */
package app.filepicker

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.annotation.RequiresApi
import launcher.ActivityLauncher
import launcher.ActivityResultCallback
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.log.log1.LogHelper
import java.io.File
import java.io.IOException

private const val TAG = "FileWriter"

object FileWriter {
    fun ensureDirectory(dir: File) {
        if (!dir.exists()) dir.mkdirs()
    }

    fun queryFileName(context: Context, uri: Uri): String? {
        // 尝试从 URI 路径中截取文件名
        return try {
            // A last path segment that contains a dot is taken as the name, and the return inside
            // this inline let leaves queryFileName itself. Otherwise the code goes on to query the
            // content provider.
            uri.path?.let { path ->
                val cutIndex = path.lastIndexOf('/')
                if (cutIndex != -1 && cutIndex < path.length - 1) {
                    val result = path.substring(startIndex = cutIndex + 1)
                    if (!result.contains(".")) {
                    } else {
                        return result
                    }
                }
            }
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    // DISPLAY_NAME is preferred. DATA, a filesystem path, is the fallback and
                    // yields its last segment, so /storage/emulated/0/Download/a.txt gives a.txt.
                    var index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index != -1) return it.getString(index)
                    index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index != -1) {
                        val path = it.getString(index)
                        val cutIndex = path.lastIndexOf(File.separator)
                        if (cutIndex != -1 && cutIndex < path.length - 1) return path.substring(startIndex = cutIndex + 1)
                    }
                }
            }
            // Reached when the cursor is null or empty, or when neither column gives a usable
            // name.
            return null
        } catch (e: Exception) {
            LogHelper.e(TAG, "获取文件名失败", e)
            return null
        }
    }


    // 传入Context如果需要使用 SAF 必须传Activity
    fun saveBytes(
        context: Context,
        bytes: ByteArray,
        targetFileName:
        String,
        mimeType: String,
        dirType: DirType,
        purpose: String,
        result: ResultCallback,
    ) {
        try {
            when (dirType) {
                DirType.INTERNAL_CACHE,
                DirType.INTERNAL_FILES,
                DirType.EXTERNAL_CACHE,
                DirType.EXTERNAL_FILES,-> {
                    val dir = FileHelper.getDirectory(dirType, MediaType.NOT_MEDIA)
                    ensureDirectory(dir)
                    val targetFile = File(dir, targetFileName)
                    // A successful write reports the absolute path, while a failed write reports
                    // an empty string through onResult rather than through onError.
                    result.onResult(if (writeBytes(bytes, targetFile)) targetFile.absolutePath else "")
                }

                DirType.SHARED -> { // 公共目录
                    // MediaStore.Downloads and the RELATIVE_PATH column are available only from
                    // Android 10 (Q).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveToMediaStore(
                            context, bytes, targetFileName, mimeType,
                            FileHelper.getDirectory(DirType.SHARED, MediaType.NOT_MEDIA), result
                        )
                    } else {
                        // SAF needs an Activity, both to launch the picker and to receive its
                        // result.
                        if (context is Activity) {
                            launchSafSave(context, bytes, targetFileName, mimeType, result)
                        } else {
                            LogHelper.e(TAG, "SAF 保存需要 Activity 上下文")
                            result.onError("保存失败：需要 Activity 上下文")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions, including an IOException thrown by saveToMediaStore, also end up as an
            // empty path passed to onResult.
            LogHelper.e(TAG, "保存文件失败", e)
            result.onResult("")
        }
    }

    fun writeBytes(bytes: ByteArray, file: File): Boolean {
        return try {
            // outputStream truncates an existing file, so its contents are replaced rather than
            // appended to.
            file.outputStream().use { it.write(bytes) }
            LogHelper.d(TAG, "保存文件成功: ${file.absolutePath}")
            true
        } catch (e: Exception) {
            LogHelper.e(TAG, "保存文件失败: ${file.absolutePath}", e)
            false
        }
    }

    fun launchSafSave(
        activity: Activity,
        bytes: ByteArray,
        targetFileName: String,
        mimeType: String,
        result: ResultCallback,
    ) {
        // EXTRA_TITLE only suggests a name that the user may change. SafResultHandler writes to
        // whatever URI the picker returns.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_TITLE, targetFileName)
        try {
            // The handler keeps the bytes until the picker returns, and only then writes them.
            ActivityLauncher.getInstance().launch(activity, intent, SafResultHandler(activity, result, bytes))
        } catch (e: Exception) {
            LogHelper.e(TAG, "启动 SAF 保存失败", e)
            result.onError("启动保存失败: ${e.message}")
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    @Throws(IOException::class)
    fun saveToMediaStore(context: Context, bytes: ByteArray, fileName: String, mimeType: String, standardDir: File, result: ResultCallback) {
        ensureDirectory(standardDir)
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // Places the entry under Download/Wind/<package>/ in shared storage.
            put(MediaStore.MediaColumns.RELATIVE_PATH, FileHelper.getDownloadsPath(MediaType.NOT_MEDIA))
        }
        val contentResolver = context.contentResolver
        val imageUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        if (null != imageUri) {
            contentResolver.openOutputStream(imageUri)?.use { it.write(bytes) }
            // The DATA column may be absent or unreadable, so any failure to read it falls back to
            // the content URI string.
            val realPath = try {
                contentResolver.query(imageUri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
                }
            } catch (e: Exception) {
                null
            }
            LogHelper.d(TAG, "保存到共享目录成功(MediaStore): $imageUri")
            result.onResult(realPath ?: imageUri.toString())
        }
    }

    class SafResultHandler(private val activity: Activity,private val result: ResultCallback,private val bytes: ByteArray): ActivityResultCallback() {
        override fun handleResult(resultCode: Int, data: Intent?) {
            val uri = data?.data
            if (resultCode == Activity.RESULT_OK && uri != null) {
                try {
                    // Mode wt truncates the target so that no leftover bytes from an existing
                    // document remain. A null stream is turned into an IOException and reported as
                    // a failure.
                    activity.contentResolver.openOutputStream(uri, "wt")?.use { it.write(bytes) }
                        ?: throw IOException("无法打开保存位置")
                    LogHelper.d(TAG, "保存到共享目录成功(SAF): $uri")
                    // SAF 返回 content:// URI，直接返回 URI 字符串
                    result.onResult(uri.toString())
                } catch (e: Exception) {
                    LogHelper.e(TAG, "写入保存位置失败", e)
                    result.onError("保存失败")
                }
            } else {
                // Any result other than RESULT_OK, or a result with no URI, is reported as a
                // cancellation.
                LogHelper.d(TAG, "用户取消保存")
                result.onError("用户取消保存")
            }
        }
    }
}
