package windinfo.android.bussiness.alice.share.customer

/**
 * Handles a customer card share request.
 */
interface CustomerCardShareHandler {
    /** Starts sharing the card described by [request]. */
    fun handleRequest(request: CustomerCardShareRequest)
}
