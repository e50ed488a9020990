/*
 * Resolves app storage locations, builds file names and paths from URLs, turns files into
 * FileProvider content URIs, and downloads files. getDirectory maps a DirType, and for SHARED also
 * a MediaType subfolder, to a File. The cache, path and URI helpers all build on getDirectory.
 * downloadFile hands a URL to DownloadManager and routes the outcome through DownloadCallback,
 * which checks that the downloaded file is non-empty and then lets the FileValidator accept it or
 * have it deleted.
 */
package app.filepicker

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import downloader.DownloadListener
import downloader.DownloadManager
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.log.log1.Logger
import com.selmetix.util.WindFileUtil
import download.singletask.SingleTaskResult
import document.DocumentUtils
import java.io.File
import java.net.URL
import java.net.URLDecoder
import core.AppHolder

object FileHelper {
    // Callers reach the object as FileHelper.instance
    val instance: FileHelper get() = this

    // 获取缓存目录
    fun getCacheDirPath(): String {
        // The MediaType argument is ignored for every DirType except SHARED, so NOT_MEDIA here
        // just yields the app's internal cacheDir.
        return getDirectory(DirType.INTERNAL_CACHE, MediaType.NOT_MEDIA).absolutePath
    }

    // 获取缓存路径
    fun buildCachePath(url: String, fileName: String?): String {
        val cacheDir = getDirectory(DirType.INTERNAL_CACHE, MediaType.NOT_MEDIA)
        // A null or empty fileName falls back to a name derived from the URL, so the cache file
        // takes the URL's last path segment.
        if (TextUtils.isEmpty(fileName)) {
            return "$cacheDir/${fileNameFromUrl(url)}"
        } else {
            return "$cacheDir/$fileName"
        }
    }

    // 根据当前时间生成临时文件名
    fun generateTempName(): String {
        return "temp_${System.currentTimeMillis()}"
    }

    // 根据url生成文件名
    fun fileNameFromUrl(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return generateTempName()
        }
        return try {
            val path = URL(url).path
            var result = path.substring(path.lastIndexOf('/') + 1)
            result = result.split("?")[0] // 去掉 URL 中的查询参数
            result = URLDecoder.decode(result, Charsets.UTF_8.name())
            result = result ?: generateTempName()
            // 清理文件名（去除非法字符并限制长度）
            var filename = result.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1F]"), "_")
            if (' ' in filename) {
                filename = filename.replace(" ", "_")
            }
            val maxLen = 255
            if (filename.length > maxLen) {
                filename = filename.substring(0, maxLen)
            }
            // A URL whose path ends in a slash leaves an empty name, which gets a file_ timestamp
            // name instead of a temp_ one.
            if (filename.isEmpty()) {
                "file_${System.currentTimeMillis()}"
            } else {
                filename
            }
        } catch (e: Exception) {
            // A malformed URL, which makes the URL constructor throw, or a bad percent escape,
            // which makes URLDecoder throw, ends here with a temp_ name.
            generateTempName()
        }
    }

    // 获取公共目录
    fun getDownloadsPath(mediaType: MediaType): String {
        // Builds a path relative to shared storage, for example Download/Wind/<package>/Picture
        // for IMAGE. Other media types keep the trailing slash and get no subfolder.
        // saveToMediaStore uses the result as RELATIVE_PATH.
        var path = "${Environment.DIRECTORY_DOWNLOADS}/Wind/${AppHolder.Companion.getAppContext().packageName}/"
        when (mediaType) {
            MediaType.IMAGE -> {
                path += "Picture"
            }

            MediaType.VIDEO -> {
                path += "Video"
            }

            MediaType.AUDIO -> {
                path += "Audio"
            }

            else -> {
            }
        }
        return path
    }

    /**
     * @param dirType DirType 存储目录
     * @param mediaType 公共目录媒体类型，SHARED 类型必填，其他不用填
     */
    fun getDirectory(dirType: DirType, mediaType: MediaType): File {
        return when (dirType) {
            DirType.INTERNAL_CACHE -> AppHolder.Companion.getAppContext().cacheDir  // 内部应用私有
            DirType.INTERNAL_FILES -> AppHolder.Companion.getAppContext().filesDir  // 内部应用私有
            DirType.EXTERNAL_CACHE -> WindFileUtil.getAppCacheDir() // 外部应用私有
            DirType.EXTERNAL_FILES -> WindFileUtil.getExternalFilesRoot()
            DirType.SHARED -> {
                // IMAGE, VIDEO and AUDIO pick the same folder names as getDownloadsPath, and every
                // other media type passes an empty name.
                val type = when (mediaType) {
                    MediaType.IMAGE -> {
                        "Picture"
                    }

                    MediaType.VIDEO -> {
                        "Video"
                    }

                    MediaType.AUDIO -> {
                        "Audio"
                    }

                    else -> {
                        ""
                    }
                }
                val downloadDir = WindFileUtil.getDownloadPath(type)
                File(downloadDir)
            }
        }
    }

    // 获取文件路径
    fun getFilePath(dirType: DirType, mediaType: MediaType, fileName: String): String {
        val dir = getDirectory(dirType, mediaType)
        // Only joins strings: neither the directory nor the file is created here.
        val filePath = dir.absolutePath + File.separator + fileName
        return filePath
    }

    // 获取文件Uri，高版本并且非系统目录
    fun getFileUri(dirType: DirType, mediaType: MediaType, fileName: String): Uri? {
        val filePath = getFilePath(dirType, mediaType, fileName)
        return toContentUri(File(filePath))
    }

    // 转换为 Content Uri（高版本使用）
    @SuppressLint("ObsoleteSdkInt")
    fun toContentUri(file: File): Uri {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        val uri = FileProvider.getUriForFile(
            AppHolder.Companion.getAppContext(),
            WindFileUtil.getFileProviderAuthority(), file
        )
        return uri
    }

    /**
     * Grants the receiving app read and write access to the intent's content URIs, as produced by
     * toContentUri, and returns the same intent so calls can be chained.
     */
    fun addReadWriteFlags(intent: Intent): Intent {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return intent
    }

    fun isNonEmptyFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath!!)
        // A null or empty path, a missing file and a zero-length file all return false.
        return file.exists() && file.length() > 0
    }

    // 下载文件以实际路径返回
    /**
     * @param listener 下载结果回调
     */
    fun downloadFile(url: String, fileName: String?, listener: FileValidator?) {
        // An empty URL fails at once through the listener, and no download is started.
        if (TextUtils.isEmpty(url)) {
            val e = Exception("url is empty")
            listener?.onFailure(e)
            return
        }
        val callback: DownloadListener = DownloadCallback(listener)
        DownloadManager.startDownload(url, fileName, callback)
    }

    /**
     * Adapts DownloadManager events to the optional FileValidator.
     */
    class DownloadCallback(private val listener: FileValidator?) : DownloadListener {
        override fun onComplete(taskResult: SingleTaskResult) {
            if (!TextUtils.isEmpty(taskResult.filePath)) {
                Logger.getInstance().writeLog(
                    "WindHyperFileKit",
                    "downloadSingleFile - onComplete - filePath:" + taskResult.filePath
                )
            }
            // A missing or zero-length download counts as a failure with a null exception.
            if (FileHelper.isNonEmptyFile(taskResult.filePath)) {
                val front = WindFileUtil.getFileName(taskResult.filePath)
                val ext = WindFileUtil.getFileExtension(front)
                listener?.apply {
                    // The validator decides from the path and extension. A rejected file is
                    // deleted, and an accepted one stays at taskResult.filePath. With a null
                    // listener the file is kept and nothing is notified.
                    val acceptable = isAcceptable(taskResult.filePath, ext)
                    if (!acceptable) {
                        DocumentUtils.deleteFile(File(taskResult.filePath))
                    }
                }
            } else {
                listener?.onFailure(null)
            }
        }

        override fun onError(taskResult: SingleTaskResult, e: Throwable?) {
            // An Exception passes through unchanged, any other Throwable is wrapped in an
            // Exception, and null stays null.
            listener?.onFailure(e as? Exception ?: e?.let { Exception(it) })
        }
    }
}
