/*
 * Holds the overlay's shown and locked flags, which callers set directly, and derives its voice
 * state from the flag string passed to updateFlag. Between calls it remembers only the two
 * one-shot voice flags, so updateFlag can report when one newly arrives. Every other flag clears
 * that memory, and reset returns all fields to their closed values.
 */
package windinfo.android.bussiness.alice.page

/**
 * 覆盖层状态机。
 *
 * 把 flag 字符串转成稳定状态，其他代码只读取状态。
 */
internal class AliceOverlayState {

    var shown: Boolean = false
        private set

    var locked: Boolean = false
        private set

    var voiceActive: Boolean = false
        private set

    var voiceMode: Boolean = false
        private set

    var voiceSelected: Boolean = false
        private set

    private var currentFlag: String? = null

    fun updateFlag(flag: String): Boolean {
        val transientFlag = flag.takeIf { it == FLAG_VOICE_CANCEL || it == FLAG_VOICE_TEXT }
        // 取消/转写是一次性通知：只有与上一次的一次性 flag 不同时才报告变化。
        val transientChanged = transientFlag != null && transientFlag != currentFlag
        // Storing null for flags that are not one-shot means the sequence voice:cancel, voice,
        // voice:cancel reports a change twice, while voice:cancel sent twice in a row reports it
        // once.
        currentFlag = transientFlag
        val voiceFlags = setOf(FLAG_VOICE, FLAG_VOICE_SELECTED, FLAG_VOICE_CANCEL, FLAG_VOICE_TEXT)
        voiceMode = flag in voiceFlags
        voiceSelected = voiceMode && flag != FLAG_VOICE
        voiceActive = voiceMode || flag == FLAG_INTERACT
        return transientChanged
    }

    fun reset() {
        shown = false
        locked = false
        updateFlag(FLAG_CLOSED)
    }

    fun setShown(value: Boolean) {
        shown = value
    }

    fun setLocked(value: Boolean) {
        locked = value
    }

    fun isBusy(): Boolean = shown || locked

    private companion object {
        const val FLAG_CLOSED = "0"
        const val FLAG_INTERACT = "1"
        const val FLAG_VOICE = "voice"
        const val FLAG_VOICE_SELECTED = "voice:selected"
        const val FLAG_VOICE_CANCEL = "voice:cancel"
        const val FLAG_VOICE_TEXT = "voice:text"
    }
}
