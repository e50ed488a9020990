/*
 * Exposes one binder for both directions across processes: send turns a JSON request into a reply
 * through ServerRegistry, and register passes the caller's callback to CallbackRegistry.
 */
package server

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.common.JsonUtils
import com.selmetix.base.Channel
import com.selmetix.base.ResultCallback
import ipc.CallbackRegistry

/**
 * 主进程的请求服务：页面进程（:webProcess）的 RemoteProcessInit 绑定它，拿到 Channel。发来的请求交给
 * ServerRegistry 的处理器回答；页面进程登记的回调交给 CallbackRegistry，主进程经它把消息发回去。
 */
class RequestService : Service() {
    private val channel = object : Channel.ChannelStub() {
        override fun register(callback: ResultCallback?) {
            CallbackRegistry.setPeer(callback)
        }

        override fun send(request: String?): String? {
            val remote = JsonUtils.toRequest(request) ?: return null
            // Null goes back when the request does not parse or ServerRegistry answers nothing, as
            // before it is started.
            return ServerRegistry.instance.handle(remote)?.let { JsonUtils.format(it) }
        }
    }

    override fun onBind(intent: Intent?): IBinder = channel
}
