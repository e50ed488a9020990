/*
 * Decodes the Base64 text, checks the signature, then walks the chunks in order until IEND or a
 * bad length. Each text chunk is parsed, and the first one whose keyword is AIGC is returned.
 * Decoding errors, non-PNG input and malformed chunks give the empty result instead of throwing.
 */
package web.util

import android.util.Base64
import java.util.zip.InflaterInputStream

/**
 * 从 PNG 的文本块（tEXt / zTXt / iTXt）中读取 AIGC 隐式标识。
 */
class PNGMetadataExtractor {

    /**
     * key 为文本块关键字，value 为其内容；没有 AIGC 块时两者都是空串。
     */
    data class AIGCInfo(val key: String, val value: String)

    companion object {
        private const val AIGC_KEY = "AIGC"
        private val PNG_SIGNATURE = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)

        /**
         * base64 可带 dataURL 前缀。解码失败、不是 PNG 或没有 AIGC 块时返回空的 AIGCInfo。
         */
        fun extract(base64: String?): AIGCInfo {
            val empty = AIGCInfo("", "")
            // Strips the data URL prefix and all whitespace, so line-wrapped Base64 still decodes.
            val clean = base64.orEmpty().replace(Regex("^data:image/[^;]*;base64,"), "").replace(Regex("\\s"), "")
            val bytes = try {
                Base64.decode(clean, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                return empty
            }
            if (bytes.size < 8 || !bytes.copyOfRange(0, 8).contentEquals(PNG_SIGNATURE)) return empty
            var pos = 8
            // Each chunk is a 4-byte big-endian length, a 4-byte type, the data and a 4-byte CRC.
            // For example, a 13-byte chunk at 8 moves pos to 8+8+13+4 = 33.
            while (pos + 8 <= bytes.size) {
                val length = readInt(bytes, pos)
                val type = String(bytes, pos + 4, 4, Charsets.ISO_8859_1)
                val start = pos + 8
                // A length read as negative (top bit set), or one running past the end, stops the
                // walk instead of reading out of range.
                if (length < 0 || start + length > bytes.size || type == "IEND") break
                if (type == "tEXt" || type == "zTXt" || type == "iTXt") {
                    // runCatching turns a broken chunk, such as a bad zlib stream or missing iTXt
                    // separators, into null so that later chunks are still checked.
                    val info = runCatching { parseText(type, bytes.copyOfRange(start, start + length)) }.getOrNull()
                    if (info != null && info.key == AIGC_KEY) return info
                }
                // 跳过数据和 4 字节 CRC
                pos = start + length + 4
            }
            return empty
        }

        /**
         * Big-endian: the bytes 00 00 01 0A give 266.
         */
        private fun readInt(b: ByteArray, p: Int): Int =
            (b[p].toInt() and 0xFF shl 24) or (b[p + 1].toInt() and 0xFF shl 16) or
                (b[p + 2].toInt() and 0xFF shl 8) or (b[p + 3].toInt() and 0xFF)

        private fun parseText(type: String, data: ByteArray): AIGCInfo? {
            val keyEnd = data.indexOf(0)
            // The keyword ends at the first zero byte. A missing zero (-1) or an empty keyword (0)
            // gives null.
            if (keyEnd <= 0) return null
            val key = String(data, 0, keyEnd, Charsets.ISO_8859_1)
            val value = when (type) {
                "tEXt" -> String(data, keyEnd + 1, data.size - keyEnd - 1, Charsets.ISO_8859_1)
                // 关键字后 1 字节压缩方式，其后为 zlib 数据
                "zTXt" -> String(inflate(data.copyOfRange(keyEnd + 2, data.size)), Charsets.ISO_8859_1)
                else -> {
                    // iTXt：压缩标志、压缩方式、语言标签\0、翻译关键字\0、UTF-8 文本
                    val compressed = data[keyEnd + 1].toInt() == 1
                    // keyEnd+1 is the compression flag and keyEnd+2 the method, so the language
                    // tag starts at keyEnd+3.
                    val langEnd = indexOfZero(data, keyEnd + 3)
                    val textStart = indexOfZero(data, langEnd + 1) + 1
                    val text = data.copyOfRange(textStart, data.size)
                    String(if (compressed) inflate(text) else text, Charsets.UTF_8)
                }
            }
            return AIGCInfo(key, value)
        }

        private fun indexOfZero(data: ByteArray, from: Int): Int {
            for (i in from until data.size) if (data[i].toInt() == 0) return i
            // The caller's runCatching turns this into a skipped chunk.
            throw IllegalArgumentException("bad iTXt chunk")
        }

        /**
         * Reads the whole inflated stream, and use closes it.
         */
        private fun inflate(data: ByteArray): ByteArray = InflaterInputStream(data.inputStream()).use { it.readBytes() }
    }
}
