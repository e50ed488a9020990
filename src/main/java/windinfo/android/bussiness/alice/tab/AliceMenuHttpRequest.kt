/*
 * Carries one menu request's user id, URL, method and optional body.
 */
package windinfo.android.bussiness.alice.tab

internal data class AliceMenuHttpRequest(
    val userId: String,
    val url: String,
    val method: String,
    val body: String? = null,
)
