package windinfo.android.bussiness.netdisk.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * Opens (beginSliceUpload) and closes (endSliceUpload) the upload of one slice group.
 */
public class SliceUploadInfo implements SkySerialList {
    @SerialUnits(@SerialUnit(0))
    public int userId;
    @SerialUnits(@SerialUnit(1))
    public String nodeKey;
    @SerialUnits(@SerialUnit(2))
    public String nodeId;
    @SerialUnits(@SerialUnit(3))
    public String version;
    /** Group number, from 1. */
    @SerialUnits(@SerialUnit(4))
    public int sliceIndex;
    @SerialUnits(@SerialUnit(5))
    public int blockCount;
}
