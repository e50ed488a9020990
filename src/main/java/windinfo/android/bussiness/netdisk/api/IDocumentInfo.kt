package windinfo.android.bussiness.netdisk.api

import windinfo.android.bussiness.netdisk.data.DocumentNodeEx

/**
 * A net-disk reply that describes one document node.
 */
interface IDocumentInfo {
    fun getDocumentNode(): DocumentNodeEx?
}
