package ui.wui.weight

import com.blankj.utilcode.util.Utils
import core.AppHolder

/**
 * WUI 组件的初始化：组件（提示框等）经 utilcode 的 Utils.getApp() 取应用，启动时把应用交给它。
 */
object WUIComponentInit {
    fun init() {
        Utils.init(AppHolder.application)
    }
}
