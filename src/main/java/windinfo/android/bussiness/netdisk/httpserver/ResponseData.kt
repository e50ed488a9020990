package windinfo.android.bussiness.netdisk.httpserver

/**
 * Common head of every net-disk HTTP reply: result is true on success, otherwise errorCode and
 * errorMessage say why.
 */
open class ResponseData {
    @JvmField
    var result: Boolean = false

    @JvmField
    var errorCode: String? = null

    @JvmField
    var errorMessage: String? = null
}
