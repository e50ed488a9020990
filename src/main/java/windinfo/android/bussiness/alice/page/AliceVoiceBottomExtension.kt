/*
 * Draws a decorative oval above the view's top edge while voice is active, and nothing otherwise.
 * Selected fills one dark oval; unselected fills a light oval, then a 4dp-inset gradient oval
 * inside it, leaving a thin light rim.
 */
package windinfo.android.bussiness.alice.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View

/**
 * 页面底部的矢量视觉层，只负责绘制椭圆及其内部渐变，不处理任何手势。
 */
class AliceVoiceBottomExtension(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var voiceActive = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    var voiceSelected = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!voiceActive) return

        val density = resources.displayMetrics.density
        val width = width.toFloat()
        // The unselected top is -95dp and the selected top is -83dp; at density 2 that is -190px
        // or -166px.
        val top = ((if (voiceSelected) 12f else 0f) - 95f) * density
        // The oval is twice the view width, centred, with a height of 1.18×width: a 400px wide
        // view gives left -200 and right 600.
        val ellipse = RectF(
            -width * 0.5f,
            top,
            width * 1.5f,
            width * 1.18f + top,
        )

        // The reused paint may still hold the gradient, which would override the solid color.
        paint.shader = null
        paint.color = if (voiceSelected) Color.rgb(89, 89, 89) else Color.rgb(195, 195, 195)
        canvas.drawOval(ellipse, paint)

        // 选中态只绘制纯色椭圆
        if (voiceSelected) return

        val inset = 4f * density
        ellipse.inset(inset, inset)
        paint.shader = LinearGradient(
            0f,
            ellipse.top,
            0f,
            ellipse.bottom,
            intArrayOf(Color.rgb(191, 190, 190), Color.rgb(173, 170, 170), Color.rgb(173, 170, 170)),
            floatArrayOf(0f, 0.3213f, 1f),
            Shader.TileMode.CLAMP,
        )
        canvas.drawOval(ellipse, paint)
        paint.shader = null
    }
}
