package ipc

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import app.common.JsonUtils
import com.selmetix.base.Channel
import com.selmetix.base.ResultCallback
import com.selmetix.log.log1.Logger
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse

/**
 * 进程间的请求通道。页面进程（:webProcess）里：RemoteProcessInit 连上主进程的请求服务后登记 Channel，
 * send 经它向主进程发请求并等回复，post 的任务等通道连上后在主线程执行。主进程里：页面进程登记的
 * 回调（ResultCallback）由 setPeer 记下，dispatch 经它把请求（如 Sky 应答）发回页面进程；没有回调时
 * 丢弃并记日志。
 */
object CallbackRegistry {
    @Volatile
    private var channel: Channel? = null

    @Volatile
    private var peer: ResultCallback? = null

    private val pending = ArrayList<() -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The main process's channel is connected: the tasks posted before run now, in order.
     */
    @JvmStatic
    fun setChannel(channel: Channel) {
        val tasks: List<() -> Unit>
        synchronized(pending) {
            this.channel = channel
            tasks = ArrayList(pending)
            pending.clear()
        }
        tasks.forEach { mainHandler.post(it) }
    }

    @JvmStatic
    fun clearChannel() {
        channel = null
    }

    /**
     * Runs the task on the main thread once the channel to the main process is connected.
     */
    @JvmStatic
    fun post(task: () -> Unit) {
        synchronized(pending) {
            if (channel == null) {
                pending.add(task)
                return
            }
        }
        mainHandler.post(task)
    }

    /**
     * The main process's answer; null without a channel, when the main process has none, or when
     * the call fails.
     */
    @JvmStatic
    fun send(request: RemoteRequest): RemoteResponse? {
        val target = channel
        if (target == null) {
            Logger.getInstance().writeLog("ipc", "no channel for ${request.requestId}")
            return null
        }
        return try {
            JsonUtils.fromJson(target.send(JsonUtils.format(request)), RemoteResponse::class.java)
        } catch (e: RemoteException) {
            Logger.getInstance().saveThrowableLog(CallbackRegistry::class.java.name, e)
            null
        }
    }

    /**
     * A reply the main process sends back (reqSkyResponse) is taken here instead of being answered:
     * no request of this process waits for one, so it is only logged.
     */
    @JvmStatic
    fun isHandled(request: RemoteRequest): Boolean {
        if (request.requestId != "reqSkyResponse") {
            return false
        }
        Logger.getInstance().writeLog("ipc", "reply ${request.serialNum} taken")
        return true
    }

    /**
     * In the main process: the callback of the page process that registered with the channel.
     */
    @JvmStatic
    fun setPeer(callback: ResultCallback?) {
        peer = callback
    }

    @JvmStatic
    fun dispatch(request: RemoteRequest) {
        val target = peer
        if (target == null) {
            Logger.getInstance().writeLog("ipc", "no channel for ${request.requestId}")
            return
        }
        try {
            target.resolve(JsonUtils.format(request))
        } catch (e: RemoteException) {
            Logger.getInstance().saveThrowableLog(CallbackRegistry::class.java.name, e)
        }
    }
}
