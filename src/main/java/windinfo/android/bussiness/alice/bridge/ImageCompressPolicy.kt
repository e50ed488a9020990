/*
 * Prepares an image file for upload by decoding it and writing a smaller re-encoded copy when
 * needed. HEIC/HEIF input is always re-encoded, and as JPEG. A JPEG or PNG is re-encoded only when
 * overseas is true and the file is over its size limit. The pipeline reads the bounds first,
 * decodes with power-of-two sampling, applies EXIF orientation, encodes, and then shrinks and
 * re-encodes until the result fits. When the work fails, a non-HEIC input gets its original file
 * back and a HEIC input gets null. An Error escaping the inner handler gives null for any input.
 */
package windinfo.android.bussiness.alice.bridge

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.selmetix.log.log1.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.sqrt

object ImageCompressPolicy {
    @JvmStatic
    fun isHeicFormat(name: String, mime: String): Boolean = try {
        // The empty default means "photo" yields "" and "a.HEIC" yields "heic". A match on either
        // the extension or the MIME type is enough.
        val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        extension in setOf("heic", "heif") ||
                mime.lowercase(Locale.ROOT) in setOf("image/heic", "image/heif")
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceImageUploadPolicy", e)
        false
    }

    @JvmStatic
    fun compressForUpload(file: File, mime: String, overseas: Boolean): File? {
        try {
            val isHeic = isHeicFormat(file.name, mime)
            val extension = file.extension.lowercase(Locale.ROOT)
            // A HEIC match is checked first, so a HEIC file never takes the lossless PNG path.
            val isPng = !isHeic && (extension == "png" || mime.equals("image/png", ignoreCase = true))
            // 2 MiB is 2,097,152 bytes for PNG, and 1 MiB is 1,048,576 bytes for everything else.
            val metadataLimit = if (isPng) 2 * 1024 * 1024 else 1024 * 1024
            val isImage = isHeic || extension in setOf("jpg", "jpeg", "png") ||
                    mime.lowercase(Locale.ROOT) in setOf("image/jpeg", "image/png")
            // Example: an overseas 900 KB JPEG, a domestic 5 MB PNG, or a GIF is returned
            // untouched, while a HEIC continues even when overseas is false.
            if (!isHeic && (!overseas || !isImage || file.length() <= metadataLimit)) {
                return file
            }

            var compressed: File? = null
            try {
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.path, options)
                if (options.outWidth <= 0 || options.outHeight <= 0) return if (isHeic) null else file
                var sampleSize = 1
                // Integer division: for 9000x6000 the loop checks 9000 > 4096 and then 4500 >
                // 4096, stopping at sampleSize 4, where the longest side is about 2250.
                while (maxOf(options.outWidth, options.outHeight) / sampleSize > 4096) sampleSize *= 2
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                val sampled = BitmapFactory.decodeFile(file.path, options) ?: return if (isHeic) null else file
                var bitmap = sampled
                try {
                    val rotated = rotateByExif(sampled, file)
                    // rotateByExif returns the same instance when no transform applies, and this
                    // identity check keeps that bitmap from being recycled while still in use.
                    if (rotated !== sampled) {
                        sampled.recycle()
                        // rotateByExif 出错时返回 null，此时按压缩失败处理
                        bitmap = rotated!!
                    }

                    var bytes = ByteArray(0)
                    var attempt = 0
                    // Up to eight encodes with at most seven downscales between them.
                    while (attempt < 8) {
                        bytes = (if (isPng) compressBitmap(bitmap, Bitmap.CompressFormat.PNG, 100)
                        else compressJpegToTarget(bitmap, metadataLimit, overseas))!!
                        val limit = if (isPng) 2 * 1024 * 1024 else 1024 * 1024
                        // The loop stops when encoding produced nothing, when overseas is false
                        // (only HEIC gets here then), when the bytes fit, when the longest side is
                        // already at most 1280, or on the last attempt.
                        if (bytes.isEmpty() || !overseas || bytes.size <= limit ||
                            maxOf(bitmap.width, bitmap.height) <= 1280 || attempt == 7
                        ) {
                            break
                        }
                        // Example: limit 1 MiB and 4 MiB of output give sqrt(0.25) * 0.95 = 0.475,
                        // which is clamped to 0.5. For a longest side of 4000, 1280/4000 = 0.32,
                        // so 0.5 wins; for 2000, 0.64 wins and the side becomes exactly 1280.
                        val scale = maxOf(
                            (sqrt(limit.toDouble() / bytes.size) * 0.95).coerceIn(0.5, 0.8),
                            1280.0 / maxOf(bitmap.width, bitmap.height)
                        )
                        if (scale >= 1.0) break
                        // floor rounds down and max(1, ...) keeps each side at least one pixel.
                        val resized = Bitmap.createScaledBitmap(
                            bitmap,
                            max(1, floor(bitmap.width * scale).toInt()),
                            max(1, floor(bitmap.height * scale).toInt()),
                            true
                        )
                        // The old bitmap is freed before the swap, and the finally block frees
                        // whichever bitmap is current at exit.
                        bitmap.recycle()
                        attempt++
                        bitmap = resized
                    }
                    if (bytes.isEmpty()) {
                        return if (isHeic) null else file
                    }
                    // A non-HEIC result that is not smaller than the source is dropped in favour
                    // of the source. A HEIC result is always written because it is a format
                    // conversion.
                    if (!isHeic && bytes.size >= file.length()) {
                        return file
                    }
                    // The copy is written beside the source under a random name, so the source
                    // file is never overwritten.
                    compressed = File(file.parentFile, "alice_image_${UUID.randomUUID()}.${if (isPng) "png" else "jpg"}")
                    compressed.writeBytes(bytes)
                    return compressed
                } finally {
                    bitmap.recycle()
                }
            } catch (e: Exception) {
                // compressed is only non-null once the name is built, so this removes a partly
                // written copy when writeBytes throws.
                compressed?.delete()
                return if (isHeic) null else file
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceImageUploadPolicy", e)
            return null
        }
    }

    /**
     * A false return from compress gives an empty array, and only a thrown exception gives null.
     */
    fun compressBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): ByteArray? = try {
        ByteArrayOutputStream().use { output ->
            if (bitmap.compress(format, quality, output)) output.toByteArray() else ByteArray(0)
        }
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceImageUploadPolicy", e)
        null
    }

    fun compressJpegToTarget(bitmap: Bitmap, target: Int, overseas: Boolean): ByteArray? {
        try {
            // Overseas false means a single encode at quality 90 with no size target.
            if (!overseas) return compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90)
            var min = 50
            var max = 90
            // If even quality 50 is over target, those oversized bytes are returned so the
            // caller's loop can downscale.
            var best = compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, min)!!
            if (best.size > target) return best
            // Binary search for the highest quality in 50..90 that fits: for example 70 fits, so
            // min becomes 71; 80 is too big, so max becomes 79; the next try is 75. The 41
            // candidates need at most six rounds, so seven is enough.
            repeat(7) {
                val quality = (min + max) / 2
                val current = compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, quality)!!
                if (current.size <= target) {
                    best = current
                    min = quality + 1
                } else {
                    max = quality - 1
                }
                if (min > max) return best
            }
            return best
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceImageUploadPolicy", e)
            return null
        }
    }

    fun rotateByExif(bitmap: Bitmap, file: File): Bitmap? {
        try {
            // A missing or unreadable EXIF block counts as normal orientation, which returns the
            // input bitmap unchanged.
            val orientation = runCatching { ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
                .getOrDefault(ExifInterface.ORIENTATION_NORMAL)
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
                // Transpose is rotate 90 then mirror horizontally, and transverse is rotate -90
                // then mirror.
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                else -> return bitmap
            }
            // This builds a new filtered bitmap, and the caller recycles the input.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceImageUploadPolicy", e)
            return null
        }
    }

}
