package com.selmetix.sky.loginhelper.data.wx;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="string" comment="微信 AppId" />
 * <wind_field type="string" comment="微信授权码" />
 * <wind_field type="string" comment="已登录账号的会话" />
 * <wind_field type="string" comment="已登录账号的 id" />
 * <wind_field type="string" comment="请求来源 IP" />
 * <wind_field type="int32" comment="认证方式" />
 * <wind_field type="string" comment="附加参数 json" />
 * <wind_field type="string" comment="磁盘 id" />
 * <wind_field type="string" comment="终端类型" />
 * </wind_struct>
 * Binds a WeChat account to the logged-in account.
 */
public class WxBindingRequest implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public String appId = "";
    @SerialUnits({@SerialUnit(1)})
    public String code = "";
    @SerialUnits({@SerialUnit(2)})
    public String authLoginName = "";
    @SerialUnits({@SerialUnit(3)})
    public String authPwd = "";
    @SerialUnits({@SerialUnit(4)})
    public String fromIp = "";
    @SerialUnits({@SerialUnit(5)})
    public int authType;
    @SerialUnits({@SerialUnit(6)})
    public String params = "";
    @SerialUnits({@SerialUnit(7)})
    public String diskId = "";
    @SerialUnits({@SerialUnit(8)})
    public String terminalType = "";
}
