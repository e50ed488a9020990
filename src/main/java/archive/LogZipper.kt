package archive

import com.selmetix.log.log1.Logger
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.File

/**
 * Zips a file or a directory into a password-protected (AES) zip.
 */
class LogZipper {
    /**
     * 0 when the zip was written, 1 when it failed or there was nothing to zip.
     */
    fun zip(srcPath: String, zipPath: String, password: String): Int = try {
        val src = File(srcPath)
        val target = File(zipPath)
        target.delete()
        val params = ZipParameters().apply {
            isEncryptFiles = password.isNotEmpty()
            encryptionMethod = EncryptionMethod.AES
        }
        ZipFile(target, password.toCharArray()).use { zip ->
            if (src.isDirectory) zip.addFolder(src, params) else zip.addFile(src, params)
        }
        if (target.exists()) 0 else 1
    } catch (e: Exception) {
        Logger.getInstance().saveThrowableLog(LogZipper::class.java.name, e)
        1
    }
}
