/*
 * Builds stock-detail page requests whose route is /assets/stock/<code> on the source page's base
 * URL, and steps through the code list they carry. buildStockDetailRequest normalises the codes
 * and picks one by a clamped index. getAdjacentRequest rebuilds from the current mainUrl with the
 * index moved by one. matchesRequest tells whether a loaded URL is the page a request points to.
 */
package windinfo.android.bussiness.alice.navigation

import java.net.URI
import java.net.URLEncoder
import java.util.Locale

object AliceStockDetailRequest {

    fun buildStockDetailRequest(sourceUrl: String?, windCodes: List<String?>?, index: Int): AlicePageRequest? {
        if (!AlicePageRequest.isSafeUrl(sourceUrl) || windCodes.isNullOrEmpty() || windCodes.size > 2000) return null
        // Nulls and blanks are dropped, and codes are trimmed and upper-cased, so " 600000.sh "
        // becomes "600000.SH".
        val codes = windCodes.mapNotNull { it?.trim()?.takeIf { c -> c.isNotEmpty() }?.uppercase(Locale.ROOT) }
        if (codes.isEmpty() || codes.any { it.length > 128 || it.any { c -> c.isWhitespace() || c.isISOControl() } }) return null
        // An out-of-range index is clamped: index 5 with three codes selects 2, and -1 selects 0.
        val safeIndex = index.coerceIn(codes.indices)
        val codeSegment = URLEncoder.encode(codes[safeIndex], "UTF-8").replace("+", "%20")
        val uri = URI(sourceUrl!!)
        // The source's query and fragment are dropped; only the new stock route is appended.
        val baseUrl = "${uri.scheme}://${uri.rawAuthority}${uri.rawPath.orEmpty()}"
        if (baseUrl.length + codes.sumOf { it.length } > 32768) return null
        val mainUrl = "$baseUrl#/assets/stock/$codeSegment"
        if (!AlicePageRequest.isSafeUrl(mainUrl)) return null
        return AlicePageRequest(mainUrl = mainUrl, stockCodes = codes, stockIndex = safeIndex)
    }

    fun matchesRequest(url: String?, request: AlicePageRequest): Boolean {
        if (request.stockCodes.isEmpty() || !AlicePageRequest.isSafeUrl(url)) return false
        return try {
            val target = URI(url!!)
            val source = URI(request.mainUrl)
            target.scheme.equals(source.scheme, true) &&
                target.host.equals(source.host, true) &&
                (if (target.port == -1) 443 else target.port) == (if (source.port == -1) 443 else source.port) &&
                target.rawPath == source.rawPath &&
                target.rawQuery == source.rawQuery &&
                target.rawFragment?.substringBefore('?') == source.rawFragment
        } catch (_: Exception) {
            false
        }
    }

    fun getAdjacentRequest(request: AlicePageRequest, direction: Int): AlicePageRequest? {
        if (direction != -1 && direction != 1) return null
        // Long arithmetic keeps Int.MAX_VALUE + 1 from wrapping before the range check.
        val nextIndex = request.stockIndex.toLong() + direction
        if (nextIndex !in 0 until request.stockCodes.size) return null
        return buildStockDetailRequest(request.mainUrl, request.stockCodes, nextIndex.toInt())
    }
}
