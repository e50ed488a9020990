package windinfo.android.bussiness.netdisk.data;

/**
 * A folder node as the server describes it in the JSON of a path reply.
 */
public class FolderNodeEx extends DocumentNode {
}
