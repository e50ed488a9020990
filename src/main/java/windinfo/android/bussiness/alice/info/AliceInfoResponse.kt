/*
 * Reply model for the search request: a protocol structure whose one field, at serial position 0,
 * carries the returned text as a HugeString.
 */
package windinfo.android.bussiness.alice.info

import com.selmetix.sky.protocol.annotation.SerialUnit
import com.selmetix.sky.protocol.annotation.SerialUnits
import com.selmetix.sky.protocol.interf.SelfDefineStruct
import com.selmetix.sky.protocol.interf.SkySerialList
import com.selmetix.sky.protocol.model.HugeString

class AliceInfoResponse : SkySerialList, SelfDefineStruct {

    override fun isFromProtocal() = true

    //返回的数据
    @SerialUnits(SerialUnit(0))
    var response: HugeString? = null
}
