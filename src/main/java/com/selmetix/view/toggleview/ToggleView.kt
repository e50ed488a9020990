/*
 * Horizontal radio group that builds one text-only RadioButton per ToggleItem, using its label and
 * initial checked state. Buttons are only ever added, and both the checked callback and the
 * listener setter currently have no effect.
 */
package com.selmetix.view.toggleview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.strings.ColorRes2
import resource.DimenRes
import com.blankj.utilcode.util.SizeUtils

class ToggleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RadioGroup(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Check changes are routed here, but neither state does anything yet.
     */
    private fun onModelChecked(model: ToggleItem, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // 选中时不做处理
        }
    }

    /**
     * Each button gets a generated id, which RadioGroup uses to keep one button checked. The
     * indicator drawable is removed, and it has 6dp padding on every side, text size in pixels
     * from a dimension resource, and a colour selector.
     */
    private fun createButton(model: ToggleItem): RadioButton {
        return RadioButton(context).apply {
            text = model.label
            id = View.generateViewId()
            buttonDrawable = null
            val padding = SizeUtils.dp2px(6f)
            setPadding(padding, padding, padding, padding)
            isChecked = model.isChecked
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(DimenRes.middle_content_font_size))
            setTextColor(ContextCompat.getColorStateList(context,ColorRes2.wui_blue_text_color_selector))
            setOnCheckedChangeListener { buttonView, isChecked ->
                onModelChecked(model, buttonView, isChecked)
            }
        }
    }

    /**
     * Buttons are appended without clearing earlier ones, so a second call adds a second set.
     */
    fun setData(list: List<ToggleItem>) {
        for (model in list) {
            val button = createButton(model)
            addView(button)
        }
    }

    fun setOnToggleListener(listener: OnToggleListener) {
        // 监听器当前不会被保存
    }

    interface ToggleItem {
        val label: String
        val isChecked: Boolean
    }

    interface OnToggleListener

}
