package windinfo.android.bussiness.netdisknew.bean

/**
 * Where a collected web link is stored on the net disk: the folder chosen for it and its parent.
 */
class AliceLinkData {
    var parentId: String? = null
    var parentPath: String? = null
    var folderId: String? = null
    var folderName: String? = null
}
