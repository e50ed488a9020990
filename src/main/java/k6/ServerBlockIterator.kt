package k6

import com.selmetix.init.config.SkyServerBlock

/**
 * One pass over the Sky server list, in the order to try them (the preferred site first).
 * attemptCount counts the blocks handed out.
 */
class ServerBlockIterator(blocks: List<SkyServerBlock>) {
    private val blocks = blocks.toMutableList()
    private var index = 0

    var isIterating = false

    var attemptCount = 0
        private set

    fun hasNext(): Boolean = index < blocks.size

    fun next(): SkyServerBlock {
        attemptCount++
        return blocks[index++]
    }

    /**
     * Keeps only the blocks the predicate accepts; the pass starts over.
     */
    fun filter(predicate: (SkyServerBlock) -> Boolean) {
        blocks.retainAll { predicate(it) }
        index = 0
    }

    /**
     * The preferred block of the list, or null when it is empty.
     */
    fun getLatest(): SkyServerBlock? = blocks.firstOrNull()

    fun size(): Int = blocks.size

    override fun toString(): String = blocks.joinToString(prefix = "[", postfix = "]")
}
