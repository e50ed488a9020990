/*
 * Rewrites tab URLs: buildTabUrl tags a base URL with container=tab and the tab id, and
 * toShortcutUrl turns a URL into its shortcut form. Both split on the first '#' and then the first
 * '?', rebuild the URL by plain string concatenation, and log and return null if anything throws.
 */
package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

/**
 * TabRootUrl - 标签首页 URL 处理工具
 */
object TabRootUrl {
  fun toShortcutUrl(url: String): String? {
    return kotlin.runCatching {
      val hashIndex = url.indexOf('#')
      val base = if (hashIndex == -1) url else url.substring(0, hashIndex)
      val hash = if (hashIndex == -1) "" else url.substring(hashIndex + 1)
      val pathIndex = base.indexOf('?')
      val path = if (pathIndex == -1) base else base.substring(0, pathIndex)
      val query = if (pathIndex == -1) "" else base.substring(pathIndex + 1)
      // Drops empty pieces and every container or tab parameter, then appends container=page.
      val params = query.split('&').filter { part ->
        if (part.isEmpty()) {
          false
        } else {
          val key = part.substringBefore('=')
          key !in setOf("container", "tab")
        }
      }.toMutableList()
      params.add("container=page")
      val shortcutHash = hash
        .replace("aliceFilesEntry=tab", "aliceFilesEntry=shortcut")
        .replace("aliceTasksEntry=tab", "aliceTasksEntry=shortcut")
      // For example, a/x?tab=1&y=2#/f?aliceFilesEntry=tab becomes
      // a/x?y=2&container=page#/f?aliceFilesEntry=shortcut&aliceMenuShortcut=1.
      val hashParamsSymbol = if (shortcutHash.contains('?')) '&' else '?'
      "$path?${params.joinToString("&")}#$shortcutHash${hashParamsSymbol}aliceMenuShortcut=1"
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabRootUrl", it)
    }.getOrNull()
  }

  fun buildTabUrl(baseUrl: String, tabId: String, hash: String? = null): String? {
    return kotlin.runCatching {
      // Blank input is returned unchanged, with no tab parameters added.
      if (baseUrl.isBlank()) {
        baseUrl
      } else {
        val hashIndex = baseUrl.indexOf('#')
        val base = if (hashIndex == -1) baseUrl else baseUrl.substring(0, hashIndex)
        val hasQuery = base.contains('?')
        val separator = if (hasQuery) '&' else '?'
        // An explicit hash replaces any existing fragment; for example, u?a=1#old with tab t2 and
        // hash new gives u?a=1&container=tab&tab=t2#new.
        val resolvedHash = when {
          hash != null -> "#$hash"
          hashIndex != -1 -> "#${baseUrl.substring(hashIndex + 1)}"
          else -> ""
        }
        "${base}${separator}container=tab&tab=$tabId$resolvedHash"
      }
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabRootUrl", it)
    }.getOrNull()
  }
}
