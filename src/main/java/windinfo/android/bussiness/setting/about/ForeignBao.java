/*
 * Declares a single operation that takes a ForeignReq, a listener typed to ForeignRsp and a
 * SkyLog, and returns an IntegerToken.
 */
package windinfo.android.bussiness.setting.about;

import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.interf.IBaseBo;
import com.selmetix.sky.protocol.model.IntegerToken;
import com.selmetix.sky.SkyLog;

public interface ForeignBao extends IBaseBo
{
    public IntegerToken downLoadFile(ForeignReq req, BaseRequestObjectListener<ForeignRsp> listener, SkyLog skyLog);
}
