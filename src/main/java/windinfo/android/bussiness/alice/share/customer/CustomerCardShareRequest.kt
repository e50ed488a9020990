/*
 * Public form of the share fields, with the same four fields as the internal payload; both cover
 * fields are nullable.
 */
package windinfo.android.bussiness.alice.share.customer

class CustomerCardShareRequest(
    val path: String,
    val title: String,
    val coverUrl: String?,
    val coverImageData: String?
)
