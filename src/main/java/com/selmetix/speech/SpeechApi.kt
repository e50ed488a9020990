package com.selmetix.speech

import com.selmetix.log.log1.Logger

/**
 * 语音识别入口：页面的开始、停止、取消交给宿主登记的识别引擎；没有登记引擎时（本机没有识别服务）
 * 只记日志。
 */
object SpeechApi {
    private const val TAG = "SpeechApi"

    interface Engine {
        fun startRecording()
        fun stopRecording()
        fun cancel()
    }

    @Volatile
    var engine: Engine? = null

    fun startRecording() {
        engine?.startRecording() ?: Logger.getInstance().writeLog(TAG, "startRecording: no speech engine")
    }

    fun stopRecording() {
        engine?.stopRecording() ?: Logger.getInstance().writeLog(TAG, "stopRecording: no speech engine")
    }

    fun cancel() {
        engine?.cancel() ?: Logger.getInstance().writeLog(TAG, "cancel: no speech engine")
    }
}
