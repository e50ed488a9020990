package rpc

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
    }
}
