/*
 * Receives one file at a time, in numbered chunks, into a temp file in the given directory. begin
 * opens the stream, writeChunk appends chunks in sequence from zero, and finish returns the file
 * once the written count equals the declared size. close discards an unfinished transfer. All
 * state is shared under the instance lock, and failures are logged rather than thrown.
 */
package app.dorrenor

import com.selmetix.log.log1.Logger
import java.io.File
import java.io.FileOutputStream

/** 分块接收一份文件到临时文件；所有失败只记录日志，不向调用方抛出。 */
class SheetTransfer(private val directory: File) {
    /**
     * Non-null marks a transfer in progress, and begin refuses to start while it is set.
     */
    private var transfer: String? = null
    private var output: FileOutputStream? = null
    private var tempFile: File? = null
    private var expectedSize = 0L
    private var bytesWritten = 0L
    private var nextSequence = 0

    /** 开始接收一份文件；同一时间只允许一份传输。 */
    @Synchronized
    fun begin(transfer: String, size: Long) {
        try {
            require(SHEET_NAME_PATTERN.matches(transfer))
            require(size in 1..MAX_SHEET_BYTES)
            require(this.transfer == null)
            directory.mkdirs()
            val file = File.createTempFile("sheet-", ".tmp", directory)
            tempFile = file
            // If the stream cannot open, the temp file is removed and the error goes on to the
            // outer log handler.
            try {
                output = FileOutputStream(file)
            } catch (exception: Exception) {
                file.delete()
                tempFile = null
                throw exception
            }
            // This state is set only after the file and stream exist, so a failed begin leaves no
            // active transfer.
            this.transfer = transfer
            expectedSize = size
            bytesWritten = 0L
            nextSequence = 0
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }

    /** 顺序接收数据块；顺序错误、块过大或内容超过声明大小时拒绝。 */
    @Synchronized
    fun writeChunk(transfer: String, sequence: Int, bytes: ByteArray) {
        try {
            require(transfer == this.transfer)
            require(sequence == nextSequence)
            require(bytes.isNotEmpty() && bytes.size <= MAX_CHUNK_BYTES)
            // With 100 bytes declared and 90 written, a 20-byte chunk is rejected here before any
            // write, so the counters are unchanged.
            require(bytesWritten + bytes.size <= expectedSize)
            requireNotNull(output).write(bytes)
            bytesWritten += bytes.size
            nextSequence += 1
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }

    /** 大小吻合时关闭输出并交出临时文件；失败时返回 null。 */
    @Synchronized
    fun finish(transfer: String): File? {
        return try {
            require(transfer == this.transfer)
            require(bytesWritten == expectedSize)
            requireNotNull(output).close()
            output = null
            val staged = requireNotNull(tempFile)
            // Clearing tempFile hands the file to the caller, so a later close does not delete it.
            tempFile = null
            this.transfer = null
            staged
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
            null
        }
    }

    /** 取消未完成接收并删除临时文件。 */
    @Synchronized
    fun close() {
        try {
            // A close error is ignored here so that the temp file is still deleted.
            runCatching { output?.close() }
            output = null
            tempFile?.delete()
            tempFile = null
            transfer = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }

    private companion object {
        const val LOG_TAG = "windinfo.android.bussiness.alice.meeting.DorreNorTransfer"
        const val MAX_SHEET_BYTES = 536870912L
        const val MAX_CHUNK_BYTES = 262144
        val SHEET_NAME_PATTERN = Regex("[A-Za-z0-9_-]{1,160}")
    }
}
