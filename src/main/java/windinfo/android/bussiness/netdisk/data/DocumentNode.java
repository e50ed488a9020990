package windinfo.android.bussiness.netdisk.data;

import com.selmetix.sky.protocol.annotation.SerialUnit;
import com.selmetix.sky.protocol.annotation.SerialUnits;
import com.selmetix.sky.protocol.interf.SkySerialList;

import java.io.Serializable;

/**
 * A file or folder node of the net disk.
 */
public class DocumentNode implements Serializable, SkySerialList {
    @SerialUnits(@SerialUnit(0))
    public String nodeId;
    /** The owner's link status (user id on the Sky link). */
    @SerialUnits(@SerialUnit(1))
    public int userId;
    /** Storage key, "WindFDisk" for the user's disk. */
    @SerialUnits(@SerialUnit(2))
    public String nodeKey;
    @SerialUnits(@SerialUnit(3))
    public String nodeName;
    @SerialUnits(@SerialUnit(4))
    public String nodeParentId;
    /** Number of slice groups the content is uploaded in. */
    @SerialUnits(@SerialUnit(5))
    public short sliceCount;
    /** Last change, "yyyy-MM-dd HH:mm:ss". */
    @SerialUnits(@SerialUnit(6))
    public String updateTime;
    @SerialUnits(@SerialUnit(7))
    public String MD5;
    @SerialUnits(@SerialUnit(8))
    public int length;
}
