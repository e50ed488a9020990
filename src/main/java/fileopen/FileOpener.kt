/*
 * Opens a local file according to its lowercased extension. A caller's ExtensionHandler gets the
 * first chance to handle it. Otherwise office, text and PDF files go out as intents to another
 * app, jpg and png open in the in-app gallery, and htm and html go to DocumentUtils.openHtml. If
 * no activity can take an office, text or PDF intent, showNotice puts an alert on the top activity
 * and openFile returns false. Every other outcome returns true, including unknown extensions and
 * any caught exception.
 */
package fileopen

import core.AppHolder
import app.resources.StringIds
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.selmetix.log.log1.Logger
import document.DocumentUtils
import app.common.FileIntents
import ui.photoview.gallery.GalleryAnimationActivity
import ui.wui.dialog.WAlertDialog
import java.io.File

object FileOpener {

    /**
     * The result is false only when an office, text or PDF intent has no receiver. For example
     * "Report.DOCX" becomes "docx" and returns false if no Word viewer is installed.
     */
    fun openFile(filePath: String, openInterface: ExtensionHandler?): Boolean {
        try {
            // Because of the lowercasing, both the handler and the when branches see only lower
            // case, so "A.PNG" reaches the "png" branch.
            val extension = FileUtils.getFileExtension(filePath).lowercase()
            
            // 优先使用外部处理
            if (openInterface?.handleExtension(extension) == true) {
                // When the handler returns true, all default handling is skipped, including the
                // gallery and html paths.
                return true
            }
            
            // There is no else branch, so extensions such as "jpeg" or "gif" open nothing but
            // still return true.
            when (extension) {
                "doc", "docx" -> {
                    val intent = FileIntents.createWordIntent(File(filePath))
                    // The availability check is what lets the user see a notice and the caller get
                    // false, instead of a start attempt for an intent that nothing can resolve.
                    if (IntentUtils.isIntentAvailable(intent)) {
                        ActivityUtils.startActivity(intent)
                    } else {
                        showNotice(
                            StringIds.language_notice,
                            StringIds.not_open_word_alert_message
                        )
                        return false
                    }
                }
                "ppt", "pptx" -> {
                    val intent = FileIntents.createPptIntent(File(filePath))
                    if (IntentUtils.isIntentAvailable(intent)) {
                        ActivityUtils.startActivity(intent)
                    } else {
                        showNotice(
                            StringIds.language_notice,
                            StringIds.not_open_ppt_alert_message
                        )
                        return false
                    }
                }
                "xls", "xlsx" -> {
                    val intent = FileIntents.createExcelIntent(File(filePath))
                    if (IntentUtils.isIntentAvailable(intent)) {
                        ActivityUtils.startActivity(intent)
                    } else {
                        showNotice(
                            StringIds.language_notice,
                            StringIds.not_open_excel_alert_message
                        )
                        return false
                    }
                }
                "txt" -> {
                    val intent = FileIntents.createTextIntent(File(filePath))
                    if (IntentUtils.isIntentAvailable(intent)) {
                        ActivityUtils.startActivity(intent)
                    } else {
                        showNotice(
                            StringIds.language_notice,
                            StringIds.not_open_word_alert_message
                        )
                        return false
                    }
                }
                "pdf" -> {
                    val intent = DocumentUtils.createPdfIntent(File(filePath))
                    if (IntentUtils.isIntentAvailable(intent)) {
                        ActivityUtils.startActivity(intent)
                    } else {
                        showNotice(
                            StringIds.language_notice,
                            StringIds.not_open_pdf_alert_message
                        )
                        return false
                    }
                }
                "jpg", "png" -> {
                    // The gallery gets a one-element path array with start index 0, and it is
                    // built from the application context rather than an activity.
                    val intent = GalleryAnimationActivity.newIntent(
                        AppHolder.application, arrayOf(filePath), 0
                    )
                    // Unlike the intent branches, this path starts the in-app gallery without an
                    // availability check.
                    ActivityUtils.startActivity(intent)
                }
                "htm", "html" -> {
                    DocumentUtils.openHtml(filePath)
                }
            }
            return true
        } catch (ignored: Exception) {
            // After logging, control falls through to return true, so the caller gets the same
            // result as on success.
            ignored.printStackTrace()
            Logger.getInstance().saveThrowableLog(FileOpener::class.java.name, ignored)
        }
        return true
    }

    /**
     * Shows an alert with one confirm button that has no click listener. If there is no top
     * activity it returns silently, and openFile still returns false.
     */
    private fun showNotice(titleRes: Int, contentRes: Int) {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            return
        }
        val builder = WAlertDialog.Builder(topActivity)
        builder.setTitle(titleRes).setMessage(contentRes)
        builder.setPositiveButton(StringIds.sure, null).show()
    }
}
