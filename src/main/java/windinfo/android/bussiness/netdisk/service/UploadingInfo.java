package windinfo.android.bussiness.netdisk.service;

import android.text.TextUtils;

import java.io.Serializable;

import windinfo.android.bussiness.netdisknew.bean.FileInfo;

/**
 * One file queued for UploadService. It travels in the start intent (Serializable) and is stored
 * as JSON under "disk_uploading" so that an interrupted upload can resume from its last group.
 * status: 1 queued, 2 uploading, 3 done, 4 paused, -1 failed.
 */
public class UploadingInfo implements Serializable {
    /** Identifies the task across the intent, the stored list and the posted results. */
    public String uploadKey;
    public String parentId;
    public String name;
    public String path;
    public long length;
    public String folderId;
    public String folderName;
    public String folderPath;
    /** False when the file only has to be uploaded, without listing it in the folder afterwards. */
    public boolean needCreateNode = true;
    public int status;
    public int progress;
    public short errorCode;
    // resume state: node and version the server gave, finished groups, group size, content hash
    public String nodeId;
    public String version;
    public int sliceId;
    public int sliceSize;
    public String md5;

    public UploadingInfo() {
    }

    public UploadingInfo(String parentId, FileInfo fileInfo) {
        this.parentId = parentId;
        this.name = fileInfo.Name;
        this.path = fileInfo.Path;
        this.length = fileInfo.Size;
    }

    public boolean contains(String key) {
        return !TextUtils.isEmpty(key) && TextUtils.equals(uploadKey, key);
    }

    /** Takes over the resume state of a stored entry for the same file. */
    public void updateValue(UploadingInfo stored) {
        status = stored.status;
        progress = stored.progress;
        nodeId = stored.nodeId;
        version = stored.version;
        sliceId = stored.sliceId;
        sliceSize = stored.sliceSize;
        md5 = stored.md5;
    }
}
