package windinfo.android.bussiness.netdisk.api

import windinfo.android.bussiness.netdisk.data.DocumentNodeEx

/**
 * A net-disk reply for a path lookup: the document node found there.
 */
interface IPathNode {
    fun getDocumentNode(): DocumentNodeEx?
}
