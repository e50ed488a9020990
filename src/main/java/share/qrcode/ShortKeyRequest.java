/*
 * Request struct for IQueryShortKey.queryShortKey. SerialUnit indices 0 and 1 match the two
 * wind_field entries in order, the method description and then the request JSON. Both fields start
 * as "" rather than null.
 */
package share.qrcode;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="string" comment="调用的服务方法" />
 * <wind_field type="HugeString" comment="请求 json" />
 * </wind_struct>
 */
public class ShortKeyRequest implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public String desc = "";
    @SerialUnits({@SerialUnit(1)})
    public String requestJson = "";
}
