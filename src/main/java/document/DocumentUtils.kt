package document

import android.content.Intent
import app.common.FileIntents
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import java.io.File

/**
 * File helpers for downloaded documents.
 */
object DocumentUtils {

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file == null || !file.exists() || file.deleteRecursively()

    /** Views the PDF in another app. */
    @JvmStatic
    fun createPdfIntent(file: File): Intent = FileIntents.view(file, "application/pdf")

    /** Opens the HTML file in a browser, when one is installed. */
    @JvmStatic
    fun openHtml(path: String) {
        val intent = FileIntents.view(File(path), "text/html")
        if (IntentUtils.isIntentAvailable(intent)) {
            ActivityUtils.startActivity(intent)
        }
    }
}
