/*
 * Holds a netdisk reply with a short result code, a message and a JSON string, tagged as serial
 * units 0 to 2 for the protocol serializer. getDocumentNode turns the JSON string into a
 * DocumentNodeEx each time it is called, and the plain getters and setters read or replace the raw
 * fields. Each method catches any Throwable, logs it with this class name and returns 0 or null
 * instead.
 */
package windinfo.android.bussiness.netdisk.data

import app.common.JsonUtils
import com.selmetix.init.iface.IData
import com.selmetix.log.log1.Logger
import com.selmetix.sky.protocol.annotation.SerialUnit
import com.selmetix.sky.protocol.annotation.SerialUnits
import com.selmetix.sky.protocol.interf.SelfDefineStruct
import com.selmetix.sky.protocol.interf.SkySerialList
import windinfo.android.bussiness.netdisk.api.IDocumentInfo

class DocumentInfo : IDocumentInfo, SkySerialList, SelfDefineStruct, IData {
    @SerialUnits(SerialUnit(0))
    private var retCode:Short = 0

    @SerialUnits(SerialUnit(1))
    private var msg:String? = null

    /**
     * Serial unit 2; the JSON source for getDocumentNode, kept as text until it is asked for.
     */
    @SerialUnits(SerialUnit(2))
    private var retValue:String? = null

    /**
     * Returns null without parsing when retValue is null. If decoding throws, the catch logs it
     * and also returns null, so a null result doesn't tell the two cases apart.
     */
    override fun getDocumentNode(): DocumentNodeEx? {
        try {
            var documentNodeEx:DocumentNodeEx? = null
            if (retValue != null) {
                documentNodeEx = JsonUtils.fromJson(retValue, DocumentNodeEx::class.java)
            }
            return documentNodeEx
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
            return null
        }
    }

    fun getMsg(): String? {
        try {
            return msg
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
            return null
        }
    }

    fun getRetCode(): Short {
        try {
            return retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
            return 0
        }
    }

    fun getRetValue(): String? {
        try {
            return retValue
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
            return null
        }
    }

    fun setMsg(msg: String?) {
        try {
            this.msg = msg
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
        }
    }

    fun setRetCode(retCode: Short) {
        try {
            this.retCode = retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
        }
    }

    /**
     * Replacing the text changes what the next getDocumentNode call returns, because nothing is
     * cached.
     */
    fun setRetValue(retValue: String?) {
        try {
            this.retValue = retValue
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentInfo", throwable)
        }
    }
}
