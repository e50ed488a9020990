package com.selmetix.speech.wind

import com.selmetix.log.log1.Logger
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a session's PCM frames into its WAV file, after room for the header that
 * SpeechFileHelper.updateWavHeader fills in.
 */
class WavFileManager(private val file: File) {
    private var out: FileOutputStream? = null

    fun open() {
        out = FileOutputStream(file).apply { write(ByteArray(44)) }
    }

    @Synchronized
    fun write(data: ByteArray, size: Int) {
        try {
            out?.write(data, 0, size)
        } catch (e: Exception) {
            Logger.getInstance().saveThrowableLog(e)
        }
    }

    @Synchronized
    fun close() {
        try {
            out?.close()
        } catch (e: Exception) {
            Logger.getInstance().saveThrowableLog(e)
        }
        out = null
    }

    fun getFile(): File = file
}
