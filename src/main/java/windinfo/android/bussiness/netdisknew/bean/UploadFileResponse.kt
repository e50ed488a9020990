package windinfo.android.bussiness.netdisknew.bean

import windinfo.android.bussiness.netdisk.httpserver.ResponseData

/**
 * Reply to the create-node request (MCF0001_001_001_0019) after an upload: the id of the file
 * node now listed in the folder.
 */
class UploadFileResponse : ResponseData() {
    var data: String? = null
}
