package windinfo.android.bussiness.setting.about;

import com.selmetix.sky.protocol.interf.SelfDefineStruct;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * The request of ForeignBao.downLoadFile (10/0xE001). No caller fills it yet, so it has no
 * fields.
 */
public class ForeignReq implements SelfDefineStruct, SkySerialList {
}
