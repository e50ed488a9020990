package windinfo.android.bussiness.netdisk.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SkySerialList;

/**
 * Reply to getSliceStandardSize: the largest slice group the server takes, in MiB.
 */
public class SliceStandardSize implements SkySerialList {
    @SerialUnits(@SerialUnit(0))
    public short retCode;
    @SerialUnits(@SerialUnit(1))
    public int size;
}
