/*
 * Wraps an OkHttp WebSocket in an abstract client that tracks connection state in two atomic flags
 * and routes every socket event through one private listener into overridable hooks. connect
 * builds the request from the subclass URL and opens the socket. The listener's onOpen marks the
 * client connected and clears retry state. A failure on the current socket clears the flags and
 * posts a retry on a dedicated handler thread with a doubling delay. Each retry asks
 * ConnectionListener for fresh parameters before calling connect again. closeWebSocket cancels
 * pending retries, and destroy also stops the handler thread and the client's executor.
 */
package com.selmetix.speech.net

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * WebSocket客户端基类
 */
abstract class BaseWebSocketClient {

    // WebSocket实例
    var sWebSocket: WebSocket? = null
    /**
     * Built lazily in connect and reused across reconnects; destroy shuts down its dispatcher and
     * clears it.
     */
    private var sClient: OkHttpClient? = null
    /**
     * Set before the socket is requested, so a second connect call during the handshake returns
     * early instead of opening a duplicate socket.
     */
    var isConnecting = AtomicBoolean(false)
    var isConnected = AtomicBoolean(false)
    var connectionListener: ConnectionListener? = null

    // 重连控制
    private val reconnectCount = AtomicInteger(0)
    /**
     * Keeps the previous delay so that attemptReconnect can double it.
     */
    private var reconnectDelay: Long = INITIAL_RECONNECT_DELAY
    private var reconnectHandler: Handler? = null

    companion object {
        const val TAG = "WSpeech.WebSocketClient"
        const val INITIAL_RECONNECT_DELAY = 1000L // 初始重连延迟时间（毫秒）
        const val MAX_RECONNECT_DELAY = 10000L // 最大重连延迟时间（毫秒）
        const val MAX_RECONNECT_COUNT = 3 // 最大重连次数
        const val NORMAL_CLOSURE_STATUS = 1000
    }

    /**
     * 连接监听器
     */
    interface ConnectionListener {
        /**
         * 请求重新认证
         * @param reauthCallback 认证完成后的回调，传入新的鉴权参数
         */
        fun onReauthRequested(reauthCallback: (String?) -> Unit)

        /**
         * 连接成功回调
         */
        fun onOpen()
    }

    /**
     * The handler runs on its own looper, so retry runnables, and the connect calls they trigger,
     * run off the caller's thread.
     */
    init {
        // 创建专门处理重连的HandlerThread
        val handlerThread = HandlerThread("WebSocketReconnectThread")
        handlerThread.start()
        reconnectHandler = Handler(handlerThread.looper)
    }

    /**
     * 获取WebSocket连接URL（子类必须实现）
     */
    abstract fun getWebSocketUrl(params: String): String

    /**
     * 构建请求对象
     */
    open fun getRequest(params: String): Request {
        val url = getWebSocketUrl(params)
        return Request.Builder()
            .url(url)
            .build()
    }

    /**
     * 尝试重连
     */
    private fun attemptReconnect() {
        // An attempt already under way or an open link means there is nothing to retry.
        if (isConnecting.get() || isConnected.get()) {
            return
        }

        // 取消之前的重连任务
        cancelReconnect()

        // 计算下一次重连延迟（指数退避）
        reconnectDelay = if (reconnectCount.get() == 0) {
            INITIAL_RECONNECT_DELAY
        } else {
            // Worked delays: count 0 gives 1000 ms, then 2000 and 4000; the fourth post uses 8000
            // ms and only ends the cycle.
            minOf(reconnectDelay * 2, MAX_RECONNECT_DELAY)
        }

        // Only one retry is ever pending, because cancelReconnect removed any earlier post.
        reconnectHandler?.postDelayed(reconnectRunnable, reconnectDelay)
    }

    /**
     * 取消重连任务
     */
    private fun cancelReconnect() {
        reconnectHandler?.removeCallbacks(reconnectRunnable)
    }

    /**
     * 重连任务
     */
    private val reconnectRunnable = Runnable {
        // The count is incremented before reauthentication, so attempts are numbered 1 to 3 and
        // the fourth run resets instead.
        if (reconnectCount.get() < MAX_RECONNECT_COUNT) {
            LogHelper.d(TAG, "【重连】正在尝试第 ${reconnectCount.incrementAndGet()} 次重连...")
            // The callback can fire on any thread; connect is synchronized and ignores the call if
            // a connection is already pending or open.
            connectionListener?.onReauthRequested { newUrl ->
                if (!TextUtils.isEmpty(newUrl)) {
                    connect(newUrl!!)
                } else {
                    LogHelper.e(TAG, "【重连失败】获取鉴权参数为空")
                    // Missing parameters end the cycle and set the count back to zero, so the next
                    // failure starts again at 1000 ms.
                    resetReconnectState()
                }
            }
        } else {
            LogHelper.e(TAG, "【重连】已达到最大重连次数，停止重连")
            resetReconnectState()
        }
    }

    /**
     * 重置重连状态
     */
    private fun resetReconnectState() {
        cancelReconnect()
        reconnectCount.set(0)
        reconnectDelay = INITIAL_RECONNECT_DELAY
    }

    /**
     * Empty hooks by default; subclasses override the ones they need, while the listener has
     * already updated the flags.
     */
    open fun onOpen(webSocket: WebSocket, response: Response) {

    }

    open fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.getInstance().writeLog(TAG, "【WebSocket错误】${t.message}")
    }

    open fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Logger.getInstance().writeLog(TAG, "WS_Closing: code=$code, 错误信息=$reason")
    }

    open fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Logger.getInstance().writeLog(TAG, "WS_Closed: code=$code, 错误信息=$reason")
    }

    open fun onMessage(webSocket: WebSocket, bytes: ByteString) {

    }

    /**
     * Text frames have no default handling, so every subclass must consume them.
     */
    abstract fun onMessage(webSocket: WebSocket, text: String)

    /**
     * WebSocket事件监听器
     */
    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            this@BaseWebSocketClient.onMessage(webSocket, text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            this@BaseWebSocketClient.onMessage(webSocket, bytes)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            this@BaseWebSocketClient.isConnecting.set(false)
            this@BaseWebSocketClient.isConnected.set(true)
            // A successful handshake clears the attempt count, so a later drop gets a full three
            // retries.
            resetReconnectState()

            Logger.getInstance().writeLog(TAG, "【连接成功】WebSocket握手完成")
            this@BaseWebSocketClient.onOpen(webSocket, response)
            if (this@BaseWebSocketClient.connectionListener != null) {
                this@BaseWebSocketClient.connectionListener!!.onOpen()
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // Events from a socket that connect replaced, or that closeWebSocket cleared, reach
            // only the hook and never change the flags or start a retry.
            if (webSocket !== this@BaseWebSocketClient.sWebSocket) {
                this@BaseWebSocketClient.onFailure(webSocket, t, response)
                return
            }
            this@BaseWebSocketClient.isConnecting.set(false)
            this@BaseWebSocketClient.isConnected.set(false)
            this@BaseWebSocketClient.onFailure(webSocket, t, response)
            attemptReconnect()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket === this@BaseWebSocketClient.sWebSocket) {
                this@BaseWebSocketClient.isConnecting.set(false)
                this@BaseWebSocketClient.isConnected.set(false)
            }

            var closeCode = code
            // 防止使用保留状态码1005导致的异常
            if (closeCode == 1005) {
                closeCode = NORMAL_CLOSURE_STATUS
            }

            try {
                // Echoes the peer's close to complete the closing handshake.
                webSocket.close(closeCode, reason)
            } catch (e: Exception) {
                webSocket.close(NORMAL_CLOSURE_STATUS, null)
            }

            // The hook receives the peer's original code, not the substituted one.
            this@BaseWebSocketClient.onClosing(webSocket, code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket === this@BaseWebSocketClient.sWebSocket) {
                this@BaseWebSocketClient.isConnecting.set(false)
                this@BaseWebSocketClient.isConnected.set(false)
            }
            this@BaseWebSocketClient.onClosed(webSocket, code, reason)
        }
    }

    /**
     * 发送二进制消息
     */
    fun sendBinary(data: ByteString) {
        // Binary data is dropped silently when not connected and, unlike text, is sent without the
        // object lock.
        if (isConnected.get() && sWebSocket != null) {
            sWebSocket?.send(data)
        }
    }

    /**
     * 发送文本消息
     */

    fun sendMessage(message: String) {
        // The lock serializes text sends with connect and closeWebSocket, which share the same
        // monitor.
        synchronized(this) {
            if (isConnected.get() && sWebSocket != null) {
                Logger.getInstance().writeLog(TAG, "【WebSocket发送消息】$message")
                sWebSocket?.send(message)
            } else {
                Logger.getInstance().writeLog(TAG, "【WebSocket跳过发送】连接已断开，消息: $message")
            }
        }

    }

    /**
     * 建立连接
     * @param params 连接参数，用于生成WebSocket地址
     */
    @Synchronized
    fun connect(params: String = "") {
        if (isConnecting.get() || isConnected.get()) {
            return
        }

        try {
            // Set before any work, so the catch block below must clear it again.
            isConnecting.set(true)

            // 关闭旧连接
            sWebSocket?.apply {
                try {
                    // The old socket is detached below, so its later callbacks fail the identity
                    // checks in the listener.
                    close(NORMAL_CLOSURE_STATUS, "Closing old connection")
                } catch (e: Exception) {
                    Logger.getInstance().saveThrowableLog(e)
                }
                sWebSocket = null
            }

            // 初始化OkHttpClient
            if (sClient == null) {
                sClient = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .pingInterval(30, TimeUnit.SECONDS) // 保持连接活跃
                    .build()
            }

            // 构建请求
            val request = getRequest(params)
            Logger.getInstance().writeLog(TAG, "【连接】${request.url}")

            // 创建WebSocket连接
            sWebSocket = sClient?.newWebSocket(request, listener)
        } catch (e: Exception) {
            // Reached when building the request or socket throws, for example on a malformed URL;
            // this failure enters the same retry path as a socket failure.
            Logger.getInstance().saveThrowableLog(e)
            isConnecting.set(false)
            isConnected.set(false)
            sWebSocket = null
            attemptReconnect()
        }
    }

    /**
     * 关闭WebSocket连接
     */
    @Synchronized
    fun closeWebSocket() {
        // 取消所有重连任务
        cancelReconnect()

        // 关闭WebSocket连接
        sWebSocket?.close(NORMAL_CLOSURE_STATUS, "End")
        // Clearing the reference makes the closing socket's later failure callbacks skip the retry
        // path.
        sWebSocket = null
        isConnecting.set(false)
        isConnected.set(false)
    }

    /**
     * 彻底释放资源
     */
    @Synchronized
    fun destroy() {
        closeWebSocket()
        // quitSafely lets messages already due finish and drops later ones; with the handler
        // cleared, attemptReconnect can no longer post retries.
        reconnectHandler?.looper?.quitSafely()
        reconnectHandler = null
        sClient?.dispatcher?.executorService?.shutdown()
        sClient = null
    }

    /**
     * 获取队列大小
     */
    fun getQueueSize(): Long {
        // Bytes queued for sending on the current socket, or zero when there is none.
        return sWebSocket?.queueSize() ?: 0
    }

    /**
     * 检查连接状态
     */
    @JvmName("isConnectedNow")
    fun isConnected(): Boolean {
        return isConnected.get()
    }
}
