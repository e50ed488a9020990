package app.view

import android.view.View

/**
 * Names the view class registered under one name in ViewRegistry.
 */
interface ViewRegistrar {
    fun viewClass(): Class<out View>?
}
