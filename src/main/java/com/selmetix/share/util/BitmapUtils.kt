/*
 * Turns share images into data. It decodes a bitmap from a file path or by downloading it from a
 * URL. It also shrinks a bitmap into JPEG bytes under the 32KB thumbnail cap, first by lowering
 * the quality and then by halving the size.
 */
package com.selmetix.share.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.net.URL

/**
 * 分享图片与缩略图的读取和压缩。
 */
object BitmapUtils {
    /** 平台对缩略图的大小上限（32KB）。 */
    private const val THUMB_LIMIT = 32 * 1024

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    fun bitmapFromPath(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    /** 同步下载，须在子线程调用；失败返回 null。 */
    fun bitmapFromUrl(url: String): Bitmap? {
        if (url.isBlank()) return null
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 压成不超过 32KB 的 JPEG：先降质量，仍超出时按比例缩小。recycle 为 true 时回收原图。
     */
    fun compressBitmap(bitmap: Bitmap, recycle: Boolean): ByteArray {
        var current = bitmap
        var quality = 90
        var bytes: ByteArray
        while (true) {
            val out = ByteArrayOutputStream()
            current.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            // The loop also stops once a side is down to 1 pixel, so a bitmap that cannot shrink
            // any further returns bytes above the limit instead of looping forever.
            if (bytes.size <= THUMB_LIMIT || current.width <= 1 || current.height <= 1) break
            // Quality runs 90, 70, 50, 30. Only after the try at 30 does each further round halve
            // width and height, e.g. 800x600 becomes 400x300, still at quality 30.
            if (quality > 30) {
                quality -= 20
            } else {
                val scaled = Bitmap.createScaledBitmap(current, current.width / 2, current.height / 2, true)
                // Scaled copies are freed as soon as they are replaced; the caller's own bitmap is
                // left to the recycle flag.
                if (current !== bitmap) current.recycle()
                current = scaled
            }
        }
        if (current !== bitmap) current.recycle()
        if (recycle) bitmap.recycle()
        return bytes
    }
}
