/*
 * Routes marked with extra 10086 continue only after a formal login and are interrupted otherwise;
 * every other route continues unchanged.
 */
package router.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.selmetix.sky.SkyProcessor

@Interceptor(priority = 1, name = "login")
/**
 * 自定义登陆拦截器
 */
class LoginInterceptor : IInterceptor {
    /**
     * No setup is needed, since all the work happens per request in process.
     */
    override fun init(context: Context?) {

    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        postcard?.run {
            // extra 为 10086 的路由需要登录后才能继续
            if (postcard.extra == 10086) {
                if (SkyProcessor.isFormalLogin()) {
                    callback?.onContinue(postcard)
                } else {
                    // Interrupting with a null cause stops the navigation; nothing here redirects
                    // to a login page.
                    callback?.onInterrupt(null)
                }
            } else {
                callback?.onContinue(postcard)
            }
        }
    }
}
