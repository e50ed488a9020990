/*
 * Performs one outbound request and reports network failures as IOException.
 */
package windinfo.android.h5.proxy

import java.io.IOException

internal fun interface UpstreamClient {
    @Throws(IOException::class)
    fun fetch(request: UpstreamRequest): UpstreamResponse
}
