package com.selmetix.speech

/**
 * A speech recognition engine: it records from the microphone between startRecording and
 * stopRecording and hands the recognised text to its callback, on the main thread.
 */
interface ISpeechEngine {
    interface Callback {
        fun onFinalResult(text: String)
        fun onError(code: Int, message: String)
        fun onRecordingStopped()
    }

    fun init(key: String)
    fun startRecording()
    fun stopRecording()
    fun cancel()
    fun setCallback(callback: Callback)
    fun setMaxRetryCount(count: Int)
    fun setEnableTextCorrection(enable: Boolean)
    fun release()
    fun retryOfflineTranscription()
}
