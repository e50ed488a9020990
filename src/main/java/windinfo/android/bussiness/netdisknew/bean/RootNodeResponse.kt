package windinfo.android.bussiness.netdisknew.bean

import windinfo.android.bussiness.netdisk.httpserver.ResponseData

/**
 * Reply to the root-node request (MCF0001_001_001_0010): the id of the user's root folder.
 */
class RootNodeResponse : ResponseData() {
    var data: RootInfo? = null

    class RootInfo {
        var rootNodeId: String? = null
    }

    override fun toString(): String = "RootNodeResponse(result=$result, rootNodeId=${data?.rootNodeId})"
}
