/*
 * Looks up a registrar by name and returns its view class, or null when no registrar has that
 * name.
 */
package app.view

import android.view.View
import androidx.annotation.MainThread

object ViewRegistry {

    private val registrars = HashMap<String, ViewRegistrar>()

    @MainThread
    fun findViewClass(registrarName: String): Class<out View>? {
        val registrar = registrars[registrarName]
        return registrar?.viewClass()
    }

}
