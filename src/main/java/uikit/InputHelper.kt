/*
 * Focuses the view first, then asks KeyboardUtils to show its soft keyboard.
 */
package uikit

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils

/**
 * 输入框的软键盘。
 */
object InputHelper {
    fun showKeyboard(view: View) {
        view.requestFocus()
        KeyboardUtils.showSoftInput(view)
    }
}
