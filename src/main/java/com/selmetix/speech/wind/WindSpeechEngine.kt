/*
 * Records microphone audio for one session at a time and delivers one final transcript to the
 * registered callback. Each frame is written to a WAV file and streamed over a WebSocket.
 * startRecording opens a session with a fresh id. stopRecording ends it and either waits for the
 * server's "finish" message or uploads the WAV file over HTTP; a delayed fallback switches to the
 * upload if no streamed result arrives within 5.5 s. Late WebSocket, OkHttp and handler callbacks
 * compare their captured session id with currentSessionId and the cancel flag, and
 * isFinalResultHandled lets only the first result or terminal error through. After a result, the
 * WAV file and a generated VTT file are uploaded on a worker thread.
 */
package com.selmetix.speech.wind

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.SkyInitApi
import com.selmetix.speech.AudioStreamHelper
import com.selmetix.speech.ISpeechEngine
import com.selmetix.speech.SpeechFileHelper
import com.selmetix.speech.TextCorrector
import com.selmetix.speech.TranscriptionSegment
import com.selmetix.speech.WavFileUploader
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * Acts as the audio listener for its own AudioStreamHelper and as the owner of its
 * WindWebSocketClient, which calls the public handle methods below. Public entry points may be
 * called from any thread, so state changes happen under the instance lock.
 */
class WindSpeechEngine : ISpeechEngine, AudioStreamHelper.AudioDataListener {
    /**
     * A session moves from IDLE to RECORDING in startRecording, to STOPPING in stopRecording or
     * retryOfflineTranscription, and back to IDLE after a final result, an offline error or
     * cancel.
     */
    enum class State { IDLE, RECORDING, STOPPING }

    /**
     * Every delayed runnable is posted to this one main-looper handler, so removeCallbacks in
     * cancel, resetEngineState and finalizeTranscription can find and drop them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val audioHelper = AudioStreamHelper()
    private var callback: ISpeechEngine.Callback? = null
    private var wavFileManager: WavFileManager? = null
    private val wsClient = WindWebSocketClient(this, "wss://speech.example/audio/stream-transcribe")

    @Volatile private var currentState = State.IDLE
    @Volatile var isCancelled = false
        private set
    /**
     * Set to a new id by resetEngineState and to null by cancel. Callbacks capture it and drop
     * their work when it no longer matches, which is how results of a cancelled or replaced
     * session are discarded.
     */
    @Volatile internal var currentSessionId: String? = null
    /**
     * True only after the start message has been sent on a connected socket. It decides whether
     * frames are streamed and whether stopRecording waits for the server or uploads at once.
     */
    @Volatile private var isWsReady = false

    /**
     * One-shot gate for the session: the first caller of compareAndSet(false, true) delivers a
     * result or terminal error, and later ones return. Only resetEngineState and
     * retryOfflineTranscription reopen it.
     */
    private val isFinalResultHandled = AtomicBoolean(false)
    /**
     * Counts automatic upload retries for the current session. It is reset by resetEngineState and
     * by a manual retry, and compared with maxOfflineRetryCount.
     */
    private var currentOfflineRetryCount = 0
    private var enableTextCorrection = false

    /**
     * A single stored instance, so that removeCallbacks can match it. It reads currentSessionId
     * when it runs, not when it is posted.
     */
    private val offlineFallbackRunnable = Runnable { transcribeOffline(currentSessionId) }
    /**
     * Holds the latest scheduled retry so that cancel and resetEngineState can remove it before it
     * fires.
     */
    private var pendingRetryRunnable: Runnable? = null

    /**
     * Wires this engine as the audio listener and starts a session id early. It also launches the
     * background cleanup of old recordings.
     */
    override fun init(key: String) {
        audioHelper.initialize()
        audioHelper.setAudioDataListener(this)
        audioHelper.setNoiseSuppressionEnabled(isNoiseSuppressionEnabled)
        resetEngineState()
        cleanupHistoryFiles()
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010\u5f15\u64ce_\u521d\u59cb\u5316\u3011\u8bed\u97f3\u5f15\u64ce\u521d\u59cb\u5316\u6210\u529f 1.0.11")
    }

    /**
     * Ignored unless IDLE, so a second call during a session does nothing.
     */
    override fun startRecording() {
        synchronized(this) {
            if (currentState != State.IDLE) {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011\u52a8\u4f5c_\u5f00\u59cb\u5f55\u97f3_\u5ffd\u7565: \u5f53\u524d\u72b6\u6001\u4e3a $currentState")
                return
            }
            // Gives the session a new id, so results still in flight for the previous session are
            // ignored from here on.
            resetEngineState()
            val sessionId = currentSessionId
            Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u52a8\u4f5c_\u5f00\u59cb\u5f55\u97f3: \u5f55\u97f3\u6d41\u7a0b\u6b63\u5f0f\u542f\u52a8")

            try {
                // The WAV file is named from the session id. If creation fails or throws,
                // wavFileManager stays null, recording still starts, and a later offline attempt
                // ends at once.
                SpeechFileHelper.createWavFile(sessionId ?: "")?.let {
                    wavFileManager = WavFileManager(it).apply { open() }
                    Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u6587\u4ef6_\u521b\u5efa\u6210\u529f: ${it.absolutePath}")
                }
            } catch (e: Exception) {
                Logger.getInstance().saveThrowableLog(e)
            }

            audioHelper.setNoiseSuppressionEnabled(isNoiseSuppressionEnabled)
            // The socket connection is opened only after the hardware has started. On failure the
            // state stays IDLE and the error is reported under this session id.
            if (audioHelper.startRecording()) {
                currentState = State.RECORDING
                wsClient.connect()
            } else {
                wavFileManager?.close()
                handleError(1002, "\u786c\u4ef6\u5f55\u97f3\u542f\u52a8\u5931\u8d25", sessionId)
            }
        }
    }

    /**
     * Ignored unless RECORDING and not cancelled, which also keeps the auto-stop in
     * onAudioDataReceived from running twice.
     */
    override fun stopRecording() {
        synchronized(this) {
            if (isCancelled || currentState != State.RECORDING) {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011\u52a8\u4f5c_\u505c\u6b62\u5f55\u97f3_\u5ffd\u7565: \u5f53\u524d\u72b6\u6001\u4e3a $currentState, isCancelled=$isCancelled")
                return
            }
            val duration = audioHelper.getRecordedDuration()
            // Recordings shorter than 1 s are discarded. For example, at 800 ms the callback gets
            // onRecordingStopped and the session is cancelled, with no transcription.
            if (duration >= 1000L) {
                currentState = State.STOPPING
                val sessionId = currentSessionId
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u52a8\u4f5c_\u505c\u6b62\u5f55\u97f3: \u89e6\u53d1\u505c\u6b62\u903b\u8f91")
                audioHelper.stopRecording()
                wavFileManager?.close()
                // With a ready socket the end message asks the server for its final result, and
                // the 5.5 s fallback uploads the file if none comes. Without one, the upload
                // starts at once.
                if (isWsReady) {
                    sendWsEndMessage()
                    scheduleOfflineFallback()
                } else {
                    transcribeOffline(sessionId)
                }
            } else {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011\u52a8\u4f5c_\u505c\u6b62\u8f6c\u53d6\u6d88: \u65f6\u957f\u4e0d\u8db31s (${duration}ms)")
                dispatchToMain { it.onRecordingStopped() }
                cancel()
            }
        }
    }

    /**
     * The flag is checked before and inside the lock, so concurrent or repeated calls run the
     * teardown only once.
     */
    override fun cancel() {
        if (isCancelled) return
        synchronized(this) {
            if (isCancelled) return
            Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011\u52a8\u4f5c_\u53d6\u6d88: \u7acb\u5373\u7ec8\u6b62\u5f53\u524d\u4f1a\u8bdd")
            // Set before sendWsEndMessage, so the end message carries cancel=true.
            isCancelled = true
            mainHandler.removeCallbacks(offlineFallbackRunnable)
            pendingRetryRunnable?.let { mainHandler.removeCallbacks(it) }
            pendingRetryRunnable = null
            currentState = State.IDLE
            sendWsEndMessage()
            audioHelper.stopRecording()
            wavFileManager?.close()
            wsClient.closeWebSocket()
            // Clearing the id makes every pending handler, HTTP and correction callback of this
            // session fail its session check.
            currentSessionId = null
        }
        // Runs outside the lock; it cancels only HTTP calls tagged with this engine.
        cancelAllOfflineCalls()
    }

    override fun setCallback(callback: ISpeechEngine.Callback) { this.callback = callback }
    /**
     * Writes the companion value, so the limit applies to every engine instance.
     */
    override fun setMaxRetryCount(count: Int) { maxOfflineRetryCount = count }
    override fun setEnableTextCorrection(enable: Boolean) { enableTextCorrection = enable }
    /**
     * Called for each captured frame on the audio helper's thread. It enforces the maximum
     * duration (60000 ms by default) by calling stopRecording, which moves the state to STOPPING.
     */
    override fun onAudioDataReceived(data: ByteArray, size: Int) {
        if (isCancelled) return
        if (currentState == State.RECORDING) {
            val duration = audioHelper.getRecordedDuration()
            if (duration >= maxDurationMs) {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011\u9650\u5236_\u89e6\u53d1: \u65f6\u957f\u8fbe\u5230 $duration ms\uff0c\u6267\u884c\u81ea\u52a8\u505c\u6b62")
                stopRecording()
                return
            }
        }
        // The frame reaches the WAV file before the streaming checks. Frames sent before the
        // socket is ready, or dropped for backpressure, are still in the uploaded file.
        wavFileManager?.write(data, size)
        if (currentState == State.RECORDING && isWsReady) {
            // Drop the frame while the WebSocket send queue is backed up (over 1 MiB)
            if (wsClient.getQueueSize() > 1024 * 1024) {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011\u6d41\u91cf_\u63a7\u5236: WS\u961f\u5217\u79ef\u538b (${wsClient.getQueueSize()})\uff0c\u8df3\u8fc7\u5f53\u524d\u5e27")
                return
            }
            wsClient.sendBinary(data.toByteString(0, size))
        }
    }

    /**
     * Audio helper errors are reported under the current session id and do not change the state.
     */
    override fun onError(error: String) { handleError(1002, error, currentSessionId) }
    /**
     * Tears down the session first, then the audio helper and the socket client. Clearing the
     * callback stops any later delivery.
     */
    override fun release() {
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010\u5f15\u64ce\u3011\u52a8\u4f5c_\u91ca\u653e\u8d44\u6e90")
        cancel()
        audioHelper.release()
        wsClient.destroy()
        callback = null
    }
    /**
     * Restarts the upload for the live session: the state is set to STOPPING, the retry counter is
     * reset, and the one-shot gate is reopened so transcribeOffline's guard passes. It does
     * nothing after cancel, because the session id is null.
     */
    override fun retryOfflineTranscription() {
        val sessionId = currentSessionId ?: return Logger.getInstance().writeLog("WindSpeechEngine", "\u3010\u91cd\u8bd5_\u5ffd\u7565\u3011\u5f53\u524d\u4f1a\u8bdd\u5df2\u5931\u6548")
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u52a8\u4f5c_\u624b\u52a8\u91cd\u8bd5\u79bb\u7ebf\u8f6c\u5199")
        synchronized(this) { currentState = State.STOPPING; currentOfflineRetryCount = 0 }
        isFinalResultHandled.set(false)
        transcribeOffline(sessionId)
    }

    /**
     * Runs the action with the current callback on the main thread.
     */
    private fun dispatchToMain(action: (ISpeechEngine.Callback) -> Unit) {
        // Runs inline when already on the main thread, otherwise posts. The callback is read at
        // dispatch time, so with no callback set the action is dropped.
        callback?.let { cb -> if (Looper.myLooper() == Looper.getMainLooper()) action(cb) else mainHandler.post { action(cb) } }
    }

    /**
     * Called by the WebSocket client once connected. It sends the start message built from the
     * companion's polish and mode settings.
     */
    fun handleConnected() {
        val sessionId = currentSessionId
        // A connection that completes after cancel or after stop is closed at once.
        if (isCancelled || sessionId == null || currentState != State.RECORDING) { wsClient.closeWebSocket(); return }
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011WS_\u8fde\u63a5\u6210\u529f")
        try {
            val startMsg = JSON.toJSONString(
                mapOf(
                    "is_speaking" to true,
                    "polish" to polish,
                    "mode" to mode,
                    "save" to true
                )
            )
            wsClient.sendMessage(startMsg)
            // Marked ready only after the start message is sent, so no audio frame can precede it.
            isWsReady = true
        } catch (e: Exception) { Logger.getInstance().saveThrowableLog(e); isWsReady = false }
    }

    /**
     * Only stops streaming. Recording continues into the WAV file, and stopRecording will then go
     * straight to the upload.
     */
    fun handleDisconnected(reason: String) { Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011WS_\u8fde\u63a5\u65ad\u5f00: $reason"); isWsReady = false }

    /**
     * Messages whose mode is not "finish" are ignored. A missing text field becomes an empty
     * string and is delivered as an empty transcript.
     */
    fun handleMessage(data: String) {
        val sessionId = currentSessionId
        if (isCancelled || sessionId == null) return
        try {
            val json = JSONObject(data)
            val text = json.optString("text")
            if ("finish" == json.optString("mode")) {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011WS_\u7ed3\u675f: \u6536\u5230\u670d\u52a1\u7aef\u6700\u7ec8\u6d88\u606f")
                // finalizeTranscription also cancels the pending offline fallback. A parse error
                // below only logs, leaving that fallback to cover the session.
                finalizeTranscription(text, sessionId); wsClient.closeWebSocket()
            }
        } catch (e: Exception) { Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011WS_\u89e3\u6790\u9519\u8bef: $data") }
    }

    /**
     * Handles a close requested by the server.
     */
    fun handleWsClosing(code: Int, reason: String) {
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011WS_\u670d\u52a1\u7aef\u8bf7\u6c42\u5173\u95ed: code=$code, reason=$reason")
        isWsReady = false
        // A normal close while stopping without a final result falls back to offline transcription
        if (code == 1000 && !isFinalResultHandled.get() && !isCancelled) {
            val sessionId = currentSessionId
            // While still RECORDING nothing is started here, because isWsReady is now false and
            // stopRecording will upload directly.
            if (sessionId != null && currentState == State.STOPPING) {
                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011WS_\u6b63\u5e38\u5173\u95ed\u4f46\u672a\u83b7\u7ed3\u679c\uff0c\u542f\u52a8\u79bb\u7ebf\u8865\u4f4d")
                transcribeOffline(sessionId)
            }
        }
    }


    /**
     * Handles a connection-level failure.
     */
    fun handleWsPermanentFailure(reason: String) {
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$currentSessionId\u3011WS_\u9519\u8bef_\u6301\u4e45\u6027: $reason")
        // Only stops streaming. If this happens after stopRecording, the 5.5 s fallback handles
        // the session.
        isWsReady = false
    }

    /**
     * Falls back to offline transcription if no final WebSocket result arrives in time.
     */
    private fun scheduleOfflineFallback() { mainHandler.postDelayed(offlineFallbackRunnable, 5500L) }

    /**
     * Tells the server that speech has ended, with the recorded duration in milliseconds and
     * whether the session was cancelled.
     */
    private fun sendWsEndMessage() {
        val duration = audioHelper.getRecordedDuration()
        val endMsg = JSONObject().apply { put("is_speaking", false); put("cancel", isCancelled); put("duration", duration) }.toString()
        wsClient.sendMessage(endMsg)
    }

    /**
     * Uploads the recorded WAV file for transcription, retrying with backoff on failure.
     */
    private fun transcribeOffline(sessionId: String?) {
        // Returns for a cancelled or replaced session, or once a result was already delivered.
        // Fallback, retry and server-close paths can all call it, and the gate keeps that safe.
        if (isCancelled || sessionId != currentSessionId || isFinalResultHandled.get()) return
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u5f00\u59cb")

        // With no file manager there is nothing to upload. A STOPPING session simply returns to
        // IDLE.
        val file = wavFileManager?.getFile() ?: run {
            synchronized(this) { if (currentState == State.STOPPING) currentState = State.IDLE }
            return
        }
        wavFileManager?.close()

        // 44 bytes is the WAV header alone
        if (!file.exists() || file.length() <= 44L) {
            Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u53d6\u6d88: \u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u65e0\u97f3\u9891\u6570\u636e")
            // Only the first terminal outcome reports code 1006 followed by onRecordingStopped.
            if (isFinalResultHandled.compareAndSet(false, true)) {
                synchronized(this) { if (currentState == State.STOPPING) currentState = State.IDLE; dispatchToMain { it.onError(1006, "\u5f55\u97f3\u6570\u636e\u4e3a\u7a7a"); it.onRecordingStopped() } }
            }
            return
        }
        // The header is rewritten with 16000, 1 and 16 before the upload, as performPostProcessing
        // also does.
        SpeechFileHelper.updateWavHeader(file, 16000, 1, 16)

        val recordedDurationSec = audioHelper.getRecordedDuration() / 1000.0
        // The timeout is one tenth of the recorded seconds plus 3 s, never below 10 s, truncated
        // to whole seconds. A 45 s recording gives 7.5 and so 10 s, while 120 s gives 15 s. Under
        // the default 60 s cap the result is always 10.
        val dynamicTimeout = maxOf(10.0, recordedDurationSec / 10.0 + 3.0).toLong()
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u914d\u7f6e: \u5f55\u5236\u65f6\u957f=${"%.2f".format(recordedDurationSec)}s, \u52a8\u6001\u8d85\u65f6=${dynamicTimeout}s")

        val request = buildOfflineRequest(file)
        // newBuilder shares the shared client's dispatcher and connection pool, so
        // cancelAllOfflineCalls can still find this call while the timeouts differ per request.
        sharedHttpClient.newBuilder()
            .connectTimeout(dynamicTimeout, TimeUnit.SECONDS).writeTimeout(dynamicTimeout, TimeUnit.SECONDS).readTimeout(dynamicTimeout, TimeUnit.SECONDS).build()
            .newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Drops the outcome if the call was cancelled, the engine was cancelled, or a
                    // new session began.
                    if (call.isCanceled() || isCancelled || sessionId != currentSessionId) return
                    Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u5931\u8d25: ${e.message}")
                    // Retry n waits calculateRetryDelay(n), giving 1 s, 2 s and 4 s for the
                    // default three retries. After that the gate is taken once and code 1001 is
                    // reported, but only if the session is still STOPPING.
                    if (currentOfflineRetryCount < maxOfflineRetryCount) {
                        val retryDelay = calculateRetryDelay(++currentOfflineRetryCount)
                        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u91cd\u8bd5: \u6b63\u5728\u8fdb\u884c\u7b2c ${currentOfflineRetryCount} \u6b21\u81ea\u52a8\u91cd\u8bd5, \u5ef6\u8fdf ${retryDelay}ms")
                        pendingRetryRunnable = Runnable { transcribeOffline(sessionId) }
                        mainHandler.postDelayed(pendingRetryRunnable!!, retryDelay)
                    } else if (isFinalResultHandled.compareAndSet(false, true)) {
                        synchronized(this@WindSpeechEngine) { if (currentState == State.STOPPING && sessionId == currentSessionId) { currentState = State.IDLE; dispatchToMain { it.onError(1001, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\u6216\u65ad\u5f00: ${e.message}"); it.onRecordingStopped() } } }
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after the body is read on every path, including the
                    // early return.
                    response.use {
                        if (call.isCanceled() || isCancelled || sessionId != currentSessionId) return
                        val bodyString = it.body?.string()
                        if (it.isSuccessful && bodyString != null) {
                            try {
                                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u6210\u529f")
                                finalizeTranscription(JSONObject(bodyString).optString("text"), sessionId)
                            } catch (e: Exception) { onFailure(call, IOException("\u6570\u636e\u89e3\u6790\u5f02\u5e38")) }
                        } else {
                            val code = it.code
                            Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u670d\u52a1\u7aef\u54cd\u5e94\u5f02\u5e38: code=$code, body=$bodyString")
                            // Non-success status codes and a missing body retry on the same
                            // backoff schedule, ending with code 1003 and the status and body
                            // text.
                            if (currentOfflineRetryCount < maxOfflineRetryCount) {
                                currentOfflineRetryCount++
                                val retryDelay = calculateRetryDelay(currentOfflineRetryCount)
                                Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u79bb\u7ebf_\u72b6\u6001\u5f02\u5e38\u91cd\u8bd5: code=$code, \u6b21\u6570=$currentOfflineRetryCount, \u5ef6\u8fdf ${retryDelay}ms")
                                pendingRetryRunnable = Runnable { transcribeOffline(sessionId) }
                                mainHandler.postDelayed(pendingRetryRunnable!!, retryDelay)
                            } else if (isFinalResultHandled.compareAndSet(false, true)) {
                                synchronized(this@WindSpeechEngine) { if (currentState == State.STOPPING && sessionId == currentSessionId) { currentState = State.IDLE; dispatchToMain { cb -> cb.onError(1003, "\u670d\u52a1\u7aef\u54cd\u5e94\u5f02\u5e38: code=$code, body=$bodyString"); cb.onRecordingStopped() } } }
                            }
                        }
                    }
                }
            })
    }

    /**
     * The upload is a multipart form with the WAV file in the "file" part. The tag lets
     * cancelAllOfflineCalls pick out this engine's calls, and the requestid header carries the
     * session id at build time.
     */
    private fun buildOfflineRequest(file: File): Request {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.name, file.asRequestBody("audio/wav".toMediaTypeOrNull())).build()
        return Request.Builder().url("${ServerConfig2.getInstance().getUrl(ServerConfig2.urlKey)}/audio/transcribe").post(requestBody).tag(this).addHeader("wind.sessionid", SkyProcessor.getInstance().sessionID).addHeader("appid", SkyInitApi.getConfig().getAppId()).addHeader("appversion", SkyInitApi.getConfig().getVersion()).addHeader("requestid", currentSessionId ?: "").build()
    }

    private fun finalizeTranscription(finalText: String, sessionId: String?) {
        // The one-shot gate makes the streamed and uploaded paths race safely: whichever arrives
        // first is delivered and the other returns here.
        if (isCancelled || sessionId != currentSessionId || !isFinalResultHandled.compareAndSet(false, true)) return
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u8f6c\u5199_\u5b8c\u6210: \u6587\u672c\u957f\u5ea6=${finalText.length}")
        mainHandler.removeCallbacks(offlineFallbackRunnable)
        // Post-processing starts before the state returns to IDLE, so it reads this session's file
        // and duration.
        performPostProcessing(finalText)
        synchronized(this) { if (currentState == State.STOPPING) currentState = State.IDLE }
        // With correction enabled and non-empty text, the corrected text is delivered only on a
        // success status. Any other status or an error delivers the original text, so a result
        // always follows.
        if (enableTextCorrection && finalText.isNotEmpty()) {
            Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u7ea0\u9519_\u5f00\u59cb")
            TextCorrector.correctText(finalText, object : TextCorrector.CorrectionCallback { override fun onSuccess(result: TextCorrector.CorrectionResult?) { if (result != null && result.status == TextCorrector.STATUS_SUCCESS) dispatchToMain { cb -> cb.onFinalResult(result.correctedText) } else dispatchToMain { cb -> cb.onFinalResult(finalText) } }; override fun onError(code: Int, message: String) { Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u7ea0\u9519_\u5931\u8d25: $message"); dispatchToMain { cb -> cb.onFinalResult(finalText) } } })
        } else dispatchToMain { cb -> cb.onFinalResult(finalText) }
    }

    /**
     * Files holding only a header are skipped. Upload success or failure is only logged and never
     * reaches the callback.
     */
    private fun performPostProcessing(finalText: String) {
        // The file, session id and duration are read on the calling thread, before the worker
        // thread starts.
        val file = wavFileManager?.getFile() ?: return
        val sessionId = currentSessionId
        val durationMs = audioHelper.getRecordedDuration()
        Thread {
            if (!file.exists() || file.length() <= 44L) return@Thread Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u5904\u7406_\u540e\u5904\u7406: \u5ffd\u7565\u65e0\u6548\u6587\u4ef6")
            Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u5904\u7406_\u540e\u5904\u7406: \u66f4\u65b0\u6587\u4ef6\u5934\u5e76\u751f\u6210vtt\u5b57\u5e55")
            SpeechFileHelper.updateWavHeader(file, 16000, 1, 16)
            // The whole transcript becomes one segment spanning 0 to the recorded duration in
            // milliseconds. Empty text yields no segments.
            val segments = mutableListOf<TranscriptionSegment>().apply { if (finalText.isNotEmpty()) add(TranscriptionSegment(finalText, 0, durationMs.toInt())) }
            // The VTT name is the WAV name with ".wav" replaced. If no VTT file is produced, only
            // the WAV file is uploaded.
            val vttFile = SpeechFileHelper.generateVttFile(file.name.replace(".wav", ".vtt"), segments)
            val uploadList = mutableListOf(file); vttFile?.let { uploadList.add(it) }
            WavFileUploader.uploadAudioFiles(uploadList, object : WavFileUploader.UploadCallback { override fun onSuccess(responseBody: String?) { Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u6587\u4ef6_\u4e0a\u4f20\u6210\u529f") }; override fun onFailure(e: Exception) { Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u6587\u4ef6_\u4e0a\u4f20\u5931\u8d25: ${e.message}") } })
        }.start()
    }

    /**
     * Clears pending runnables first, so a fallback or retry from an earlier session cannot fire
     * into the new one. The new id is a UUID without dashes, 32 hex characters.
     */
    private fun resetEngineState() {
        mainHandler.removeCallbacks(offlineFallbackRunnable); pendingRetryRunnable?.let { mainHandler.removeCallbacks(it) }; pendingRetryRunnable = null
        currentSessionId = UUID.randomUUID().toString().replace("-", ""); currentState = State.IDLE; isCancelled = false; isWsReady = false; isFinalResultHandled.set(false); currentOfflineRetryCount = 0; wavFileManager = null
    }

    /**
     * Ignored for cancelled or stale sessions. It stops streaming but leaves the state unchanged.
     */
    private fun handleError(errorCode: Int, msg: String, sessionId: String?) {
        if (isCancelled || sessionId != currentSessionId) return
        Logger.getInstance().writeLog("WindSpeechEngine", "\u3010$sessionId\u3011\u5904\u7406_\u9519\u8bef: code=$errorCode, msg=$msg"); isWsReady = false
        dispatchToMain { it.onError(errorCode, msg) }
    }

    // Deletes .wav and .vtt recordings older than one day
    private fun cleanupHistoryFiles() { Thread { try { File(Utils.getApp().cacheDir, "speech_record").takeIf { it.exists() && it.isDirectory }?.let { dir -> val now = System.currentTimeMillis(); var count = 0; dir.listFiles { file: File -> (file.name.endsWith(".wav") || file.name.endsWith(".vtt")) && now - file.lastModified() > 86400000L }?.forEach { if (it.delete()) count++ }; Logger.getInstance().writeLog("WindSpeechEngine", "\u3010\u6587\u4ef6_\u6e05\u7406\u3011\u5386\u53f2\u6587\u4ef6\u6e05\u7406\u5b8c\u6210\uff0c\u6e05\u7406\u6570\u91cf: $count") } } catch (e: Exception) { e.printStackTrace(); Logger.getInstance().saveThrowableLog(e) } }.start() }
    // Exponential backoff starting at 1 s, capped at 20 s
    private fun calculateRetryDelay(retryCount: Int): Long = minOf((1000L * 2.0.pow((retryCount - 1).toDouble())).toLong(), 20000L)
    /**
     * Covers both queued and running calls of the shared dispatcher, matching by the tag set in
     * buildOfflineRequest.
     */
    private fun cancelAllOfflineCalls() { sharedHttpClient.dispatcher.queuedCalls().forEach { if (it.request().tag() == this) it.cancel() }; sharedHttpClient.dispatcher.runningCalls().forEach { if (it.request().tag() == this) it.cancel() } }

    /**
     * Settings shared by every engine instance. polish and mode are read when the socket connects,
     * and maxDurationMs on each audio frame.
     */
    companion object {
        var maxDurationMs = 60000L
        var polish = true
        var isNoiseSuppressionEnabled = true
        var mode = "offline"
        var maxOfflineRetryCount = 3

        private val sharedHttpClient = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS) // Offline requests override these timeouts per call
            .retryOnConnectionFailure(true)
            .build()
    }
}
