package windinfo.android.bussiness.netdisk.api

import windinfo.android.bussiness.netdisk.data.DocumentNodeEx
import windinfo.android.bussiness.netdisk.data.FolderNodeEx

/**
 * A net-disk reply for a path lookup: the folder and / or the document found there.
 */
interface IPathNode {
    fun getDocumentNode(): DocumentNodeEx?
    fun getFolderNode(): FolderNodeEx?
}
