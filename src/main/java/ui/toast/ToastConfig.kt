package ui.toast

/**
 * 提示框配置。当前样式固定，ToastHelper 与提示视图不读取其中的内容。
 */
class ToastConfig
