package share.impl

import android.app.Activity
import android.graphics.Bitmap
import app.common.ThreadHelper
import com.selmetix.log.log1.Logger
import java.io.File
import java.io.FileOutputStream

/**
 * 分享用的图片：把位图存成 PNG 文件（应用缓存下的 share 目录），存好后回调文件路径。
 */
object CommonImageUtil {
    /**
     * Saves the bitmap off the main thread and calls result with its path on the main thread;
     * toAlbum is not taken up here: the file stays in the app's cache.
     */
    @JvmStatic
    fun savePic(toAlbum: Boolean, activity: Activity, bitmap: Bitmap?, recycle: Boolean, result: PathCallback) {
        if (bitmap == null) {
            return
        }
        ThreadHelper.runOnCpu {
            try {
                val dir = File(activity.cacheDir, "share").apply { mkdirs() }
                val file = File(dir, "share_${System.currentTimeMillis()}.png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                if (recycle) {
                    bitmap.recycle()
                }
                ThreadHelper.runOnUiThread { result.onResult(file.absolutePath) }
            } catch (e: Exception) {
                Logger.getInstance().saveThrowableLog("CommonImageUtil", e)
            }
        }
    }
}
