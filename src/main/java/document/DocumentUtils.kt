package document

import java.io.File

/**
 * File helpers for downloaded documents.
 */
object DocumentUtils {

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file == null || !file.exists() || file.deleteRecursively()
}
