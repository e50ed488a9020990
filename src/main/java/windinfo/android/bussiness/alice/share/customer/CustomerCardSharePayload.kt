/*
 * Holds the accepted share fields: path and title are always present, and either cover field may
 * be null.
 */
package windinfo.android.bussiness.alice.share.customer

internal class CustomerCardSharePayload(
    val path: String,
    val title: String,
    val coverUrl: String?,
    val coverImageData: String?
)
