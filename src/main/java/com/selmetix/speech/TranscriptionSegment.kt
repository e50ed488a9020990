package com.selmetix.speech

/**
 * A piece of recognised text and the span of the recording it covers, in milliseconds.
 */
data class TranscriptionSegment(val text: String, val startMs: Int, val endMs: Int)
