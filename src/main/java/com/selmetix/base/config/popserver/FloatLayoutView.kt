/*
 * Draws the floating window as a vertical strip of tappable icons on a rounded, mostly opaque
 * white background. bind rebuilds the icons from a list, and frameParams places the strip from the
 * position in the companion object, which every instance reads.
 */
package com.selmetix.base.config.popserver

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.selmetix.interfaces.popwindow.FloatV

/**
 * 页面上的浮窗：贴在屏幕一侧（isRight）、离顶部 topMargin 像素的一列图标，点图标打开对应的项。
 * 位置在各进程间同步（FloatWindowSync），所以放在伴生对象里。
 */
class FloatLayoutView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        background = GradientDrawable().apply {
            setColor(Color.argb(230, 255, 255, 255))
            // The corner radius is 24 dp scaled by density, e.g. 24 × 2.0 = 48 px on a density-2
            // screen.
            cornerRadius = 24 * resources.displayMetrics.density
        }
    }

    /**
     * Shows these items, one icon each.
     */
    fun bind(items: List<FloatV>) {
        // Old icons are cleared first, so a repeated bind replaces the strip instead of appending;
        // an empty list leaves an empty strip.
        removeAllViews()
        val size = (40 * resources.displayMetrics.density).toInt()
        for (item in items) {
            val icon = ImageView(context)
            icon.setImageDrawable(item.smallIcon)
            icon.contentDescription = item.title
            icon.setOnClickListener { item.launchActivity(context) }
            addView(icon, LayoutParams(size, size))
        }
    }

    /**
     * Layout params for the page's content frame at the shared position.
     */
    fun frameParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or if (isRight) Gravity.END else Gravity.START
            // A negative stored margin means the default of 160 dp, e.g. 480 px at density 3.0;
            // zero or more is used as pixels.
            topMargin = if (FloatLayoutView.topMargin >= 0) FloatLayoutView.topMargin else (160 * resources.displayMetrics.density).toInt()
        }

    companion object {
        /**
         * Pixels from the top; -1 for the default place.
         */
        @JvmField
        var topMargin: Int = -1

        @JvmField
        var isRight: Boolean = true
    }
}
