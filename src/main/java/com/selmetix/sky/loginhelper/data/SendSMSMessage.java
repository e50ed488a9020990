package com.selmetix.sky.loginhelper.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="string" comment="国际区号" />
 * <wind_field type="string" comment="手机号" />
 * <wind_field type="string" comment="终端类型" />
 * <wind_field type="int32" comment="验证码长度" />
 * <wind_field type="string[]" comment="参数名" />
 * <wind_field type="string[]" comment="参数值，与参数名一一对应" />
 * </wind_struct>
 * The older SMS code request, for a login by SMS code.
 */
public class SendSMSMessage implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public String intAreaCode = "";
    @SerialUnits({@SerialUnit(1)})
    public String sendTo = "";
    @SerialUnits({@SerialUnit(2)})
    public String terminalType = "";
    @SerialUnits({@SerialUnit(3)})
    public int verifyCodeLength = 6;
    @SerialUnits({@SerialUnit(4)})
    public String[] keys = new String[0];
    @SerialUnits({@SerialUnit(5)})
    public String[] values = new String[0];
}
