package app.feature

import android.content.Context

/**
 * The Context argument is never read, so any Context may be passed.
 */
object FeatureToggle {

    /**
     * Whether the feature is enabled; always false.
     */
    fun isEnabled(context: Context): Boolean {
        return false
    }
}
