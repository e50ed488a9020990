/*
 * Sends one menu request asynchronously and hands back a response or null.
 */
package windinfo.android.bussiness.alice.tab

internal fun interface AliceMenuHttpClient {
    fun send(request: AliceMenuHttpRequest, callback: (AliceMenuHttpResponse?) -> Unit)
}
