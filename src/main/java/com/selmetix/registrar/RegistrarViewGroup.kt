/*
 * Loads the view registered under a name into a full-size child and exposes it as the interface T.
 * If no valid view is registered, the container is hidden and getUICall returns null.
 */
package com.selmetix.registrar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import viewregistry.RegistrarUi
import app.view.ViewRegistry

/**
 * 根据注册名动态加载对应的 View
 */
abstract class RegistrarViewGroup<T : RegistrarUi> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var ui: T? = null

    /**
     * This runs in the base constructor, so registrarName and registrarClazz are read before
     * subclass initializers run and must not depend on subclass fields.
     */
    init {
        val otherUI = createRegistrarView()
        otherUI?.let {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            ui = registrarClazz.cast(it)
        } ?: run { visibility = View.GONE }
    }

    abstract val registrarClazz: Class<T>

    abstract val registrarName: String

    fun getUICall(): T? {
        return ui
    }

   private fun createRegistrarView(): View? {
        val viewClass = ViewRegistry.findViewClass(registrarName)
        // The registered class must implement T and have a public constructor that takes only a
        // Context; getConstructor throws if that constructor is absent.
        if (viewClass != null && registrarClazz.isAssignableFrom(viewClass)) {
            val constructor = viewClass.getConstructor(Context::class.java)
            return View::class.java.cast(constructor.newInstance(context))
        }
        return null
    }

    final override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
    }
}
