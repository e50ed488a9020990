package windinfo.android.bussiness.netdisk.service;

import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.sky.protocol.processor.RequestBundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import windinfo.android.bussiness.netdisk.data.DocumentNode;
import windinfo.android.bussiness.netdisk.data.SliceBlock;
import windinfo.android.bussiness.netdisk.data.SliceNode;
import windinfo.android.bussiness.netdisk.data.SliceStandardSize;
import windinfo.android.bussiness.netdisk.data.SliceUploadInfo;
import windinfo.android.bussiness.netdisk.data.SubNode;
import windinfo.android.bussiness.netdisk.response.FileNodeResponse;

/**
 * Net-disk requests over the Sky link (app class APP_CLASS). requestSubNode answers through its
 * listener; the upload steps block the calling (worker) thread until the reply or the timeout and
 * return null when there is none.
 */
public final class DiskRequest {
    static final int APP_CLASS = 1060;
    static final int CMD_SUB_NODE = 1;
    static final int CMD_APPEND_DOCUMENT = 2;
    static final int CMD_APPEND_DOCUMENT_WITH_SLICE = 3;
    static final int CMD_BEGIN_SLICE_UPLOAD = 4;
    static final int CMD_APPEND_SLICE_BLOCK = 5;
    static final int CMD_END_SLICE_UPLOAD = 6;
    static final int CMD_END_FILE_UPLOAD = 7;
    static final int CMD_SLICE_STANDARD_SIZE = 8;
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * Names already in a folder (folder id -> name -> name), filled from the sub-node listing
     * before an upload, so UploadService can rename a file that would clash. Read under both names.
     */
    public static final Map<String, Map<String, String>> subNodeCache = Collections.synchronizedMap(new HashMap<>());
    public static final Map<String, Map<String, String>> folderNameMap = subNodeCache;

    private DiskRequest() {
    }

    /** The children of folder nodeId, pageIndex/pageSize as the listing pages them. */
    public static int requestSubNode(int userId, String nodeId, short pageIndex, short pageSize, boolean foldersOnly, IRequestCall<SubNode> listener) {
        return new RequestBundle<SubNode>() {
        }.setAppClass(APP_CLASS).setCommandId(CMD_SUB_NODE)
                .setRequestData(userId, nodeId, pageIndex, pageSize, foldersOnly)
                .setListener(listener).postRequest();
    }

    public static FileNodeResponse appendDocument(DocumentNode node) {
        return await(new RequestBundle<FileNodeResponse>() {
        }.setCommandId(CMD_APPEND_DOCUMENT).setRequestData(node), DEFAULT_TIMEOUT);
    }

    public static FileNodeResponse appendDocumentWithSlice(DocumentNode node, SliceNode slice) {
        return await(new RequestBundle<FileNodeResponse>() {
        }.setCommandId(CMD_APPEND_DOCUMENT_WITH_SLICE).setRequestData(node, slice), DEFAULT_TIMEOUT);
    }

    /** The server's code: 0, 16 or 28 let the group go on. */
    public static Short beginSliceUpload(SliceUploadInfo info, int timeout) {
        return await(new RequestBundle<Short>() {
        }.setCommandId(CMD_BEGIN_SLICE_UPLOAD).setRequestData(info), timeout);
    }

    public static Short appendSliceBlock(String version, SliceBlock block, int timeout) {
        return await(new RequestBundle<Short>() {
        }.setCommandId(CMD_APPEND_SLICE_BLOCK).setRequestData(version, block), timeout);
    }

    /** -1 when there was no reply. */
    public static short endSliceUpload(SliceUploadInfo info) {
        Short code = await(new RequestBundle<Short>() {
        }.setCommandId(CMD_END_SLICE_UPLOAD).setRequestData(info), DEFAULT_TIMEOUT);
        return code == null ? -1 : code;
    }

    /** -1 when there was no reply. */
    public static Short endFileUpload(String version, int userId, String nodeId) {
        Short code = await(new RequestBundle<Short>() {
        }.setCommandId(CMD_END_FILE_UPLOAD).setRequestData(version, userId, nodeId), DEFAULT_TIMEOUT);
        return code == null ? Short.valueOf((short) -1) : code;
    }

    public static SliceStandardSize getSliceStandardSize() {
        return await(new RequestBundle<SliceStandardSize>() {
        }.setCommandId(CMD_SLICE_STANDARD_SIZE), DEFAULT_TIMEOUT);
    }

    private static <T> T await(RequestBundle<T> bundle, int timeout) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> reply = new AtomicReference<>();
        bundle.setAppClass(APP_CLASS).setListener(new IRequestCall<T>() {
            @Override
            public void call(T t) {
                reply.set(t);
                latch.countDown();
            }

            @Override
            public void error(int errorCode, int serialNum) {
                latch.countDown();
            }
        });
        if (bundle.postRequest() < 0) {
            return null;
        }
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reply.get();
    }
}
