package com.selmetix.sky.loginhelper.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.JsonUtils;

/**
 * <wind_struct>
 * <wind_field type="string" comment="验证码用途：00 登录，02 新设备验证，03 重置密码" />
 * <wind_field type="int32" comment="验证码长度" />
 * <wind_field type="int32" comment="发送方式：1 短信，2 邮箱" />
 * <wind_field type="string" comment="模板编号" />
 * <wind_field type="string" comment="手机号或邮箱" />
 * <wind_field type="string" comment="终端类型" />
 * <wind_field type="string" comment="模板参数 json" />
 * <wind_field type="string" comment="滑块验证结果" />
 * <wind_field type="string" comment="附加参数 json（userId，或 accountId 与 ticket）" />
 * </wind_struct>
 * Request 28236: send a verification code by SMS or email.
 */
public class SmsMessage28236 implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public String verifyCodeType = "";
    @SerialUnits({@SerialUnit(1)})
    public int verifyCodeLength = 6;
    @SerialUnits({@SerialUnit(2)})
    public int sendType = 1;
    @SerialUnits({@SerialUnit(3)})
    public String templateCode = "";
    @SerialUnits({@SerialUnit(4)})
    public String sendTo = "";
    @SerialUnits({@SerialUnit(5)})
    public String terminalType = "";
    @SerialUnits({@SerialUnit(6)})
    public String templateParams = "{}";
    @SerialUnits({@SerialUnit(7)})
    public String captchaParams = "";
    @SerialUnits({@SerialUnit(8)})
    public String extra = "";

    /**
     * The user the code is for, as the extra parameter "userId".
     */
    public void setExtraUserId(String userId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", userId);
        extra = JsonUtils.toJson(map);
    }

    /**
     * The account and ticket of an account lookup, for a reset-password code.
     */
    public void setExtraTicket(String accountId, String ticket) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("accountId", accountId);
        map.put("ticket", ticket);
        extra = JsonUtils.toJson(map);
    }
}
