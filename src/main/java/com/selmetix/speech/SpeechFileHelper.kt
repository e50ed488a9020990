package com.selmetix.speech

import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.Logger
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The recordings of the speech engine: WAV files (and their VTT subtitles) in the cache folder
 * speech_record.
 */
object SpeechFileHelper {
    private fun recordDir(): File = File(Utils.getApp().cacheDir, "speech_record").apply { mkdirs() }

    /**
     * An empty file for the session's recording; null when it cannot be made.
     */
    fun createWavFile(sessionId: String): File? = try {
        File(recordDir(), "$sessionId.wav").apply { delete(); createNewFile() }
    } catch (e: Exception) {
        Logger.getInstance().saveThrowableLog(e)
        null
    }

    /**
     * Writes the 44-byte PCM WAV header for the data that follows it in the file.
     */
    fun updateWavHeader(file: File, sampleRate: Int, channels: Int, bitsPerSample: Int) {
        RandomAccessFile(file, "rw").use { raf ->
            val dataLength = maxOf(raf.length() - 44, 0)
            val byteRate = sampleRate * channels * bitsPerSample / 8
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray()).putInt((dataLength + 36).toInt()).put("WAVE".toByteArray())
            header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            header.putInt(sampleRate).putInt(byteRate).putShort((channels * bitsPerSample / 8).toShort())
            header.putShort(bitsPerSample.toShort())
            header.put("data".toByteArray()).putInt(dataLength.toInt())
            raf.seek(0)
            raf.write(header.array())
        }
    }

    /**
     * A WebVTT file of the segments beside the recordings; null when there are none.
     */
    fun generateVttFile(name: String, segments: List<TranscriptionSegment>): File? {
        if (segments.isEmpty()) return null
        val text = StringBuilder("WEBVTT\n")
        segments.forEach { text.append("\n").append(time(it.startMs)).append(" --> ").append(time(it.endMs)).append("\n").append(it.text).append("\n") }
        return File(recordDir(), name).apply { writeText(text.toString()) }
    }

    private fun time(ms: Int): String = String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)
}
