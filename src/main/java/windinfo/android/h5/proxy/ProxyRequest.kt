/*
 * Describes an intercepted request as seen by the proxy: its URL, method and headers.
 */
package windinfo.android.h5.proxy

internal class ProxyRequest(
    val url: String,
    val method: String,
    val headers: Map<String, String>
)
