package windinfo.android.bussiness.netdisk.api;

import windinfo.android.bussiness.netdisk.data.DocumentNode;
import windinfo.android.bussiness.netdisk.service.UploadingInfo;

/**
 * Posted by UploadService on the MessageChannel for every step of an upload.
 * resultCode: -5 paused, -4 succeeded, -3 progress, -1 failed; 0 (the default) when the last
 * file of a batch is done. getResult() is the progress percentage (an Integer) for -5 and -3,
 * the error code (a Short) for -1 and the created node for -4.
 */
public class UploadResult {
    public int resultCode;
    public String parentId;
    public UploadingInfo uploadingInfo;
    /** Uploads still stored as unfinished when this result was posted. */
    public int unUploadCount;
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setProgress(int progress) {
        result = progress;
    }

    public void setError(short errorCode) {
        result = errorCode;
    }

    public void setSuccessNode(DocumentNode node) {
        result = node;
    }

    /** The node created by a successful upload, else null. */
    public DocumentNode getSuccessNode() {
        return result instanceof DocumentNode ? (DocumentNode) result : null;
    }
}
