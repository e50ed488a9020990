/*
 * Holds one netdisk reply record: a short result code, a message, a string value and a byte
 * payload, tagged as serial units 0 to 3 for the protocol serializer. The interface methods expose
 * the same fields under other names: getErrorCode reads retCode, getSliceData reads retData, and
 * getSliceInfo parses retValue as JSON into a SliceInfo. Every accessor catches any Throwable,
 * logs it under this class name and falls back to 0 or null, so callers never get an exception
 * from these methods.
 */
package windinfo.android.bussiness.netdisk.data

import app.common.JsonUtils
import com.selmetix.init.iface.IData
import com.selmetix.log.log1.Logger
import com.selmetix.sky.protocol.annotation.SerialUnit
import com.selmetix.sky.protocol.annotation.SerialUnits
import com.selmetix.sky.protocol.interf.SelfDefineStruct
import com.selmetix.sky.protocol.interf.SkySerialList
import windinfo.android.bussiness.netdisk.api.IDocumentData
import windinfo.android.bussiness.netdisk.api.IGetSliceData

class DocumentData : IDocumentData, SkySerialList, SelfDefineStruct, IData, IGetSliceData {
    /**
     * Serial unit 0; it starts at 0 and is read by both getErrorCode and getRetCode.
     */
    @SerialUnits(SerialUnit(0))
    private var retCode:Short = 0

    @SerialUnits(SerialUnit(1))
    private var msg:String? = null

    /**
     * Serial unit 2; a JSON text that getSliceInfo decodes, so changing its format changes slice
     * parsing.
     */
    @SerialUnits(SerialUnit(2))
    private var retValue:String? = null

    /**
     * Serial unit 3; raw bytes handed back as the same reference by both getRetData and
     * getSliceData.
     */
    @SerialUnits(SerialUnit(3))
    private var retData:ByteArray? = null

    /**
     * Meets the interface by returning retCode, so it always equals getRetCode.
     */
    override fun getErrorCode(): Short {
        try {
            return retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return 0
        }
    }

    fun getMsg(): String? {
        try {
            return msg
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return null
        }
    }

    fun getRetCode(): Short {
        try {
            return retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return 0
        }
    }

    fun getRetData(): ByteArray? {
        try {
            return retData
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return null
        }
    }

    fun getRetValue(): String? {
        try {
            return retValue
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return null
        }
    }

    /**
     * Interface view of retData; it is the same array getRetData returns.
     */
    override fun getSliceData(): ByteArray? {
        try {
            return retData
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return null
        }
    }

    /**
     * Decodes retValue on every call, with no caching. It returns null without parsing when
     * retValue is null. If decoding throws, the catch logs the error and also returns null.
     */
    override fun getSliceInfo(): SliceInfo? {
        try {
            var sInfo:SliceInfo? = null
            if (retValue != null) {
                sInfo = JsonUtils.fromJson(retValue, SliceInfo::class.java)
            }
            return sInfo
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
            return null
        }
    }

    fun setMsg(msg: String?) {
        try {
            this.msg = msg
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
        }
    }

    fun setRetCode(retCode: Short) {
        try {
            this.retCode = retCode
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
        }
    }

    /**
     * Stores the array reference as given, so later writes to the caller's array show through
     * getSliceData.
     */
    fun setRetData(retData: ByteArray?) {
        try {
            this.retData = retData
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
        }
    }

    fun setRetValue(retValue: String?) {
        try {
            this.retValue = retValue
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.data.DocumentData", throwable)
        }
    }
}
