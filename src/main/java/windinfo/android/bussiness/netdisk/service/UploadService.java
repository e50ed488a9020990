/*
 * Uploads local files to a network-disk server on a background worker, keeps a persisted task list
 * and posts progress events. onStart runs first for each intent: under the shared lock it merges
 * the incoming tasks into the JSON list stored under "disk_uploading". It keeps only the tasks
 * that are new or may restart and puts them back into the intent before the base class queues it
 * for onHandleIntent. onHandleIntent renames clashing names and hands the batch to uploadFiles,
 * which sends files of up to 524288 bytes in one request and larger ones as slice groups of 512
 * KiB blocks that can resume after the last finished group. State changes go through
 * reportProgress, reportPaused, reportUploadError or reportSuccess, which rewrite the stored list
 * under lock and post an UploadResult on MessageChannel; a success then registers the file through
 * createNode.
 */
package windinfo.android.bussiness.netdisk.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.db.CommDao;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.messagechannel.processor.MessageChannel;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.utils.Threading;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.common.CollectionUtils;
import app.common.JsonUtils;
import app.common.PrefsHelper;

import files.FileUtils2;

import core.AppHolder;

import windinfo.android.bussiness.netdisk.api.UploadResult;
import windinfo.android.bussiness.netdisk.data.DocumentNode;
import windinfo.android.bussiness.netdisk.data.SliceBlock;
import windinfo.android.bussiness.netdisk.data.SliceNode;
import windinfo.android.bussiness.netdisk.data.SliceStandardSize;
import windinfo.android.bussiness.netdisk.data.SliceUploadInfo;
import windinfo.android.bussiness.netdisk.httpserver.DiskErrorCallback;
import windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper;
import windinfo.android.bussiness.netdisk.httpserver.RequestData;
import windinfo.android.bussiness.netdisk.response.FileNodeResponse;
import windinfo.android.bussiness.netdisknew.bean.UploadFileResponse;

public class UploadService extends IntentService {
    /**
     * Size in bytes of one slice group, fetched from the server by getMaxSliceSize and shared by
     * all instances. It stays 0 until the first large upload or when the fetch failed, and
     * splitIntoSliceBlocks must not run for a non-empty file while it is 0.
     */
    public static int sliceMaxSize;    // 最大切片尺寸
    /**
     * Set by the constructor and cleared in onDestroy, so it is null while no service object is
     * alive.
     */
    public static UploadService instance;

    /**
     * Read by the worker before each task and before each block attempt. It is volatile so a write
     * from another thread is seen there without locking, and onStart clears it whenever a new
     * batch arrives.
     */
    public volatile boolean paused = false;

    /**
     * Monitor held around the read-modify-write of the stored task list, so onStart on the main
     * thread and the report methods on the worker do not overwrite each other's changes.
     */
    public static final Threading lock = new Threading();

    /**
     * Name of the last task of the current batch, set only when uploadFiles reaches that task.
     * createNode and reportUploadError compare against it to decide which UploadResult to post.
     */
    public String lastUploadName;

    public UploadService() {
        super("UploadService");
        instance = this;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // instance is reset only if super.onDestroy returns normally; if it throws, the catch
            // logs the error and instance stays set.
            instance = null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /**
     * Runs on the main thread before the intent is queued. The "files" extra is replaced with
     * startList, so onHandleIntent uploads only tasks that are new or restartable. An intent whose
     * tasks are all already stored in another state still reaches onHandleIntent, but with an
     * empty list, and it returns there at once.
     */
    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        try {
            if (intent == null) {
                return;
            }
            try {
                // Intents with other actions go to super.onStart unchanged, and onHandleIntent
                // then ignores them.
                if ("windinfo.android.netdisk.UPLOAD_FILE".equals(intent.getAction())) {
                    ArrayList<UploadingInfo> list = getFilesFromIntent(intent);
                    // An intent without a task list returns here before super.onStart, so nothing
                    // is queued for the worker.
                    if (list == null || CollectionUtils.sizeOfCollection(list) <= 0) {
                        return;
                    }
                    // paused is shared, so clearing it here also lets a batch the worker is still
                    // running carry on past its next pause check.
                    paused = false;

                    ArrayList<UploadingInfo> startList = new ArrayList<>();
                    synchronized (lock) {
                        // Loaded inside the lock so that the merge and the write below see no
                        // change made in between by the report methods.
                        List<UploadingInfo> uploadingList = loadUploadingList();
                        for (int i = 0; i < CollectionUtils.sizeOfCollection(list); i++) {
                            UploadingInfo uploadingInfo = CollectionUtils.getItem(list, i);
                            boolean exists = false;
                            for (UploadingInfo info : uploadingList) {
                                // 相同上传任务已经存在，将更新进度信息
                                if (info.contains(uploadingInfo.uploadKey)) {
                                    // A match is restarted only when the stored or the incoming
                                    // task has status 4 (set by reportPaused), -1 (set by
                                    // reportUploadError) or 3. A match in any other state, such as
                                    // 1 (set here) or 2 (set while slices are sent), is not sent
                                    // again. For example, a paused task sent again has stored
                                    // status 4, so the stored entry is set to 1, passed to
                                    // updateValue on the incoming object, and the task goes into
                                    // startList.
                                    if (info.status == 4
                                            || uploadingInfo.status == 4
                                            || info.status == 3
                                            || uploadingInfo.status == 3
                                            || info.status == -1
                                            || uploadingInfo.status == -1) {
                                        info.status = 1;
                                        uploadingInfo.updateValue(info);
                                        CollectionUtils.addItem(startList, uploadingInfo);
                                    }
                                    // Marks the task as known even when it is not restarted, so it
                                    // is not appended a second time below.
                                    exists = true;
                                }
                            }
                            // A task with no stored entry is appended with status 1 and always
                            // started.
                            if (!exists) {
                                uploadingInfo.status = 1;
                                CollectionUtils.addItem(uploadingList, uploadingInfo);
                                CollectionUtils.addItem(startList, uploadingInfo);
                            }
                        }
                        // Writes the merged list back as JSON while the lock is still held, so the
                        // stored list and startList agree.
                        CommDao.getInstance().updateKeyValue("disk_uploading", JsonUtils.listToJson(uploadingList));
                        postUnUploadCount(CollectionUtils.sizeOfCollection(uploadingList));
                        // Posts each started task's current progress, so a resumed task shows
                        // where it stands before the worker picks it up.
                        for (UploadingInfo info : startList) {
                            reportProgress(info, info.progress);
                        }
                    }
                    intent.putExtra("files", startList);
                }
                // super.onStart hands the intent to the worker thread, which later calls
                // onHandleIntent with it.
                super.onStart(intent, startId);
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            }
        } catch (Throwable ex) {
            // The inner catch absorbs every Throwable, so only a failure in its own logging
            // reaches here; sneakyThrow rethrows it as it is.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so batches from several
     * onStart calls upload one after another and never at the same time.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            try {
                if ("windinfo.android.netdisk.UPLOAD_FILE".equals(intent.getAction())) {
                    ArrayList<UploadingInfo> list = getFilesFromIntent(intent);
                    if (CollectionUtils.isCollectionEmpty(list)) {
                        return;
                    }
                    // Existing names are looked up only for the first task's folderId, and that
                    // map is used for every task in the batch; without a map, no name is changed.
                    Map<String, String> nameMap = DiskRequest.folderNameMap.get(list.get(0).folderId);
                    if (nameMap != null && !nameMap.isEmpty()) {
                        try {
                            for (UploadingInfo uploadingInfo : list) {
                                String name = uploadingInfo.name;
                                String rename = name;
                                int i = 0;

                                // 这里需要判断是否要进行重命名
                                while (nameMap.containsKey(rename)) {
                                    i++;
                                    // Adds a counter before the last dot until the name is free.
                                    // For example, if "a.pdf" and "a(1).pdf" exist, the result is
                                    // "a(2).pdf". A name with no dot gets the counter at its end.
                                    int dot = name.lastIndexOf(".");
                                    rename = dot < 0 ? name + "(" + i + ")" : name.substring(0, dot) + "(" + i + ")" + name.substring(dot);
                                }
                                // The possibly renamed name becomes the node name sent to the
                                // server and the value compared against lastUploadName.
                                uploadingInfo.name = rename;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                        }
                    }
                    uploadFiles(list);
                }
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** 从Intent中取出上传任务列表 */
    public final ArrayList<UploadingInfo> getFilesFromIntent(Intent intent) {
        try {
            return (ArrayList<UploadingInfo>) intent.getSerializableExtra("files");
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
        return null;
    }

    /**
     * 上传文件，支持大文件
     *
     * @param uploadingInfo 上传任务
     */
    public final void uploadLargeFile(UploadingInfo uploadingInfo) {
        // Prepares a document node, decides between a fresh upload and a resume, then streams the
        // slice groups from one FileInputStream. Error codes reported are -2 for a missing file or
        // no slices, and -1 for an empty MD5, a missing or unparsable node response, an exception
        // while streaming, or a false return while not paused. A nonzero server retCode is
        // reported as it is.
        try {
            File file = new File(uploadingInfo.path);
            if (!file.exists()) {
                // 本地文件已被删除，或重命名
                String msg = "uploadDocument file missing, " + describeInfo(uploadingInfo);
                logMessage(msg);
                reportUploadError(uploadingInfo, (short) -2);
                return;
            }

            // 所需的切片总数
            SliceBlock[][] sliceList = splitIntoSliceBlocks((int) uploadingInfo.length, 524288);
            if (sliceList == null || sliceList.length <= 0) {
                logMessage("uploadDocument sliceList empty, " + describeInfo(uploadingInfo));
                // Reported as a local file problem, so the task can be restarted.
                reportUploadError(uploadingInfo, (short) -2);
                return;
            }

            // 创建文件节点
            DocumentNode node = new DocumentNode();
            node.nodeId = "";
            // getLinkStatus supplies the user id field here and in every slice, block and request
            // object built in this class.
            node.userId = SkyProcessor.getInstance().getLinkStatus();
            node.nodeKey = "WindFDisk";
            node.nodeName = uploadingInfo.name;
            node.nodeParentId = uploadingInfo.folderId;
            // sliceCount is the number of groups, not the number of 512 KiB blocks.
            node.sliceCount = (short) sliceList.length;
            node.updateTime = FileUtils2.currentTime();
            node.MD5 = FileUtils2.getFileMd5(file);
            node.length = (int) uploadingInfo.length;
            // The hash is checked before any request, so a file that cannot be hashed never gets a
            // server node.
            if (TextUtils.isEmpty(node.MD5)) {
                logMessage("uploadDocument md5 empty, " + describeInfo(uploadingInfo));
                reportUploadError(uploadingInfo, (short) -1);
                return;
            }
            logMessage("uploadDocument prepared, sliceCount=" + sliceList.length
                    + ", md5=" + node.MD5 + ", " + describeInfo(uploadingInfo));

            // 如果是新分配了节点id，则要重置进度信息
            boolean newNode = false;
            // A resume is possible only when a node id exists, the groups are cut with the same
            // size as when the node was made, and the content hash is unchanged. Otherwise the
            // stored sliceId would point into data that is cut differently or has changed.
            if (TextUtils.isEmpty(uploadingInfo.nodeId) || uploadingInfo.sliceSize != sliceMaxSize || !node.MD5.equals(uploadingInfo.md5)) {
                newNode = true;   // 任意一个条件满足，则表示需要重新分配节点id
            }
            if (newNode) {
                // 如果该文件为新上传，则需要请求服务器为该文件分配一个新的节点
                logMessage("uploadDocument appendDocument request, " + describeInfo(uploadingInfo));
                FileNodeResponse response = DiskRequest.appendDocument(node);
                if (response == null) {
                    logMessage("uploadDocument appendDocument response null, " + describeInfo(uploadingInfo));
                    reportUploadError(uploadingInfo, (short) -1);
                    return;
                }
                if (response.retCode != 0) {
                    logMessage("uploadDocument appendDocument retCode=" + response.retCode
                            + ", retMsg=" + getErrorMessage(response.retCode)
                            + ", " + describeInfo(uploadingInfo));
                    reportUploadError(uploadingInfo, response.retCode);
                    return;
                }
                try {
                    // The response's nodeId field holds a JSON object with NodeId and Version. The
                    // version is kept in prefs under the node id so that a later resume in the
                    // else branch can send it again, and reportSuccess removes it.
                    node.nodeId = JsonUtils.parseObject(response.nodeId).getString("NodeId");
                    String version = JsonUtils.parseObject(response.nodeId).getString("Version"); // 版本号（服务器分配，上传文件时需要携带版本号到分片接口中）
                    uploadingInfo.version = version;
                    // 存储版本号到Prefs中
                    PrefsHelper prefs = PrefsHelper.getInstance();
                    prefs.putString(node.nodeId, uploadingInfo.version);
                    logMessage("uploadDocument appendDocument success, newNodeId=" + node.nodeId
                            + ", version=" + uploadingInfo.version + ", " + describeInfo(uploadingInfo));
                } catch (Exception e) {
                    logMessage("uploadDocument appendDocument parse fail, error=" + e.getMessage()
                            + ", rawNodeId=" + response.nodeId + ", " + describeInfo(uploadingInfo));
                    reportUploadError(uploadingInfo, (short) -1);
                    return;
                }

                // 重置进度信息
                uploadingInfo.nodeId = node.nodeId;
                uploadingInfo.md5 = node.MD5;
                uploadingInfo.sliceId = 0;
                uploadingInfo.progress = 0;
                uploadingInfo.sliceSize = sliceMaxSize;
            } else {
                // 续传
                node.nodeId = uploadingInfo.nodeId;
                // Gives an empty version when none was stored for this node.
                uploadingInfo.version = PrefsHelper.getInstance().getString(uploadingInfo.nodeId, "");
                logMessage("uploadDocument resume upload, nodeId=" + node.nodeId
                        + ", version=" + uploadingInfo.version + ", " + describeInfo(uploadingInfo));
            }

            // 设置状态为正在上传不管任何情况下都要进行操作
            uploadingInfo.status = 2;
            // Persisted under lock so onStart sees status 2 and does not restart the task while it
            // runs.
            synchronized (lock) {
                updateStoredInfo(uploadingInfo);
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                logMessage("uploadDocument stream opened, " + describeInfo(uploadingInfo));
                // With newNode true, every group is sent whatever sliceId holds.
                if (uploadSlices(newNode, uploadingInfo, inputStream, sliceList)) {
                    reportSuccess(uploadingInfo, node);
                } else {
                    // A false return while paused is not reported as an error. uploadSlices posts
                    // the pause itself on the paths where a group or the file end fails.
                    if (!paused) {
                        logMessage("uploadDocument uploadSlice returned false, " + describeInfo(uploadingInfo));
                        reportUploadError(uploadingInfo, (short) -1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("uploadDocument exception=" + e.getMessage() + ", " + describeInfo(uploadingInfo));
                reportUploadError(uploadingInfo, (short) -1);
            } finally {
                // The stream is closed on every path, including after an exception or a paused
                // stop.
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                }
            }
        } catch (Throwable ex) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", ex);
        }
    }

    /**
     * Sends a file of at most 524288 bytes in one appendDocumentWithSlice request that carries the
     * whole content as slice 1, then reports 100 and success. Unlike the large path, an empty MD5
     * is reported as -2, the response nodeId is used as it is rather than parsed as JSON, and no
     * version is stored.
     */
    public final void uploadSmallFile(UploadingInfo uploadingInfo) {
        try {
            File file = new File(uploadingInfo.path);
            if (!file.exists()) {
                // 本地文件已被删除，或重命名
                String msg = "appendDocumentWithSlice file missing, " + describeInfo(uploadingInfo);
                logMessage(msg);
                reportUploadError(uploadingInfo, (short) -2);
                return;
            }

            DocumentNode node = new DocumentNode();
            node.nodeId = "";
            node.userId = SkyProcessor.getInstance().getLinkStatus();
            node.nodeKey = "WindFDisk";
            node.nodeName = uploadingInfo.name;
            node.nodeParentId = uploadingInfo.folderId;
            node.sliceCount = 1;
            node.updateTime = FileUtils2.currentTime();
            node.MD5 = FileUtils2.getFileMd5(file);
            if (TextUtils.isEmpty(node.MD5)) {
                logMessage("appendDocumentWithSlice md5 empty, " + describeInfo(uploadingInfo));
                reportUploadError(uploadingInfo, (short) -2);
                return;
            }

            SliceNode slice = new SliceNode();
            slice.userId = SkyProcessor.getInstance().getLinkStatus();
            slice.nodeKey = "WindFDisk";
            // node.nodeId is still empty at this point, so the slice carries an empty document id;
            // the id is taken from the response below.
            slice.documentId = node.nodeId;
            slice.index = 1;
            slice.updateTime = node.updateTime;
            // Reads the whole file into memory, which is why only files at or under the
            // 524288-byte limit come this way.
            slice.data = FileUtils2.readFileBytes(file);
            if (slice.data == null) {
                logMessage("appendDocumentWithSlice readFile null, " + describeInfo(uploadingInfo));
                reportUploadError(uploadingInfo, (short) -2);
                return;
            }
            // Both lengths come from the bytes actually read, not from the task's recorded length.
            node.length = slice.length = slice.data.length;
            logMessage("appendDocumentWithSlice request, dataLength=" + slice.length
                    + ", md5=" + node.MD5 + ", " + describeInfo(uploadingInfo));

            FileNodeResponse response = DiskRequest.appendDocumentWithSlice(node, slice);
            if (response == null) {
                logMessage("appendDocumentWithSlice response null, " + describeInfo(uploadingInfo));
                reportUploadError(uploadingInfo, (short) -1);
                return;
            }
            if (response.retCode != 0) {
                logMessage("appendDocumentWithSlice retCode=" + response.retCode
                        + ", retMsg=" + getErrorMessage(response.retCode)
                        + ", " + describeInfo(uploadingInfo));
                reportUploadError(uploadingInfo, response.retCode);
                return;
            }
            node.nodeId = response.nodeId;

            logMessage("appendDocumentWithSlice success, nodeId=" + node.nodeId + ", " + describeInfo(uploadingInfo));
            reportProgress(uploadingInfo, 100);
            reportSuccess(uploadingInfo, node);
            // Removes the first stored entry with this key if one is still there after
            // reportSuccess; otherwise the list is not rewritten.
            synchronized (lock) {
                removeUploadingInfo(uploadingInfo);
            }
        } catch (Throwable ex) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", ex);
        }
    }

    /**
     * 上传文件
     *
     * @param files 上传任务列表
     */
    public final void uploadFiles(ArrayList<UploadingInfo> files) {
        try {
            // Cleared for each batch and set again only when the batch's last task starts, so
            // until then no task counts as the last one.
            lastUploadName = "";
            for (int i = 0; i < files.size(); i++) {
                UploadingInfo uploadingInfo = files.get(i);
                logMessage("uploadFile start, index=" + i + "/" + files.size() + ", " + describeInfo(uploadingInfo));
                // Once paused, each remaining task in the batch is reported as paused rather than
                // skipped without notice.
                if (paused) {
                    // 是否已经被暂停
                    logMessage("uploadFile paused before start, " + describeInfo(uploadingInfo));
                    reportPaused(uploadingInfo);
                } else {
                    // Files above 524288 bytes go through the sliced path; a file of exactly
                    // 524288 bytes or less is sent whole.
                    if (uploadingInfo.length > 524288L) {
                        // Fetched on first need and kept in the static field for later batches and
                        // later service instances.
                        if (sliceMaxSize == 0) {
                            sliceMaxSize = getMaxSliceSize();
                            logMessage("uploadFile init slice max size=" + sliceMaxSize + ", " + describeInfo(uploadingInfo));
                        }
                        // If the server gave no size, this task is reported as -3 and the method
                        // returns, so the rest of the batch is not attempted.
                        if (sliceMaxSize == 0) {
                            logMessage("uploadFile slice max size invalid, " + describeInfo(uploadingInfo));
                            reportUploadError(uploadingInfo, (short) -3);
                            return;
                        }
                        // Recorded just before the last task starts, because reportUploadError and
                        // createNode compare names against it while that task runs.
                        if (i == files.size() - 1) {
                            lastUploadName = uploadingInfo.name;
                        }
                        uploadLargeFile(uploadingInfo);
                    } else {
                        // 小文件，直接通过文件级别上传
                        if (i == files.size() - 1) {
                            lastUploadName = uploadingInfo.name;
                        }
                        uploadSmallFile(uploadingInfo);
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", ex);
        }
    }

    /**
     * 上传切片
     *
     * @param newFile         上传文件的id是否已经分配
     * @param uploadingInfo   上传任务
     * @param inputStream     输入流
     * @param sliceGroupList  上传文件切片组
     * @return boolean 是否上传成功
     * @throws IOException IO异常
     */
    public final boolean uploadSlices(boolean newFile, UploadingInfo uploadingInfo, FileInputStream inputStream, SliceBlock[][] sliceGroupList) throws IOException {
        // All blocks are counted first so that progress is a share of the whole file. With 10
        // blocks, each finished block adds 10 and the third gives 30; with 3 blocks, integer
        // division gives 33, 66, then 100.
        int totalBlockCount = 0;
        int successCount = 0;   // 已经成功的切片数量
        for (SliceBlock[] sliceList : sliceGroupList) {
            for (SliceBlock ignored : sliceList) {
                totalBlockCount += 1;
            }
        }
        LogHelper.d("UploadService", "size = " + totalBlockCount);
        logMessage("uploadSlice start, totalBlockCount=" + totalBlockCount
                + ", sliceGroupCount=" + sliceGroupList.length
                + ", isCreateNode=" + newFile
                + ", " + describeInfo(uploadingInfo));

        // Groups must go in order because all blocks are read from one stream; a skipped group
        // advances the stream by its size.
        for (int sliceIndex = 0; sliceIndex < sliceGroupList.length; sliceIndex++) {
            // 遍历上传切片
            final SliceBlock[] sliceList = sliceGroupList[sliceIndex];
            if (sliceList == null || sliceList.length == 0) {
                logMessage("uploadSlice blockList empty, sliceIndex=" + (sliceIndex + 1)
                        + ", " + describeInfo(uploadingInfo));
                return false;
            }

            // A group is sent when the node is new or when its 1-based number is above the stored
            // sliceId. With sliceId 2, groups 1 and 2 are skipped and sending resumes at group 3.
            if (newFile || uploadingInfo.sliceId < sliceIndex + 1) {
                // 开始一个新切片的上传，获取该切片的上传信息实体
                SliceUploadInfo info = beginSliceUpload(uploadingInfo.nodeId, uploadingInfo.version, sliceIndex + 1, sliceList.length);
                if (info != null) {
                    boolean flag = true;
                    for (SliceBlock sliceBlock : sliceList) {
                        // info.nodeId is the task's nodeId, copied into it by beginSliceUpload.
                        sliceBlock.documentId = info.nodeId;
                        byte[] data = new byte[sliceBlock.blockSize];
                        // A read may return fewer bytes than requested. The short data is then
                        // kept as the whole block and blockSize shrinks to match, so the next
                        // block starts where this read ended.
                        int readLen = inputStream.read(data);
                        // A read of 0 or -1 sends nothing for this block and does not count it, so
                        // progress for the file stays below 100.
                        if (readLen > 0) {
                            if (readLen < sliceBlock.blockSize) {
                                sliceBlock.data = Arrays.copyOf(data, readLen);
                                sliceBlock.blockSize = readLen;
                            } else {
                                sliceBlock.data = data;
                            }

                            Short result = null;
                            // Up to 4 attempts, repeated only while the result is null; any
                            // non-null code ends the loop. retryIndex is 1 on the first attempt
                            // and 4 on the last, and the log line shows the attempts left (3, 2,
                            // 1).
                            int retryCount = 4; // 最大重试次数
                            while (retryCount > 0 && result == null) {
                                int retryIndex = 5 - retryCount;

                                if (retryCount < 4) {
                                    LogHelper.e("NetDisk", "重试 " + retryCount);
                                }
                                // The pause is checked before each attempt, and breaking here
                                // leaves result null, so the group fails below.
                                if (paused) {
                                    // 如果传输被暂停了，则退出循环
                                    logMessage("uploadSlice paused during appendSliceBlock, sliceIndex=" + (sliceIndex + 1) + ", blockId=" + sliceBlock.blockId + ", retry=" + retryIndex + ", " + describeInfo(uploadingInfo));
                                    break;
                                }
                                retryCount--;
                                result = DiskRequest.appendSliceBlock(info.version, sliceBlock, 20 * 1000);    // 每次读取20s超时
                                LogHelper.e("UploadService", "appendSliceBlock result = " + result);
                                logMessage("appendSliceBlock result=" + result
                                        + ", sliceIndex=" + (sliceIndex + 1)
                                        + ", blockId=" + sliceBlock.blockId
                                        + ", blockSize=" + sliceBlock.blockSize
                                        + ", retry=" + retryIndex
                                        + ", " + describeInfo(uploadingInfo));
                            }
                            // 上传切片组结果
                            if (result != null && (result == 28 || result == 16)) {
                                // 文件已存在，直接提交并更新进度
                                successCount++;
                                reportProgress(uploadingInfo, (successCount * 100) / totalBlockCount); // 上传进度（0-100）
                                continue;
                            } else if (result == null || result != 0) {
                                // 上传失败
                                flag = false;
                                logMessage("appendSliceBlock failed, result=" + result
                                        + ", sliceIndex=" + (sliceIndex + 1)
                                        + ", blockId=" + sliceBlock.blockId
                                        + ", " + describeInfo(uploadingInfo));
                                break;
                            }
                            successCount++;
                            reportProgress(uploadingInfo, (successCount * 100) / totalBlockCount); // 上传进度（0-100）
                        }
                    }

                    // 每个切片上传结束后，调用结束上传切片的操作
                    if (AppHolder.isDebug()) {
                        Logger.getInstance().writeLog("uploadFileInfo", JsonUtils.toJson(info));
                    }
                    LogHelper.d("UploadService", "uploadInfo = " + JsonUtils.toJson(info));
                    short code = DiskRequest.endSliceUpload(info);
                    logMessage("endSliceUpload result=" + code
                            + ", success=" + flag
                            + ", sliceIndex=" + (sliceIndex + 1)
                            + ", " + describeInfo(uploadingInfo));
                    // The stored sliceId still names the last finished group, so a restart of this
                    // task resumes at the group that failed.
                    if (!flag || code != 0) {
                        // 结束上传切片失败
                        if (paused) {
                            // 如果传输已经被暂停了，则返回暂停状态
                            reportPaused(uploadingInfo);
                        }
                        return false;
                    }

                    // Saving after each finished group is what lets a later attempt skip the
                    // groups already sent.
                    synchronized (lock) {
                        // 更新进度到本地保存
                        uploadingInfo.progress = (successCount * 100) / totalBlockCount;
                        uploadingInfo.sliceId = sliceIndex + 1;
                        uploadingInfo.status = 2;
                        updateStoredInfo(uploadingInfo);
                    }
                } else {
                    // 开始上传切片失败
                    logMessage("uploadSlice beginSliceUpload failed, sliceIndex=" + (sliceIndex + 1)
                            + ", blockCount=" + sliceList.length
                            + ", " + describeInfo(uploadingInfo));
                    return false;
                }
            } else {
                // 如果这个切片前面已经上传过了 ，则要跳过
                successCount += sliceList.length;

                for (SliceBlock sliceBlock : sliceList) {
                    // skip may move less than requested, for example past the end of a file that
                    // has shrunk. Any shortfall stops the upload, because later blocks would be
                    // read from the wrong offset.
                    long skipCount = inputStream.skip(sliceBlock.blockSize);
                    if (skipCount != sliceBlock.blockSize) {
                        logMessage("uploadSlice skip resume failed, sliceIndex=" + (sliceIndex + 1)
                                + ", blockId=" + sliceBlock.blockId
                                + ", expectSize=" + sliceBlock.blockSize
                                + ", actualSkip=" + skipCount
                                + ", " + describeInfo(uploadingInfo));
                        return false;
                    }
                }
            }
        }

        // 上传文件结束
        float code = DiskRequest.endFileUpload(uploadingInfo.version, SkyProcessor.getInstance().getLinkStatus(), uploadingInfo.nodeId).shortValue();
        logMessage("endFileUpload code=" + code + ", " + describeInfo(uploadingInfo));
        if (code == 0.0F) {
            return true;
        }
        // 结束上传文件失败
        if (paused) {
            // 如果传输已经被暂停了，则返回暂停状态
            reportPaused(uploadingInfo);
        }
        return false;
    }

    /**
     * 开始上传文件切片
     *
     * @param nodeId         所属文件节点id
     * @param version        版本号
     * @param sliceIndex     切片序号
     * @param fileBlockCount 所需要的文件切片组数量
     * @return SliceUploadInfo 上传文件切片组相关信息
     */
    public final SliceUploadInfo beginSliceUpload(String nodeId, String version, int sliceIndex, int fileBlockCount) {
        // Builds the group description and asks the server to open the group, trying up to 3 times
        // with a 3000 ms timeout while the answer is null. fileBlockCount receives the number of
        // blocks in this group. On code 0, 16 or 28 the same object is returned, and the caller
        // reads its nodeId and version and passes it to endSliceUpload. Any other code, 3 null
        // answers or an exception give null.
        try {
            final SliceUploadInfo sliceUploadInfo = new SliceUploadInfo();
            sliceUploadInfo.nodeKey = "WindFDisk";                  // key值
            sliceUploadInfo.sliceIndex = sliceIndex;                // 切片序号
            sliceUploadInfo.userId = SkyProcessor.getInstance().getLinkStatus();               // 用户id
            sliceUploadInfo.version = version;                      // 版本号
            sliceUploadInfo.blockCount = fileBlockCount;            // 上传文件切片块数量
            sliceUploadInfo.nodeId = nodeId;                        // 上传文件id
            Short code = null;
            int c = 3;
            while (c > 0 && code == null) {
                code = DiskRequest.beginSliceUpload(sliceUploadInfo, 3000);
                c--;
                LogHelper.e("UploadService", "beginSliceUpload code = " + code);
                logMessage("beginSliceUpload code=" + code + ", nodeId=" + nodeId + ", version=" + version + ", sliceIndex=" + sliceIndex + ", blockCount=" + fileBlockCount + ", retryLeft=" + c);
            }
            if (AppHolder.isDebug()) {
                Logger.getInstance().writeLog("uploadFileInfo", "beginSliceUpload code = " + code);
            }
            return code != null && (code == 0 || code == 16 || code == 28) ? sliceUploadInfo : null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            return null;
        }
    }

    /** 取某个上传任务对应的日志描述 */
    public final String describeInfo(UploadingInfo info) {
        // Used in the log lines; a null task gives a fixed marker, and a failure while building
        // the text gives null.
        try {
            if (info == null) {
                return "uploadingInfo=null";
            }
            return "uploadKey=" + info.uploadKey
                    + ", name=" + info.name
                    + ", path=" + info.path
                    + ", folderId=" + info.folderId
                    + ", nodeId=" + info.nodeId
                    + ", version=" + info.version
                    + ", length=" + info.length
                    + ", progress=" + info.progress
                    + ", sliceId=" + info.sliceId
                    + ", needCreateNode=" + info.needCreateNode;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            return null;
        }
    }

    /**
     * Writes to the "NetDisk" log; a logging failure is caught so an upload never stops because of
     * it.
     */
    public final void logMessage(String msg) {
        try {
            Logger.getInstance().writeLog("NetDisk", msg);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /**
     * 上传文件完成后续接口，当完成了之后通知云盘列表则会显示了
     *
     * @param uploadingInfo 上传任务
     * @param node          文件节点
     */
    public final synchronized void createNode(UploadingInfo uploadingInfo, DocumentNode node) {
        // Synchronized on the service, so two calls do not build requests at once; the answer
        // arrives later through the callback, outside that lock. A task flagged as not needing a
        // node only posts the same result the response would have posted.
        try {
            if (!uploadingInfo.needCreateNode) {
                logMessage("createNode skipped, needCreateNode=false, " + describeInfo(uploadingInfo));
                // The batch's last task posts a plain UploadResult; any other task posts one with
                // code -4.
                if (TextUtils.equals(lastUploadName, uploadingInfo.name)) {
                    MessageChannel.getDefault().post(new UploadResult());
                } else {
                    UploadResult uploadResult = new UploadResult();
                    uploadResult.resultCode = -4;
                    MessageChannel.getDefault().post(uploadResult);
                }
                return;
            }
            JSONObject parentFolderNodeInfo = new JSONObject();
            parentFolderNodeInfo.put("folderId", uploadingInfo.folderId);
            parentFolderNodeInfo.put("folderName", uploadingInfo.folderName);
            parentFolderNodeInfo.put("folderPath", uploadingInfo.folderPath);

            JSONObject params = new JSONObject();
            params.put("internalUserId", SkyProcessor.getInstance().getLinkStatus());
            // Falls back to the task's stored nodeId when the node object carries no id.
            params.put("fileId", TextUtils.isEmpty(node.nodeId) ? uploadingInfo.nodeId : node.nodeId);
            params.put("parentFolderNodeInfo", parentFolderNodeInfo);

            LogHelper.d("UploadService", "createNode = " + params.toJSONString());
            logMessage("createNode request=" + params.toJSONString() + ", " + describeInfo(uploadingInfo));

            final boolean isLastUpload = TextUtils.equals(lastUploadName, uploadingInfo.name);
            // If encryption gives no request, the failure is only logged and no UploadResult is
            // posted for this task.
            RequestData data = RequestData.encryptRequest(params.toJSONString(), "MCF0001", "MCF0001_001_001_0019");
            if (data != null) {
                DiskServerHelper.requestPostJson(data, new DiskErrorCallback() {
                    public void handleResponse(@NonNull UploadFileResponse object) {
                        try {
                            // The interface's default handling runs first, then the success is
                            // logged and the result posted.
                            DiskErrorCallback.super.call(object);

                            UploadService.logSafely(UploadService.this, "createNode success response=" + JsonUtils.toJson(object)
                                    + ", " + UploadService.describeSafely(UploadService.this, uploadingInfo));

                            // lastUploadName is read when the request is sent, before a later
                            // batch can reset it.
                            if (isLastUpload) {
                                LogHelper.d("UploadService", "responseData = " + JsonUtils.toJson(object));
                                MessageChannel.getDefault().post(new UploadResult());
                            } else {
                                UploadResult uploadResult = new UploadResult();
                                uploadResult.resultCode = -4;
                                MessageChannel.getDefault().post(uploadResult);
                            }
                        } catch (Throwable e1) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService$1", e1);
                        }
                    }

                    // The object is cast to UploadFileResponse, the class passed to
                    // requestPostJson below, and forwarded to handleResponse.
                    @Override
                    public void call(@NonNull Object o) {
                        try {
                            handleResponse((UploadFileResponse) o);
                        } catch (Throwable e1) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService$1", e1);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        try {
                            // A failed registration is only logged; no UploadResult is posted for
                            // it.
                            DiskErrorCallback.super.onError(error, msg);

                            LogHelper.d("UploadService", "error = " + msg);
                            UploadService.logSafely(UploadService.this, "createNode errorCode=" + error + ", message=" + msg
                                    + ", " + UploadService.describeSafely(UploadService.this, uploadingInfo));
                        } catch (Throwable e1) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService$1", e1);
                        }
                    }
                }, UploadFileResponse.class);
            } else {
                logMessage("createNode encrypt request failed, " + describeInfo(uploadingInfo));
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /** 取某个上传任务对应的日志描述 */
    public static String describeSafely(UploadService service, UploadingInfo info) {
        // These static helpers let the anonymous callback reach the service through an explicit
        // reference. A null service throws, the throw is logged, and null is returned.
        try {
            return service.describeInfo(info);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            return null;
        }
    }

    /**
     * Returns the service's lastUploadName, or null when the service is null.
     */
    public static String getLastUploadName(UploadService service) {
        try {
            return service.lastUploadName;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            return null;
        }
    }

    /**
     * Logs through the given service; a null service is caught and logged here instead.
     */
    public static void logSafely(UploadService service, String msg) {
        try {
            service.logMessage(msg);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /**
     * 将要上传的文件进行切片,然后切片分发，最终返回分发的切片
     *
     * @param fileLength  文件大小
     * @param sliceLength 切片块大小
     * @return SliceBlock[][] 切片组
     */
    public final SliceBlock[][] splitIntoSliceBlocks(int fileLength, int sliceLength) {
        // Cuts a file length into groups of sliceMaxSize bytes, and each group into blocks of
        // sliceLength bytes with the last block shortened. For example, with sliceMaxSize
        // 2,097,152, sliceLength 524,288 and a length of 5,000,000, there are 3 groups: 4 full
        // blocks, 4 full blocks, then 524,288 and 281,408.
        try {
            int len = fileLength;
            int count = 0;

            // 计算所需的sliceGroup数量
            while (len > 0) {
                len -= sliceMaxSize;
                count += 1;
            }
            final SliceBlock[][] sliceGroups = new SliceBlock[count][]; // 返回的所有切片
            for (int i = 0; i < count; ++i) {
                final ArrayList<SliceBlock> sliceList = new ArrayList<>();  // 用于存储所有可用的SliceBlock
                // fileLength drops by one block per block made, so here it holds the length still
                // to cut. This stays exact when sliceMaxSize is a multiple of sliceLength, as any
                // whole number of MiB from getMaxSliceSize is of 524288.
                int size = Math.min(fileLength, sliceMaxSize);	// 限制一个切片组的大小，不能超过服务器规定的大小
                // Block ids restart at 1 in every group; the group's 1-based number is kept in
                // sliceIndex.
                short blockIndex = 1;   // 切片块坐标
                while (size > 0) {
                    final SliceBlock block = new SliceBlock();
                    block.userId = SkyProcessor.getInstance().getLinkStatus();
                    block.nodeKey = "WindFDisk";
                    block.sliceIndex = (short) (i + 1);
                    block.blockId = blockIndex;
                    if (size < sliceLength) {
                        block.blockSize = size; // 如果剩下大小，不满足一个切片大小，重新设定该块的大小
                    } else {
                        block.blockSize = sliceLength;
                    }
                    CollectionUtils.addItem(sliceList, block);
                    size -= sliceLength;    // 剩余的大小
                    fileLength -= sliceLength;
                    blockIndex += 1;
                }

                final SliceBlock[] availableBlocks = new SliceBlock[CollectionUtils.sizeOfCollection(sliceList)];   // 将过程数据转成最终数据返回
                for (int y = 0; y < CollectionUtils.sizeOfCollection(sliceList); y++) {
                    availableBlocks[y] = CollectionUtils.getItem(sliceList, y);
                }
                sliceGroups[i] = availableBlocks;
            }
            return sliceGroups;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            // null tells uploadLargeFile to report -2 for the task.
            return null;
        }
    }

    /**
     * Asks the server for the group size in MiB and converts it to bytes, so 2 gives 2,097,152. A
     * missing response, a nonzero retCode or an exception gives 0, which uploadFiles reports as
     * -3. A size of 2048 or more overflows int.
     */
    public final int getMaxSliceSize() {
        try {
            int max = 0;
            SliceStandardSize response = DiskRequest.getSliceStandardSize();
            if (response != null && response.retCode == 0) {
                max = response.size * 1048576;
            }
            return max;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            return 0;
        }
    }

    /**
     * Marks the task as paused (status 4) on the object and on every stored entry with the same
     * key, then posts code -5 with the current progress and the remaining count. The stored status
     * 4 is one of the states onStart accepts for a restart.
     */
    public final void reportPaused(UploadingInfo uploadingInfo) {
        try {
            uploadingInfo.status = 4;

            UploadResult uploadResult = new UploadResult();
            uploadResult.resultCode = -5; // 上传结果:暂停
            uploadResult.parentId = uploadingInfo.parentId;
            uploadResult.uploadingInfo = uploadingInfo;
            uploadResult.setProgress(uploadingInfo.progress);
            LogHelper.e("NetDisk", "uploadOnPaused uploadingInfo.key:" + uploadingInfo.uploadKey);
            logMessage("uploadOnPaused, " + describeInfo(uploadingInfo));
            synchronized (lock) {
                List<UploadingInfo> list = loadUploadingList();
                for (UploadingInfo info : list) {
                    if (info.contains(uploadingInfo.uploadKey)) {
                        info.status = 4;
                    }
                }
                uploadResult.unUploadCount = CollectionUtils.sizeOfCollection(list);
                CommDao.getInstance().updateKeyValue("disk_uploading", JsonUtils.listToJson(list));
            }
            MessageChannel.getDefault().post(uploadResult);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /**
     * Posts code -3 with the given progress. The stored list is only read for its size, without
     * the lock, and the stored progress is not changed here; uploadSlices saves it after each
     * group.
     */
    public final void reportProgress(UploadingInfo uploadingInfo, int progress) {
        try {
            UploadResult result = new UploadResult();
            result.resultCode = -3;
            result.parentId = uploadingInfo.parentId;
            result.uploadingInfo = uploadingInfo;
            result.setProgress(progress);
            result.unUploadCount = CollectionUtils.sizeOfCollection(loadUploadingList());
            MessageChannel.getDefault().post(result);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /**
     * Drops the stored version for the node and removes every stored entry with the task's key. It
     * then posts -4 with the finished node and the remaining count, and only afterwards calls
     * createNode.
     */
    public final void reportSuccess(UploadingInfo uploadingInfo, DocumentNode node) {
        try {
            // 该文件传输完成了要移除该传输的记录
            PrefsHelper.getInstance().removePref(uploadingInfo.nodeId);

            final UploadResult result = new UploadResult();
            result.resultCode = -4; // 上传结果:上传完成
            result.parentId = uploadingInfo.parentId;
            result.uploadingInfo = uploadingInfo;
            result.setSuccessNode(node);

            synchronized (lock) {
                final List<UploadingInfo> allUploadingList = loadUploadingList();
                // 倒序遍历，移除时不影响未遍历的下标
                for (int i = CollectionUtils.sizeOfCollection(allUploadingList) - 1; i >= 0; i--) {
                    final UploadingInfo open = CollectionUtils.getItem(allUploadingList, i);
                    if (open.contains(uploadingInfo.uploadKey)) {
                        CollectionUtils.removeItemAt(allUploadingList, i);
                    }
                }
                result.unUploadCount = CollectionUtils.sizeOfCollection(allUploadingList);
                CommDao.getInstance().updateKeyValue("disk_uploading", JsonUtils.listToJson(allUploadingList));
            }
            MessageChannel.getDefault().post(result);

            LogHelper.d("UploadService", "node = " + node.nodeId);
            logMessage("uploadSuccess nodeId=" + node.nodeId + ", " + describeInfo(uploadingInfo));
            createNode(uploadingInfo, node);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /**
     * Records status -1 and the code on the task and copies them into each stored entry with its
     * key, so onStart will accept the task again; it then posts -1 with the code. Negative codes
     * are set by the callers in this class, and other values are server retCodes.
     */
    public final void reportUploadError(UploadingInfo uploadingInfo, short codeId) {
        try {
            uploadingInfo.status = -1;
            uploadingInfo.errorCode = codeId;

            UploadResult result = new UploadResult();
            result.resultCode = -1; // 上传任务出错
            result.parentId = uploadingInfo.parentId;
            result.uploadingInfo = uploadingInfo;
            result.setError(codeId);
            LogHelper.e("NetDisk", "uploadError uploadingInfo.key:" + uploadingInfo.uploadKey);
            logMessage("uploadError codeId=" + codeId + ", " + describeInfo(uploadingInfo));
            synchronized (lock) {
                final List<UploadingInfo> allUploadingList = loadUploadingList();
                for (UploadingInfo mUploadingInfo : allUploadingList) {
                    if (mUploadingInfo.contains(uploadingInfo.uploadKey)) {
                        mUploadingInfo.updateValue(uploadingInfo);
                    }
                }
                result.unUploadCount = CollectionUtils.sizeOfCollection(allUploadingList);
                CommDao.getInstance().updateKeyValue("disk_uploading", JsonUtils.listToJson(allUploadingList));
            }
            MessageChannel.getDefault().post(result);

            // The batch's last task also posts a plain UploadResult when it fails, as createNode
            // does on success.
            if (TextUtils.equals(lastUploadName, uploadingInfo.name)) {
                LogHelper.d("UploadService", "UploadResult = ");
                MessageChannel.getDefault().post(new UploadResult());
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /** 根据任务key更新当前存储的uploadInfo */
    public final void updateStoredInfo(UploadingInfo uploadingInfo) {
        // Copies the task into the first stored entry with its key and writes the whole list back.
        // Callers hold lock, because a merge in onStart running at the same time could otherwise
        // be lost. If no entry matches, the list is written back unchanged.
        try {
            final List<UploadingInfo> allUploadingList = loadUploadingList();
            for (UploadingInfo mUploadingInfo : allUploadingList) {
                if (mUploadingInfo.contains(uploadingInfo.uploadKey)) {
                    mUploadingInfo.updateValue(uploadingInfo);
                    break;
                }
            }
            CommDao.getInstance().updateKeyValue("disk_uploading", JsonUtils.listToJson(allUploadingList));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /** 加载所有正在传输的任务 */
    public static List<UploadingInfo> loadUploadingList() {
        // A missing or empty value, or JSON that parses to null, gives a new empty list. An
        // exception gives null, which makes the callers' loops throw into their own catch.
        try {
            final String open = CommDao.getInstance().getValueByKey("disk_uploading");
            List<UploadingInfo> allUploadingList = !TextUtils.isEmpty(open) ? JsonUtils.parseList(open, UploadingInfo.class) : null;
            if (allUploadingList == null) {
                allUploadingList = new ArrayList<>();
            }
            return allUploadingList;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
            return null;
        }
    }

    /** 移除指定上传任务相关信息 */
    public static void removeUploadingInfo(UploadingInfo uploadingInfo) {
        // Removes only the first entry with the key and writes only when one was found. It takes
        // no lock itself, so the caller must hold lock.
        try {
            final String open = CommDao.getInstance().getValueByKey("disk_uploading");
            List<UploadingInfo> allUploadingList = !TextUtils.isEmpty(open) ? JsonUtils.parseList(open, UploadingInfo.class) : null;
            if (allUploadingList == null) {
                allUploadingList = new ArrayList<>();
            }
            UploadingInfo foundInfo = null;
            for (UploadingInfo info : allUploadingList) {
                if (info.contains(uploadingInfo.uploadKey)) {
                    foundInfo = info;
                    break;
                }
            }
            if (foundInfo != null) {
                CollectionUtils.removeItem(allUploadingList, foundInfo);
                CommDao.getInstance().updateKeyValue("disk_uploading", JsonUtils.listToJson(allUploadingList));
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /** 传递当前总任务量 */
    public final void postUnUploadCount(int count) {
        // Posts code -2 carrying only the number of stored tasks.
        try {
            UploadResult uploadResult = new UploadResult();
            uploadResult.resultCode = -2;
            uploadResult.unUploadCount = count;
            MessageChannel.getDefault().post(uploadResult);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.service.UploadService", e);
        }
    }

    /** 取错误提示信息 */
    public final String getErrorMessage(int code) {
        // Maps server retCodes to the messages written to the log. 1006 shares the text of 6, and
        // any code not listed, including 28 and the negative codes set in this class, falls to the
        // default.
        switch (code) {
            case 0: return "执行成功";
            case 1: return "未知错误";
            case 2: return "非法数据";
            case 3: return "无权限";
            case 4: return "根节点只读";
            case 5: return "非法名称";
            case 6: return "名称已存在";
            case 7: return "请求数据大小超限";
            case 8: return "无效数据数量";
            case 9: return "非法类型";
            case 10: return "上传文件夹无效（父节点不存在）";
            case 11: return "文件夹层级超限";
            case 12: return "层次过深";
            case 13: return "数据保存失败";
            case 14: return "无效文件名";
            case 15: return "无效文件数据";
            case 16: return "该文件已存在";
            case 17: return "上层文件夹类型非法";
            case 18: return "创建云盘失败";
            case 19: return "同步尚未完成";
            case 20: return "文件大小错误";
            case 21: return "文件不存在（可能未上传成功）";
            case 22: return "无对应数据";
            case 23: return "文档长度错误";
            case 24: return "容量超限";
            case 25: return "文件数量超限";
            case 26: return "下载读取完毕";
            case 27: return "下载数量不符";
            case 1006: return "名称已存在";
            default: return "未知错误";
        }
    }

    /** 不经包装地重新抛出任意异常 */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable passes the
        // compiler without a throws clause. The method never returns normally, and its return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
