/*
 * Shrinks an image file into a size-bounded JPEG. compressToCache picks a timestamped path in the
 * internal image cache and calls compressImage. compressImage reads the image bounds first and
 * gets a power-of-two sample size from calculateInSampleSize, so it decodes near 1024 pixels. It
 * then re-encodes the bitmap in memory at falling JPEG quality until the data fits or a quality
 * floor is passed, and writes the last attempt to disk. saveBitmap separately encodes a given
 * bitmap straight to a file in one pass.
 */
package app.filepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

object ImageCompressor {
    /**
     * 压缩图片到本地 cache 目录
     *
     * @return 压缩成功返回压缩后的文件路径，失败返回空字符串
     */
    fun compressToCache(imagePath: String): String {
        //构建保存路径参数
        val fileTimeName = "wind_image_" +  SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        // The name has one-second resolution, so two calls in the same second get the same path
        // and the later file replaces the earlier one.
        val bigFileName = "$fileTimeName.jpg"
        val bigSavePath: String = FileHelper.instance.getFilePath(
            dirType = DirType.INTERNAL_CACHE, mediaType = MediaType.IMAGE, bigFileName
        )

        // 设置目标大小为2MB左右
        val targetSizeKB = 2000
        // This value is passed as minQuality, the lowest quality tried; encoding always starts at
        // 100.
        val startingQuality = 75
        //---压缩文件
        val compressedImage = compressImage(imagePath, bigSavePath, targetSizeKB, startingQuality)
        // Null means the source file was missing or could not be decoded; an exception while
        // writing is not caught here and leaves this method.
        if (compressedImage != null) {
            // 压缩成功
            Logger.getInstance().writeLog("WindHyperImageKit", "图片压缩成功，保存路径: ${compressedImage.absolutePath}")
            return compressedImage.absolutePath
        } else {
            // 压缩失败
            return ""
        }
    }


    /**
     * 计算BitmapFactory.Options的inSampleSize属性的合适值
     *
     * @param options 可配置的Options
     * @param reqWidth 要求的宽度
     * @param reqHeight 要求的高度
     * @return 合适的inSampleSize值
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // 原图的宽高
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // Example with target 1024x1024: a 4000x3000 image has halves 2000 and 1500. At 1 both
        // reach 1024, so the value doubles to 2; then 1500/2 = 750 fails and 2 is returned,
        // decoding to about 2000x1500. Both halves must stay at or above the target, so a 3000x800
        // image keeps 1, as does any image with non-positive bounds.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // 计算最大的inSampleSize值，使得宽度和高度的一半都大于或等于请求的目标宽度和高度
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * 压缩图片
     *
     * @param imagePath     待压缩的图片路径
     * @param outputPath    压缩后图片的保存路径
     * @param maxSizeKB     最大文件大小（KB）
     * @param minQuality    最小图片质量（0-100）
     * @return 返回压缩后的图片文件，若压缩失败则返回null
     */
    fun compressImage(
        imagePath: String,
        outputPath: String,
        maxSizeKB: Int,
        minQuality: Int
    ): File? {
        // 读取图片
        val file = File(imagePath)

        if (!file.exists()) {
            Logger.getInstance().writeLog("WindHyperImageKit", "文件不存在: $imagePath")
            return null
        }


        // 首先检查图片尺寸，以确定是否需要调整inSampleSize
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imagePath, options)

        // 计算inSampleSize的值以减小解码后的图片尺寸
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024) // 目标宽高为1024

        // 实际解码图片并保持纵横比
        options.inJustDecodeBounds = false
        val originalBitmap = BitmapFactory.decodeFile(imagePath, options) ?: return null

        // 初次压缩为JPEG格式
        val baos = ByteArrayOutputStream()
        var quality = 100 // 初始质量，通常从100开始

        // Tries run at 100, 95, 90 and so on, stopping at the first result of at most
        // maxSizeKB*1024 bytes. With minQuality 75 the last try is 75; quality then drops to 70
        // and the loop ends, keeping that data even if it is still too large. The logged quality
        // is therefore 5 below the one actually used.
        do {
            baos.reset() // 清空输出流
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

            // 降低质量继续尝试
            quality -= 5
            // 大小超出要求且未低于最小质量时继续循环
        } while (baos.size() > maxSizeKB * 1024 && quality >= minQuality)

        // 写入最终压缩后的文件
        val outputFile = File(outputPath)
        outputFile.outputStream().use {
            it.write(baos.toByteArray())
        }

        // 输出压缩后的文件大小和质量信息
        Logger.getInstance().writeLog(
            "WindHyperImageKit",
            "压缩后的文件大小: ${outputFile.length() / 1024} KB, 质量: $quality"
        )

        return outputFile
    }


    /**
     * 保存Bitmap到指定的文件
     *
     * @param bitmap   要保存的Bitmap对象
     * @param file     保存图片的文件
     * @param format   保存的图片格式
     * @param quality  保存的图片质量（0-100，其中100表示最高质量）
     * @return 如果保存成功则返回true，否则返回false
     */
    fun saveBitmap(
        bitmap: Bitmap,
        file: File,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): Boolean {
        // true only means no exception was thrown while opening, encoding into or closing the
        // stream, since the Boolean returned by compress is not checked.
        return try {
            // 指定要保存的文件
            FileOutputStream(file).use { fos ->
                bitmap.compress(format, quality, fos)
            }
            LogHelper.d("WindHyperImageKit", "保存图片成功: ${file.absolutePath}")
            true
        } catch (e: Exception) {
            LogHelper.e("WindHyperImageKit", "保存图片失败: ${file.absolutePath}", e)
            false
        }
    }
}
