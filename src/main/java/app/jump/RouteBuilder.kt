/*
 * Builds and performs one page navigation. A route method picks the target as an Android action, a
 * function id or an ARouter path and creates the Postcard; the with methods add extras, flags,
 * package and open type. navigateWith then resolves a context and sends the route. Action routes
 * start an Intent directly, function id routes succeed or fail through the root interceptor alone,
 * and path routes try the interceptor unless skipped, then fall back to ARouter. A route method
 * must succeed first, because postcard is lateinit and navigation stops until routeReady is set.
 */
package app.jump

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.selmetix.init.component.ComponentManager
import com.selmetix.init.jump.interceptor.JumpInterceptors
import com.selmetix.init.jump.interceptor.RouteCaptureRecorder
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger

import callback.Callback1

/**
 * 页面跳转构建器，统一门面
 */
open class RouteBuilder {

    /**
     * Used only by buildIntent, which restricts the action Intent to this package when the value
     * is non-empty.
     */
    var packageName: String? = null
        private set
    /**
     * Assigned by the route methods; reading it before any of them has succeeded throws.
     */
    lateinit var postcard: Postcard
    var callback: NavigationCallback? = null
        private set
    val requestCode: Int? = null
    private var skipInterceptorFlag: Boolean = false
    /**
     * functionIdRoute and actionRoute pick the branch in navigateWith. routePath sets neither
     * flag, which is what marks a path route.
     */
    var functionIdRoute: Boolean = false
        private set
    var actionRoute: Boolean = false
        private set
    /**
     * Set only by a route method that accepted its argument. Until then navigateWith logs and
     * returns without calling any callback.
     */
    private var routeReady: Boolean = false
    /**
     * Holds the action, function id or path exactly as given, before routePath adds a leading
     * slash or prefix.
     */
    lateinit var routerPathOrId: String
    var openType: String = "other"
        private set
    /**
     * Fetched once when the builder is created and shared by the function id and path branches.
     */
    private val rootInterceptor: JumpInterceptors.RootJumpInterceptor = JumpInterceptors.getRootInterceptor()

    fun buildIntent(): Intent {
        val intent = Intent(routerPathOrId)
        if (!packageName.isNullOrEmpty()) {
            intent.setPackage(packageName)
        }
        intent.putExtras(postcard.getExtras())
        intent.setFlags(postcard.getFlags())
        return intent
    }

    fun navigate() {
        navigate(null)
    }

    fun navigate(context: Context?) {
        navigateWith(context, null)
    }

    fun navigateWith(activity: Context?, callback: NavigationCallback?) {
        if (!routeReady) {
            LogHelper.print("需要初始化路由!")
            return
        }
        // Stored before any branch, so it is already set when this builder is handed to
        // RouteCaptureRecorder and the interceptors.
        this.callback = callback

        // 记录路由捕获事件（拦截器执行前）
        RouteCaptureRecorder.capture(this)

        // Without a passed context, the top context from ComponentManager is used, and that may
        // still be null.
        var context = activity
        if (context == null) {
            context = ComponentManager.getInstance().getTopContext()
        }
        // Action routes never reach the interceptors or ARouter. Without a context they report
        // onLost; otherwise they start the Intent and report onFound.
        if (actionRoute) {
            if (context == null) {
                callback?.onLost(postcard)
                val logMsg =
                    " jump lost action=" + routerPathOrId + ", reason=no context"
                Logger.getInstance().writeLog("jump", logMsg)
                return
            }
            context.startActivity(buildIntent())
            if (callback != null) {
                callback.onFound(postcard)
            }
            return
        }
        if (context != null) {
            // A function id route ends here either way. A true interceptor result reports onFound,
            // and false reports onLost and logs.
            if (functionIdRoute) {
                if (rootInterceptor.interceptFunctionId(context, this)) {
                    if (callback != null) {
                        callback.onFound(postcard)
                    }
                    return
                } else {
                    callback?.onLost(postcard)
                    val logMsg =
                        " jump lost functionId=" + routerPathOrId
                    Logger.getInstance().writeLog("jump", logMsg)
                    return
                }
            }
            // skipInterceptor sends the path straight to the ARouter fallback, and an interceptor
            // returning false also falls through to it.
            if (!skipInterceptorFlag) {
                if (rootInterceptor.interceptPath(context, this)) {
                    if (callback != null) {
                        callback.onFound(postcard)
                    }
                    return
                }
            }
        }
        // Reached by path routes the interceptor did not take, and by any non-action route when no
        // context was found.
        RouteCaptureRecorder.recordFallback(routerPathOrId, openType, postcard.getExtras())
        val logMsg = StringBuilder().append("source=arouterFallback, path=").append(routerPathOrId)
        Logger.getInstance().writeLog("jump", logMsg.toString())
        postcard.navigation(context, RouteCallbackWrapper(callback, this))
    }

    fun routeAction(action: String?): RouteBuilder {
        // A null or empty action leaves the builder unready. Otherwise an empty Postcard is
        // created to carry the extras and flags that buildIntent copies.
        if (!action.isNullOrEmpty()) {
            routeReady = true
            actionRoute = true
            routerPathOrId = action
            postcard = Postcard()
        }
        return this
    }

    fun routeFunctionId(functionId: String?, function: Callback1<Postcard>?): RouteBuilder {
        // Only null is refused, so an empty id still marks the route ready. The callback
        // configures the fresh Postcard before this returns.
        if (functionId == null) {
            return this
        }
        routeReady = true
        functionIdRoute = true
        routerPathOrId = functionId
        postcard = Postcard()
        if (function != null) {
            function.fun1(postcard)
        }
        return this
    }

    fun routePath(path: String?, function: Callback1<Postcard>?): RouteBuilder {
        if (!path.isNullOrEmpty()) {
            routeReady = true
            routerPathOrId = path
            var path2 = path
            // For example, "Info/detail" becomes "/Info/detail", while a single-segment "detail"
            // becomes "/detail" and then "/Wind/detail", because its only slash is at index 0.
            if (!path.startsWith("/")) {
                path2 = "/$path"
            }
            if (path2.lastIndexOf("/") == 0) {
                path2 = "/Wind$path2"
            }
            postcard = ARouter.getInstance().build(path2)
            if (function != null) {
                function.fun1(postcard)
            }
        }
        return this
    }

    fun skipInterceptor(): RouteBuilder {
        skipInterceptorFlag = true
        return this
    }

    fun withExtras(bundle: Bundle?): RouteBuilder {
        // Ignored before a route is set, which keeps it from touching the uninitialized postcard.
        if (routeReady && bundle != null) {
            postcard.with(bundle)
        }
        return this
    }

    fun withFlags2(i: Int): RouteBuilder {
        // Has no routeReady check, so it must follow a successful route call or it throws.
        postcard.withFlags(i)
        return this
    }

    fun withOpenType(openType: String): RouteBuilder {
        this.openType = openType
        return this
    }

    fun withPackageName(packageName: String?): RouteBuilder {
        this.packageName = packageName
        return this
    }

    /**
     * onArrival and onInterrupt follow onFound and are not forwarded. Only onLost is reported as
     * a failure, and it is also logged.
     */
    class RouteCallbackWrapper(callback: NavigationCallback?, private val routeBuilder: RouteBuilder) : NavigationCallback {
        val callback: NavigationCallback? = callback

        override fun onArrival(postcard: Postcard) { }

        override fun onFound(postcard: Postcard) {
            if (callback != null) {
                callback.onFound(postcard)
            }
        }

        override fun onInterrupt(postcard: Postcard) { }

        override fun onLost(postcard: Postcard) {
            if (callback != null) {
                callback.onLost(postcard)
            }
            val logMsg = " jump lost path=" + routeBuilder.routerPathOrId
            Logger.getInstance().writeLog("jump", logMsg)
        }
    }
}
