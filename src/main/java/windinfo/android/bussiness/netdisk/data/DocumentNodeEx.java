package windinfo.android.bussiness.netdisk.data;

/**
 * A document node as the server describes it in JSON replies, with its version and folder flag.
 */
public class DocumentNodeEx extends DocumentNode {
    public String version;
    public boolean isFolder;
}
