/*
 * Player state event that turns itself into the detail map sent to ports and tells whether its
 * state ends a session. On any Throwable, both methods log it and return an empty map or false.
 */
package app.lantara

import com.selmetix.log.log1.Logger

data class PlayerEvent(
    val requestId: String,
    val state: String,
    val currentTime: Double,
    val playing: Boolean,
    val restorePage: Boolean = false,
    val errorCode: String? = null
) {
    fun toDetail(): Map<String, Any?> {
        return try {
            // The map keeps insertion order, and errorCode is added only when it is non-null, so a
            // null code gives four keys and "x" gives five.
            linkedMapOf<String, Any?>(
                "requestId" to requestId,
                "state" to state,
                "currentTime" to currentTime,
                "playing" to playing
            ).also { detail ->
                errorCode?.let { detail["errorCode"] = it }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerEvent",
                e
            )
            emptyMap()
        }
    }

    fun isTerminal(): Boolean {
        return try {
            state in TERMINAL_STATES
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerEvent",
                e
            )
            false
        }
    }

    private companion object {
        /**
         * Any state outside these three makes isTerminal return false.
         */
        private val TERMINAL_STATES = setOf("closed", "ended", "failed")
    }
}
