/*
 * Wraps one ForeignReq into an anonymous RequestSkyData and hands it to the inherited
 * dealSkyOperation, returning the token that call produces. The RequestSkyData supplies app class
 * 10 and command id 0xe001. It also supplies the request as payload, a callback around the
 * caller's listener and the caller's log. Each step catches Throwable and logs it, so failures
 * show up as null results rather than exceptions.
 */
package windinfo.android.bussiness.setting.about;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.BaseHandle;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.IntegerToken;
import com.selmetix.sky.protocol.model.request.RequestSkyData;
import com.selmetix.sky.protocol.model.util.CommonUtil;
import com.selmetix.sky.protocol.processor.BaseBo;
import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

import java.util.List;

public class ForeignBaoImpl extends BaseBo implements ForeignBao
{
    public ForeignBaoImpl(BaseHandle baseHandle)
    {
        super(baseHandle);
    }

    @Override
    public IntegerToken downLoadFile(final ForeignReq req, final BaseRequestObjectListener<ForeignRsp> listener, final SkyLog skyLog)
    {
        try
        {
            // The anonymous object captures the final parameters, so each call of downLoadFile
            // carries its own request, listener and log.
            RequestSkyData operation = new RequestSkyData()
            {
                @Override
                public int getAppClass()
                {
                    return 10;
                }

                @Override
                public int getCommandId()
                {
                    return 0xe001;
                }

                @Override
                public List<?> reqeustData()
                {
                    try
                    {
                        return CommonUtil.add(req);
                    }
                    catch (Throwable e)
                    {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.ForeignBaoImpl$1", e);
                        // A null payload is returned when CommonUtil.add fails; the failure is
                        // only logged.
                        return null;
                    }
                }

                @Override
                public ReceiveCallback getListener()
                {
                    try
                    {
                        // The caller's listener is wrapped in an empty anonymous subclass of
                        // DefaultSkyCallbackHandler typed to ForeignRsp.
                        return new DefaultSkyCallbackHandler<ForeignRsp>(listener)
                        {};
                    }
                    catch (Throwable e)
                    {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.ForeignBaoImpl$1", e);
                        return null;
                    }
                }

                @Override
                public SkyLog getSkylog()
                {
                    return skyLog;
                }
            };
            return dealSkyOperation(operation);
        }
        catch (Throwable e)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.ForeignBaoImpl", e);
        }
        // Reached only after a caught exception, so callers must accept a null token.
        return null;
    }

}
