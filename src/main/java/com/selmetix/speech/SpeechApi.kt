/*
 * Every caller shares one engine, created and initialised under a lock on first start. Its
 * callback is fixed to relay, which forwards to whatever page callback is current when an event
 * arrives.
 */
package com.selmetix.speech

import com.selmetix.log.log1.Logger
import com.selmetix.speech.wind.WindSpeechEngine

/**
 * 语音识别入口：页面的开始、停止、取消交给识别引擎（WindSpeechEngine，第一次开始时建好）；
 * 识别出的文字与错误交给最近一次开始识别的页面登记的 callback。
 */
object SpeechApi {
    private const val TAG = "SpeechApi"

    @Volatile
    var engine: ISpeechEngine? = null

    /**
     * Where the engine's results go: the page that started the last recognition.
     */
    @Volatile
    var callback: ISpeechEngine.Callback? = null

    private val relay = object : ISpeechEngine.Callback {
        override fun onFinalResult(text: String) {
            // A result arriving when no page is registered is written to the log.
            callback?.onFinalResult(text) ?: Logger.getInstance().writeLog(TAG, "result with no page: $text")
        }

        override fun onError(code: Int, message: String) {
            callback?.onError(code, message)
        }

        override fun onRecordingStopped() {
            callback?.onRecordingStopped()
        }
    }

    @Synchronized
    private fun engine(): ISpeechEngine = engine ?: WindSpeechEngine().also {
        it.init("")
        it.setCallback(relay)
        engine = it
    }

    fun startRecording() {
        engine().startRecording()
    }

    fun stopRecording() {
        // Stop and cancel never create the engine; before the first start they only log.
        engine?.stopRecording() ?: Logger.getInstance().writeLog(TAG, "stopRecording: nothing recording")
    }

    fun cancel() {
        engine?.cancel() ?: Logger.getInstance().writeLog(TAG, "cancel: nothing recording")
    }
}
