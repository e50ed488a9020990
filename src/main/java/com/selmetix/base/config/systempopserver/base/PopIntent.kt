package com.selmetix.base.config.systempopserver.base

import android.os.Bundle

/**
 * 要显示的悬浮视图：视图类、tag（类名）、启动方式（1：同类视图已显示时不再创建）与交给视图的参数
 * （包括上次保存的状态）。
 */
class PopIntent(val popViewClass: Class<out AbsPopView>) {
    val tag: String = popViewClass.name
    var launchMode: Int = 1
    val extras: Bundle = Bundle()

    /**
     * The state the view saved last time, handed back to it.
     */
    fun putSavedBundle(bundle: Bundle) {
        extras.putAll(bundle)
    }
}
