/*
 * Copies content named by Uris into the app's external files root and describes each copy as a
 * FileInfo with name, byte size and absolute path. toFileInfo looks up the display name, makes
 * sure the directory exists, rejects names that resolve outside it, picks a free file name, then
 * streams the content across. toFileInfos runs that for each Uri and leaves out the failures.
 * Errors are logged and turned into null or false rather than thrown.
 */
package netdisk

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import core.AppHolder
import app.filepicker.FileWriter
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.util.WindFileUtil
import windinfo.android.bussiness.netdisknew.bean.FileInfo
import java.io.File
import java.io.FileOutputStream

object FileInfoConverter {
    private const val TAG = "FileInfoConverter"

    /**
     * The list may be shorter than uris because each null from toFileInfo is skipped. An empty
     * array gives an empty list, and null comes back only if this loop itself throws.
     */
    fun toFileInfos(context: Context, uris: Array<Uri>): List<FileInfo>? {
        try {
            val fileInfoList = mutableListOf<FileInfo>()
            for (uri in uris) {
                val fileInfo = toFileInfo(context, uri)
                if (fileInfo != null) {
                    fileInfoList.add(fileInfo)
                }
            }
            return fileInfoList
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisknew.util.FileInfoConverter", th)
            return null
        }
    }

    @SuppressLint("MissingPermission")
    fun toFileInfo(context: Context, uri: Uri): FileInfo? {
        try {
            // 获取文件名
            val fileName = FileWriter.queryFileName(context, uri)
            // A null or empty name returns null before any directory or file is touched.
            if (TextUtils.isEmpty(fileName)) {
                return null
            }

            // 创建目标文件
            val targetDir = WindFileUtil.getExternalFilesRoot()
            if (!targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    LogHelper.e(TAG, "Failed to create target directory: ${targetDir.absolutePath}")
                    return null
                }
            }
            var targetFile = File(targetDir, fileName)
            // Comparing canonical paths rejects names such as "../x" that resolve outside
            // targetDir.
            if (!isInsideDir(targetDir, targetFile)) {
                LogHelper.e(TAG, "Target file is outside target directory: $fileName")
                return null
            }
            // The containment check was made on the bare name. uniqueFile only prefixes a number,
            // so the chosen file stays in the same directory.
            targetFile = uniqueFile(targetDir, fileName)

            // 复制文件内容
            val success = copyUriToFile(uri, targetFile)
            if (success) {
                return FileInfo().apply {
                    // Name keeps the queried name even when the file on disk became "1_name"; only
                    // Path carries the real file name.
                    Name = fileName
                    Size = targetFile.length()
                    Path = targetFile.absolutePath
                }
            }
            return null
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisknew.util.FileInfoConverter", th)
            return null
        }
    }

    /**
     * Tries name, then "1_name", "2_name" and so on until one does not exist. For example, with
     * a.pdf and 1_a.pdf present it returns 2_a.pdf.
     */
    private fun uniqueFile(dir: File, name: String?): File {
        var file = File(dir, name)
        var index = 1
        while (file.exists()) {
            file = File(dir, "${index}_$name")
            index++
        }
        return file
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        val filePath = file.canonicalPath
        // Adding the separator stops a sibling match: a base of /data/files would otherwise accept
        // /data/files2/x. A file equal to dir itself also fails the check.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath.startsWith(prefix)
    }

    private fun copyUriToFile(uri: Uri, targetFile: File): Boolean {
        try {
            // The inner catch turns Exceptions into false, and the outer catch handles other
            // Throwables such as Errors.
            return try {
                // 无法打开输入流时不复制，视为失败
                val inputStream = AppHolder.application.contentResolver.openInputStream(uri)
                    ?: return false
                // use closes both streams even when copyTo throws.
                inputStream.use { input ->
                    targetFile.parentFile?.mkdirs()
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
                true
            } catch (e: Exception) {
                LogHelper.e(TAG, "复制文件失败", e)
                false
            }
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisknew.util.FileInfoConverter", th)
            return false
        }
    }
}
