package com.selmetix.share.util

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import core.AppHolder
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 分享内容的转换：文本、位图字节，以及把本地文件交给其他应用时用的 content Uri。
 */
object ShareUtils {

    /** null 变为空串，并去掉首尾空白。 */
    fun formatText(text: String?): String = text.orEmpty().trim()

    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * 本地文件经 FileProvider 转为 content Uri，并给 intent 加读权限；文件不存在时返回 null。
     */
    fun pathToUri(path: String, intent: Intent): Uri? {
        val file = File(path)
        // Directories and missing paths return null before any flag is added to the intent.
        if (!file.isFile) return null
        val context = AppHolder.getContext()
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority is the package name plus ".file.provider" and must match a provider
        // declared in the manifest; getUriForFile throws IllegalArgumentException for a file
        // outside that provider's configured paths.
        return FileProvider.getUriForFile(context, context.packageName + ".file.provider", file)
    }

    /** file:// 的 Uri 按路径转换，其余原样返回并加读权限。 */
    fun uriToShareUri(uri: Uri, intent: Intent): Uri? {
        // A file Uri without a path gives null, and no flag is added.
        if (uri.scheme == "file") return uri.path?.let { pathToUri(it, intent) }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri
    }
}
