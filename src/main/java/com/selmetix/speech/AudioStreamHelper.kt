/*
 * Opens an AudioRecord at the buffer size chosen by initialize, optionally attaches a noise
 * suppressor, and starts a reader thread that loops while the volatile recording flag is set. The
 * reader passes each frame to the listener and counts bytes for getRecordedDuration. stopRecording
 * clears the flag and stops the recorder, which ends the loop, and the reader thread itself
 * releases the AudioRecord.
 */
package com.selmetix.speech

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import com.selmetix.log.log1.Logger

/**
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread and hands each frame to the
 * listener. The recorded duration follows from the bytes read.
 */
class AudioStreamHelper {
    interface AudioDataListener {
        fun onAudioDataReceived(data: ByteArray, size: Int)
        fun onError(error: String)
    }

    private var listener: AudioDataListener? = null
    private var noiseSuppression = false
    private var record: AudioRecord? = null
    private var suppressor: NoiseSuppressor? = null
    @Volatile private var recording = false
    @Volatile private var bytesRead = 0L
    private var bufferSize = 0

    fun initialize() {
        // Never smaller than one 1280-byte frame, so a full frame fits; startRecording uses this
        // value, so initialize must run first.
        bufferSize = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), FRAME_BYTES)
    }

    fun setAudioDataListener(listener: AudioDataListener) {
        this.listener = listener
    }

    fun setNoiseSuppressionEnabled(enabled: Boolean) {
        noiseSuppression = enabled
    }

    /**
     * False when the microphone could not be opened.
     */
    @SuppressLint("MissingPermission")
    fun startRecording(): Boolean = try {
        val audio = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        if (audio.state != AudioRecord.STATE_INITIALIZED) {
            audio.release()
            false
        } else {
            // Skipped silently when the device has no suppressor or create returns null.
            if (noiseSuppression && NoiseSuppressor.isAvailable()) {
                suppressor = NoiseSuppressor.create(audio.audioSessionId)?.apply { enabled = true }
            }
            audio.startRecording()
            record = audio
            // The counter is reset and the flag set before the thread starts, so the new loop
            // neither exits at once nor reports the previous session's bytes.
            bytesRead = 0
            recording = true
            Thread({ readLoop(audio) }, "AudioStreamHelper").start()
            true
        }
    } catch (e: Exception) {
        Logger.getInstance().saveThrowableLog(e)
        false
    }

    private fun readLoop(audio: AudioRecord) {
        // One buffer is reused for every read, so a listener that keeps the data must copy the
        // first size bytes before returning.
        val frame = ByteArray(FRAME_BYTES)
        while (recording) {
            val size = audio.read(frame, 0, frame.size)
            if (size < 0) {
                // A failed read after stopRecording cleared the flag is the normal end and is not
                // reported as an error.
                val stopped = !recording
                recording = false
                if (!stopped) listener?.onError("AudioRecord.read: $size")
            } else if (size > 0 && recording) {
                bytesRead += size
                listener?.onAudioDataReceived(frame, size)
            }
        }
        audio.release()
    }

    fun stopRecording() {
        recording = false
        record?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                Logger.getInstance().saveThrowableLog(e)
            }
        }
        record = null
        suppressor?.release()
        suppressor = null
    }

    /**
     * Milliseconds of audio read since startRecording: 32,000 bytes a second.
     */
    fun getRecordedDuration(): Long = bytesRead * 1000 / (SAMPLE_RATE * 2)

    fun release() {
        stopRecording()
        listener = null
    }

    companion object {
        const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT

        /** 40 ms of audio */
        private const val FRAME_BYTES = 1280
    }
}
