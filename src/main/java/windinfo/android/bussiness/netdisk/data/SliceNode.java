/*
 * Holds a small file's whole content for one request, paired with a DocumentNode in
 * DiskRequest.appendDocumentWithSlice; each field goes out as the serial unit its annotation
 * numbers, from 0 for userId to 6 for the raw bytes.
 */
package windinfo.android.bussiness.netdisk.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * The whole content of a small file, sent in one piece with appendDocumentWithSlice.
 */
public class SliceNode implements SkySerialList {
    @SerialUnits(@SerialUnit(0))
    public int userId;
    @SerialUnits(@SerialUnit(1))
    public String nodeKey;
    @SerialUnits(@SerialUnit(2))
    public String documentId;
    @SerialUnits(@SerialUnit(3))
    public int index;
    @SerialUnits(@SerialUnit(4))
    public String updateTime;
    @SerialUnits(@SerialUnit(5))
    public int length;
    @SerialUnits(@SerialUnit(6))
    public byte[] data;
}
