package windinfo.android.bussiness.netdisk.data;

/**
 * A document node as the server describes it in the JSON of a reply.
 */
public class DocumentNodeEx extends DocumentNode {
}
