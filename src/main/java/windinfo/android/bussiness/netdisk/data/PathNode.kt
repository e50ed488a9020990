/*
 * Holds a result code plus two JSON strings, one describing a folder and one a document, tagged as
 * serial units 0 to 2. getFolderNode and getDocumentNode each decode their own string on demand
 * into FolderNodeEx or DocumentNodeEx, so either node can be null while the other is present. All
 * methods catch any Throwable, log it under this class name and return 0 or null.
 */
package windinfo.android.bussiness.netdisk.data

import app.common.JsonUtils
import com.selmetix.init.iface.IData
import com.selmetix.log.log1.Logger
import com.selmetix.sky.protocol.annotation.SerialUnit
import com.selmetix.sky.protocol.annotation.SerialUnits
import com.selmetix.sky.protocol.interf.SelfDefineStruct
import com.selmetix.sky.protocol.interf.SkySerialList
import windinfo.android.bussiness.netdisk.api.IPathNode

class PathNode : IPathNode, SkySerialList, SelfDefineStruct, IData {
    @SerialUnits(SerialUnit(0))
    private var retCode:Short = 0

    /**
     * Serial unit 1; JSON text that only getFolderNode decodes.
     */
    @SerialUnits(SerialUnit(1))
    private var folder:String? = null

    /**
     * Serial unit 2; JSON text that only getDocumentNode decodes.
     */
    @SerialUnits(SerialUnit(2))
    private var document:String? = null
    fun getDocument(): String? {
        try {
            return document
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
            return null
        }
    }

    /**
     * A null document gives null with no parse. A decode error is logged and also gives null, and
     * each call parses the string again.
     */
    override fun getDocumentNode(): DocumentNodeEx? {
        try {
            var documentNodeEx:DocumentNodeEx? = null
            if (document != null) {
                documentNodeEx = JsonUtils.fromJson(document, DocumentNodeEx::class.java)
            }
            return documentNodeEx
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
            return null
        }
    }

    fun getFolder(): String? {
        try {
            return folder
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
            return null
        }
    }

    /**
     * Follows the same steps as getDocumentNode, but reads folder and builds a FolderNodeEx.
     */
    override fun getFolderNode(): FolderNodeEx? {
        try {
            var folderNodeEx:FolderNodeEx? = null
            if (folder != null) {
                folderNodeEx = JsonUtils.fromJson(folder, FolderNodeEx::class.java)
            }
            return folderNodeEx
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
            return null
        }
    }

    fun getRetCode(): Short {
        try {
            return retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
            return 0
        }
    }

    fun setDocument(document: String?) {
        try {
            this.document = document
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
        }
    }

    fun setFolder(folder: String?) {
        try {
            this.folder = folder
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
        }
    }

    /**
     * Only the code is stored here; the folder and document strings stay as they were.
     */
    fun setRetCode(retCode: Short) {
        try {
            this.retCode = retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.PathNode", throwable)
        }
    }
}
