package windinfo.android.bussiness.netdisk.api

/**
 * A net-disk reply that carries a status code.
 */
interface IDocumentData {
    fun getErrorCode(): Short
}
