/*
 * Writes route traces through JumpTracer: capture logs every route before interception, and
 * recordFallback logs a path that ARouter takes over, with its extras.
 */
package com.selmetix.init.jump.interceptor

import android.os.Bundle
import app.jump.RouteBuilder
import app.trace.JumpTracer

/**
 * 把每次路由（拦截前）和交给 ARouter 兜底的路由记进跳转追踪日志。
 */
object RouteCaptureRecorder {
    @JvmStatic
    fun capture(builder: RouteBuilder) {
        JumpTracer.log("RouteCapture", "route=${builder.routerPathOrId}, openType=${builder.openType}, " +
                "functionId=${builder.functionIdRoute}, action=${builder.actionRoute}")
    }

    /**
     * extras may be null; JumpTracer.bundleToString formats it.
     */
    @JvmStatic
    fun recordFallback(path: String, openType: String, extras: Bundle?) {
        JumpTracer.log("RouteCapture.fallback", "path=$path, openType=$openType, extras=${JumpTracer.bundleToString(extras)}")
    }
}
