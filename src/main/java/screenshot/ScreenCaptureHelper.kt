/*
 * Captures the top page with PixelCopy, writes the bitmap as a PNG in the page's cache directory
 * and shares it through a chooser.
 */
package screenshot

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ActivityUtils
import ui.wui.capture.IBitmapCallback
import ui.wui.capture.ModernScreenCapture
import java.io.File
import java.io.FileOutputStream

/**
 * 截取当前页面并经系统分享面板发出，desc 作为附带的文字。
 */
object ScreenCaptureHelper {

    /**
     * 没有可见页面时抛出 IllegalStateException，由调用方提示截屏失败。
     */
    @JvmStatic
    fun start(desc: String?) {
        val activity = ActivityUtils.getTopActivity() ?: throw IllegalStateException("no activity to capture")
        ModernScreenCapture.captureWithPixelCopy(activity, IBitmapCallback { bitmap ->
            val file = File(activity.cacheDir, "screen_capture_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The bitmap is recycled right after it is written, so nothing past this point may
            // touch it.
            bitmap.recycle()
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".file.provider", file)
            // The read grant lets the chosen app open the content Uri.
            val intent = Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, desc.orEmpty())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, null))
        })
    }
}
