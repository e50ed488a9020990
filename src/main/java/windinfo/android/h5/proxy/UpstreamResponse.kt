/*
 * Describes the upstream reply, whose finalUrl the media proxy compares against the requested URL.
 */
package windinfo.android.h5.proxy

import java.io.InputStream

internal class UpstreamResponse(
    val status: Int,
    val message: String,
    val finalUrl: String,
    val contentType: String?,
    val body: InputStream
)
