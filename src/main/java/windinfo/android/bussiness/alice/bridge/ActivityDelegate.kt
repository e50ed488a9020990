/*
 * Gives the page two JSBridge actions that switch the host activity to sensor landscape or back to
 * portrait, posting each change with runOnUiThread.
 */
package windinfo.android.bussiness.alice.bridge

import android.app.Activity
import android.content.pm.ActivityInfo
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge

/**
 * 页面对所在 Activity 的动作：横屏与恢复竖屏。
 */
class ActivityDelegate(private val activity: Activity) : AnnotationDelegate() {

    @JSBridge(action = "openLandScape")
    fun openLandScape() {
        activity.runOnUiThread { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE }
    }

    @JSBridge(action = "closeLandScape")
    fun closeLandScape() {
        // Always sets portrait, not whatever orientation was in effect before openLandScape.
        activity.runOnUiThread { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
    }
}
