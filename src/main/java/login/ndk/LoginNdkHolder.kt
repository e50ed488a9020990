/*
 * Keeps one shared request object, log callback and callback-function object for the native login
 * SDK, and passes them to it in initLoginNdk, raising the log level first when debug mode is on.
 */
package login.ndk

import com.selmetix.sky.api.SkyInitApi
import com.selmetix.sky.login.loginndk.IWindLoginNdk
import com.selmetix.sky.login.loginndk.callback.ICallbackFun
import com.selmetix.sky.login.loginndk.callback.ILogCallback
import com.selmetix.sky.login.loginndk.impl.CallbackFunImpl
import com.selmetix.sky.login.loginndk.impl.CosmosRequestImpl
import com.selmetix.sky.login.loginndk.impl.LogCallbackImpl
import com.selmetix.sky.login.loginndk.impl.SkyRequestImpl

/**
 * LoginNdk 资源持有者
 *
 * 职责：
 *   1. 持有全局单例的 SkyRequestImpl、LogCallbackImpl、CallbackFunImpl
 *   2. 提供 initLoginNdk() 方法负责 SDK 初始化、日志等级设置
 */
object LoginNdkHolder {

    /** LoginNdk功能开关 */
    var enabled: Boolean = true
        /**
         * Defaults to true and can only change inside this object; initLoginNdk does not read it.
         */
        private set

    // ========== 静态实例 ==========

    /** SkyRequest 实例 */
    val skyRequest: SkyRequestImpl = SkyRequestImpl()

    /** 日志回调实例 */
    val logCallback: ILogCallback = LogCallbackImpl()

    /** 回调函数实例 */
    val callbackFun: ICallbackFun = CallbackFunImpl()

    /**
     * 初始化 LoginNdk SDK
     */
    fun initLoginNdk() {
        if (SkyInitApi.isDebugMode()) {
            // Set before WindLoginInit runs, so the level is already in place during
            // initialisation.
            IWindLoginNdk.SetLogLevel(4)
        }
        // A new CosmosRequestImpl is built on each call, unlike the shared skyRequest and
        // logCallback; callbackFun is not passed here.
        IWindLoginNdk.WindLoginInit(skyRequest, CosmosRequestImpl(), logCallback)
    }

}
