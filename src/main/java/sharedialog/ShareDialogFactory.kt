/*
 * Builds a share DialogFragment for an activity and a share code, or returns null.
 */
package sharedialog

import android.app.Activity
import androidx.fragment.app.DialogFragment

interface ShareDialogFactory {
    fun createDialog(activity: Activity, sharecode: String): DialogFragment?
}
