/*
 * Holds at most one pending request with a readiness check, and hands its inject script to the
 * caller's evaluate callback only when the armed flag and the stored pair are both set.
 * armDelivery sets the flag and setPending stores the pair; whichever call comes second triggers
 * deliverIfReady. deliverIfReady removes the pair before checking it. disarm clears only the flag,
 * clearPending only the pair, and reset clears both.
 */
package windinfo.android.bussiness.alice.navigation

import com.selmetix.log.log1.Logger

/** 嵌入页请求交付器：已就绪且请求仍有效时才交付注入脚本。 */
internal class AliceAssistantDelivery {
    private var pending = false
    private var pendingDelivery: Pair<AliceAssistantRequest, () -> Boolean>? = null

    fun reset() {
        try {
        pending = false
        pendingDelivery = null
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceAssistantDelivery::class.java.name, throwable)
        }
    }

    fun clearPending() {
        try {
            pendingDelivery = null
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceAssistantDelivery::class.java.name, throwable)
        }
    }

    fun deliverIfReady(evaluate: (String) -> Unit) {
        try {
        if (!pending) return
        val (request, canDeliver) = pendingDelivery ?: return
        // The pair is removed before the checks, so a request is tried at most once. If
        // canDeliver() or isFresh() is false, or buildInjectScript returns null, nothing is
        // evaluated and the request is gone.
        pendingDelivery = null
        if (canDeliver() && request.isFresh()) request.buildInjectScript()?.let(evaluate)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceAssistantDelivery::class.java.name, throwable)
        }
    }

    fun armDelivery(evaluate: (String) -> Unit) {
        try {
        pending = true
        deliverIfReady(evaluate)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceAssistantDelivery::class.java.name, throwable)
        }
    }

    fun setPending(
        request: AliceAssistantRequest,
        canDeliver: () -> Boolean,
        evaluate: (String) -> Unit
    ) {
        try {
        pendingDelivery = request to canDeliver
        deliverIfReady(evaluate)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceAssistantDelivery::class.java.name, throwable)
        }
    }

    fun disarm() {
        try {
        pending = false
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceAssistantDelivery::class.java.name, throwable)
        }
    }
}
