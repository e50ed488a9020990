/*
 * Turns raw JSON bridge messages from a main page or its drawer page into typed messages, and
 * drops anything that fails the checks. parse first hands the text to AliceBridgeRequest with a
 * 65536 limit. For configs with a sourceRoute, it then checks the page's fragment route and a
 * per-config action allowlist. Interaction-style actions then get a second origin check, and
 * ASSISTANT person actions are handled apart. Everything else is dispatched by role, with
 * parseAction as the generic fallback. Only the interaction origin check and a null result from
 * the final dispatch call reject here; other early exits return null silently.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.alibaba.fastjson.JSONObject
import java.net.URI
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.bridge.AliceBridgeRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

internal sealed class AssistantDrawerMessage {
    /**
     * Produced only when the drawer role sends "close".
     */
    object Close : AssistantDrawerMessage()

    /**
     * argument is null when the request has no string under the config's argument name.
     */
    data class Open(
        val argument: String?
    ) : AssistantDrawerMessage()

    /**
     * For COLLABORATION, value comes from projectId. Only COLLABORATION reads enabled and
     * accountId, and only ASSISTANT carries an identity.
     */
    data class State(
        val value: String,
        val identity: AssistantDrawerIdentity?,
        val enabled: Boolean,
        val accountId: String?
    ) : AssistantDrawerMessage()

    /**
     * close defaults to true. COLLABORATION drawer messages set it true only for "navigate".
     */
    data class Action(
        val name: String,
        val detail: Map<String, Any>,
        val close: Boolean = true
    ) : AssistantDrawerMessage()

    /**
     * haptic relies on the default false value; the other interactions carry the request's
     * boolean.
     */
    data class Interaction(
        val name: String,
        val value: Boolean = false
    ) : AssistantDrawerMessage()

    data class Rename(val request: AssistantRenameRequest) : AssistantDrawerMessage()
    data class Delete(val request: WorkDeleteRequest) : AssistantDrawerMessage()
    data class InvalidateMeeting(val scopes: Set<String>) : AssistantDrawerMessage()
    object MeetingDrawerReady : AssistantDrawerMessage()
    /**
     * Holds only positive, whole-number revisions; see the check in parse.
     */
    data class MeetingApplied(val revision: Long) : AssistantDrawerMessage()
    /**
     * detail is the whole request object, forwarded once its size and fields are checked.
     */
    data class Person(val action: String, val detail: Map<String, Any>) : AssistantDrawerMessage()

    companion object {
        internal fun parse(
            config: AssistantDrawerConfig,
            role: AssistantDrawerRole,
            pageUrl: String?,
            json: String,
            reject: (String) -> Unit
        ): AssistantDrawerMessage? {
            // A null result ends parsing here without a reject call from this method.
            val request = AliceBridgeRequest
                .parseRequest(pageUrl, json, 65536, reject)
                ?: return null
            // action is null when the field is missing or not a string. A null action fails every
            // allowlist and reaches reject at the end.
            val action = request["action"] as? String
            // Page-bound configs only accept messages from the expected page and action set.
            if (config.sourceRoute != null) {
                // The safe-URL check must come first, because the next line dereferences pageUrl
                // with !!.
                if (!AlicePageRequest.isSafeUrl(pageUrl)) return null
                // The route is taken from the URL fragment with its query cut off; for example,
                // fragment "/work/chat/7?tab=1" gives "/work/chat/7".
                val currentPath = URI(pageUrl!!).fragment.orEmpty().substringBefore('?')
                // The drawer must sit exactly on config.route. The COLLABORATION main page may be
                // on any work path, and other main pages must match sourceRoute.
                val pageMismatch = when {
                    role == AssistantDrawerRole.DRAWER -> currentPath != config.route
                    config == AssistantDrawerConfig.COLLABORATION -> !isWorkPath(currentPath)
                    else -> currentPath != config.sourceRoute
                }
                if (pageMismatch) return null
                // On page-bound configs the main role may only send open and state, so other main
                // actions stop at the check below.
                val expectedActions = when {
                    role == AssistantDrawerRole.MAIN -> setOf("open", "state")
                    config == AssistantDrawerConfig.COLLABORATION -> setOf(
                        "close",
                        "navigate",
                        "preview",
                        "changed",
                        "search-mode",
                        "lock",
                        "haptic",
                        "rename-dialog",
                        "delete-dialog"
                    )
                    config == AssistantDrawerConfig.FILES ->
                        setOf(
                            "close",
                            "select",
                            "create"
                        )
                    config == AssistantDrawerConfig.TASKS ->
                        setOf(
                            "close",
                            "select",
                            "scope",
                            "create"
                        )
                    else -> setOf("close", "scope")
                }
                if (action !in expectedActions) return null
            }
            // These actions need a safe page URL even when the config has no sourceRoute.
            val interactionActions = setOf(
                "invalidate-meeting-cache",
                "meeting-drawer-ready",
                "meeting-cache-applied",
                "search-mode",
                "history-menu",
                "dialog-overlay",
                "haptic",
                "rename-dialog",
                "delete-dialog",
                "person-dialog",
                "person-dialog-result",
                "person-dialog-finished",
                "person-preview"
            )
            if (action in interactionActions) {
                val isLiveMeeting = AlicePageRequest.isSafeUrl(pageUrl)
                val currentPath = if (isLiveMeeting) {
                    URI(pageUrl!!).fragment.orEmpty().substringBefore('?')
                } else {
                    ""
                }
                // Because && binds tighter than ||, this rejects any unsafe URL, or a drawer whose
                // route differs from config.route. The main role only needs a safe URL.
                if (!isLiveMeeting || role == AssistantDrawerRole.DRAWER && currentPath != config.route) {
                    reject("新增消息来源不匹配 | role=$role")
                    return null
                }
            }
            if (
                config == AssistantDrawerConfig.ASSISTANT &&
                action in setOf(
                    "person-dialog",
                    "person-dialog-result",
                    "person-dialog-finished",
                    "person-preview"
                )
            ) {
                // Only the main page may send person-dialog-result, and the next check stops the
                // drawer from sending it.
                if (role == AssistantDrawerRole.MAIN && action != "person-dialog-result") {
                    return null
                }
                if (role == AssistantDrawerRole.DRAWER && action == "person-dialog-result") {
                    return null
                }
                when (action) {
                    "person-dialog",
                    "person-dialog-result" -> {
                        // requestId must be 1 to 160 characters and not blank, and person-dialog
                        // must also carry an item object.
                        val requestId = request.get("requestId") as? String
                        if (
                            requestId.isNullOrBlank() ||
                            requestId.length > 160 ||
                            action == "person-dialog" && request["item"] !is JSONObject
                        ) {
                            return null
                        }
                    }
                    "person-preview" -> {
                        if (request["item"] !is JSONObject) return null
                    }
                }
                // The size limit is applied again to the re-serialized request before it is
                // forwarded whole.
                if (AliceBridge.toJson(request).length > 65536) {
                    return null
                }
                // action cannot be null here, since it matched one of the person actions.
                return Person(action!!, request)
            }

            // Any null from this dispatch triggers the reject call at the end.
            val message: AssistantDrawerMessage? = when (role) {
                AssistantDrawerRole.MAIN -> when (action) {
                    "open" -> parseOpen(request, config.argumentName)
                    "state" -> {
                        // A missing projectId becomes an empty string, so COLLABORATION still
                        // yields a State instead of failing.
                        val value = if (config == AssistantDrawerConfig.COLLABORATION) {
                            (request["projectId"] as? String).orEmpty()
                        } else {
                            request["value"] as? String
                        }
                        // Values longer than 512 characters are rejected. An overlong accountId,
                        // by contrast, is only dropped to null below.
                        if (value == null || value.length > 512) {
                            null
                        } else {
                            State(
                                value = value,
                                identity = if (config == AssistantDrawerConfig.ASSISTANT) {
                                    AssistantDrawerIdentity.fromMap(request["personalAssistant"])
                                } else {
                                    null
                                },
                                enabled = if (config == AssistantDrawerConfig.COLLABORATION) {
                                    request["enabled"] == true
                                } else {
                                    true
                                },
                                accountId = if (config == AssistantDrawerConfig.COLLABORATION) {
                                    (request["accountId"] as? String)
                                        ?.takeIf { it.length <= 512 }
                                } else {
                                    null
                                }
                            )
                        }
                    }
                    "invalidate-meeting-cache" -> {
                        // Only MEETING accepts invalidation. If parseScopes returns null, the
                        // message is rejected.
                        if (config != AssistantDrawerConfig.MEETING) {
                            null
                        } else {
                            MeetingDrawerInvalidation.parseScopes(request["scopes"])?.let(
                                ::InvalidateMeeting
                            )
                        }
                    }
                    else -> null
                }
                // Branches are tried in order, and actions matching none of them fall through to
                // the generic parseAction.
                AssistantDrawerRole.DRAWER -> when {
                    action == "close" -> Close
                    config == AssistantDrawerConfig.MEETING &&
                        action == "meeting-drawer-ready" -> MeetingDrawerReady
                    config == AssistantDrawerConfig.MEETING &&
                        action == "meeting-cache-applied" -> {
                        (request["revision"] as? Number)?.let { revision ->
                            val value = revision.toLong()
                            // This keeps only positive whole numbers. For example, 3.0 becomes 3;
                            // 2.5 becomes 2, but 2.0 differs from 2.5, so it is rejected; 0 or
                            // negatives are rejected.
                            if (value <= 0 || value.toDouble() != revision.toDouble()) {
                                null
                            } else {
                                MeetingApplied(value)
                            }
                        }
                    }
                    // navigate and preview need a path that passes isWorkPath, while changed needs
                    // no path. All three must serialize to 65536 characters or fewer.
                    config == AssistantDrawerConfig.COLLABORATION &&
                        action in setOf("navigate", "preview", "changed") -> {
                        val path = request["path"] as? String
                        if (
                            (action == "changed" || path != null && isWorkPath(path)) &&
                            AliceBridge.toJson(request).length <= 65536
                        ) {
                            Action(
                                name = action!!,
                                detail = request,
                                close = action == "navigate"
                            )
                        } else {
                            null
                        }
                    }
                    // A lock message is reported as a history-menu interaction carrying the same
                    // boolean, and a non-boolean value rejects it.
                    config == AssistantDrawerConfig.COLLABORATION &&
                        action == "lock" -> (request["value"] as? Boolean)
                        ?.let { Interaction("history-menu", it) }
                    (config == AssistantDrawerConfig.ASSISTANT || config == AssistantDrawerConfig.COLLABORATION) &&
                        action in setOf("search-mode", "history-menu") ->
                        (request["value"] as? Boolean)?.let { Interaction(action!!, it) }
                    (config == AssistantDrawerConfig.ASSISTANT || config == AssistantDrawerConfig.COLLABORATION) &&
                        action == "haptic" -> Interaction("haptic")
                    (config == AssistantDrawerConfig.ASSISTANT || config == AssistantDrawerConfig.COLLABORATION) &&
                        action == "rename-dialog" -> {
                        // The second argument is a title that depends on the config; a null result
                        // from fromMap rejects the message.
                        AssistantRenameRequest.fromMap(
                            request,
                            if (config == AssistantDrawerConfig.COLLABORATION) "重命名任务" else "重命名对话"
                        )?.let(::Rename)
                    }
                    // dialog-overlay is accepted only from the ASSISTANT drawer.
                    config == AssistantDrawerConfig.ASSISTANT &&
                        action == "dialog-overlay" ->
                        (request["value"] as? Boolean)?.let { Interaction(action, it) }
                    (config == AssistantDrawerConfig.ASSISTANT || config == AssistantDrawerConfig.COLLABORATION) &&
                        action == "delete-dialog" -> {
                        // As with rename, the title depends on the config, and a failed parse
                        // rejects the message.
                        WorkDeleteRequest.parse(
                            request,
                            if (config == AssistantDrawerConfig.COLLABORATION) "删除任务" else "删除对话"
                        )?.let(::Delete)
                    }
                    else -> parseAction(action, request)
                }
            }
            // Only this final dispatch reports a generic rejection that includes role and action.
            if (message == null) {
                reject("消息不合法 | role=$role, action=$action")
            }
            return message
        }

        // Generic actions and the argument each one must carry, if any.
        private val allowedActions: Map<String, Pair<String, Class<*>>?> = mapOf(
            "new" to null,
            "select" to ("item" to JSONObject::class.java),
            "scope" to ("value" to String::class.java),
            "record" to ("record" to JSONObject::class.java),
            "create" to ("value" to String::class.java)
        )

        /**
         * A missing or non-string argument still opens the drawer with a null argument. A string
         * over 512 characters returns null, which parse rejects.
         */
        fun parseOpen(request: JSONObject, argumentName: String?): Open? {
            val value = request[argumentName] as? String ?: return Open(null)
            return value.takeIf { it.length <= 512 }?.let(::Open)
        }

        fun parseAction(
            action: String?,
            request: JSONObject
        ): Action? {
            // action must be a key of allowedActions. Entries mapped to null, such as "new", need
            // no argument field.
            if (action == null || action !in allowedActions) {
                return null
            }
            val argument = allowedActions[action]
            if (argument != null) {
                val (field, type) = argument
                // isInstance is false for null, so a missing field also fails. For example,
                // "scope" with value 5 is not a String and is rejected.
                if (type.isInstance(request[field]).not()) {
                    return null
                }
            }
            // Requests that pass the type check are still dropped if they serialize to more than
            // 65536 characters.
            if (AliceBridge.toJson(request).length > 65536) {
                return null
            }
            return Action(action, request)
        }

        /**
         * Only "/work" exactly or its project and chat subpaths match. "/work/project" without the
         * trailing slash, and "/workspace", both return false.
         */
        fun isWorkPath(path: String): Boolean = path == "/work" ||
            path.startsWith("/work/project/") ||
            path.startsWith("/work/chat/")
    }
}
