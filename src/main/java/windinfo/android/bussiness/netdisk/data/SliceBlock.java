package windinfo.android.bussiness.netdisk.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * One block (at most 512 KiB) of a slice group, sent with appendSliceBlock.
 */
public class SliceBlock implements SkySerialList {
    @SerialUnits(@SerialUnit(0))
    public int userId;
    @SerialUnits(@SerialUnit(1))
    public String nodeKey;
    @SerialUnits(@SerialUnit(2))
    public String documentId;
    /** Group number, from 1. */
    @SerialUnits(@SerialUnit(3))
    public short sliceIndex;
    /** Block number inside the group, from 1. */
    @SerialUnits(@SerialUnit(4))
    public short blockId;
    @SerialUnits(@SerialUnit(5))
    public int blockSize;
    @SerialUnits(@SerialUnit(6))
    public byte[] data;
}
