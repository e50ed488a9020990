/*
 * Describes the reply for an intercepted request: status, reason, content type, extra headers and
 * body stream.
 */
package windinfo.android.h5.proxy

import java.io.InputStream

internal class ProxyResponse(
    val status: Int,
    val reason: String,
    val mimeType: String,
    val charset: String?,
    val headers: Map<String, String>,
    val body: InputStream
)
