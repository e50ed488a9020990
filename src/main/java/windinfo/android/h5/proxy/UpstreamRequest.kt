/*
 * Describes an outbound request; the media proxy always sends it with a null body.
 */
package windinfo.android.h5.proxy

internal class UpstreamRequest(
    val url: String,
    val method: String,
    val headers: Map<String, String>,
    val body: ByteArray?
)
