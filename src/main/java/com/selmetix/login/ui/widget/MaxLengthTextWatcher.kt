/*
 * Cuts text longer than maxLength back to that length and puts the cursor at the end.
 */
package com.selmetix.login.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 输入框的长度上限：超出 maxLength 的字符被去掉。
 */
open class MaxLengthTextWatcher(private val maxLength: Int, private val editText: EditText?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > maxLength) {
            // Deleting runs afterTextChanged again, which then sees exactly maxLength and stops.
            // For example, 13 characters pasted into a field with a maximum of 11 keep the first
            // 11.
            s.delete(maxLength, s.length)
            editText?.setSelection(maxLength)
        }
    }
}
