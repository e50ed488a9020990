/*
 * Gives one entry point for page navigation. The route methods each start a new RouteBuilder set
 * up by action, function id or path, which callers extend and finish with navigate. The
 * function-string jumps pass straight through to FunctionJumper.
 */
package app.jump

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import callback.Callback1

object RouteJumper {
    fun actionRoute(action: String?): RouteBuilder = RouteBuilder().routeAction(action)

    fun functionRoute(functionId: String?, function: Callback1<Postcard>?): RouteBuilder =
        RouteBuilder().routeFunctionId(functionId, function)

    fun pathRoute(path: String?, function: Callback1<Postcard>?): RouteBuilder =
        RouteBuilder().routePath(path, function)

    fun jumpByFunctionStr(context: Context?, functionStr: String?): Boolean =
        FunctionJumper.jumpByFunctionStr(context, functionStr)

    fun jumpByFunctionStrFrom(context: Context?, functionStr: String?, jumpFrom: String): Boolean =
        FunctionJumper.jumpByFunctionStrFrom(context, functionStr, jumpFrom)

    fun jumpByFunctionStrWithCallback(
        context: Context?,
        functionStr: String?,
        jumpFrom: String,
        func: Callback1<Bundle>
    ): Boolean = FunctionJumper.jumpByFunctionStrWithCallback(context, functionStr, jumpFrom, func)

    /**
     * Navigates at once with a no-op postcard callback, so the target receives no extra
     * parameters.
     */
    fun jumpToFunctionId(context: Context?, functionId: String?) {
        RouteBuilder()
            .routeFunctionId(functionId, Callback1<Postcard> { })
            .navigate(context)
    }
}
