/*
 * Turns an image file into JPEG bytes. It decodes the file, then shrinks a landscape image to at
 * most 1920 wide or a portrait image to at most 1080 high. It then lowers JPEG quality in steps of
 * 10 until the output is at most 100 KB or quality reaches 10. A failure at any stage is logged
 * and yields null.
 */
package share.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.selmetix.log.log1.Logger
import java.io.ByteArrayOutputStream
import java.io.File

object ImageCompressor {
    @JvmStatic
    fun compressFile(file: File): ByteArray? {
        return try {
            // An undecodable file gives a null bitmap. The !! then throws, and the catch turns
            // that into a null result.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val scaledImage = ImageCompressor.scaleBitmap(bitmap!!)
            ImageCompressor.compressBitmap(scaledImage!!)
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("share.impl.ImageCompressUtil", th)
            null
        }
    }

    /**
     * Tries quality 90, then 80, 70 and down to 10, so it makes at most nine encodes. The result
     * can still exceed 100 KB at quality 10. The passed bitmap is recycled, so callers must not
     * draw it afterwards.
     */
    fun compressBitmap(bitmap: Bitmap): ByteArray? {
        var quality = 90
        val maxSize = 100 * 1024
        try {
            val output = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            // 逐步降低质量，直到不超过 maxSize 或质量降到 10
            while (output.toByteArray().size > maxSize && quality > 10) {
                // The reset makes the next encode replace the earlier bytes instead of appending
                // to them.
                output.reset()
                quality -= 10
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            }
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return output.toByteArray()
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("share.impl.ImageCompressUtil", th)
            return null
        }
    }

    /**
     * A 4000x3000 image gets factor 0.48 and becomes 1920x1440. A 1000x2000 image gets 0.54 and
     * becomes 540x1080. Square images are never scaled, and a landscape image's height is not
     * limited.
     */
    fun scaleBitmap(bitmap: Bitmap): Bitmap? {
        var scaleWidth = 1.0f
        try {
            val width = bitmap.width
            val height = bitmap.height
            // 横图宽度限制为 1920，竖图高度限制为 1080
            if (width > height && width > 1920) {
                scaleWidth = 1920.0f / width.toFloat()
            } else if (height > width && height > 1080) {
                scaleWidth = 1080.0f / height.toFloat()
            }
            if (scaleWidth == 1.0f) {
                // Returns the same instance, so compressBitmap then recycles the decoded bitmap
                // itself.
                return bitmap
            }
            val matrix = Matrix()
            matrix.setScale(scaleWidth, scaleWidth)
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("share.impl.ImageCompressUtil", th)
            return null
        }
    }
}
