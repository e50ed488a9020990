/*
 * Hands media from the gallery, the camera or a video recorder back to callbacks that a WebView
 * supplied for a file-input request. The entry points startFileChooser, startCameraCapture,
 * startVideoCapture and showChooserDialog store the callbacks in two shared fields, ask for
 * permission or launch a picker, and finish through deliverToPending or clearPending. On every
 * path a result or a null cancels the request, and both fields are then reset. launchCamera and
 * launchGalleryPicker do not use the shared fields. Each of them reports straight to its own
 * callback, at most once.
 */
package app.filepicker

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import launcher.ActivityLauncher
import launcher.ActivityResultCallback
import app.strings.StringIds
import com.blankj.utilcode.util.PermissionUtils
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.log.log1.Logger
import com.selmetix.util.WindFileUtil
import com.selmetix.util.alertutil.AlertUtils
import app.common.AppResources
import com.blankj.utilcode.util.ArrayUtils
import ui.wui.dialog.PermissionDialogHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

object WebMediaPicker {

    /**
     * Shared by every entry point, so only one request can be in flight. A new request overwrites
     * these fields without notifying the callbacks stored earlier.
     */
    private var pendingUriCallback: ValueCallback<Uri>? = null
    private var pendingUrisCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Replaces the stored multi-uri callback directly and does not call the previous one.
     */
    fun setPendingUrisCallback(callback:ValueCallback<Array<Uri>>?){
        pendingUrisCallback = callback
    }

    fun startFileChooser(
        context: Context?,
        params: WebChromeClient.FileChooserParams?,
        valueCallback: ValueCallback<Uri>?,
        valueFileCallback2: ValueCallback<Array<Uri>>?
    ) {
        // Returns before the callbacks are stored, so neither passed callback is invoked on this
        // path.
        if (context == null || TextUtils.isEmpty(WindFileUtil.getFileProviderAuthority())) {
            return
        }
        pendingUriCallback = valueCallback
        pendingUrisCallback = valueFileCallback2
        launchMediaPicker(context, params)
    }

    fun clearUriCallback() {
        // Sending null completes the web page's pending request with no file; clearing the field
        // afterwards stops a second delivery.
        pendingUriCallback?.onReceiveValue(null)
        pendingUriCallback = null
    }

    fun clearUrisCallback() {
        pendingUrisCallback?.onReceiveValue(null)
        pendingUrisCallback = null
    }

    // The multi-uri callback takes precedence over the single-uri one; both are reset afterwards.
    private fun deliverToPending(uri: Uri?, uris: Array<Uri>?) {
        // When neither callback is set, this does nothing, so a late result after clearPending is
        // dropped.
        if (pendingUriCallback != null || pendingUrisCallback != null) {
            if (pendingUrisCallback != null) {
                pendingUrisCallback?.onReceiveValue(uris)
            } else if (pendingUriCallback != null) {
                pendingUriCallback?.onReceiveValue(uri)
            } else {
                clearPending()
            }
            // Both fields are reset even though only one callback ran, so the other callback is
            // never called.
            pendingUriCallback = null
            pendingUrisCallback = null
        }
    }

    fun clearPending() {
        // Calls both clear methods, so each callback that is still set receives null before it is
        // dropped.
        clearUriCallback()
        clearUrisCallback()
    }

    fun startCameraCapture(context: Context?, valueCallback: ValueCallback<Uri>?, valueFileCallback2: ValueCallback<Array<Uri>>?) {
        if (context == null) {
            return
        }
        pendingUriCallback = valueCallback
        pendingUrisCallback = valueFileCallback2
        requestCameraPermission(context)
    }

    fun startVideoCapture(context: Context?, valueCallback: ValueCallback<Uri>?, valueFileCallback2: ValueCallback<Array<Uri>>?) {
        if (context == null) {
            return
        }
        pendingUriCallback = valueCallback
        pendingUrisCallback = valueFileCallback2
        requestVideoPermission(context)
    }

    private fun requestCameraPermission(context: Context) {
        // If the user denies camera access, the request is cancelled and an alert explains why;
        // otherwise a capture intent is launched.
        PermissionUtils.permission("android.permission.CAMERA").callback(object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                clearPending()
                AlertUtils.showAlert(AppResources.getString(StringIds.permission_rationale_camera))
            }

            override fun onGranted() {
                // The timestamp has second precision, a 14-digit string, so two photos taken in
                // the same second share one file name.
                val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
                val fileName = "wind_camera_$time.jpg"
                val outputPath = FileHelper.getFilePath(DirType.INTERNAL_CACHE, MediaType.IMAGE, fileName)
                var contentUri: Uri? = null
                // The camera app needs a content URI rather than a file path to write into the
                // app's cache. FileHelper builds that URI and grants read and write access to it.
                contentUri = FileHelper.toContentUri(File(outputPath))
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra("autofocus", true)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
                FileHelper.addReadWriteFlags(intent)
                // A stable val copy of the URI is captured by the result callback, where the null
                // check below decides success.
                val finalContentUri = contentUri
                ActivityLauncher.getInstance().startActivityForResultFromContext(context, intent, object : ActivityResultCallback() {
                    override fun handleResult(resultCode: Int, data: Intent?) {
                        try {
                            // The photo is written to the URI the app supplied, so that URI is
                            // delivered rather than anything in data.
                            if (resultCode == Activity.RESULT_OK && finalContentUri != null) {
                                Logger.getInstance().writeLog("WindWebMediaPicker", "take photo ok")
                                deliverToPending(finalContentUri, arrayOf(finalContentUri))
                            } else {
                                Logger.getInstance().writeLog("WindWebMediaPicker", "take photo fail:resultCode:$resultCode")
                                clearPending()
                            }
                        } catch (e: Exception) {
                            Logger.getInstance().writeLog("WindWebMediaPicker", "take photo exception: $e")
                            clearPending()
                        }
                    }
                })
            }
        }).request()
    }

    private fun requestVideoPermission(context: Context) {
        PermissionUtils.permission("android.permission.CAMERA").callback(object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                clearPending()
                AlertUtils.showAlert(AppResources.getString(StringIds.permission_rationale_camera))
            }

            override fun onGranted() {
                val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
                val fileName = "wind_camera_$time.mp4"
                // Without an output URI there is nowhere to record to, so the request is cancelled
                // before the recorder is opened.
                val outputUri = FileHelper.getFileUri(DirType.INTERNAL_CACHE, MediaType.VIDEO, fileName)
                if (outputUri == null) {
                    clearPending()
                    return
                }
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                FileHelper.addReadWriteFlags(intent)
                ActivityLauncher.getInstance().startActivityForResultFromContext(context, intent, object : ActivityResultCallback() {
                    override fun handleResult(resultCode: Int, data: Intent?) {
                        try {
                            if (resultCode == Activity.RESULT_OK) {
                                // Some recorders return the saved video's URI in data. When they
                                // do not, the URI that was passed as EXTRA_OUTPUT is used.
                                val resultUri = data?.data ?: outputUri
                                Logger.getInstance().writeLog("WindWebMediaPicker", "record video ok")
                                deliverToPending(resultUri, arrayOf(resultUri))
                            } else {
                                Logger.getInstance().writeLog("WindWebMediaPicker", "record video fail:resultCode:$resultCode")
                                clearPending()
                            }
                        } catch (e: Exception) {
                            Logger.getInstance().writeLog("WindWebMediaPicker", "record video exception: $e")
                            clearPending()
                        }
                    }
                })
            }
        }).request()
    }

    /**
     * Offers an album or camera choice for the same stored callbacks. Item 0 opens the picker, and
     * any other item goes through an explanatory permission dialog before the runtime camera
     * request.
     */
    fun showChooserDialog(
        context: Context,
        params: WebChromeClient.FileChooserParams?,
        valueCallback: ValueCallback<Uri>?,
        valueFileCallback2: ValueCallback<Array<Uri>>?
    ) {
        pendingUriCallback = valueCallback
        pendingUrisCallback = valueFileCallback2
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        // Dismissing the dialog by back press or an outside tap cancels the pending request.
        // Choosing an item does not trigger this listener.
        builder.setOnCancelListener {
            clearPending()
        }
        builder.setTitle(AppResources.getString(StringIds.webshell_choose_image))
        val items = arrayOf<CharSequence>(
            AppResources.getString(StringIds.webshell_choose_album),
            AppResources.getString(StringIds.webshell_take_photo)
        )
        builder.setItems(items, DialogInterface.OnClickListener { dialog, which ->
            if (which == 0) {
                launchMediaPicker(context, params)
            } else {
                PermissionDialogHelper.showPermissionDialogWithMsg(context, arrayOf("android.permission.CAMERA"), StringIds.camera_permission_tip) { granted, permissions ->
                    if (granted) {
                        requestCameraPermission(context)
                    } else {
                        // If the explanatory dialog reports no grant, the runtime request is
                        // skipped and the page receives null.
                        clearPending()
                    }
                }
            }
        })
        builder.show()
    }

    /**
     * Both callers in this object omit mediaType, so the pickers opened from here always request
     * images.
     */
    private fun launchMediaPicker(
        context: Context,
        params: WebChromeClient.FileChooserParams?,
        mediaType: MediaType = MediaType.IMAGE
    ) {
        // Only an explicit multiple-selection mode allows several files, capped at 9. A null
        // params falls through to single selection.
        if (params != null && params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            MediaPicker.pickMultipleMedia(context, mediaType, PermissionDialogHelper.PERMISSION_STORAGE, 9, object : UriPickCallback {
                override fun onUrisSelected(uris: Array<Uri>) {
                    if (!ArrayUtils.isEmpty(uris)) {
                        // The single-uri callback gets the first selection and the multi-uri
                        // callback gets them all. For example, three picked images give uris[0] to
                        // the single callback or the full array of three to the multi callback.
                        deliverToPending(uris[0], uris)
                    } else {
                        clearPending()
                    }
                }
                override fun onCanceled() {
                    clearPending()
                }
            })
        } else {
            MediaPicker.pickSingleMedia(context, mediaType, PermissionDialogHelper.PERMISSION_STORAGE, object : MediaPickerCallback {
                override fun onPicked(uri: Uri) {
                    deliverToPending(uri, arrayOf(uri))
                }
                override fun onCanceled() {
                    clearPending()
                }
            })
        }
    }

    /**
     * Captures a photo or video into the caller's output URI and reports to callback alone. The
     * activity and the current check are tested before launch and again on result, so a screen
     * that was left or destroyed gets null instead of a capture.
     */
    fun launchCamera(activity: Activity, video: Boolean, output: Uri, current: ActivityStateCheck, callback: ValueCallback<Array<Uri>>) {
        // Guards the callback so it receives a result only once.
        val sent = AtomicBoolean(false)
        try {
            PermissionUtils.permission("android.permission.CAMERA").callback(object : PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    deliverCaptureUris(sent, callback, null)
                }

                override fun onGranted() {
                    try {
                        if (!current.isActive() || activity.isFinishing || activity.isDestroyed) {
                            deliverCaptureUris(sent, callback, null)
                            return
                        }
                        // The size limit is 50 × 1024 × 1024 = 52,428,800 bytes; the capture app
                        // may or may not honour it.
                        val intent = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, output)
                            .putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50L * 1024L * 1024L)
                        // Putting the output URI in ClipData lets the read and write grant flags
                        // added next reach that URI in the capture app.
                        intent.setClipData(ClipData.newRawUri("capture", output))
                        FileHelper.addReadWriteFlags(intent)
                        ActivityLauncher.getInstance().startActivityForResult(activity, intent, object : ActivityResultCallback() {
                            override fun handleResult(resultCode: Int, data: Intent?) {
                                deliverCaptureUris(
                                    sent,
                                    callback,
                                    if (resultCode == Activity.RESULT_OK && current.isActive() && !activity.isDestroyed) {
                                        // For video, a URI returned in data wins over output. For
                                        // photos, output is always returned, since the image is
                                        // written there.
                                        arrayOf(if (video) data?.data ?: output else output)
                                    } else {
                                        null
                                    }
                                )
                            }
                        })
                    } catch (_: RuntimeException) {
                        deliverCaptureUris(sent, callback, null)
                    }
                }
            }).request()
        } catch (_: RuntimeException) {
            // Catches failures thrown while the permission request is being set up, so the
            // callback still receives null.
            deliverCaptureUris(sent, callback, null)
        }
    }

    /**
     * Opens the gallery picker and reports the selection once to callback. Multiple mode returns
     * up to 9 URIs and single mode returns one, while null means nothing was picked or the launch
     * failed.
     */
    fun launchGalleryPicker(activity: Activity, multiple: Boolean, mediaType: MediaType, callback: ValueCallback<Array<Uri>>) {
        // Guards the callback so it receives a result only once.
        val completed = AtomicBoolean(false)
        try {
            val intent = MediaPicker.createPickerIntent(activity, mediaType, if (multiple) 9 else 1)
            ActivityLauncher.getInstance().startActivityForResult(activity, intent, object : ActivityResultCallback() {
                override fun handleResult(resultCode: Int, data: Intent?) {
                    val uris = ArrayList<Uri>()
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // A multi-select result lists its items in ClipData, and a single pick
                        // usually arrives in data.data, so both are read.
                        val clipData = data.clipData
                        if (clipData != null) {
                            for (i in 0 until clipData.itemCount) {
                                uris.add(clipData.getItemAt(i).uri)
                            }
                        } else {
                            data.data?.let { uris.add(it) }
                        }
                    }
                    deliverPickUris(
                        completed,
                        callback,
                        if (uris.isEmpty()) {
                            null
                        } else {
                            if (multiple) {
                                // Extra selections are dropped. For example, 12 returned URIs
                                // yield the first 9, and in single mode 3 returned URIs yield only
                                // the first.
                                uris.take(9).toTypedArray()
                            } else {
                                arrayOf(uris.first())
                            }
                        }
                    )
                }
            })
        } catch (_: RuntimeException) {
            deliverPickUris(completed, callback, null)
        }
    }

    /**
     * compareAndSet lets only the first call through. A later call, such as one from a catch block
     * after a delivery, is ignored.
     */
    private fun deliverCaptureUris(completed: AtomicBoolean, callback: ValueCallback<Array<Uri>>, uris: Array<Uri>?) {
        if (completed.compareAndSet(false, true)) {
            callback.onReceiveValue(uris)
        }
    }

    /**
     * Uses the same once-only rule as deliverCaptureUris, but for gallery picks.
     */
    private fun deliverPickUris(completed: AtomicBoolean, callback: ValueCallback<Array<Uri>>, uris: Array<Uri>?) {
        if (completed.compareAndSet(false, true)) {
            callback.onReceiveValue(uris)
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. It is polled before launch and
     * again when the result arrives.
     */
    fun interface ActivityStateCheck {
        fun isActive(): Boolean
    }
}
