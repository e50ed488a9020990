/*
 * Lets the user pick images or videos, or take a photo, and hands the result to a callback. The
 * pick entry points build a photo-picker or document-picker intent with createPickerIntent and
 * launch it through ActivityLauncher with SingleResultHandler or MultiResultHandler. Those
 * handlers copy each returned item into the internal cache with saveMediaToCache and report file
 * Uris, or onCanceled when nothing usable came back. takePhoto first asks for the camera
 * permission; CameraPermissionCallback then reserves a timestamped cache path and gives the camera
 * a content Uri for it. CameraResultHandler reports that Uri and path once the camera returns OK.
 */
package app.filepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import app.common.AppResources
import app.strings.StringIds
import launcher.ActivityLauncher
import launcher.ActivityResultCallback
import com.blankj.utilcode.util.PermissionUtils
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.util.alertutil.AlertUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import ui.wui.dialog.PermissionDialogHelper

object MediaPicker {

    /**
     * Log tag shared by the launch helpers and by the log lines in CameraResultHandler.
     */
    val TAG = "WindMediaPicker"

    /**
     * Start single media picker
     */
    fun startSinglePick(
        activity: Activity, mMediaType: MediaType, result: MediaPickerCallback
    ) {
        // Only a RuntimeException from building the intent or launching is turned into onCanceled;
        // other throwables propagate to the caller.
        try {
            val launcher = ActivityLauncher.instance()
            launcher.launchForResult(
                activity,
                createPickerIntent(activity, mMediaType),
                SingleResultHandler(result, activity, mMediaType)
            )
        } catch (e: RuntimeException) {
            LogHelper.e(TAG, "启动媒体选择器失败", e)
            result.onCanceled()
        }
    }

    /**
     * Start multiple media picker
     */
    fun startMultiPick(
        activity: Activity, mMediaType: MediaType, maxItems: Int, result: UriPickCallback
    ) {
        try {
            val launcher = ActivityLauncher.instance()
            launcher.launchForResult(
                activity,
                createPickerIntent(activity, mMediaType, maxItems),
                MultiResultHandler(activity, mMediaType, maxItems, result)
            )
        } catch (e: RuntimeException) {
            LogHelper.e(TAG, "启动媒体选择器失败", e)
            result.onCanceled()
        }
    }

    /**
     * Take a photo with the system camera
     */
    fun takePhoto(mContext: Context, result: FileSelectCallback) {
        // Request camera permission
        PermissionDialogHelper.request(
            mContext,
            PermissionDialogHelper.PERMISSION_CAMERA,
            CameraPermissionCallback(mContext, result),
            android.Manifest.permission.CAMERA
        )
    }

    /**
     * Create picker intent
     */
    fun createPickerIntent(
        activity: Activity, mediaType: MediaType, maxItems: Int = 1
    ): Intent {
        // The photo picker is used on API 33 and up, or on API 30 to 32 when the R SDK extension
        // is at least 2. The API check comes first so getExtensionVersion, which exists only from
        // API 30, is never called on older releases.
        val sdkInt = Build.VERSION.SDK_INT

        // Try system photo picker for Android 13+ or R with extension 2+
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU ||
            (sdkInt >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)
        ) {
            val pickerIntent = Intent(MediaStore.ACTION_PICK_IMAGES)

            // For any other media type no type is set, which leaves the filter to the picker's
            // default.
            when (mediaType) {
                MediaType.IMAGE -> pickerIntent.type = "image/*"
                MediaType.VIDEO -> pickerIntent.type = "video/*"
                else -> {}
            }

            pickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // If nothing on the device handles ACTION_PICK_IMAGES, control falls through to the
            // document picker below.
            if (pickerIntent.resolveActivity(activity.packageManager) != null) {
                // The maximum is only set for multi-select and is capped at the platform limit,
                // e.g. maxItems 5 gives min(5, limit); without the extra the picker stays
                // single-select.
                if (maxItems > 1) {
                    pickerIntent.putExtra(
                        MediaStore.EXTRA_PICK_IMAGES_MAX,
                        Math.min(maxItems, MediaStore.getPickImagesMaxLimit())
                    )
                }
                return pickerIntent
            }
        }

        // Fallback to document picker
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = when (mediaType) {
                MediaType.IMAGE -> "image/*"
                MediaType.VIDEO -> "video/*"
                else -> "*/*"
            }
            // Here type is the Intent's own MIME type; for other media types the catch-all is
            // narrowed to images and videos through EXTRA_MIME_TYPES.
            if (type == "*/*") {
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
            // Multi-select is requested only when more than one item is wanted.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxItems > 1)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * Extract URIs from result
     */
    fun extractUris(
        context: Context, data: Intent, mediaType: MediaType, maxItems: Int
    ): Array<Uri> {
        val clipData = data.clipData
        // A multi-select result arrives as clipData, which is checked before data.data so it wins
        // if both are set. At most maxItems items are copied, e.g. 8 picked with maxItems 5 copies
        // the first 5. Items whose copy fails are dropped, so the array can be shorter.
        if (clipData != null) {
            val uris = ArrayList<Uri>()
            val count = Math.min(clipData.itemCount, maxItems)
            for (i in 0 until count) {
                val uri = clipData.getItemAt(i).uri
                // Save file to cache and get local URI
                saveMediaToCache(context, uri, mediaType)?.let { uris.add(it) }
            }
            return uris.toTypedArray()
        }

        data.data?.let { uri ->
            // Save file to cache and get local URI
            val uris = ArrayList<Uri>()
            saveMediaToCache(context, uri, mediaType)?.let { uris.add(it) }
            return uris.toTypedArray()
        }

        // With neither clipData nor data nothing was picked; MultiResultHandler treats the empty
        // array as a cancel.
        return emptyArray()
    }

    /**
     * Save media to cache directory
     */
    fun saveMediaToCache(context: Context, uri: Uri, mediaType: MediaType): Uri? {
        // Any exception while naming, resolving the path or copying is logged and turned into
        // null; a provider that gives no input stream also yields null.
        return try {
            // Get original filename
            val originalFileName = FileWriter.queryFileName(context, uri)
            // Any directory part of the provider's name is removed so it cannot add levels to the
            // save path. A name already in the cache goes into a fresh subdirectory, so earlier
            // copies and the file name both stay.
            val fileName = toPlainFileName(originalFileName) ?: "media_${System.currentTimeMillis()}"

            // Build save path
            val savePath = FileHelper.instance.getFilePath(
                DirType.INTERNAL_CACHE, mediaType, fileName
            )
            var file = File(savePath)
            if (file.exists()) {
                val dir = File(file.parentFile, System.nanoTime().toString())
                dir.mkdirs()
                file = File(dir, fileName)
            }

            // Copy file content
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            } ?: return null

            // Return file URI
            Uri.fromFile(file)
        } catch (e: Exception) {
            LogHelper.e("", "保存媒体文件失败", e)
            null
        }
    }


    /**
     * Keep only the last path segment of a provider-supplied file name
     */
    private fun toPlainFileName(name: String?): String? {
        // Examples: "a/b/c.jpg" gives "c.jpg"; a null name, a name ending in '/', "." or ".."
        // gives null, so the caller falls back to a generated name.
        val base = name?.substringAfterLast('/')
        return if (base.isNullOrEmpty() || base == "." || base == "..") null else base
    }

    /**
     * Java方便的接口方法
     */
    @JvmStatic
    fun pickSingleMedia(
        context: Context,
        mMediaType: MediaType,
        purpose: String,
        result: MediaPickerCallback
    ) {
        // The cast needs an Activity; any other Context throws ClassCastException here, outside
        // the try in startSinglePick, so the callback is not called.
        startSinglePick(context as Activity, mMediaType, result)
    }

    /**
     * Java方便的接口方法
     */
    @JvmStatic
    fun pickMultipleMedia(
        context: Context,
        mMediaType: MediaType,
        purpose: String,
        maxItems: Int,
        result: UriPickCallback
    ) {
        // The same Activity requirement as in pickSingleMedia applies.
        startMultiPick(context as Activity, mMediaType, maxItems, result)
    }

    /**
     * Single result handler
     */
    class SingleResultHandler(
        private val callback: MediaPickerCallback,
        private val activity: Activity,
        private val mediaType: MediaType
    ) : ActivityResultCallback() {
        override fun handleResult(resultCode: Int, data: Intent?) {
            // Only data.data is read, so a result that carries only clipData counts as a cancel. A
            // non-OK code, missing data or a failed copy all lead to onCanceled.
            val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
            val savedUri = uri?.let { saveMediaToCache(activity, it, mediaType) }

            savedUri?.let { callback.onPicked(it) } ?: callback.onCanceled()
        }
    }

    /**
     * Multi result handler
     */
    class MultiResultHandler(
        private val activity: Activity,
        private val mediaType: MediaType,
        private val maxItems: Int,
        private val callback: UriPickCallback
    ) : ActivityResultCallback() {
        override fun handleResult(resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // coerceAtLeast keeps a maxItems of 0 or below from dropping every item, e.g. 0
                // becomes 1.
                val uris = extractUris(activity, data, mediaType, maxItems.coerceAtLeast(1))
                if (uris.isNotEmpty()) {
                    callback.onUrisSelected(uris)
                } else {
                    callback.onCanceled()
                }
            } else {
                callback.onCanceled()
            }
        }
    }

    /**
     * Camera permission callback
     */
    class CameraPermissionCallback(
        private val context: Context,
        private val callback: FileSelectCallback
    ) : PermissionUtils.FullCallback {

        override fun onDenied(
            deniedForever: List<String>,
            denied: List<String>
        ) {
            // permission denial always call this method
            callback.onDenied(deniedForever, denied)
            // The rationale message is shown after the callback runs, on every denial including
            // permanent ones.
            AlertUtils.showMessage(
                AppResources.getString(StringIds.permission_rationale_camera)
            )
        }

        override fun onGranted(granted: List<String>) {
            // Build save path
            val fileTimeName =
                "wind_camera_" + SimpleDateFormat("yyyyMMddHHmmss").format(Date())
            val bigFileName = "$fileTimeName.jpg"
            val bigSavePath: String = FileHelper.instance.getFilePath(
                DirType.INTERNAL_CACHE, MediaType.IMAGE, bigFileName
            )

            // Create content URI
            val bigSaveUri = FileHelper.instance.toContentUri(File(bigSavePath))

            // Create camera intent
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra("autofocus", true)
                putExtra(MediaStore.EXTRA_OUTPUT, bigSaveUri)
                FileHelper.instance.addReadWriteFlags(this)
            }

            // Start camera with result handler
            val launcher = ActivityLauncher.instance()
            // The handler keeps both the content Uri and the raw path so that onPicked can report
            // both.
            launcher.launchFromContext(
                context, cameraIntent, CameraResultHandler(
                    bigSaveUri, callback, bigSavePath
                )
            )
        }

        /**
         * Camera result handler
         */
        class CameraResultHandler(
            private val uri: Uri?, private val callback: FileSelectCallback, private val path: String
        ) : ActivityResultCallback() {
            override fun handleResult(resultCode: Int, data: Intent?) {
                try {
                    // A null Uri counts as failure. An exception thrown inside onPicked itself is
                    // also caught and turned into onCanceled, so the callback can receive both
                    // calls.
                    if (resultCode == Activity.RESULT_OK && uri != null) {
                        Logger.getInstance().writeLog(TAG, "take photo ok")
                        callback.onPicked(uri, path)
                    } else {
                        Logger.getInstance().writeLog(TAG, "take photo not ok:resultCode:$resultCode")
                        callback.onCanceled()
                    }
                } catch (e: Exception) {
                    Logger.getInstance().writeLog(TAG, "take photo exception: $e")

                    callback.onCanceled()
                }
            }
        }
    }
}
