package windinfo.android.bussiness.netdisk.httpserver;

import com.selmetix.log.log1.Logger;

import crypto.CryptoUtils;

/**
 * Body of a net-disk HTTP request: the application and service codes in clear, the parameters
 * encrypted with the key DiskServerHelper decrypts replies with.
 */
public class RequestData {
    public String appId;
    public String serviceCode;
    public String data;
    public long timestamp;

    /**
     * Null when the parameters cannot be encrypted; nothing should be sent then.
     */
    public static RequestData encryptRequest(String params, String appId, String serviceCode) {
        try {
            RequestData request = new RequestData();
            request.appId = appId;
            request.serviceCode = serviceCode;
            request.data = CryptoUtils.encrypt(params, "YOUR_KEY");
            request.timestamp = System.currentTimeMillis();
            return request;
        } catch (Exception e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.RequestData", e);
            return null;
        }
    }
}
