package app.input

import android.view.KeyEvent

/**
 * 系统按键监听器
 */
interface KeyListener {
    /**
     * 返回true表示已处理过不再需要继续向其它监听器传递事件
     */
    fun onInput(event: KeyEvent): Boolean
}
