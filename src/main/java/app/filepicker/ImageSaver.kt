/*
 * Saves images either into app-specific directories or into shared storage, and reports the
 * outcome through a ResultCallback instead of a return value. saveBitmap and saveFile both choose
 * a path by DirType. The app-specific types write straight to a file with a timestamp name. SHARED
 * uses a pending MediaStore entry on Android 10 and later, or a Storage Access Framework document
 * picker on older versions when an Activity is available. The picker paths finish later inside the
 * launcher callback, so results can arrive after the call has returned. Both entry points catch
 * exceptions and turn them into onError or onDenied calls.
 */
package app.filepicker

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import launcher.ActivityLauncher
import launcher.ActivityResultCallback
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.log.log1.LogHelper
import java.io.File
import java.io.IOException

/**
 * Log tag used by every log call in this object.
 */
private const val TAG = "WindMediaWriter"

/**
 * Stateless singleton with no fields, so calls do not depend on one another's order.
 */
object ImageSaver {

    /**
     * 复制文件
     * @param source 源文件
     * @param target 目标文件
     * @return true: 复制成功, false: 复制失败
     */
    fun copyFile(source: File  , target: File): Boolean {
        // Returns false instead of throwing, so saveFile can map a failed copy to onError; use
        // closes both streams even when copyTo throws.
        return try {
            source.inputStream().use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            LogHelper.d(TAG, "复制文件成功: ${target.absolutePath}")
            true
        } catch (e: Exception) {
            LogHelper.e(TAG, "复制文件失败: ${target.absolutePath}", e)
            false
        }
    }


    /**
     * 确保目录存在
     * @param dir 目录
     */
    fun ensureDirectory(dir: File) {
        // The result of mkdirs is ignored; if creation fails, the error appears when the target
        // file is opened, and the caller's catch reports it.
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * 生成文件名
     * @return 返回生成的文件名
     */
    fun generateFileName(): String {
        // The name comes from wall-clock milliseconds, e.g. a clock reading of 1234 gives
        // image_1234.jpg; two calls in the same millisecond yield the same name.
        return "image_${System.currentTimeMillis()}.jpg"
    }

    /**
     * 保存 Bitmap
     * @param context 上下文
     * @param bitmap 要保存的图片Bitmap 
     * @param dirType 保存目录类型
     * @param purpose 保存目的，由调用方决定
     * @param result 保存结果回调
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, dirType: DirType,
                          purpose: String, result: ResultCallback) {
        try {
            when (dirType) {
                DirType.INTERNAL_CACHE,
                DirType.INTERNAL_FILES,
                DirType.EXTERNAL_CACHE,
                DirType.EXTERNAL_FILES -> {
                    // The directory comes from FileHelper for the IMAGE media type, and the
                    // written file is reported to the callback by its absolute path.
                    val dir = FileHelper.getDirectory(dirType, MediaType.IMAGE)
                    ensureDirectory(dir)
                    val targetFile = File(dir, generateFileName())
                    ImageCompressor.saveBitmap(bitmap, targetFile)
                    result.onResult(targetFile.absolutePath)
                }

                DirType.SHARED -> {
                    // Android 10 (Q) and later insert through MediaStore with no picker; older
                    // versions need the SAF picker, which can only be launched from an Activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveBitmapToMediaStore(context, bitmap, result)
                    } else if (context is Activity) {
                        launchSafSaveBitmap(context, bitmap, result)
                    } else {
                        LogHelper.e(TAG, "SAF 保存需要 Activity 上下文")
                        // Without an Activity this is reported as onDenied, with the message in
                        // the first list and an empty second list, rather than as onError.
                        result.onDenied(mutableListOf("SAF 保存需要 Activity 上下文"), mutableListOf())
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, "保存图片失败", e)
            result.onError("保存图片失败")
        }
    }

    /**
     * 启动 SAF 保存 Bitmap
     * @param activity 上下文
     * @param bitmap 要保存的图片Bitmap
     * @param result 保存结果回调
     */
    fun launchSafSaveBitmap(activity: Activity, bitmap: Bitmap, result: ResultCallback) {
        // ACTION_CREATE_DOCUMENT lets the user choose the destination; EXTRA_TITLE only suggests a
        // name, which the user may change.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/jpeg"
            putExtra(Intent.EXTRA_TITLE, generateFileName())
        }
        try {
            // Returns before the user picks; the bitmap is compressed later in handleResult, so
            // the caller must not recycle it until the callback has run.
            ActivityLauncher.getInstance().launch(activity, intent, object : ActivityResultCallback() {
                override fun handleResult(resultCode: Int, data: Intent?) {
                    val uri = data?.data
                    // A cancelled picker and a missing URI both end in onDenied.
                    if (resultCode == Activity.RESULT_OK && uri != null) {
                        try {
                            // Mode "wt" truncates the target, so choosing an existing document
                            // leaves no old trailing bytes after the new JPEG.
                            activity.contentResolver.openOutputStream(uri, "wt").use { output ->
                                if (output == null) {
                                    throw IOException("无法打开保存位置")
                                }
                                // compress returns false when it cannot encode; turning that into
                                // an exception sends it down the same onError path as stream
                                // failures.
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                    throw IOException("无法写入图片")
                                }
                            }
                            LogHelper.d(TAG, "保存 Bitmap 到共享目录成功(SAF): $uri")
                            result.onResult(uri.toString())
                        } catch (e: Exception) {
                            LogHelper.e(TAG, "写入保存位置失败", e)
                            result.onError("保存图片失败")
                        }
                    } else {
                        LogHelper.d(TAG, "用户取消保存图片")
                        result.onDenied(mutableListOf("用户取消保存图片"), mutableListOf())
                    }
                }
            })
        } catch (e: Exception) {
            LogHelper.e(TAG, "启动 SAF 保存 Bitmap 失败", e)
            result.onDenied(mutableListOf("启动保存图片失败: ${e.message}"), mutableListOf())
        }
    }

    /**
     * 保存文件
     * @param context 上下文
     * @param sourceFilePath 源文件路径
     * @param dirType 保存目录类型
     * @param purpose 保存目的，由调用方决定
     * @param result 保存结果回调
     */
    fun saveFile(
        context: Context,
        sourceFilePath: String,
        dirType: DirType,
        purpose: String,
        result: ResultCallback
    ) {
        try {
            val sourceFile = File(sourceFilePath)
            // A missing source is reported before any directory is created or any MediaStore row
            // is inserted.
            if (!sourceFile.exists()) {
                LogHelper.e(TAG, "源文件不存在: $sourceFilePath")
                result.onError("源文件不存在")
                return
            }
            when (dirType) {
                DirType.INTERNAL_CACHE,
                DirType.INTERNAL_FILES,
                DirType.EXTERNAL_CACHE,
                DirType.EXTERNAL_FILES -> {
                    val dir = FileHelper.getDirectory(dirType, MediaType.IMAGE)
                    ensureDirectory(dir)
                    // The copy keeps the source bytes, but the name comes from generateFileName
                    // rather than from the source file.
                    val targetFile = File(dir, generateFileName())
                    if (copyFile(sourceFile, targetFile)) {
                        result.onResult(targetFile.absolutePath)
                    } else {
                        result.onError("保存图片失败")
                    }
                }

                DirType.SHARED -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Only the image header is read, so no pixels are allocated; outMimeType
                        // stays null for files BitmapFactory cannot decode, and the MIME type then
                        // falls back to image/jpeg.
                        val bitmapOptions = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }
                        BitmapFactory.decodeFile(sourceFile.path, bitmapOptions)
                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.name)
                            put(MediaStore.MediaColumns.MIME_TYPE, bitmapOptions.outMimeType ?: "image/jpeg")
                            // IS_PENDING 1 keeps the new entry hidden from other apps until it is
                            // cleared after writing; RELATIVE_PATH puts it in a subfolder of
                            // Pictures.
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES + "/WindAlice"
                            )
                        }

                        // insert returns null when the provider cannot create the row; that
                        // becomes an exception for the outer catch.
                        val imageUri = context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        ) ?: throw IOException("无法创建相册文件")
                        try {
                            context.contentResolver.openOutputStream(imageUri)?.use { os ->
                                sourceFile.inputStream().use { input -> input.copyTo(os) }
                            } ?: throw IOException("无法打开相册文件")
                            // Clearing first means the update sends only IS_PENDING=0 and leaves
                            // name, type and path unchanged.
                            contentValues.clear()
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            // Exactly one row must change for the entry to count as published; any
                            // other count is treated as a failure.
                            if (context.contentResolver.update(imageUri, contentValues, null, null) != 1) {
                                throw IOException("无法发布相册文件")
                            }
                            LogHelper.d(TAG, "保存到共享目录成功(MediaStore): $imageUri")
                            result.onResult(imageUri.toString())
                        } catch (e: Exception) {
                            // Deleting the row removes the pending entry before the error is
                            // reported, so a failed save leaves no empty item behind.
                            context.contentResolver.delete(imageUri, null, null)
                            LogHelper.e(TAG, "保存图片失败", e)
                            result.onError("保存图片失败")
                        }
                    } else if (context is Activity) {
                        launchSafSaveFile(context, sourceFile, result)
                    } else {
                        LogHelper.e(TAG, "SAF 保存需要 Activity 上下文")
                        result.onDenied(mutableListOf("SAF 保存需要 Activity 上下文"), mutableListOf())
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, "保存图片失败", e)
            result.onError("保存图片失败")
        }
    }

    /**
     * Works like launchSafSaveBitmap, but the suggested title and MIME type come from the source
     * file, and its bytes are copied as they are instead of being encoded from a bitmap.
     */
    fun launchSafSaveFile(activity: Activity, sourceFile: File, result: ResultCallback) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // 仅解码边界以获取源文件的 MIME 类型，失败时使用 "image/jpeg"
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(sourceFile.path, options)
            type = options.outMimeType ?: "image/jpeg"
            putExtra(Intent.EXTRA_TITLE, sourceFile.name)
        }
        try {
            ActivityLauncher.getInstance().launch(activity, intent, object : ActivityResultCallback() {
                override fun handleResult(resultCode: Int, data: Intent?) {
                    val uri = data?.data
                    if (resultCode == Activity.RESULT_OK && uri != null) {
                        try {
                            activity.contentResolver
                                .openOutputStream(uri, "wt").use { os ->
                                    if (os == null) throw IOException("无法打开保存位置")
                                    // No re-encoding takes place, so the saved document keeps the
                                    // source file's format.
                                    sourceFile.inputStream().use { input -> input.copyTo(os) }
                                }
                            LogHelper.d(TAG, "保存图片到共享目录成功(SAF): $uri")
                            result.onResult(uri.toString())
                        } catch (e: Exception) {
                            LogHelper.e(TAG, "写入保存位置失败", e)
                            result.onError("保存图片失败")
                        }
                    } else {
                        LogHelper.d(TAG, "用户取消保存图片")
                        result.onDenied(mutableListOf("用户取消保存图片"), mutableListOf())
                    }
                }
            })
        } catch (e: Exception) {
            LogHelper.e(TAG, "启动 SAF 保存图片失败", e)
            result.onDenied(mutableListOf("启动保存图片失败: ${e.message}"), mutableListOf())
        }
    }

    /**
     * Callers must check the API level first, as saveBitmap does; on failure this throws after
     * deleting the pending row, and on success it calls onResult.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @Throws(IOException::class)
    fun saveBitmapToMediaStore(context: Context, bitmap: Bitmap, result: ResultCallback) {
        val contentValues = ContentValues().apply {
            // A freshly generated display name, so each call creates a new MediaStore entry.
            put(MediaStore.MediaColumns.DISPLAY_NAME, generateFileName())
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/WindAlice")
        }

        // Same insert, write and publish sequence as the Q branch of saveFile, but it writes a
        // JPEG encoded at quality 100 from the bitmap.
        val imageUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw IOException("无法创建相册文件")
        try {
            context.contentResolver.openOutputStream(imageUri)?.use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                    throw IOException("无法写入图片")
                }
            } ?: throw IOException("无法打开相册文件")
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            if (context.contentResolver.update(imageUri, contentValues, null, null) != 1) {
                throw IOException("无法发布相册文件")
            }
            LogHelper.d(TAG, "保存到共享目录成功(MediaStore): $imageUri")
            result.onResult(imageUri.toString())
        } catch (e: Exception) {
            // Removes the pending row, then rethrows so that saveBitmap's catch reports onError.
            context.contentResolver.delete(imageUri, null, null)
            throw e
        }
    }
}
