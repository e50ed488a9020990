/*
 * Tracks one inline-fullscreen session by its request id and reports its state through a
 * FullscreenPort. open records the id only after the port accepts fullscreen. closeRequest,
 * exitIfActive and forceExit clear it, and the last two also tell the port to exit. Every method
 * catches and logs any Throwable rather than throwing.
 */
package app.lantara

import com.selmetix.log.log1.Logger

class FullscreenController(private val port: FullscreenPort) {
    /**
     * Id of the request currently in fullscreen, or null when idle; a non-null value blocks
     * further opens.
     */
    private var activeRequestId: String? = null

    fun open(request: OpenRequest) {
        try {
            // Requests in any other mode are ignored and no state event is sent for them.
            if (request.mode != "inlineFullscreen") return
            // Only one session runs at a time: opening "b" while "a" is active reports
            // failed/player_busy for "b" and leaves "a" untouched.
            if (activeRequestId != null) {
                sendState(request.requestId, "failed", "player_busy")
                return
            }
            // The callback runs when the host leaves fullscreen by itself, and it closes this
            // request by its id.
            val accepted = port.requestFullscreen { onExitRequested(this, request) }
            if (!accepted) {
                sendState(request.requestId, "failed", "unsupported_host")
                return
            }
            activeRequestId = request.requestId
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                e
            )
        }
    }

    fun closeRequest(requestId: String) {
        try {
            // Ids that are not the active one are ignored, so stale or repeated closes send
            // nothing.
            if (requestId != activeRequestId) return
            activeRequestId = null
            sendState(requestId, "closed")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                e
            )
        }
    }

    fun exitIfActive(requestId: String) {
        try {
            if (requestId != activeRequestId) return
            activeRequestId = null
            // Unlike closeRequest, this path also tells the port to exit before it reports closed.
            port.exit()
            sendState(requestId, "closed")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                e
            )
        }
    }

    fun forceExit() {
        try {
            if (activeRequestId == null) return
            activeRequestId = null
            port.exit()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                e
            )
        }
    }

    fun isActive(): Boolean {
        return try {
            activeRequestId != null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                e
            )
            false
        }
    }

    private fun sendState(requestId: String, state: String, errorCode: String? = null) {
        try {
            // Time and playing are always sent as 0 and false, and the errorCode key is added only
            // when a code is given.
            val detail = linkedMapOf<String, Any>(
                "requestId" to requestId,
                "state" to state,
                "currentTime" to 0,
                "playing" to false
            )
            errorCode?.let { detail["errorCode"] = it }
            port.dispatch(detail)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                e
            )
        }
    }

    private companion object {
        // Called by the host when it leaves fullscreen on its own.
        private fun onExitRequested(controller: FullscreenController, request: OpenRequest) {
            try {
                controller.closeRequest(request.requestId)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.lantara.LantaRaFullscreen",
                    e
                )
            }
        }
    }
}
