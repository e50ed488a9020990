/*
 * Masks four middle characters of the displayed text only; the edit text itself keeps the real
 * digits.
 */
package com.selmetix.login.ui.widget

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

/**
 * 手机号中间四位显示为 *：13812345678 显示为 138****5678；少于 8 位的号码原样显示。
 */
class MiddleHideMethod : TransformationMethod {
    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
        val text = source?.toString().orEmpty()
        if (text.length < 8) {
            return text
        }
        // The length stays the same. With 10 characters, start is 3, so "0123456789" shows as
        // "012****789".
        val start = (text.length - 4) / 2
        return text.substring(0, start) + "****" + text.substring(start + 4)
    }

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }
}
