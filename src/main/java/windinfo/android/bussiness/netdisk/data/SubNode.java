/*
 * Holds one folder's children and the server's code; the list starts empty, so it is not null
 * unless replaced.
 */
package windinfo.android.bussiness.netdisk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of one net-disk folder.
 */
public class SubNode {
    public short retCode;
    public List<DocumentNode> documentNodeList = new ArrayList<>();

    public List<DocumentNode> getDocumentNodeList() {
        return documentNodeList;
    }
}
