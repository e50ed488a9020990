package windinfo.android.bussiness.netdisk.response;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * Reply to appendDocument / appendDocumentWithSlice: retCode 0 on success; nodeId is the new
 * node's id, for appendDocument a JSON object {"NodeId":..., "Version":...}.
 */
public class FileNodeResponse implements SkySerialList {
    @SerialUnits(@SerialUnit(0))
    public short retCode;
    @SerialUnits(@SerialUnit(1))
    public String nodeId;
}
