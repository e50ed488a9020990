/*
 * Screens calls coming from a loaded page before passing them to an AliceNavigationHandler. Each
 * load creates a new Document that records the url, a trust flag, the identity at load time and a
 * random token. Every entry point first captures the current Document. Before acting, it checks by
 * reference that the same Document is still loaded, so calls that race with a reload or dispose
 * are refused. Every refusal goes through rejectCall, which logs a warning and returns false.
 * Accepted calls hand the port a lambda so it can recheck currency before applying them.
 */
package windinfo.android.bussiness.alice.navigation

import com.alibaba.fastjson.JSONObject
import java.util.UUID
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.bridge.AliceBridgeRequest
import windinfo.android.bussiness.alice.tab.TabBadge
import windinfo.android.bussiness.alice.tab.TabBadgeRequest

/**
 * 页面执行句柄。
 */
class PageHandle(
    val source: String,
    @Volatile var port: AliceNavigationHandler?,
    val independent: Boolean,
    val identitySnapshot: () -> Any?,
    val log: (String, String) -> Unit
) {
    /**
     * Only dispose sets this, and nothing here resets it. After that, loadDocument always produces
     * untrusted documents.
     */
    @Volatile
    var closed = false

    /**
     * The whole Document is replaced rather than mutated, so `!==` catches any reload, even one to
     * the same url.
     */
    @Volatile
    var document = Document(null, false, null)

    /**
     * The token defaults to a fresh UUID for each instance, so two loads of the same url still
     * compare different.
     */
    data class Document(
        val url: String?,
        val trusted: Boolean,
        val identity: Any?,
        val token: String = UUID.randomUUID().toString()
    )

    fun loadDocument(url: String?) {
        // Trust is decided once, at load. The identity captured here is later compared with
        // identitySnapshot() to detect an identity change.
        document = Document(url, !closed && AlicePageRequest.isSafeUrl(url), identitySnapshot())
    }

    fun dispose() {
        closed = true
        document = Document(null, false, null)
        // With port null, dispatch and isDocumentActive fail, so any check the host runs later
        // also fails.
        port = null
    }

    /**
     * Unlike remake, this does not compare the load-time identity before parsing. dispatch only
     * makes that comparison for Open operations that carry stock codes.
     */
    fun openAssistant(args: String?): Boolean {
        val observed = document
        val request = AliceAssistantRequest.parse(
            args,
            observed.url
        ) ?: return rejectCall("openAssistant", "invalidParams")
        return dispatch("openAssistant", AlicePageOperation.OpenAssistant(request), observed)
    }

    fun remake(args: JSONObject): Boolean {
        val observed = document
        // The identity must be unchanged since the document was loaded.
        if (observed.identity != identitySnapshot()) return rejectCall("remake", "staleIdentity")
        val request = AliceAssistantRequest.fromPayload(
            args,
            observed.url
        ) ?: return rejectCall("remake", "invalidParams")
        return dispatch("remake", AlicePageOperation.OpenAssistant(request), observed)
    }

    fun openStockDetail(windCodes: List<String>, index: Int): Boolean {
        val observed = document
        if (observed.identity != identitySnapshot()) return rejectCall("openStockDetail", "staleIdentity")
        val request = AliceStockDetailRequest.buildStockDetailRequest(observed.url, windCodes, index)
            ?: return rejectCall("openStockDetail", "invalidParams")
        return dispatch("openStockDetail", AlicePageOperation.Open(request), observed)
    }

    /**
     * These rely on dispatch's default sourceDocument, which is read at dispatch time rather than
     * captured before parsing.
     */
    fun open(args: String?): Boolean {
        val request = AlicePageRequest.fromJson(args) ?: return rejectCall("open", "invalidParams")
        return dispatch("open", AlicePageOperation.Open(request))
    }

    fun openMenu(args: String?): Boolean {
        val command = AliceMenuCommand.parse(args) ?: return rejectCall("openMenu", "invalidParams")
        return dispatch("openMenu", AlicePageOperation.OpenMenu(command))
    }

    /**
     * When the page is not independent, `&&` short-circuits, so the call returns false without any
     * log line.
     */
    fun goBack(): Boolean = independent && dispatch("back", AlicePageOperation.Back)

    fun close(): Boolean = independent && dispatch("close", AlicePageOperation.Close)

    fun setMeetingCache(args: String?): Boolean {
        val observed = document
        // Meeting cache invalidation needs both the independent role and an unchanged identity.
        if (!independent || observed.identity != identitySnapshot()) {
            return rejectCall("meetingCache", "staleIdentityOrRole")
        }
        val invalidation = AliceMeetingPageInvalidation.parse(args) ?: return rejectCall("meetingCache", "invalidParams")
        return dispatch("meetingCache", AlicePageOperation.InvalidateMeeting(invalidation), observed)
    }

    fun setTabBadge(args: String?): Boolean {
        val observed = document
        if (!isDocumentActive(observed)) return rejectCall("setTabBadge", "staleDocumentOrIdentity")
        if (args == null || !AliceAssistantRequest.isSafeJson(args)) return rejectCall("setTabBadge", "invalidParams")
        val params = AliceBridgeRequest
            .parseRequest(observed.url, args) { discardLog(it) } ?: return rejectCall("setTabBadge", "invalidParams")
        val request = TabBadgeRequest.parse(params) ?: return rejectCall("setTabBadge", "invalidBadge")
        // Returns false when port is null. The lambda lets the handler confirm the document is
        // still active before applying the badge.
        return port?.interceptRequest(source, request) { isDocumentActive(observed) } == true
    }

    fun getDocumentToken(): String {
        val observed = document
        // Returns an empty string when the document is inactive. notifyUnread compares incoming
        // messages against the token returned here.
        return if (isDocumentActive(observed)) observed.token else ""
    }

    fun postEvent(args: String?): Boolean {
        val observed = document
        if (!isDocumentActive(observed)) return rejectCall("postEvent", "staleDocumentOrIdentity")
        if (args == null || !AliceAssistantRequest.isSafeJson(args)) return rejectCall("postEvent", "invalidParams")
        val params = AliceBridgeRequest
            .parseRequest(observed.url, args, 24 * 1024, ::discardMessage) ?: return rejectCall("postEvent", "invalidParams")
        val name = params["name"] as? String
        if (name.isNullOrEmpty() || name.length > 128) return rejectCall("postEvent", "invalidName")
        val data = params["data"]
        if (AliceBridge.toJson(data).length > 16 * 1024) return rejectCall("postEvent", "oversizedData")
        return port?.interceptNamed(source, name, data) { isDocumentActive(observed) } == true
    }

    /**
     * Unlike isDocumentActive, this does not check identity or port.
     */
    fun isReady(): Boolean = independent && !closed && document.trusted

    fun notifyUnread(payload: JSONObject): Boolean {
        // Evaluated before any document check. A missing or non-Boolean value is rejected as
        // invalidUnread.
        val unread = payload["unread"] as? Boolean ?: return rejectCall("notifyUnread", "invalidUnread")
        val observed = document
        if (!isDocumentActive(observed)) return rejectCall("notifyUnread", "staleDocumentOrIdentity")
        // A message carrying an earlier load's token fails this check, even if the page's url has
        // not changed.
        if (payload["__aliceDocumentToken"] != observed.token) return rejectCall("notifyUnread", "staleMessage")
        val target = port ?: return false
        val badge = if (unread) TabBadge.Dot else TabBadge.Hidden
        // Both results are stored before `&&` is applied, so both tabs are always requested even
        // if the first call fails.
        val mineResult = target.interceptRequest(source, TabBadgeRequest("mine", badge)) { isDocumentActive(observed) }
        val tasksResult = target.interceptRequest(source, TabBadgeRequest("tasks", badge)) { isDocumentActive(observed) }
        return mineResult && tasksResult
    }

    private fun dispatch(
        action: String,
        operation: AlicePageOperation,
        sourceDocument: Document = document
    ): Boolean {
        val target = port
        val observed = identitySnapshot()
        // Rejects if the document was replaced after the caller captured it, if the page is closed
        // or untrusted, or if no port is set.
        if (closed || !sourceDocument.trusted || sourceDocument !== document || target == null) {
            return rejectCall(action, "untrustedOrClosed")
        }
        // Only an Open with at least one stock code counts as creating a conversation. Such an
        // operation also needs the load-time identity to match the current one.
        val createsConversation = operation is AlicePageOperation.Open &&
                operation.request.stockCodes.isNotEmpty()
        if (createsConversation && sourceDocument.identity != observed) {
            return rejectCall(action, "staleIdentity")
        }
        if (!target.handle(source, operation) {
                isOperationCurrent(sourceDocument, observed, createsConversation)
            }
        ) {
            return rejectCall(action, "hostRejected")
        }
        log("D", "导航桥接受理 | biz=AlicePage, op=$action, result=accepted, source=$source")
        return true
    }

    /**
     * Checks the identity captured at dispatch against the current one, and for conversations also
     * checks the document's load-time identity.
     */
    private fun isOperationCurrent(sourceDocument: Document, identity: Any?, createsConversation: Boolean): Boolean {
        val current = identitySnapshot()
        return !closed &&
                document === sourceDocument &&
                sourceDocument.trusted &&
                identity == current &&
                !(createsConversation && sourceDocument.identity != current)
    }

    /**
     * Unlike isOperationCurrent, this also requires a port to be set.
     */
    private fun isDocumentActive(sourceDocument: Document): Boolean =
        !closed && document === sourceDocument && sourceDocument.trusted && sourceDocument.identity == identitySnapshot() && port != null

    private fun rejectCall(action: String, reason: String): Boolean {
        log("W", "导航桥接已拒绝 | biz=AlicePage, op=$action, result=rejected, source=$source, reason=$reason")
        return false
    }

    /**
     * Swallows parser messages so that only rejectCall writes log lines.
     */
    private fun discardLog(@Suppress("UNUSED_PARAMETER") message: String) = Unit

    private fun discardMessage(@Suppress("UNUSED_PARAMETER") message: String) = Unit
}
