package com.selmetix.sky.business.responseMod;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * <wind_struct>
 * <wind_field type="string" comment="数据的键" />
 * <wind_field type="byte[]" comment="数据" />
 * </wind_struct>
 * The user data stored on the server under a key.
 */
public class SkyGetUserDataModel implements SelfDefineStruct, SkySerialList {
    @SerialUnits({@SerialUnit(0)})
    public String key = "";
    @SerialUnits({@SerialUnit(1)})
    public byte[] a_data = new byte[0];

    public byte[] getA_data() {
        return a_data;
    }
}
