package com.selmetix.speech

/**
 * Tidies recognised text before it is handed on: runs of blanks become one, and the ends are
 * trimmed.
 */
object TextCorrector {
    const val STATUS_SUCCESS = 0

    class CorrectionResult(val status: Int, val correctedText: String)

    interface CorrectionCallback {
        fun onSuccess(result: CorrectionResult?)
        fun onError(code: Int, message: String)
    }

    fun correctText(text: String, callback: CorrectionCallback) {
        callback.onSuccess(CorrectionResult(STATUS_SUCCESS, text.replace(Regex("\\s+"), " ").trim()))
    }
}
