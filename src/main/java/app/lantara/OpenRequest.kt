/*
 * Immutable data describing a request to open media, keyed by its request id.
 */
package app.lantara

data class OpenRequest(
    val requestId: String,
    val mode: String,
    val mediaUrl: String,
    val pageUrl: String,
    val title: String,
    val currentTime: Double,
    val playing: Boolean
) {
    companion object
}
