package windinfo.android.bussiness.alice.navigation

/**
 * Navigation operation for the Alice page host.
 *
 * Open operations carry the request they were created from.
 */
sealed class AlicePageOperation {
    /**
     * Dismiss, Back and Close carry no data and are singletons; every other case wraps the request it
     * acts on.
     */
    object Dismiss : AlicePageOperation()
    object Back : AlicePageOperation()
    object Close : AlicePageOperation()
    data class Open(val request: AlicePageRequest) : AlicePageOperation()
    data class OpenMenu(val request: AliceMenuCommand) : AlicePageOperation()
    data class OpenAssistant(val request: AliceAssistantRequest) : AlicePageOperation()
    data class InvalidateMeeting(val request: AliceMeetingPageInvalidation) : AlicePageOperation()
}
