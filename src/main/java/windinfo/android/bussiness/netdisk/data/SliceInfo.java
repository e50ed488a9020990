package windinfo.android.bussiness.netdisk.data;

/**
 * Describes one slice of a document in a download reply.
 */
public class SliceInfo {
    public String documentId;
    public int index;
    public int length;
    public String updateTime;
}
