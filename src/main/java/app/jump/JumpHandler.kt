/*
 * Contract for a jump target: canHandle tests a bundle, and handle performs the jump.
 */
package app.jump

import android.app.Activity
import android.os.Bundle

interface JumpHandler {
    fun canHandle(bundle: Bundle): Boolean
    fun handle(activity: Activity, bundle: Bundle)
}
