package ui.filterview.popup

/**
 * 弹窗位置，value 为配置文件中 popupMode 的取值
 */
enum class PopupMode(val value: String) {
    /** 从屏幕底部弹出 */
    SCREEN_BOTTOM("screenBottom")
}
