package windinfo.android.bussiness.setting.about;

import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * The reply of ForeignBao.downLoadFile (10/0xE001). No caller reads it yet, so it has no fields.
 */
public class ForeignRsp implements SelfDefineStruct, SkySerialList {
}
