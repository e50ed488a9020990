/*
 * Checks and packages requests that move the main Alice page to an assistant route, then turns
 * them into a JavaScript snippet for injection. Two factories build a request. parse reads a JSON
 * handoff from the source page, and fromPayload builds a remake request from a prompt object whose
 * keys come from a fixed list. Both reject input by returning null, and any exception is logged
 * before null or false is returned. A holder can then use isFresh and matchesMainUrl to check the
 * request's age and the target page before running the script from buildInjectScript.
 */
package windinfo.android.bussiness.alice.navigation

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import windinfo.android.bussiness.alice.bridge.AliceBridge
import java.net.URI

/**
 * Assistant handoff or remake request that is injected into the main Alice page.
 * A request is only accepted within two minutes of its creation time.
 */
data class AliceAssistantRequest(
    val path: String,
    val payload: String,
    val createdAt: Long,
    val mainUrl: String,
    val remake: Boolean = false
) {
    /**
     * The window includes both ends. With createdAt 1000, a now of 121000 is fresh and 121001 is
     * not. A clock reading earlier than createdAt is also rejected.
     */
    fun isFresh(now: Long = System.currentTimeMillis()): Boolean =
        runCatching { now >= createdAt && now - createdAt <= 120_000 }
            .getOrElse { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAssistantRequest", it); false }

    fun matchesMainUrl(url: String?): Boolean =
        runCatching {
            try {
                // A null url is parsed as an empty string, and a malformed URI throws and is
                // caught below.
                val main = URI(mainUrl); val current = URI(url.orEmpty())
                // The host is compared ignoring case and the raw path exactly. Query and fragment
                // are ignored, so the page matches whatever route its hash currently shows.
                AlicePageRequest.isSafeUrl(url) && current.host.equals(main.host, true) && current.rawPath == main.rawPath
            } catch (e: Exception) {
                false
            }
        }.getOrElse { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAssistantRequest", it); false }

    /**
     * The payload is JSON text. It is embedded through AliceBridge.toJson and decoded again in the
     * page with JSON.parse. The remake hash includes Date.now(), so every remake writes a
     * different hash.
     */
    fun buildInjectScript(): String? =
        runCatching {
            if (remake) {
                // Exposes the remake payload and switches to the remake route.
                "(function(){window.__aliceRemakePayload=JSON.parse(${AliceBridge.toJson(payload)});" +
                    "window.location.hash='/windGPT/true?remake='+Date.now();" +
                    "window.dispatchEvent(new Event('alice:remake'));})();"
            } else {
                // Payloads with a state are handed off, others are stored as navigation;
                // the page is notified before the hash is set to the payload's path.
                "(function(){var p=JSON.parse(${AliceBridge.toJson(payload)});" +
                    "if(p.state)window.__aliceAssistantHandoff=p;else window.__aliceAssistantNavigation=p;" +
                    "window.dispatchEvent(new Event('alice:assistant-handoff'));" +
                    "if(window.__aliceAssistantHandoff||window.__aliceAssistantNavigation)window.location.hash=p.path;})();"
            }
        }.getOrElse { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAssistantRequest", it); null }

    companion object {
        /** Rejects single quotes and slashes outside strings, unbalanced brackets and nesting deeper than 64. */
        fun isSafeJson(value: String): Boolean {
            runCatching {
                // The scanner tracks bracket depth, whether it is inside a double-quoted string,
                // and whether the previous character was a backslash inside that string.
                var depth = 0; var quoted = false; var escaped = false
                value.forEach { c ->
                    if (quoted) {
                        // Inside a string a backslash consumes the next character, so \" does not
                        // end the string. That is why {"a":"x/y"} passes while {'a':1} fails.
                        if (escaped) escaped = false else if (c == '\\') escaped = true else if (c == '"') quoted = false
                    } else if (c == '"') quoted = true
                    else if (c == '\'' || c == '/') return false
                    else if (c == '[' || c == '{') { depth++; if (depth > 64) return false }
                    else if (c == ']' || c == '}') { depth--; if (depth < 0) return false }
                }
                // An unterminated string or an unclosed bracket fails here.
                return depth == 0 && !quoted
            }.getOrElse { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAssistantRequest\$Companion", it); return false }
        }

        /** Parses a handoff whose mainUrl points at the /windGPT route of the source page. */
        fun parse(json: String?, sourceUrl: String?, now: Long = System.currentTimeMillis()): AliceAssistantRequest? =
            runCatching {
                // The limit is 512 * 1024 = 524288 characters, and the same cap is applied again
                // to the rebuilt payload.
                if (json.isNullOrBlank() || json.length > 512 * 1024 || !isSafeJson(json)) return@runCatching null
                if (!AlicePageRequest.isSafeUrl(sourceUrl)) return@runCatching null
                try {
                    val root = JSON.parseObject(json, Feature.DisableSpecialKeyDetect) ?: return@runCatching null
                    val mainUrl = root["mainUrl"] as? String ?: return@runCatching null
                    if (!AlicePageRequest.isSafeUrl(mainUrl)) return@runCatching null
                    val source = URI(sourceUrl!!); val target = URI(mainUrl)
                    // mainUrl must name the same host, ignoring case, and the same raw path as the
                    // source page. Only its query and fragment may differ.
                    if (!target.host.equals(source.host, true) || target.rawPath != source.rawPath) return@runCatching null
                    val fragment = target.rawFragment ?: return@runCatching null
                    // Fragments such as /windGPT, /windGPT/abc or /windGPT?x=1 match, but
                    // /windGPTx does not.
                    if (!Regex("^/windGPT(?:/|\\?|$)").containsMatchIn(fragment)) return@runCatching null
                    // The fragment later becomes location.hash through p.path, so control
                    // characters and backslashes are refused.
                    if (fragment.length > 16384 || fragment.any { it.code < 32 || it == '\\' }) return@runCatching null
                    val nested = if (root.containsKey("handoff")) {
                        root["handoff"] as? JSONObject ?: return@runCatching null
                    } else JSONObject()
                    if (root.containsKey("handoff")) {
                        // A supplied handoff must repeat the fragment as its path and carry an
                        // object state and a numeric createdAt. The state makes the script take
                        // its handoff branch.
                        if (nested["path"] != fragment || nested["state"] !is JSONObject || nested["createdAt"] !is Number) return@runCatching null
                    } else {
                        // Without a handoff, an entry with no state is built, so the script stores
                        // it as navigation.
                        nested["path"] = fragment
                        nested["createdAt"] = now
                    }
                    val createdAt = (nested["createdAt"] as Number).toLong()
                    val payload = AliceBridge.toJson(nested)
                    if (payload.length > 512 * 1024) return@runCatching null
                    // A supplied createdAt older than two minutes yields null. A built entry uses
                    // now and so always passes.
                    AliceAssistantRequest(fragment, payload, createdAt, mainUrl).takeIf { it.isFresh(now) }
                } catch (e: Exception) {
                    null
                }
            }.getOrElse { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAssistantRequest\$Companion", it); null }

        /** Builds a remake request from a prompt payload after checking its keys, sizes and values. */
        fun fromPayload(payload: JSONObject, sourceUrl: String?, now: Long = System.currentTimeMillis()): AliceAssistantRequest? =
            runCatching {
                // A request is only built from a prompt that is a String.
                if (!AlicePageRequest.isSafeUrl(sourceUrl) || payload["prompt"] !is String) return@runCatching null
                val allowed = setOf("prompt", "previewUrl", "name", "filesOwner", "nativeFileUploadTransferId", "source")
                // Any key outside the allowed set rejects the whole payload.
                if (payload.keys.any { it !in allowed }) return@runCatching null
                if (payload.containsKey("source") && payload["source"] != "link-remake") return@runCatching null
                val prompt = payload["prompt"] as String
                if (prompt.length > 100_000) return@runCatching null
                listOf("name", "filesOwner").forEach {
                    // A missing or JSON-null value is skipped, so these fields are optional.
                    val value = payload[it] ?: return@forEach
                    if (value !is String || value.length > 1024 || value.any(Char::isISOControl)) return@runCatching null
                }
                payload["previewUrl"]?.let {
                    if (it !is String || it.length > 8192 || it.any(Char::isISOControl)) return@runCatching null
                    // The scheme is compared in lower case; an unparsable URL is rejected.
                    if (it.isNotEmpty() && runCatching { URI(it).scheme?.lowercase() }.getOrNull() !in setOf("https", "http", "blob")) return@runCatching null
                }
                // The whole string must be exactly 36 hex digits or hyphens, as in a UUID written
                // 8-4-4-4-12.
                payload["nativeFileUploadTransferId"]?.let { if (it !is String || !Regex("[a-fA-F0-9-]{36}").matches(it)) return@runCatching null }
                val stored = AliceBridge.toJson(payload)
                // The serialized payload is scanned again by isSafeJson. Quotes and slashes inside
                // prompt strings stay within JSON strings and pass.
                if (stored.length > 512 * 1024 || !isSafeJson(stored)) return@runCatching null
                // Remake requests always use the /windGPT/true route, the source page as mainUrl
                // and the current time. Unlike parse, this path does not call isFresh.
                AliceAssistantRequest("/windGPT/true", stored, now, sourceUrl!!, true)
            }.getOrElse { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAssistantRequest\$Companion", it); null }
    }
}
