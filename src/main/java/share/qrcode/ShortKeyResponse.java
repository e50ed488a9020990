/*
 * Reply struct for IQueryShortKey.queryShortKey, whose listener is typed on it. It holds one
 * string at SerialUnit index 0 that starts as "", so an unfilled reply reads as empty rather than
 * null.
 */
package share.qrcode;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="string" comment="返回的 json（短地址）" />
 * </wind_struct>
 */
public class ShortKeyResponse implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public String responseJson = "";
}
