package com.selmetix.init.jump.interceptor

import android.content.Context
import app.jump.RouteBuilder

/**
 * 路由的拦截：功能号与路径先交给根拦截器，它不处理的路径再交给 ARouter。本应用没有登记
 * 功能号对应的页面，所以根拦截器不接手任何路由：功能号路由算作找不到，路径路由交给 ARouter。
 */
object JumpInterceptors {
    private val root = RootJumpInterceptor()

    @JvmStatic
    fun getRootInterceptor(): RootJumpInterceptor = root

    class RootJumpInterceptor {
        /**
         * True when the function id's page was opened here.
         */
        fun interceptFunctionId(context: Context, builder: RouteBuilder): Boolean = false

        /**
         * True when the path was handled here instead of by ARouter.
         */
        fun interceptPath(context: Context, builder: RouteBuilder): Boolean = false
    }
}
