/*
 * Port the player session uses to start and close the player and to send event maps.
 */
package app.lantara

interface PlayerPort {
    fun startPlayer(request: OpenRequest): Boolean
    fun shouldRestorePage(): Boolean = true
    fun close()
    fun closeRequest(requestId: String)
    fun dispatch(detail: Map<String, Any?>)
}
