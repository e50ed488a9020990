package windinfo.android.bussiness.netdisk.data;

import java.io.Serializable;

/**
 * A file or folder node of the net disk.
 */
public class DocumentNode implements Serializable {
    public String nodeId;
    /** The owner's link status (user id on the Sky link). */
    public int userId;
    /** Storage key, "WindFDisk" for the user's disk. */
    public String nodeKey;
    public String nodeName;
    public String nodeParentId;
    /** Number of slice groups the content is uploaded in. */
    public short sliceCount;
    /** Last change, "yyyy-MM-dd HH:mm:ss". */
    public String updateTime;
    public String MD5;
    public int length;
}
