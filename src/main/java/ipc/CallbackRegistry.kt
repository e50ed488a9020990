package ipc

import com.selmetix.log.log1.Logger
import com.selmetix.process.data.RemoteRequest

/**
 * 主进程回给其他进程的请求（如 Sky 应答）经这里发出：发给对端登记的通道；没有通道时丢弃并记日志。
 */
object CallbackRegistry {
    /**
     * Where requests for the other process go.
     */
    fun interface Channel {
        fun send(request: RemoteRequest)
    }

    @Volatile
    private var channel: Channel? = null

    @JvmStatic
    fun setChannel(channel: Channel) {
        this.channel = channel
    }

    @JvmStatic
    fun clearChannel() {
        channel = null
    }

    @JvmStatic
    fun dispatch(request: RemoteRequest) {
        val target = channel
        if (target == null) {
            Logger.getInstance().writeLog("ipc", "no channel for ${request.requestId}")
            return
        }
        target.send(request)
    }
}
