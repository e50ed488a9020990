/*
 * Holds at most one active player request and passes its events to a PlayerPort. dispatchEvent
 * forwards only events for the active id. It holds a page-restoring event in pendingEvent while
 * the port refuses page restoration, and it ends the session on a terminal state. flushPending and
 * finish later deliver the held event, and stop drops everything and asks the port to close the
 * request.
 */
package app.lantara

import com.selmetix.log.log1.Logger

class PlayerSession(private val port: PlayerPort) {
    private var activeRequest: OpenRequest? = null
    /**
     * Latest page-restoring event held back; a later held event replaces it.
     */
    private var pendingEvent: PlayerEvent? = null

    fun start(request: OpenRequest) {
        try {
            // A second start while one is active reports failed/player_busy, using the new
            // request's time and playing values.
            if (activeRequest != null) {
                port.dispatch(PlayerEvent(
                    requestId = request.requestId,
                    state = "failed",
                    currentTime = request.currentTime,
                    playing = request.playing,
                    errorCode = "player_busy"
                ).toDetail())
                return
            }
            // Set before startPlayer so the request is already active while it runs; a false
            // result rolls it back and reports player_start_failed.
            activeRequest = request
            if (!port.startPlayer(request)) {
                activeRequest = null
                port.dispatch(PlayerEvent(
                    requestId = request.requestId,
                    state = "failed",
                    currentTime = request.currentTime,
                    playing = request.playing,
                    errorCode = "player_start_failed"
                ).toDetail())
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerSession",
                e
            )
        }
    }

    fun dispatchEvent(event: PlayerEvent) {
        try {
            // Events with no active request, or with a different request id, are dropped silently.
            val request = activeRequest ?: return
            if (request.requestId != event.requestId) return
            // Hold page-restoring events until the host is able to restore the page.
            if (event.restorePage && !port.shouldRestorePage()) {
                pendingEvent = event
                return
            }
            // Closed, ended or failed clear both the request and any held event before the detail
            // is sent.
            if (event.isTerminal()) {
                activeRequest = null
                pendingEvent = null
            }
            // Page restoration closes the player through the port before the event is dispatched.
            if (event.restorePage) {
                port.close()
            }
            port.dispatch(event.toDetail())
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerSession",
                e
            )
        }
    }

    fun flushPending() {
        try {
            val event = pendingEvent ?: return
            // Goes through dispatchEvent again, so the event is held again if the page still
            // cannot be restored.
            dispatchEvent(event)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerSession",
                e
            )
        }
    }

    fun stop() {
        try {
            val request = activeRequest ?: return
            activeRequest = null
            pendingEvent = null
            port.closeRequest(request.requestId)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerSession",
                e
            )
        }
    }

    fun finish(requestId: String) {
        try {
            val request = activeRequest ?: return
            if (request.requestId != requestId) return
            val pending = pendingEvent
            if (pending != null) {
                // Deliver the held event without asking for the page to be restored.
                dispatchEvent(pending.copy(playing = false, restorePage = false))
            } else {
                // With nothing held, closing is left to the port's closeRequest.
                port.closeRequest(requestId)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerSession",
                e
            )
        }
    }

    fun isActive(): Boolean {
        return try {
            activeRequest != null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerSession",
                e
            )
            false
        }
    }
}
