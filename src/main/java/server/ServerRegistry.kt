package server

import com.selmetix.log.log1.Logger
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse
import rpc.RemoteRequestHandler

/**
 * 主进程里接收其他进程请求的服务：启动后，请求按类别交给 RemoteRequestHandler 登记的处理器。
 */
class ServerRegistry private constructor() {
    @Volatile
    private var started = false

    fun start() {
        started = true
        Logger.getInstance().writeLog("ipc", "request server started")
    }

    /**
     * The answer of the handler registered for the kind; null before start, for an unknown kind
     * or a request the handler does not know.
     */
    fun handle(kind: String, request: RemoteRequest): RemoteResponse? {
        if (!started) {
            return null
        }
        return RemoteRequestHandler.handlerFor(kind)?.handle(request)
    }

    /**
     * The answer of whichever registered handler knows the request; null before start or when none
     * does.
     */
    fun handle(request: RemoteRequest): RemoteResponse? {
        if (!started) {
            return null
        }
        return RemoteRequestHandler.answer(request)
    }

    companion object {
        val instance: ServerRegistry by lazy { ServerRegistry() }
    }
}
