/*
 * Collects text chunks that are pushed in batches and returns the joined string once the announced
 * count has arrived. A batch must start with beginAssembly or its string form, which sets
 * totalChunks and creates a fresh buffer. appendChunk then counts each call and, on the last one,
 * clears buffer and returns the result. A null buffer marks both "not started" and "finished", so
 * chunks arriving after completion are warned about and ignored.
 */
package windinfo.android.bussiness.alice.bridge

import com.selmetix.log.log1.Logger

/**
 * 图片分片拼装器：把分批推来的分片文本按顺序拼回完整内容。
 *
 * 只负责"分片→拼装→交回上层"的纯逻辑，异常情况经 [WarningListener] 告警。
 */
class ImageChunkAssembler(private val warnings: WarningListener) {

    interface WarningListener {
        fun warn(message: String)
    }

    private var buffer: StringBuilder? = null
    private var totalChunks: Int = 0
    private var receivedChunks: Int = 0

    /** 一批图片开始，重置内部缓冲区，返回是否成功受理 */
    fun beginAssembly(chunks: Int): Boolean = runCatching {
        // This warns only when a previous batch had received some but not all of its chunks. The
        // old partial text is discarded either way.
        if (buffer != null && receivedChunks > 0 && receivedChunks < totalChunks) {
            warnings.warn("图片分片传输中途重新开始")
        }
        totalChunks = chunks
        receivedChunks = 0
        buffer = if (chunks > 0) StringBuilder() else null
        if (chunks <= 0) warnings.warn("图片分片数无效: $chunks")
        chunks > 0
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.ImageChunkAssembler", e)
        false
    }

    /**
     * 接一个分片。返回非空表示全部分片已到齐，值为拼好的完整字符串；
     * 未齐全或出错返回 null。
     */
    fun appendChunk(chunk: String?, index: Int): String? = runCatching {
        val builder = buffer
        if (builder == null) {
            warnings.warn("图片分片未初始化或已完成，忽略多余分片: $index")
            return null
        }
        if (chunk == null) warnings.warn("图片分片内容为空: $index")
        // Chunks are joined in arrival order, and index appears only in warnings. A null chunk is
        // still counted and appended as the text null. Example: after beginAssembly(3), appending
        // a, b and c returns abc on the third call and resets buffer to null.
        builder.append(chunk ?: "null")
        receivedChunks++
        if (receivedChunks == totalChunks) {
            buffer = null
            builder.toString()
        } else null
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.ImageChunkAssembler", e)
        null
    }

    /** 接受字符串形式的分片序号，无法解析时按 -1 处理 */
    fun appendChunkText(chunk: String?, indexText: String?): String? = runCatching {
        appendChunk(chunk, indexText?.toIntOrNull() ?: -1)
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.ImageChunkAssembler", e)
        null
    }

    /** 接受字符串形式的总分片数，相当于 beginAssembly；无法解析时按 0 处理 */
    fun beginAssemblyFromString(chunksText: String?): Boolean = runCatching {
        val chunks = chunksText?.toIntOrNull()
        // Unparseable text produces this warning and then a second one from beginAssembly(0),
        // which returns false.
        if (chunks == null) warnings.warn("图片分片数无法解析: $chunksText")
        beginAssembly(chunks ?: 0)
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.ImageChunkAssembler", e)
        false
    }
}
