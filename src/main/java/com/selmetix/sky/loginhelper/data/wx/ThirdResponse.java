/*
 * Response struct with three slots, read or written in SerialUnit index order: a return code, an
 * error message, and a JSON string. getRetValue turns that string into a ThirdAuthInfo.
 */
package com.selmetix.sky.loginhelper.data.wx;

import androidx.annotation.Nullable;

import com.selmetix.init.iface.IData;
import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

import app.common.JsonUtils;

/**
 * <wind_struct>
 * <wind_field type="int32" comment="返回码" />
 * <wind_field type="string" comment="错误信息" />
 * <wind_field type="string" comment="返回内容的json字符串" />
 * </wind_struct>
 */
public class ThirdResponse implements SelfDefineStruct, SkySerialList {

    /**
     * Indices 0, 1 and 2 fix the wire order and match the struct description above.
     */
    @SerialUnits({@SerialUnit(0)})
    public int retCode = 0;
    @SerialUnits({@SerialUnit(1)})
    public String errMsg = "";
    @SerialUnits({@SerialUnit(2)})
    public String retValue = "";

    @Nullable
    public ThirdAuthInfo getRetValue() {
        // Parses retValue again on every call; nothing is cached.
        return JsonUtils.parseObject(retValue, ThirdAuthInfo.class);
    }

    /**
     * Target type for the retValue JSON. Its public fields are filled by name from the parsed
     * keys.
     */
    public final static class ThirdAuthInfo implements IData {
        public int windUserId;
        @Nullable
        public String loginName, userName, token, sessionId, initState, accessToken, otherInfo, userTicket, openUserid;
    }
}
