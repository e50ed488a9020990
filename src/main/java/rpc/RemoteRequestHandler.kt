package rpc

import app.common.JsonUtils
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse
import ipc.RemoteHandler

/**
 * 其他进程发来的请求按类别（"common"、"SKY"、"APPLET"）交给登记的处理器。
 */
class RemoteRequestHandler {
    companion object {
        private val handlers = HashMap<String, RemoteHandler>()

        fun register(kind: String, handler: RemoteHandler) {
            synchronized(handlers) {
                handlers[kind] = handler
            }
        }

        fun handlerFor(kind: String): RemoteHandler? = synchronized(handlers) { handlers[kind] }

        /**
         * The answer of the handler of the processor that asks (the request's processor name), or
         * else of the "common" one that every page shares; null when neither knows the request.
         */
        fun answer(request: RemoteRequest): RemoteResponse? =
            request.processorName?.let { handlerFor(it) }?.handle(request) ?: handlerFor("common")?.handle(request)

        /**
         * The answer to the request that the action (a request as JSON text) carries; null when it
         * carries none or no handler knows it.
         */
        fun toKey(action: String?): RemoteResponse? = JsonUtils.toRequest(action)?.let { answer(it) }
    }
}
