/*
 * Turns a raw menu command string into an AliceMenuCommand with a tag and, for tag "210", an
 * optional embedded page request. A trimmed string that is itself a known tab id or "205" is used
 * directly. Any other text is parsed as JSON, unwrapped from an openAliceMenuItem envelope if
 * present, and its tag is checked against the same allow list. For tag 210 a mainUrl is repacked
 * into fixed page-request JSON and passed to AlicePageRequest.fromJson. Any failure yields null.
 */
package windinfo.android.bussiness.alice.navigation

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger

import windinfo.android.bussiness.alice.tab.AliceMenuIds

/**
 * 菜单命令：菜单 tag 以及可选的嵌套页面请求。
 */
data class AliceMenuCommand(
    val tag: String,
    val page: AlicePageRequest? = null,
) {
    companion object {
        fun parse(raw: String?): AliceMenuCommand? {
            return try {
            // Null or blank input, or input longer than 32 KiB (32768 characters), returns null
            // before any other check.
            val text = raw?.takeIf { it.isNotBlank() && it.length <= 32 * 1024 } ?: return null
            // isSafeJson sees the untrimmed text; trimming happens only afterwards.
            if (!AliceAssistantRequest.isSafeJson(text)) return null
            val command = text.trim()
            when {
                command in AliceMenuIds.tabIds -> AliceMenuCommand(command)
                command == "205" -> AliceMenuCommand(command)
                else -> runCatching {
                    val root = JSON.parseObject(command, Feature.DisableSpecialKeyDetect)
                    // When operate is "openAliceMenuItem" the fields are read from the nested data
                    // object; otherwise they are read from the root object.
                    val data = if (root["operate"] == "openAliceMenuItem") {
                        root["data"] as? JSONObject ?: return null
                    } else {
                        root
                    }
                    // Numeric tags are turned into strings, so {"tag":210} and {"tag":"210"}
                    // behave alike; any other type is rejected.
                    val tag = when (val value = data["tag"]) {
                        is String -> value
                        is Int, is Long -> value.toString()
                        else -> return null
                    }
                    if (tag !in AliceMenuIds.tabIds && tag != "205") return null
                    if (tag == "210") {
                        // A mainUrl that is present but not a string rejects the command, while a
                        // missing or blank one yields a plain 210 command without a page.
                        if (data.containsKey("mainUrl") && data["mainUrl"] !is String) return null
                        val mainUrl = (data["mainUrl"] as? String)
                            ?.takeIf { it.isNotBlank() }
                            ?: return AliceMenuCommand(tag)
                        val raw = JSONObject().apply {
                            put("mainUrl", mainUrl)
                            // A missing title defaults to an empty string and a missing theme mark
                            // to "0"; presentType and contentType are always fixed.
                            put("mainTitle", data["mainTitle"] ?: "")
                            put("whiteThemeMark", data["whiteThemeMark"] ?: "0")
                            put("presentType", "3")
                            put("contentType", "4")
                        }
                        // If fromJson rejects the JSON built here, the whole result is null rather
                        // than a 210 command without a page.
                        AliceMenuCommand(tag, AlicePageRequest.fromJson(raw.toJSONString()) ?: return null)
                    } else {
                        AliceMenuCommand(tag)
                    }
                }.getOrNull()
            }
        } catch (error: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceMenuCommand\$Companion", error)
            null
        }
        }
    }
}
