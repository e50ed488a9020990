/*
 * Holds a menu reply's status code and its body, which may be null.
 */
package windinfo.android.bussiness.alice.tab

internal data class AliceMenuHttpResponse(
    val status: Int,
    val body: String?,
)
