/*
 * Request to set a new password: the account id, the reset ticket and the new password's MD5,
 * written at wire positions 0, 1 and 2 in that order.
 */
package com.selmetix.sky.loginhelper.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="int64" comment="账号 id" />
 * <wind_field type="string" comment="重置票据" />
 * <wind_field type="string" comment="新密码 MD5" />
 * </wind_struct>
 */
public class ResetPwdRequest implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public long accountId;
    @SerialUnits({@SerialUnit(1)})
    public String ticket = "";
    @SerialUnits({@SerialUnit(2)})
    public String password = "";
}
