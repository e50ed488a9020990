package com.selmetix.sky.loginhelper.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="int64" comment="账号 id" />
 * <wind_field type="string" comment="账号查询得到的票据" />
 * <wind_field type="string" comment="滑块验证结果" />
 * <wind_field type="int32" comment="发送方式：1 短信，2 邮箱" />
 * </wind_struct>
 * The older reset-password code request.
 */
public class ResetPwdSmsMessage implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public long accountId;
    @SerialUnits({@SerialUnit(1)})
    private String ticket = "";
    @SerialUnits({@SerialUnit(2)})
    private String captcha = "";
    @SerialUnits({@SerialUnit(3)})
    public int sendVerifyType = 1;

    public void setVerifyTicket(String ticket, String captcha) {
        this.ticket = ticket;
        this.captcha = captcha;
    }

    public String getTicket() {
        return ticket;
    }
}
