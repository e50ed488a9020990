/*
 * show only toasts that the tool is unavailable; hide does nothing.
 */
package uetool

import app.common.ToastHelper

/**
 * 界面检查工具（UETool）的开关。该工具不在本构建中：打开时只提示不可用。
 */
object UeToolSwitch {
    @JvmStatic
    fun show() {
        ToastHelper.showText("UETool 不可用")
    }

    @JvmStatic
    fun hide() {
    }
}
