package com.selmetix.sky.loginhelper.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="int64" comment="账号 id" />
 * <wind_field type="string" comment="验证码" />
 * <wind_field type="int32" comment="发送方式：1 短信，2 邮箱" />
 * </wind_struct>
 */
public class ResetPwdVerifyRequest implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public long accountId;
    @SerialUnits({@SerialUnit(1)})
    public String verifyCode = "";
    @SerialUnits({@SerialUnit(2)})
    public int verifyType = 1;
}
