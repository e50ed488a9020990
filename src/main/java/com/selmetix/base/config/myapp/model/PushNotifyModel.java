package com.selmetix.base.config.myapp.model;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;
import com.selmetix.sky.protocol.model.HugeString;

/**
 * <wind_struct>
 * <wind_field type="hugestring" comment="推送通知列表 JSON" />
 * </wind_struct>
 * The reply to the push notify request: the list (PushNotifyDataModel entries) as a JSON array.
 */
public class PushNotifyModel implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public HugeString data = new HugeString();
}
