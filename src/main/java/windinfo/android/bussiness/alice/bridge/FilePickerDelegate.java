/*
 * Connects a web page to native file pickers and to netdisk uploads, and serves local files back
 * to the page. Picker actions from the page open native pickers on the UI thread. The chosen URIs
 * are copied into a cache directory on an IO thread and turned into UploadTask objects. The root
 * folder id is then fetched, and a sub-node listing gates the start of UploadService. Upload
 * results return through refreshUploadResult, which uses the shared ownership table to send each
 * key to native-task or link-task handling and reports JSON to the page through uploadCallbacks.
 * Every asynchronous step records the generation counter and an owner token at its start, and
 * drops its work when isTaskCurrent no longer matches. Separately, shouldInterceptRequest answers
 * wdlocalfile URLs from the token-checked, expiring localMappings.
 */
package windinfo.android.bussiness.alice.bridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.context.AppContextHolder;

import core.AppHolder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.explorer.MediaType;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.shell.ShellWebView;
import com.selmetix.shell.constant.ParamsKey;
import com.selmetix.shell.delegate.AnnotationDelegate;
import com.selmetix.shell.jsintf.JSBridge;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.util.AppLanguageUtils;
import com.selmetix.util.alertutil.AlertUtils;

import app.common.AppResources;
import app.common.AppStateHelper;
import app.common.CollectionUtils;
import app.common.JsonUtils;
import app.common.ThreadHelper;
import app.common.ToastHelper;

import app.netdisk.DiskData;

import app.filepicker.FilePicker;
import app.filepicker.MediaPicker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import app.dorrenor.DorreNorHost;

import netdisk.NetdiskHelper;
import netdisk.NetdiskLinkHelper;

import app.netinfo.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.ColorRes2;
import app.resources.StringIds;

import server.ServerManager;

import ui.wui.dialog.PermissionDialogHelper;

import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.floating.AliceFloatingActivity;
import windinfo.android.bussiness.alice.floating.AliceFloatingManager;
import windinfo.android.bussiness.alice.navigation.PageHandle;
import windinfo.android.bussiness.alice.page.AliceOverlayMaskHost;
import windinfo.android.bussiness.alice.remake.AliceRemakeHost;
import windinfo.android.bussiness.alice.remake.BlobExportHost;
import windinfo.android.bussiness.alice.remake.RemakeTransfers;
import windinfo.android.bussiness.netdisk.api.UploadResult;
import windinfo.android.bussiness.netdisk.data.DocumentNode;
import windinfo.android.bussiness.netdisk.data.SubNode;
import windinfo.android.bussiness.netdisk.httpserver.ResponseData;
import windinfo.android.bussiness.netdisk.service.DiskRequest;
import windinfo.android.bussiness.netdisk.service.UploadService;
import windinfo.android.bussiness.netdisk.service.UploadingInfo;
import windinfo.android.bussiness.netdisk.ui.DiskTipsDialog;
import windinfo.android.bussiness.netdisknew.bean.AliceLinkData;
import windinfo.android.bussiness.netdisknew.bean.FileInfo;
import windinfo.android.bussiness.netdisknew.bean.UrlInfo;

public final class FilePickerDelegate extends AnnotationDelegate {

    /**
     * Intent action that startUploadService sets before starting UploadService with the "files"
     * extra.
     */
    public static final String ACTION_UPLOAD_FILE = "windinfo.android.netdisk.UPLOAD_FILE";
    /**
     * 100 MiB (104,857,600 bytes). uploadLinkedFile rejects a batch whose total exceeds it, and
     * onNativeUploadSelected applies the same number as a literal.
     */
    public static final long UPLOAD_LINK_MAX_SIZE = 100 * 1024 * 1024L;
    /**
     * 1 MiB (1,048,576 bytes). Above this total, both upload paths ask for mobile-network
     * confirmation, unless consent was already given or the network category is 5.
     */
    public static final long UPLOAD_LINK_REMIND_SIZE = 1024 * 1024L;

    public final Fragment fragment;
    public final ShellWebView webView;
    /**
     * Always created, whatever includeOverlayHosts is. shouldInterceptRequest asks it first, and
     * the meetingRecording option of the file-picker action goes straight to it.
     */
    public final MeetingRecordingFiles localResourceHandler;
    public final DorreNorHost chatController;
    public final AliceRemakeHost remakeController;
    public final AliceOverlayMaskHost pageController;
    public final AlicePrivacyPermissionsHost privacyHost;
    public final BlobExportHost sessionController;
    /**
     * Holds the mobile-network consent. canUploadInMobile decides whether the size dialog is
     * shown, and both confirm handlers set it to true, so later large batches skip the dialog.
     */
    public final DiskData mobileConsent = new DiskData();
    /**
     * Every script sent to the page goes through this sink via runJavascript. reset calls disable
     * on it.
     */
    public final JsCaller uploadCallbacks;
    /**
     * Random id for this instance. It keys every claim, lookup and release in the shared ownership
     * table, so several delegates can share UploadResultOwnership.INSTANCE and each one handles
     * only the upload keys it claimed.
     */
    public final String ownerId = UUID.randomUUID().toString();
    public final UploadResultOwnership ownershipTable = UploadResultOwnership.INSTANCE;
    /**
     * Maps an upload key to the link-collection task it belongs to. Every access synchronizes on
     * this map itself, not on linkLock.
     */
    public final Map<String, HtmlLinkTask> linkTasks = new HashMap<>();
    /**
     * Despite its name, this lock guards localMappings only, in shouldInterceptRequest,
     * releaseLocalMapping, reset and onReload.
     */
    public final Object linkLock = new Object();
    public final Map<String, LocalMapping> localMappings = new HashMap<>();
    /**
     * Native tasks indexed by localTaskId. This map and nativeTasksByKey are filled together in
     * onNativeUploadSelected and emptied together in releaseTask and reset, always under
     * nativeLock.
     */
    public final Map<String, UploadTask> nativeTasksById = new HashMap<>();
    /**
     * The same native tasks indexed by uploadKey, which is what upload results carry.
     * handleNativeResult and startUploadService look tasks up here.
     */
    public final Map<String, UploadTask> nativeTasksByKey = new HashMap<>();
    public final Object nativeLock = new Object();
    /**
     * Changed only by reset and onReload. Async work copies it at start, and isTaskCurrent rejects
     * the work once the two values differ.
     */
    public volatile long generation;
    /**
     * Set to true only by reset and never cleared in this class, so after reset isTaskCurrent
     * returns false for every task.
     */
    public volatile boolean cancelled;
    /**
     * True when startUploadIfReady ran before the sub-node reply arrived. onSubNodeCallback checks
     * it to resume that upload.
     */
    public boolean pendingUpload = false;
    // -1: sub node request pending, 0: request failed, 1: sub node loaded
    public int subNodeStatus = -1;

    /**
     * Defaults to the non-fragment-scoped JS interface and includes the overlay hosts.
     */
    public FilePickerDelegate(Fragment fragment, ShellWebView view) {
        this(fragment, view, false);
    }

    public FilePickerDelegate(Fragment fragment, ShellWebView view, boolean useFragmentScopedJsInterface) {
        this(fragment, view, useFragmentScopedJsInterface, true);
    }

    /**
     * With includeOverlayHosts false, the five overlay hosts stay null, which is why every
     * lifecycle method checks them for null before use. localResourceHandler and uploadCallbacks
     * are always built.
     */
    public FilePickerDelegate(Fragment fragment, ShellWebView view, boolean useFragmentScopedJsInterface, boolean includeOverlayHosts) {
        this.fragment = fragment;
        this.webView = view;
        localResourceHandler = new MeetingRecordingFiles(fragment, view);
        chatController = includeOverlayHosts ? new DorreNorHost(fragment, view, localResourceHandler) : null;
        remakeController = includeOverlayHosts ? new AliceRemakeHost(fragment, view, this) : null;
        pageController = includeOverlayHosts ? new AliceOverlayMaskHost(fragment, view) : null;
        privacyHost = includeOverlayHosts ? new AlicePrivacyPermissionsHost(fragment, view) : null;
        sessionController = includeOverlayHosts ? new BlobExportHost(fragment, view) : null;
        // Scripts given to the JsCaller end up in loadUrlSafe on this WebView. The flag is passed
        // through unchanged.
        uploadCallbacks = JsCaller.create(script -> loadUrlSafe(view, script), useFragmentScopedJsInterface);
    }

    /**
     * The static access* helpers let the anonymous SimpleTask and IRequestCall classes below reach
     * instance methods through one entry point. Each one logs any Throwable and returns null, or
     * false for accessIsTaskCurrent, instead of throwing.
     */
    public static UploadTask accessBuildTaskFromUri(FilePickerDelegate delegate, Uri uri) {
        try {
            return delegate.buildTaskFromUri(uri);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public static JSONObject accessBuildFailedTaskJson(FilePickerDelegate delegate, UploadTask task, String msg) {
        try {
            return delegate.buildFailedTaskJson(task, msg);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public static ArrayList accessBuildTasksFromUris(FilePickerDelegate delegate, Uri[] uris, String requestId) {
        try {
            return delegate.buildTasksFromUris(uris, requestId);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public static JSONArray accessWrapInArray(FilePickerDelegate delegate, JSONObject object) {
        try {
            return delegate.wrapInArray(object);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public static void accessNotifyArrayToWeb(FilePickerDelegate delegate, JSONArray array) {
        try {
            delegate.notifyArrayToWeb(array);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Returning false on error makes a failed check count as stale, so callers discard the work
     * rather than deliver it.
     */
    public static boolean accessIsTaskCurrent(FilePickerDelegate delegate, long taskGeneration, Object taskOwner) {
        try {
            return delegate.isTaskCurrent(taskGeneration, taskOwner);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return false;
        }
    }

    public static void accessDeleteCachedFiles(FilePickerDelegate delegate, List tasks) {
        try {
            delegate.deleteCachedFiles(tasks);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    public static void accessDispatchUploadTasks(FilePickerDelegate delegate, ArrayList tasks, boolean supportMultiple) {
        try {
            delegate.dispatchUploadTasks(tasks, supportMultiple);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    public static void accessOnSubNodeCallback(FilePickerDelegate delegate, int state, ArrayList uploadingInfos) {
        try {
            delegate.onSubNodeCallback(state, uploadingInfos);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    public static void accessDoUploadUris(FilePickerDelegate delegate, Uri[] uris, String requestId) {
        try {
            delegate.doUploadUris(uris, requestId);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Runs a javascript: URL with null extra headers. Any exception is logged rather than passed
     * to the JsCaller.
     */
    public static void loadUrlSafe(ShellWebView view, String script) {
        try {
            view.loadUrl(script, null);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Posted to the UI thread by buildNativeUploadTask when ImageCompressPolicy returns null for a
     * cached file.
     */
    public static void showImageDecodeFailed() {
        try {
            ToastHelper.showResId(StringIds.alice_image_decode_failed);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Posted to the UI thread by buildTasksFromUris for each URI larger than 50 MiB. That URI then
     * gets no task and no JSON message to the page.
     */
    public static void showOversizeAlert() {
        try {
            AlertUtils.INSTANCE.showTip(AppResources.getString(StringIds.tip), AppResources.getString(StringIds.upload_file_oversize));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Returns whatever localResourceHandler.hasPendingRequest reports, or false if that throws.
     */
    public boolean isResourceReady() {
        try {
            return localResourceHandler.hasPendingRequest();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return false;
        }
    }

    /**
     * Full teardown. The cancelled flag and the bumped generation make every in-flight callback
     * fail isTaskCurrent. Then the hosts and the JS sink are released, all of this owner's claims
     * are dropped, and the three maps are cleared, each under the lock its other users hold.
     */
    public void reset() {
        try {
            cancelled = true;
            generation++;
            if (chatController != null) {
                chatController.release();
            }
            if (remakeController != null) {
                remakeController.destroy();
            }
            if (pageController != null) {
                pageController.destroy();
            }
            if (privacyHost != null) {
                privacyHost.releaseHost();
            }
            if (sessionController != null) {
                sessionController.dispose();
            }
            localResourceHandler.dispose();
            uploadCallbacks.disable();
            // Once the claims are gone, hasOwnership returns false for those keys, so later
            // results for them are ignored by refreshUploadResult.
            ownershipTable.releaseAll(ownerId);
            synchronized (linkTasks) {
                linkTasks.clear();
            }
            synchronized (linkLock) {
                localMappings.clear();
            }
            synchronized (nativeLock) {
                nativeTasksById.clear();
                nativeTasksByKey.clear();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Only notifies the hosts. The flags, maps and ownership claims are left alone, so reset is
     * the call that stops upload tracking.
     */
    public void onDestroy() {
        try {
            if (chatController != null) {
                chatController.onHostDestroyed();
            }
            if (remakeController != null) {
                remakeController.onHostDestroyed();
            }
            if (privacyHost != null) {
                privacyHost.onHostDestroyed();
            }
            if (sessionController != null) {
                sessionController.onHostDestroyed();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Bumps generation without setting cancelled, so work started before the reload becomes stale
     * while new work can still proceed. linkTasks and the native maps are kept; their stale
     * entries are released when a terminal result (-4 or -1) for their key arrives.
     */
    public void onReload() {
        try {
            generation++;
            synchronized (linkLock) {
                localMappings.clear();
            }
            if (chatController != null) {
                chatController.onOwnerChanged();
            }
            if (remakeController != null) {
                remakeController.cancelBatch();
            }
            if (pageController != null) {
                pageController.reset();
            }
            if (privacyHost != null) {
                privacyHost.resetState();
            }
            if (sessionController != null) {
                sessionController.clearExport();
            }
            localResourceHandler.reset();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Forwards the pause to whichever hosts exist; no upload state changes.
     */
    public void onPause() {
        try {
            if (remakeController != null) {
                remakeController.resetPages();
            }
            if (pageController != null) {
                pageController.deactivate();
            }
            if (chatController != null) {
                chatController.hide();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Forwards the stop to whichever hosts exist, calling the same host methods shown here; no
     * upload state changes.
     */
    public void onStop() {
        try {
            if (pageController != null) {
                pageController.deactivate();
            }
            if (remakeController != null) {
                remakeController.refreshPages();
            }
            if (chatController != null) {
                chatController.onHostResumed();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Restores the remake host's fullscreen share state and reactivates the overlay host, when
     * they exist.
     */
    public void onResume() {
        try {
            if (remakeController != null) {
                remakeController.restoreShareFullscreen();
            }
            if (pageController != null) {
                pageController.activate();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Does nothing when the delegate was built without overlay hosts.
     */
    public void setNavigationListener(PageHandle listener) {
        try {
            if (remakeController != null) {
                remakeController.setNavigator(listener);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Returns null to let the WebView load a request normally, or a response it serves itself. The
     * recording handler answers first. Next, only the wdlocalfile scheme is handled. A malformed
     * path, an unknown id, a wrong token or an expired mapping gives 404, and an exception while
     * opening the stream gives 500.
     */
    @Nullable
    public WebResourceResponse shouldInterceptRequest(@Nullable Uri uri) {
        try {
            WebResourceResponse recordingResponse = localResourceHandler.serveRecording(uri);
            if (recordingResponse != null) {
                return recordingResponse;
            }
            // Any other scheme falls through to the WebView's own loading.
            if (uri == null || !TextUtils.equals("wdlocalfile", uri.getScheme())) {
                return null;
            }
            List<String> paths = uri.getPathSegments();
            if (!TextUtils.equals("v1", uri.getHost())
                || paths == null
                || paths.isEmpty()
                || paths.size() < 2
                || !TextUtils.equals("file", paths.get(0))) {
                return errorResponse(404, "mapping_not_found");
            }
            String id = paths.get(1);
            String requestToken = uri.getQueryParameter("token");
            LocalMapping mapping;
            synchronized (linkLock) {
                // evictExpiredMappings does no locking of its own, so it runs here inside
                // linkLock. Expired entries are dropped on every lookup.
                evictExpiredMappings(System.currentTimeMillis());
                mapping = localMappings.get(id);
            }
            // The token must be non-empty and match exactly. Expiry is checked again because the
            // clock has moved since the eviction pass.
            if (mapping == null || TextUtils.isEmpty(requestToken) || !TextUtils.equals(requestToken, mapping.token)
                || mapping.expiresAt < System.currentTimeMillis()) {
                return errorResponse(404, "mapping_not_found");
            }
            try {
                // The stream is handed to the WebView inside the response, so it is not closed
                // here. A null stream, such as a file URI with no path, is reported as 404.
                InputStream input = openUriStream(mapping.uri);
                if (input == null) {
                    return errorResponse(404, "mapping_not_found");
                }
                // Mappings without a recorded type are served as generic binary data.
                String mimeType = TextUtils.isEmpty(mapping.mimeType) ? "application/octet-stream" : mapping.mimeType;
                return new WebResourceResponse(mimeType, "binary", input);
            } catch (Exception e) {
                Logger.getInstance().writeLog("AliceChat", "local mapping read fail: " + e.getMessage());
                return errorResponse(500, "mapping_read_failed");
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Builds a JSON body of the form {"error":"<code>"} with the given status, the reason phrase
     * LocalMappingError and an empty header map. Callers pass only fixed codes, so the body needs
     * no escaping.
     */
    public final WebResourceResponse errorResponse(int statusCode, String error) {
        try {
            String body = "{\"error\":\"" + error + "\"}";
            ByteArrayInputStream stream = new ByteArrayInputStream(body.getBytes());
            WebResourceResponse response = new WebResourceResponse("application/json", "UTF-8", stream);
            response.setStatusCodeAndReasonPhrase(statusCode, "LocalMappingError");
            response.setResponseHeaders(new HashMap<>());
            return response;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * The page sends its options as a JSON string under ParamsKey key(0). With meetingRecording
     * true, the recording picker opens and the other fields are ignored. Otherwise accept becomes
     * a MIME list (null means no filter) and multiple defaults to true. The picker is posted to
     * the UI thread whatever thread the bridge call arrives on.
     */
    @JSBridge(action = "showFilterOpenFilePicker")
    public void showFilterOpenFilePicker(Map<String, String> params) {
        try {
            JSONObject paramsObject = parseParams(params);
            if (paramsObject.optBoolean("meetingRecording", false)) {
                String requestId = paramsObject.optString("requestId", "");
                ThreadHelper.runOnUiThread(() -> openMeetingRecorder(requestId));
                return;
            }
            String accept = paramsObject.optString("accept", "all");
            String requestId = paramsObject.optString("requestId", "");
            boolean isMultiple = parseMultipleFlag(paramsObject, true);
            String[] mimeTypes = parseAcceptTypes(accept);
            ThreadHelper.runOnUiThread(() -> openFilePermission(requestId, isMultiple, mimeTypes));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Only requestId is read. The camera result comes back through CameraPermissionListener, which
     * carries that requestId.
     */
    @JSBridge(action = "showFilterPhotoPicker")
    public void showFilterPhotoPicker(Map<String, String> params) {
        try {
            String requestId = parseParams(params).optString("requestId", "");
            ThreadHelper.runOnUiThread(() -> openPhotoPicker(requestId));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * filterType and accept are reduced to one MediaType before the picker opens. multiple
     * defaults to true, as in the file picker.
     */
    @JSBridge(action = "showFilterPicturesPicker")
    public void showFilterPicturesPicker(Map<String, String> params) {
        try {
            JSONObject paramsObject = parseParams(params);
            String filterType = paramsObject.optString("filterType", "");
            String accept = paramsObject.optString("accept", "all");
            String requestId = paramsObject.optString("requestId", "");
            boolean isMultiple = parseMultipleFlag(paramsObject, true);
            MediaType mediaType = resolveMediaType(filterType, accept);
            ThreadHelper.runOnUiThread(() -> openMediaPicker(isMultiple, mediaType, requestId));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Unlike the picker actions, key(0) holds the mapping id itself, not a JSON object.
     */
    @JSBridge(action = "revokeLocalMapping")
    public void revokeLocalMapping(Map<String, String> params) {
        try {
            releaseLocalMapping(params.get(ParamsKey.Companion.key(0)));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Handles a result from the upload service. Results whose key this owner never claimed are
     * dropped. Keys claimed as NATIVE go to handleNativeResult. Any other kind is looked up in
     * linkTasks: stale tasks are only cleaned up on terminal codes; a success with a node starts
     * the link upload; a failure calls the page's callback. Progress and pause codes for link
     * tasks change nothing.
     */
    public void refreshUploadResult(UploadResult uploadResult) {
        try {
            if (!hasOwnership(uploadResult)) {
                return;
            }
            String uploadKey = uploadResult.uploadingInfo.uploadKey;
            // Read once, so routing uses the claim as it stood when the result arrived.
            UploadResultOwnership.Kind kind = ownershipTable.kindOf(ownerId, uploadKey);
            LogHelper.d("alexk_html", "refreshUploadResult:" + JsonUtils.toJson(uploadResult));
            logUpload("refreshUploadResult resultCode=" + uploadResult.resultCode + ", uploadKey="
                + uploadKey + ", result=" + uploadResult.getResult());
            if (kind == UploadResultOwnership.Kind.NATIVE) {
                handleNativeResult(uploadResult);
                return;
            }
            final HtmlLinkTask task;
            synchronized (linkTasks) {
                task = linkTasks.get(uploadKey);
            }
            if (task == null) {
                return;
            }
            // -4: upload succeeded, -1: upload failed
            if (!isTaskCurrent(task.generation, task.owner)) {
                if (uploadResult.resultCode == -4 || uploadResult.resultCode == -1) {
                    ownershipTable.release(ownerId, uploadKey);
                    synchronized (linkTasks) {
                        linkTasks.remove(uploadKey);
                    }
                }
                return;
            }
            // An empty nodeId becomes "". The claim and map entry are released just below, before
            // the link callbacks run; those callbacks use the captured task, not the map.
            if (uploadResult.resultCode == -4 && uploadResult.getSuccessNode() != null) {
                String nodeId = uploadResult.getSuccessNode().nodeId;
                String finalFileId = TextUtils.isEmpty(nodeId) ? "" : nodeId;
                NetdiskLinkHelper.INSTANCE.uploadLink(
                    getLifecycle(),
                    task.urlInfo,
                    finalFileId,
                    linkData -> onLinkUploadSuccess(task, finalFileId, linkData),
                    errorMsg -> onLinkUploadFailed(task, finalFileId, errorMsg)
                );
            } else if (uploadResult.resultCode == -1 && !TextUtils.isEmpty(task.callbackName)) {
                // The single quotes make the page function receive a string literal holding the
                // JSON, not an object.
                String errorMessage = "'{\"result\": false,\"msg\": \"文件上传失败\",\"data\": {\"hasFile\": false,\"fileId\": \"\"}}'";
                runJavascript("javascript:window." + task.callbackName + "(" + errorMessage + ")");
                LogUtils.d("alexk_html", "javascript:window." + task.callbackName + "(" + errorMessage + ")");
            }
            // Only success (-4) and failure (-1) are terminal, so only they free the key for
            // reuse.
            if (uploadResult.resultCode == -4 || uploadResult.resultCode == -1) {
                ownershipTable.release(ownerId, uploadKey);
                synchronized (linkTasks) {
                    linkTasks.remove(uploadKey);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * True only when the result and its uploadingInfo are both non-null and this ownerId holds any
     * kind of claim on the key. Null input or an exception gives false.
     */
    public boolean hasOwnership(UploadResult uploadResult) {
        if (uploadResult != null) {
            try {
                UploadingInfo uploadingInfo = uploadResult.uploadingInfo;
                if (uploadingInfo != null) {
                    return ownershipTable.kindOf(ownerId, uploadingInfo.uploadKey) != null;
                }
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            }
        }
        return false;
    }

    /**
     * Records the current generation and owner in an HtmlLinkTask before the asynchronous
     * collection starts, so later callbacks can tell whether the page moved on. The collector
     * reports a saved file path to onHtmlCreated, or a permission refusal to onPermissionDenied.
     * The title starts empty.
     */
    public void collectLinkHtml(String uri, String callbackName) {
        try {
            LogUtils.d("alexk-html", "url:" + uri + "---tag:" + callbackName);
            UrlInfo urlInfo = new UrlInfo();
            urlInfo.url = uri;
            urlInfo.title = "";
            HtmlLinkTask task = new HtmlLinkTask(urlInfo, callbackName, generation, currentOwnerToken());
            NetdiskLinkHelper.INSTANCE.collectLink(
                getLifecycle(),
                getActivity(),
                urlInfo,
                (filePath, linkData, fileInfo) -> onHtmlCreated(task, filePath, linkData, fileInfo),
                () -> onPermissionDenied(task)
            );
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Runs in two passes. The first abandons the whole batch if any key belongs to a stale native
     * or link task. The second claims LINK ownership for link keys not yet claimed. Then the full
     * list goes to UploadService in one Intent. With no activity, nothing is started and nothing
     * is released.
     */
    public void startUploadService(ArrayList<UploadingInfo> uploadingInfos) {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                logUpload("startUpload aborted: activity=null");
                return;
            }
            for (UploadingInfo info : uploadingInfos) {
                UploadTask nativeTask;
                synchronized (nativeLock) {
                    nativeTask = nativeTasksByKey.get(info.uploadKey);
                }
                HtmlLinkTask linkTask;
                synchronized (linkTasks) {
                    linkTask = linkTasks.get(info.uploadKey);
                }
                // One stale key cancels everything. In a batch of three where only the second is
                // stale, none start, and all three are released and unclaimed.
                if ((nativeTask != null && !isTaskCurrent(nativeTask.generation, nativeTask.owner))
                    || (linkTask != null && !isTaskCurrent(linkTask.generation, linkTask.owner))) {
                    for (UploadingInfo stale : uploadingInfos) {
                        UploadTask staleNative;
                        synchronized (nativeLock) {
                            staleNative = nativeTasksByKey.get(stale.uploadKey);
                        }
                        if (staleNative != null) {
                            // Stale native tasks also lose their cached copy.
                            releaseTask(staleNative, true);
                        }
                        synchronized (linkTasks) {
                            linkTasks.remove(stale.uploadKey);
                        }
                        ownershipTable.release(ownerId, stale.uploadKey);
                    }
                    return;
                }
            }
            for (UploadingInfo info : uploadingInfos) {
                boolean isLinkTask;
                synchronized (linkTasks) {
                    isLinkTask = linkTasks.containsKey(info.uploadKey);
                }
                // Native keys were already claimed as NATIVE in onNativeUploadSelected and are not
                // in linkTasks, so only link keys reach claim here. A refused claim is only
                // logged, and the upload still starts.
                if (isLinkTask && ownershipTable.kindOf(ownerId, info.uploadKey) == null
                    && !ownershipTable.claim(ownerId, info.uploadKey, UploadResultOwnership.Kind.LINK)) {
                    logUpload("link upload key already registered: " + info.uploadKey);
                }
            }
            Intent intent = new Intent(activity, UploadService.class);
            intent.setAction(ACTION_UPLOAD_FILE);
            intent.putExtra("files", uploadingInfos);
            logUpload("startUpload pending=" + CollectionUtils.sizeOfCollection(uploadingInfos));
            AppStateHelper.startService(getContext(), intent);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * An empty or unparsable key(0) value gives an empty JSONObject, so the callers' opt* defaults
     * apply. null comes back only when reading the map itself throws.
     */
    public final JSONObject parseParams(Map<String, String> params) {
        try {
            String paramsJson = params.get(ParamsKey.Companion.key(0));
            if (TextUtils.isEmpty(paramsJson)) {
                return new JSONObject();
            }
            try {
                return new JSONObject(paramsJson);
            } catch (Exception e) {
                return new JSONObject();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Stamps every task with one generation and owner snapshot, then fetches the user's root
     * folder id. The snapshot goes into onCollectFinished, which performs the staleness check. An
     * empty or null list is ignored.
     */
    public final void dispatchUploadTasks(@Nullable ArrayList<UploadTask> tasks, boolean supportMultiple) {
        try {
            if (CollectionUtils.isCollectionEmpty(tasks)) {
                return;
            }
            long startGeneration = generation;
            Object owner = currentOwnerToken();
            for (UploadTask task : tasks) {
                task.generation = startGeneration;
                task.owner = owner;
            }
            NetdiskHelper.fetchUserRootId(
                getLifecycle(),
                userRootId -> onCollectFinished(startGeneration, owner, tasks, userRootId)
            );
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Wraps files already on disk without copying or compressing them. cachePath is each file's
     * own path, so the deletion done by releaseTask and deleteCachedFiles on completion or failure
     * acts on these files themselves. All files share one fresh requestId.
     */
    public void addLocalFiles(List<File> files) {
        try {
            ArrayList<UploadTask> tasks = new ArrayList<>();
            String requestId = UUID.randomUUID().toString();
            for (File file : files) {
                UploadTask task = new UploadTask();
                // localTaskId is an upper-cased UUID. The page matches progress and result
                // messages by it.
                task.localTaskId = UUID.randomUUID().toString().toUpperCase();
                task.requestId = requestId;
                task.fileName = file.getName();
                String mimeType = resolveMimeType(Uri.fromFile(file), task.fileName);
                task.fileType = resolveFileType(task.fileName, mimeType);
                task.fileSize = file.length();
                task.cachePath = file.getAbsolutePath();
                tasks.add(task);
            }
            dispatchUploadTasks(tasks, false);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Undoes the registration made in onNativeUploadSelected: both index entries and the ownership
     * claim. With deleteFile set, it also removes the cached copy. A null task does nothing.
     */
    public final void releaseTask(@Nullable UploadTask task, boolean deleteFile) {
        if (task == null) {
            return;
        }
        try {
            synchronized (nativeLock) {
                nativeTasksById.remove(task.localTaskId);
                if (!TextUtils.isEmpty(task.uploadKey)) {
                    nativeTasksByKey.remove(task.uploadKey);
                }
            }
            ownershipTable.release(ownerId, task.uploadKey);
            if (deleteFile && !TextUtils.isEmpty(task.cachePath)) {
                File cacheFile = new File(task.cachePath);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Releases every task, deleting its cached file, and sends all failure objects to the page in
     * one array. An empty list sends nothing.
     */
    public final void notifyTasksFailed(@NonNull ArrayList<UploadTask> tasks, @NonNull String msg) {
        try {
            JSONArray resultArray = new JSONArray();
            for (UploadTask task : tasks) {
                releaseTask(task, true);
                resultArray.put(buildFailedTaskJson(task, msg));
            }
            if (resultArray.length() > 0) {
                notifyArrayToWeb(resultArray);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Returns true when the key matches a tracked native task, even a stale one, and false when it
     * matches none. A stale task is released only on a terminal code and reports nothing to the
     * page. A current task's code is turned into a page message as the comment above lists.
     */
    public final boolean handleNativeResult(@Nullable UploadResult uploadResult) {
        try {
            if (uploadResult == null || uploadResult.uploadingInfo == null) {
                return false;
            }
            UploadTask task;
            synchronized (nativeLock) {
                task = nativeTasksByKey.get(uploadResult.uploadingInfo.uploadKey);
            }
            if (task == null) {
                return false;
            }
            if (!isTaskCurrent(task.generation, task.owner)) {
                if (uploadResult.resultCode == -4 || uploadResult.resultCode == -1) {
                    releaseTask(task, true);
                }
                return true;
            }
            // -5: paused, -4: succeeded, -3: progress, -1: failed
            switch (uploadResult.resultCode) {
                case -5:
                    // For the pause (-5) and progress (-3) codes, getResult carries the percentage
                    // as an Integer.
                    notifyArrayToWeb(wrapInArray(buildProgressJson(task, (Integer) uploadResult.getResult(), "pause")));
                    break;
                case -4: {
                    // A success without a node returns without messaging or releasing, so the task
                    // stays in both maps.
                    if (uploadResult.getSuccessNode() == null) {
                        return true;
                    }
                    String fileId = uploadResult.getSuccessNode().nodeId;
                    notifyArrayToWeb(wrapInArray(buildSuccessJson(task, TextUtils.isEmpty(fileId) ? "" : fileId)));
                    releaseTask(task, true);
                    break;
                }
                case -3:
                    notifyArrayToWeb(wrapInArray(buildProgressJson(task, (Integer) uploadResult.getResult(), "progress")));
                    break;
                case -1:
                    // Every failure code reports the localized network-failure text, whatever
                    // caused it.
                    notifyArrayToWeb(wrapInArray(buildFailedTaskJson(task, getNetworkErrorMessage())));
                    releaseTask(task, true);
                    break;
                default:
                    break;
            }
            return true;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
        return false;
    }

    /**
     * The array is turned into a string on the calling thread, and only that string is posted to
     * the UI thread. A null array is sent as "[]".
     */
    public final void notifyArrayToWeb(JSONArray array) {
        try {
            String fileListJson = array == null ? "[]" : array.toString();
            ThreadHelper.runOnUiThread(() -> notifyUploadFiles(fileListJson));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Wraps the app context with the saved app language, so the text follows the in-app language
     * setting.
     */
    public static String getNetworkErrorMessage() {
        try {
            Context context = AppLanguageUtils.wrapWithSavedLanguage(AppHolder.getAppContext());
            return context.getString(StringIds.alice_upload_failed_network);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Identifies the screen state that uploads belong to: the floating window's home data, the
     * IndexActivity's current tab, or the login link status as a string. Any other case returns
     * null, and isTaskCurrent treats a null owner as never current.
     */
    public final Object currentOwnerToken() {
        try {
            Activity activity = getActivity();
            if (activity instanceof AliceFloatingActivity) {
                return AliceFloatingManager.getHomeData();
            }
            if (activity instanceof IndexActivity) {
                return ((IndexActivity) activity).getCurrentTab();
            }
            if (SkyProcessor.isLoggedIn()) {
                return String.valueOf(SkyProcessor.getInstance().getLinkStatus());
            }
            return null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * All of these must hold: not reset, fragment still added, generation unchanged, owner
     * non-null and equal to the current token. For example, a task stamped at generation 3 on tab
     * A fails after onReload raises the generation to 4, or once the user switches to tab B.
     */
    public final boolean isTaskCurrent(long taskGeneration, Object taskOwner) {
        try {
            return !cancelled
                   && fragment.isAdded()
                   && generation == taskGeneration
                   && taskOwner != null
                   && taskOwner.equals(currentOwnerToken());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return false;
        }
    }

    /**
     * Each message goes both to the debug log and, prefixed with a newline, to the AliceChat.txt
     * log file.
     */
    public final void logUpload(String msg) {
        try {
            String message = "[upload] " + msg;
            LogHelper.d("AliceUploadTrace", message);
            writeUploadLog(message);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    private void writeUploadLog(String msg) {
        try {
            WLog2.log(AppHolder.getAppContext(), WLog2.LogLevel.M_INFO, "AliceChat.txt", "\n" + msg);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * fileStatus 0 marks an unfinished task, and status tells pause from progress. A put that
     * throws leaves a partly filled object rather than failing the whole message.
     */
    public final JSONObject buildProgressJson(@NonNull UploadTask task, int progress, @NonNull String status) {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("fileName", task.fileName);
                object.put("localTaskId", task.localTaskId);
                object.put("requestId", task.requestId);
                object.put("fileStatus", 0);
                object.put("progress", progress);
                object.put("status", status);
            } catch (Exception ignored) {
            }
            return object;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * fileStatus 1 with progress fixed at 100 marks completion, and fileId is the netdisk node id,
     * or "".
     */
    public final JSONObject buildSuccessJson(@NonNull UploadTask task, @NonNull String fileId) {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("fileId", fileId);
                object.put("fileName", task.fileName);
                object.put("localTaskId", task.localTaskId);
                object.put("requestId", task.requestId);
                object.put("fileStatus", 1);
                object.put("progress", 100);
            } catch (Exception ignored) {
            }
            return object;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * fileStatus -1 marks failure, and message holds the text to show. No fileType or fileSize is
     * included.
     */
    public final JSONObject buildFailedTaskJson(@NonNull UploadTask task, @NonNull String msg) {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("message", msg);
                object.put("fileName", task.fileName);
                object.put("localTaskId", task.localTaskId);
                object.put("requestId", task.requestId);
                object.put("fileStatus", -1);
            } catch (Exception ignored) {
            }
            return object;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public final JSONArray wrapInArray(JSONObject object) {
        try {
            JSONArray array = new JSONArray();
            array.put(object);
            return array;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * The page's first view of a batch: every task at fileStatus 0 and progress 0, in list order.
     */
    public final JSONArray buildTaskListJson(@NonNull ArrayList<UploadTask> tasks) {
        try {
            JSONArray array = new JSONArray();
            for (UploadTask task : tasks) {
                array.put(buildPendingTaskJson(task));
            }
            return array;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * The only message that carries fileType and fileSize, so the page learns them from this first
     * message.
     */
    public final JSONObject buildPendingTaskJson(@NonNull UploadTask task) {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("fileType", task.fileType);
                object.put("fileName", task.fileName);
                object.put("fileSize", task.fileSize);
                object.put("localTaskId", task.localTaskId);
                object.put("requestId", task.requestId);
                object.put("fileStatus", 0);
                object.put("progress", 0);
            } catch (Exception ignored) {
            }
            return object;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * The default is passed as text as well, so a missing "multiple" field is read as "true" or
     * "false" and parsed by the same rules. An exception gives false.
     */
    public final boolean parseMultipleFlag(JSONObject params, boolean defaultValue) {
        try {
            return FilePickerRules.parseMultiple(
                params.optString("multiple", defaultValue ? "true" : "false"),
                defaultValue
            );
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return false;
        }
    }

    @Nullable
    public final String[] parseAcceptTypes(String accept) {
        try {
            if (TextUtils.isEmpty(accept)) return null;
            if (TextUtils.equals("all", accept) || TextUtils.equals("*/*", accept)) {
                return null;
            }
            String[] rawTypes = accept.split(",");
            List<String> mimeTypes = new ArrayList<>();
            for (String raw : rawTypes) {
                if (TextUtils.isEmpty(raw)) continue;
                // Entries are trimmed and lower-cased before use, since extension lookup expects
                // lower case. Entries containing a slash are kept as MIME types.
                String type = raw.trim().toLowerCase();
                if (TextUtils.isEmpty(type)) continue;
                if (type.contains("/")) {
                    mimeTypes.add(type);
                    continue;
                }
                if (type.startsWith(".")) {
                    type = type.substring(1);
                }
                String mime = mimeFromExtension(type);
                if (!TextUtils.isEmpty(mime)) {
                    mimeTypes.add(mime);
                }
            }
            return mimeTypes.isEmpty() ? null : mimeTypes.toArray(new String[0]);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Accepts an extension with or without a leading dot. An unknown extension gives null from
     * MimeTypeMap, and a null argument is logged and gives null.
     */
    public final String mimeFromExtension(String extension) {
        try {
            if (extension.startsWith(".")) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
            }
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public final String resolveFileType(String fileName, String mimeType) {
        try {
            return FilePickerRules.resolveFileType(fileName, mimeType);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * The name used when the rules need one, such as file_<current millis>.
     */
    public final String generateFileName(String fileName) {
        try {
            return FilePickerRules.generateFileName(fileName, "file_" + System.currentTimeMillis());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Falls back to the application context when the fragment is detached, so lookups keep working
     * after the fragment's context is gone. null only if neither context exists.
     */
    @Nullable
    public final ContentResolver getContentResolver() {
        try {
            Context context = getContext();
            if (context == null) {
                context = AppContextHolder.application;
            }
            if (context == null) {
                return null;
            }
            return context.getContentResolver();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * For file URIs, the last path segment. For other URIs, the provider's DISPLAY_NAME, then the
     * last path segment. For example, a content URI ending in /42 with no display name gives "42".
     * A null URI or empty path gives "". The cursor is closed in every case.
     */
    public final String getDisplayName(Uri uri) {
        if (uri == null) {
            return "";
        }
        try {
            if (TextUtils.equals("file", uri.getScheme())) {
                String path = uri.getPath();
                if (TextUtils.isEmpty(path)) {
                    return "";
                }
                return new File(path).getName();
            }
            ContentResolver resolver = getContentResolver();
            if (resolver == null) {
                return "";
            }
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            return new File(path).getName();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Returns 0 whenever the size is unknown: missing file, no resolver, no SIZE column or query
     * failure. A 0 size passes the 50 MiB check in buildTasksFromUris.
     */
    public final long getUriSize(Uri uri) {
        if (uri == null) return 0L;
        try {
            if (TextUtils.equals("file", uri.getScheme())) {
                String path = uri.getPath();
                if (TextUtils.isEmpty(path)) return 0L;
                File file = new File(path);
                return file.exists() ? file.length() : 0L;
            }
            ContentResolver resolver = getContentResolver();
            if (resolver == null) return 0L;
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (index >= 0) {
                        return cursor.getLong(index);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0L;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return 0L;
        }
    }

    /**
     * The caller owns the returned stream and must close it. Open failures are thrown, not caught,
     * so callers choose between a 404, a 500 and cleanup.
     */
    @Nullable
    public final InputStream openUriStream(@Nullable Uri uri) throws Exception {
        if (uri == null) return null;
        if (TextUtils.equals("file", uri.getScheme())) {
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return new FileInputStream(new File(path));
        }
        ContentResolver resolver = getContentResolver();
        if (resolver == null) {
            return null;
        }
        return resolver.openInputStream(uri);
    }

    /**
     * Copies into cacheDir/alice_chat_upload under "<uuid>_<name>", so two picks with the same
     * name never overwrite each other. A partial file left by a failed copy is deleted, and any
     * failure returns null.
     */
    @Nullable
    public final File copyUriToCache(@NonNull Uri uri, @NonNull String fileName) {
        try {
            Context context = getContext();
            if (context == null) {
                context = AppContextHolder.application;
            }
            if (context == null) {
                return null;
            }
            File cacheDir = new File(context.getCacheDir(), "alice_chat_upload");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                return null;
            }
            File cacheFile = new File(cacheDir, UUID.randomUUID() + "_" + generateFileName(fileName));
            // try-with-resources closes the source stream on the early null return and on copy
            // errors too.
            try (InputStream input = openUriStream(uri)) {
                if (input == null) {
                    return null;
                }
                try (FileOutputStream output = new FileOutputStream(cacheFile)) {
                    byte[] buffer = new byte[8 * 1024];
                    int length;
                    while ((length = input.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Logger.getInstance().writeLog("AliceChat", "copyUriToUploadCache fail: " + e.getMessage());
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                return null;
            }
            return cacheFile;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Copies the URI to the cache, then hands the copy to ImageCompressPolicy with the server's
     * compression flag. null from the policy means the file could not be decoded: the copy is
     * deleted and a toast is shown. A different returned file replaces the copy, and the name and
     * MIME type are derived again from it.
     */
    @Nullable
    public final UploadTask buildNativeUploadTask(@Nullable Uri uri, String requestId) {
        try {
            if (uri == null) {
                logUpload("buildNativeUploadTask: uri is null");
                return null;
            }
            logUpload("buildNativeUploadTask: uri=" + uri + ", scheme=" + uri.getScheme());
            String fileName = getDisplayName(uri);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "file_" + System.currentTimeMillis();
            }
            logUpload("buildNativeUploadTask: fileName=" + fileName);
            String mimeType = resolveMimeType(uri, fileName);
            logUpload("buildNativeUploadTask: mimeType=" + mimeType);
            File cachedFile = copyUriToCache(uri, fileName);
            logUpload("buildNativeUploadTask: cachedFile=" + (cachedFile != null ? cachedFile.getAbsolutePath() : "null"));
            if (cachedFile == null || !cachedFile.exists()) {
                return null;
            }
            File finalFile = ImageCompressPolicy.compressForUpload(cachedFile, mimeType, ServerManager.INSTANCE.shouldCompress());
            if (finalFile == null) {
                cachedFile.delete();
                ThreadHelper.runOnUiThread(() -> showImageDecodeFailed());
                return null;
            }
            // The reported size and name come from the compressed file, so the page sees the size
            // after compression.
            if (!finalFile.equals(cachedFile)) {
                cachedFile.delete();
                fileName = finalFile.getName();
                mimeType = resolveMimeType(Uri.fromFile(finalFile), fileName);
                cachedFile = finalFile;
            }
            UploadTask task = new UploadTask();
            task.localTaskId = UUID.randomUUID().toString().toUpperCase();
            task.requestId = requestId;
            task.fileName = fileName;
            task.fileType = resolveFileType(fileName, mimeType);
            // cachePath now names a file this task owns; releaseTask and deleteCachedFiles delete
            // it later.
            task.fileSize = cachedFile.length();
            task.cachePath = cachedFile.getAbsolutePath();
            logUpload("[UploadTask] built: fileName=" + fileName
                      + ", fileType=" + task.fileType
                      + ", fileSize=" + task.fileSize + " ("
                      + (task.fileSize / 1024L) + "KB)"
                      + ", cachePath=" + task.cachePath);
            return task;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Runs on the IO thread for each picked URI in order. 52,428,800 bytes is 50 MiB; larger files
     * get an alert and no task. A URI whose copy fails is reported to the page at once as a
     * failure, with metadata read from the URI. Only successful tasks are returned.
     */
    public final ArrayList<UploadTask> buildTasksFromUris(@NonNull Uri[] uris, String requestId) {
        try {
            ArrayList<UploadTask> tasks = new ArrayList<>();
            for (Uri uri : uris) {
                long size = getUriSize(uri);
                logUpload("[FileSizeCheck] uri=" + uri + ", size=" + size
                          + " (" + (size / 1024L / 1024L) + "MB), limit=50MB, exceed="
                          + (size > 52428800L));
                if (size > 52428800L) {
                    logUpload("[FileSizeCheck] REJECTED: file exceeds 50MB, showing toast, skipping upload");
                    ThreadHelper.runOnUiThread(() -> showOversizeAlert());
                } else {
                    logUpload("[FileSizeCheck] PASSED: file within 50MB limit, proceeding to upload");
                    UploadTask task = buildNativeUploadTask(uri, requestId);
                    if (task == null) {
                        UploadTask failedTask = buildTaskFromUri(uri);
                        if (failedTask != null) {
                            failedTask.requestId = requestId;
                        }
                        notifyArrayToWeb(wrapInArray(buildFailedTaskJson(failedTask, getNetworkErrorMessage())));
                    } else {
                        tasks.add(task);
                    }
                }
            }
            return tasks;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Reads metadata only: name, type and size, with no copy and no requestId. It is used to
     * describe a URI that could not be turned into an upload task.
     */
    public final UploadTask buildTaskFromUri(@Nullable Uri uri) {
        try {
            UploadTask task = new UploadTask();
            task.localTaskId = UUID.randomUUID().toString().toUpperCase();
            String fileName = getDisplayName(uri);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "file_" + System.currentTimeMillis();
            }
            String mimeType = resolveMimeType(uri, fileName);
            task.fileName = fileName;
            task.fileType = resolveFileType(fileName, mimeType);
            task.fileSize = getUriSize(uri);
            return task;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Tries the content resolver's type first. Next, the type string FilePickerRules derives from
     * the name is looked up as an extension. The last fallback is application/octet-stream.
     */
    public final String resolveMimeType(Uri uri, String fileName) {
        try {
            ContentResolver resolver = getContentResolver();
            if (resolver != null && uri != null) {
                try {
                    String type = resolver.getType(uri);
                    if (!TextUtils.isEmpty(type)) {
                        return type;
                    }
                } catch (Exception ignored) {
                }
            }
            String extType = resolveFileType(fileName, "");
            if (!TextUtils.isEmpty(extType)) {
                String extMime = mimeFromExtension(extType);
                if (!TextUtils.isEmpty(extMime)) {
                    return extMime;
                }
            }
            return "application/octet-stream";
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * FilePickerRules decides the kind, using this class's extension lookup to read accept
     * entries. Any kind other than IMAGE_VIDEO or VIDEO opens the image picker.
     */
    public final MediaType resolveMediaType(String filterType, String accept) {
        try {
            FilePickerRules.PictureKind kind = FilePickerRules.resolvePictureKind(
                filterType,
                accept,
                this::mimeFromExtension
            );
            switch (kind) {
                case IMAGE_VIDEO:
                    return MediaType.IMAGE_VIDEO;
                case VIDEO:
                    return MediaType.VIDEO;
                default:
                    return MediaType.IMAGE;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    public final void openMeetingRecorder(String requestId) {
        try {
            localResourceHandler.pickRecording(requestId);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Uses the top activity rather than the fragment's, and does nothing if there is none.
     */
    public final void openPhotoPicker(String requestId) {
        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            MediaPicker.INSTANCE.takePhoto(topActivity, new CameraPermissionListener(this, requestId));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * acceptMimeTypes may be null, which parseAcceptTypes uses to mean no filter. Both modes
     * report to the same listener with the page's requestId.
     */
    public final void openFilePermission(String requestId, boolean supportMultiple, String[] acceptMimeTypes) {
        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            FilePickerResultListener resultListener = new FilePickerResultListener(this, requestId);
            if (supportMultiple) {
                FilePicker.INSTANCE.pickMultiple(
                    topActivity,
                    PermissionDialogHelper.PERMISSION_STORAGE,
                    "*/*",
                    acceptMimeTypes,
                    resultListener
                );
            } else {
                FilePicker.INSTANCE.pickFile(
                    topActivity,
                    PermissionDialogHelper.PERMISSION_STORAGE,
                    "*/*",
                    acceptMimeTypes,
                    resultListener
                );
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Single and multiple modes use different callback classes, but both carry the page's
     * requestId.
     */
    public final void openMediaPicker(boolean supportMultiple, MediaType mediaType, String requestId) {
        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            if (supportMultiple) {
                MediaPicker.pickMultipleMedia(
                    topActivity,
                    mediaType,
                    PermissionDialogHelper.PERMISSION_STORAGE,
                    9,
                    new MultiFileResultCallback(this, requestId)
                );
            } else {
                MediaPicker.pickSingleMedia(
                    topActivity,
                    mediaType,
                    PermissionDialogHelper.PERMISSION_STORAGE,
                    new SingleFileResultCallback(this, requestId)
                );
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Returns silently on an empty list or more than ten URIs. Generation and owner are recorded
     * before tasks are built on the IO thread. On completion, a stale result only deletes its
     * cached copies. Otherwise the tasks are dispatched under a fresh requestId.
     */
    public void uploadSelectedUris(List<? extends Uri> uris) {
        try {
            if (uris == null || uris.isEmpty() || uris.size() > 10) {
                return;
            }
            long startGeneration = generation;
            Object owner = currentOwnerToken();
            Uri[] uriArray = uris.toArray(new Uri[0]);
            String requestId = UUID.randomUUID().toString();
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ArrayList<UploadTask>>() {
                @Override
                public ArrayList<UploadTask> doInBackground() {
                    try {
                        return FilePickerDelegate.accessBuildTasksFromUris(FilePickerDelegate.this, uriArray, requestId);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$2", e);
                        return null;
                    }
                }

                @Override
                public void onSuccess(ArrayList<UploadTask> tasks) {
                    // ThreadUtils delivers onSuccess on the main thread, so the staleness check
                    // sees the state as the page is now.
                    try {
                        if (!FilePickerDelegate.accessIsTaskCurrent(FilePickerDelegate.this, startGeneration, owner)) {
                            FilePickerDelegate.accessDeleteCachedFiles(FilePickerDelegate.this, tasks);
                            return;
                        }
                        if (tasks != null && !tasks.isEmpty()) {
                            FilePickerDelegate.accessDispatchUploadTasks(FilePickerDelegate.this, tasks, true);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$2", e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Same flow as uploadSelectedUris, except the caller supplies the requestId and there is no
     * count limit.
     */
    public final void doUploadUris(@Nullable Uri[] uris, String requestId) {
        try {
            if (CollectionUtils.isArrayEmpty(uris)) {
                return;
            }
            long startGeneration = generation;
            Object owner = currentOwnerToken();
            logUpload("[Upload] doUpload(Uri[]): count=" + uris.length);
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ArrayList<UploadTask>>() {
                @Override
                public ArrayList<UploadTask> doInBackground() {
                    try {
                        return FilePickerDelegate.accessBuildTasksFromUris(FilePickerDelegate.this, uris, requestId);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$1", e);
                        return null;
                    }
                }

                @Override
                public void onSuccess(ArrayList<UploadTask> tasks) {
                    try {
                        if (!FilePickerDelegate.accessIsTaskCurrent(FilePickerDelegate.this, startGeneration, owner)) {
                            FilePickerDelegate.accessDeleteCachedFiles(FilePickerDelegate.this, tasks);
                            return;
                        }
                        if (tasks != null && !tasks.isEmpty()) {
                            FilePickerDelegate.accessDispatchUploadTasks(FilePickerDelegate.this, tasks, false);
                        }
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$1", e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Asks for the sub-node listing of the given folder from an IO thread and returns as soon as
     * the request is issued. The reply arrives later through the IRequestCall: success records the
     * names and reports status 1; an error reports status 0.
     */
    private void fetchSubNodeAndUpload(String userRootId, ArrayList<UploadingInfo> uploadingInfos) {
        try {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() {
                    try {
                        DiskRequest.requestSubNode(SkyProcessor.getInstance().getLinkStatus(), userRootId, (short) 0, (short) 1, false, new IRequestCall() {
                            @Override
                            public void call(Object o) {
                                try {
                                    // The untyped callback casts to SubNode and hands off to the
                                    // typed overload below. A wrong type throws here and is
                                    // logged, and no status is reported.
                                    call((SubNode) o);
                                } catch (Throwable e) {
                                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$7$1", e);
                                }
                            }

                            @Override
                            public void error(int errorCode, int requestId) {
                                try {
                                    FilePickerDelegate.accessOnSubNodeCallback(FilePickerDelegate.this, 0, uploadingInfos);
                                } catch (Throwable e) {
                                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$7$1", e);
                                }
                            }

                            public void call(SubNode subNode) {
                                try {
                                    // The cache entry is set to null first, so an empty listing
                                    // leaves no names from an earlier reply. A non-empty listing
                                    // then stores each node name mapped to itself.
                                    DiskRequest.subNodeCache.put(userRootId, null);
                                    if (subNode != null && CollectionUtils.isCollectionNotEmpty(subNode.getDocumentNodeList())) {
                                        Map<String, String> uploadNodeNamePath = new HashMap<>();
                                        for (DocumentNode node : subNode.getDocumentNodeList()) {
                                            String nodeName = node.nodeName;
                                            uploadNodeNamePath.put(nodeName, nodeName);
                                        }
                                        DiskRequest.subNodeCache.put(userRootId, uploadNodeNamePath);
                                    }
                                    FilePickerDelegate.accessOnSubNodeCallback(FilePickerDelegate.this, 1, uploadingInfos);
                                } catch (Throwable e) {
                                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$7$1", e);
                                }
                            }
                        });
                        return Boolean.TRUE;
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$7", e);
                        return null;
                    }
                }

                @Override
                public void onSuccess(Object o) {
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Records the sub-node status for startUploadIfReady. If an upload was already waiting, it
     * resumes with the infos captured by this request. If the reply comes first, the status is
     * just stored and the later startUploadIfReady acts on it at once.
     */
    public final void onSubNodeCallback(int state, ArrayList<UploadingInfo> uploadingInfos) {
        try {
            subNodeStatus = state;
            logUpload("getSubNode callback status=" + state + ", pendingUpload=" + pendingUpload);
            if (pendingUpload) {
                startUploadIfReady(uploadingInfos);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * If the page has moved on, the collected file is deleted and nothing is uploaded. null is
     * returned because the Kotlin callback expects a Unit.
     */
    public final Unit onHtmlCreated(HtmlLinkTask task, String filePath, AliceLinkData linkData, UrlInfo urlInfo) {
        try {
            if (!isTaskCurrent(task.generation, task.owner)) {
                new File(filePath).delete();
                return null;
            }
            LogUtils.d("alexk-html", "createAndSaveHtmlText:" + filePath + "----" + JsonUtils.toJsonText(linkData) + "---" + JsonUtils.toJsonText(urlInfo));
            uploadLinkedFile(filePath, linkData, task);
            return null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Reports to the fixed window.collectLinkFinish function, not to the task's callbackName, with
     * a localized storage-permission message.
     */
    public final Unit onPermissionDenied(HtmlLinkTask task) {
        try {
            if (!isTaskCurrent(task.generation, task.owner)) {
                return null;
            }
            String errorMessage = "'{\"result\": false,\"msg\": \"" + AppResources.getString(StringIds.need_storage_perssion) + "\",\"data\": {\"hasFile\": false,\"fileId\": \"\"}}'";
            runJavascript("javascript:window.collectLinkFinish(" + errorMessage + ")");
            return null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * msg is taken from responseData.errorMessage even on success. String.valueOf turns a missing
     * message into the text "null".
     */
    public final Unit onLinkUploadSuccess(HtmlLinkTask task, String fileId, ResponseData responseData) {
        try {
            if (!isTaskCurrent(task.generation, task.owner)) {
                return null;
            }
            // Values are JSON-escaped and the payload is passed as a quoted JS string literal
            String successMessage = "{\"result\": true,\"msg\": " + JSONObject.quote(String.valueOf(responseData.errorMessage))
                + ",\"data\": {\"hasFile\": true,\"fileId\": " + JSONObject.quote(fileId) + "}}";
            if (!TextUtils.isEmpty(task.callbackName)) {
                runJavascript("javascript:window." + task.callbackName + "(" + JSONObject.quote(successMessage) + ")");
                LogUtils.d("alexk_html", "javascript:window." + task.callbackName + "(" + JSONObject.quote(successMessage) + ")");
            }
            return null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Sends the failure to the same callback as a success would, with hasFile true and the fileId
     * the link upload was given.
     */
    public final Unit onLinkUploadFailed(HtmlLinkTask task, String fileId, String errorMessage) {
        try {
            if (!isTaskCurrent(task.generation, task.owner)) {
                return null;
            }
            // Values are JSON-escaped and the payload is passed as a quoted JS string literal
            String failedMessage = "{\"result\": false,\"msg\": " + JSONObject.quote(String.valueOf(errorMessage))
                + ",\"data\": {\"hasFile\": true,\"fileId\": " + JSONObject.quote(fileId) + "}}";
            if (!TextUtils.isEmpty(task.callbackName)) {
                runJavascript("javascript:window." + task.callbackName + "(" + JSONObject.quote(failedMessage) + ")");
                LogUtils.d("alexk_html", "javascript:window." + task.callbackName + "(" + JSONObject.quote(failedMessage) + ")");
            }
            return null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Wraps the one collected file into an upload request under linkData's parent folder. It
     * enforces the 100 MiB cap, registers the link task under each upload key, resets the sub-node
     * gate and then asks for that folder's listing. Next come either the mobile-network dialog or
     * the gated start.
     */
    public final void uploadLinkedFile(String filePath, AliceLinkData linkData, HtmlLinkTask task) {
        try {
            try {
                logUpload("upLoadFile start path=" + filePath + ", linkData=" + JsonUtils.toJsonText(linkData));
                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                FileInfo fileInfo = new FileInfo();
                File sourceFile = new File(filePath);
                logUpload("upLoadFile fileExists=" + sourceFile.exists() + ", canRead=" + sourceFile.canRead() + ", length=" + sourceFile.length() + ", name=" + sourceFile.getName());
                fileInfo.IsDirectory = false;
                fileInfo.IsSelected = true;
                fileInfo.Name = sourceFile.getName();
                fileInfo.Size = sourceFile.length();
                fileInfo.Path = filePath;
                fileInfos.add(fileInfo);
                ArrayList<UploadingInfo> uploadingInfos = new ArrayList<>();
                long totalSize = 0L;
                for (FileInfo rawFileInfo : fileInfos) {
                    // Without linkData or a parentId nothing is queued, so the later branch logs
                    // the abort and registers nothing.
                    if (linkData == null || linkData.getParentId() == null) {
                        logUpload("upLoadFile skip file due to invalid linkData, parentId="
                                  + (linkData == null ? "null" : linkData.getParentId()));
                        continue;
                    }
                    totalSize += rawFileInfo.Size;
                    UploadingInfo uploadingInfo = new UploadingInfo(linkData.getParentId(), rawFileInfo);
                    uploadingInfo.folderId = linkData.getFolderId();
                    uploadingInfo.folderName = linkData.getFolderName();
                    uploadingInfo.folderPath = linkData.getParentPath();
                    uploadingInfo.needCreateNode = false;
                    CollectionUtils.addItem(uploadingInfos, uploadingInfo);
                }
                logUpload("upLoadFile prepared uploadInfos=" + CollectionUtils.sizeOfCollection(uploadingInfos) + ", totalSize=" + totalSize);
                // The size check runs before any key is registered, so a blocked upload leaves no
                // entries in linkTasks.
                if (totalSize > UPLOAD_LINK_MAX_SIZE) {
                    logUpload("upLoadFile blocked by size limit, size=" + totalSize);
                    ToastUtils.showShort(AppResources.getString(StringIds.alice_folder_upload_file_size_too_big));
                    return;
                }
                if (CollectionUtils.sizeOfCollection(uploadingInfos) > 0) {
                    synchronized (linkTasks) {
                        for (UploadingInfo info : uploadingInfos) {
                            linkTasks.put(info.uploadKey, task);
                        }
                    }
                    // The shared gate is reset before each request, so startUploadIfReady waits
                    // for this batch's sub-node reply.
                    subNodeStatus = -1;
                    pendingUpload = false;
                    if (linkData != null) {
                        fetchSubNodeAndUpload(linkData.getFolderId(), uploadingInfos);
                    }
                    // The dialog appears only above 1 MiB, without stored consent, and when the
                    // network category is anything other than 5. Otherwise the upload goes
                    // straight to the gate.
                    if (totalSize > UPLOAD_LINK_REMIND_SIZE && !mobileConsent.canUploadInMobile() && NetworkUtils2.getNetworkCategory(getActivity()) != 5) {
                        logUpload("upLoadFile require mobile-net confirm, canUploadInMobile=" + mobileConsent.canUploadInMobile() + ", netType=" + NetworkUtils2.getNetworkCategory(getActivity()));
                        // Whole megabytes, rounded down. For example, 3,500,000 bytes shows as 3.
                        int mb = (int) (totalSize / 1048576L);
                        DiskTipsDialog dialog = new DiskTipsDialog(getActivity());
                        dialog.setTitle(AppResources.getString(StringIds.tip));
                        dialog.setContent(String.format(AppResources.getString(StringIds.disk_upload_tips), mb));
                        dialog.setConfirmColor(AppResources.getColor(ColorRes2.color_black));
                        dialog.setTextSize(12);
                        dialog.applyStyle();
                        dialog.setConfirmListener(view -> onMobileUploadConfirmed(dialog, uploadingInfos, view));
                        dialog.show();
                    } else {
                        logUpload("upLoadFile direct upload");
                        startUploadIfReady(uploadingInfos);
                    }
                } else {
                    logUpload("upLoadFile no uploadingInfos, upload aborted");
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                logUpload("upLoadFile OOM " + e.getMessage());
            } catch (Exception e) {
                logUpload("upLoadFile exception " + e.getMessage());
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Continuation of fetchUserRootId. It moves to the UI thread because the next step may show a
     * dialog or a toast.
     */
    public final Unit onCollectFinished(long startGeneration, Object owner, ArrayList<UploadTask> tasks, String userRootId) {
        try {
            ThreadHelper.runOnUiThread(() -> onNativeUploadSelected(startGeneration, owner, tasks, userRootId));
            return null;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Checks staleness first; a stale batch only loses its cached copies. Next it rejects an empty
     * or "-1" root id, and only then builds and registers one UploadingInfo per task. Registration
     * comes before the 100 MiB check, so the check's notifyTasksFailed can undo it through
     * releaseTask.
     */
    public final void onNativeUploadSelected(long startGeneration, Object owner, ArrayList<UploadTask> tasks, String userRootId) {
        try {
            if (!isTaskCurrent(startGeneration, owner)) {
                deleteCachedFiles(tasks);
                return;
            }
            if (TextUtils.isEmpty(userRootId) || TextUtils.equals("-1", userRootId)) {
                logUpload("doUpload invalid userRootId");
                notifyTasksFailed(tasks, getNetworkErrorMessage());
                return;
            }
            ArrayList<UploadingInfo> uploadingInfos = new ArrayList<>();
            long totalSize = 0L;
            for (UploadTask task : tasks) {
                totalSize += task.fileSize;
                FileInfo fileInfo = new FileInfo();
                fileInfo.IsDirectory = false;
                fileInfo.IsSelected = true;
                fileInfo.Name = task.fileName;
                fileInfo.Size = task.fileSize;
                fileInfo.Path = task.cachePath;
                UploadingInfo uploadingInfo = new UploadingInfo(userRootId, fileInfo);
                // The key combines the root id, file name and local id. For example, root R1,
                // a.png and local id AB12 give R1_a.png_AB12, so two picks of the same file get
                // distinct keys.
                uploadingInfo.uploadKey = userRootId + "_" + task.fileName + "_" + task.localTaskId;
                uploadingInfo.folderId = userRootId;
                // Native uploads always go to this fixed top-level folder name and path, not to a
                // folder the page chooses.
                uploadingInfo.folderName = "我的文件";
                uploadingInfo.folderPath = "\\\\我的文件\\\\";
                task.uploadKey = uploadingInfo.uploadKey;
                synchronized (nativeLock) {
                    nativeTasksById.put(task.localTaskId, task);
                    nativeTasksByKey.put(task.uploadKey, task);
                }
                if (!ownershipTable.claim(ownerId, task.uploadKey, UploadResultOwnership.Kind.NATIVE)) {
                    logUpload("native upload key already registered: " + task.uploadKey);
                }
                uploadingInfos.add(uploadingInfo);
            }
            // 104,857,600 bytes, the same 100 MiB as UPLOAD_LINK_MAX_SIZE. The toast and every
            // failure message use the same text.
            if (totalSize > 104857600L) {
                int stringId = StringIds.alice_folder_upload_file_size_too_big;
                ToastUtils.showShort(AppResources.getString(stringId));
                notifyTasksFailed(tasks, AppResources.getString(stringId));
                return;
            }
            // The page receives the pending list before the gate or dialog, so it can show entries
            // while the upload waits.
            notifyArrayToWeb(buildTaskListJson(tasks));
            if (CollectionUtils.sizeOfCollection(uploadingInfos) > 0) {
                subNodeStatus = -1;
                pendingUpload = false;
                fetchSubNodeAndUpload(userRootId, uploadingInfos);
                if (totalSize > UPLOAD_LINK_REMIND_SIZE && !mobileConsent.canUploadInMobile() && NetworkUtils2.getNetworkCategory(getActivity()) != 5) {
                    int mb = (int) (totalSize / 1048576L);
                    DiskTipsDialog dialog = new DiskTipsDialog(getActivity());
                    dialog.setTitle(AppResources.getString(StringIds.tip));
                    dialog.setContent(String.format(AppResources.getString(StringIds.disk_upload_tips), mb));
                    dialog.setConfirmColor(AppResources.getColor(ColorRes2.color_black));
                    dialog.setTextSize(12);
                    dialog.applyStyle();
                    dialog.setConfirmListener(view -> onFolderMobileConfirmed(dialog, uploadingInfos, view));
                    dialog.show();
                } else {
                    startUploadIfReady(uploadingInfos);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Closes the dialog and stores consent, so later large batches skip the dialog, then passes
     * the batch to the gate.
     */
    public final void onFolderMobileConfirmed(DiskTipsDialog dialog, ArrayList<UploadingInfo> uploadingInfos, View view) {
        try {
            dialog.cancel();
            mobileConsent.setCanUploadInMobile(true);
            startUploadIfReady(uploadingInfos);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Same steps as onFolderMobileConfirmed for the link-collection path, with an extra log line.
     */
    public final void onMobileUploadConfirmed(DiskTipsDialog dialog, ArrayList<UploadingInfo> uploadingInfos, View view) {
        try {
            dialog.cancel();
            mobileConsent.setCanUploadInMobile(true);
            logUpload("upLoadFile user confirmed mobile-net upload");
            startUploadIfReady(uploadingInfos);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * The gate between the sub-node request and the service start. Status 0 shows a failure toast
     * and starts nothing. Status 1 starts the service. -1, still waiting, sets pendingUpload so
     * onSubNodeCallback resumes this batch.
     */
    private void startUploadIfReady(ArrayList<UploadingInfo> uploadingInfos) {
        try {
            switch (subNodeStatus) {
                case 0:
                    logUpload("uploadFile aborted: getSubNode failed");
                    ToastHelper.showText(AppResources.getString(StringIds.alice_upload_failed));
                    break;
                case 1:
                    logUpload("uploadFile startUpload with checked subNode");
                    startUploadService(uploadingInfos);
                    break;
                default:
                    logUpload("uploadFile waiting getSubNode callback");
                    pendingUpload = true;
                    break;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * The JSON text is quoted into a JS string literal, so window.uploadFiles receives a string to
     * parse.
     */
    public final void notifyUploadFiles(String payload) {
        try {
            runJavascript("javascript:window.uploadFiles(" + JSONObject.quote(payload) + ")");
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Deletes only the cached files. These tasks never reached the maps or the ownership table,
     * because staleness is checked before registration. Tasks with no cachePath are skipped.
     */
    public final void deleteCachedFiles(@Nullable List<UploadTask> tasks) {
        if (tasks == null) {
            return;
        }
        try {
            for (UploadTask task : tasks) {
                if (task.cachePath != null) {
                    RemakeTransfers.Companion.deleteFiles(Collections.singletonList(new File(task.cachePath)));
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Removes the mapping under linkLock, then gives up the persisted read and write grant on its
     * URI. A failure to release is ignored.
     */
    private void releaseLocalMapping(@Nullable String id) {
        try {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            final LocalMapping mapping;
            synchronized (linkLock) {
                mapping = localMappings.remove(id);
            }
            if (mapping == null || mapping.uri == null) {
                return;
            }
            ContentResolver resolver = getContentResolver();
            if (resolver == null) {
                return;
            }
            try {
                resolver.releasePersistableUriPermission(
                    mapping.uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
            } catch (Exception ignored) {
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * The caller must hold linkLock. Keys are collected first and removed afterwards, because
     * removing while iterating the entry set would throw. Null entries are evicted too. The
     * comparison is strict, so a mapping whose expiresAt equals now is kept.
     */
    public final void evictExpiredMappings(long now) {
        try {
            List<String> expiredKeys = new ArrayList<>();
            for (Map.Entry<String, LocalMapping> entry : localMappings.entrySet()) {
                LocalMapping value = entry.getValue();
                if (value == null || value.expiresAt < now) {
                    expiredKeys.add(entry.getKey());
                }
            }
            for (String expiredKey : expiredKeys) {
                localMappings.remove(expiredKey);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * Every page callback in this class passes through here to the JsCaller.
     */
    private void runJavascript(String script) {
        try {
            uploadCallbacks.runCommand(script);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
        }
    }

    /**
     * null when the fragment is not attached. Callers such as getContentResolver and
     * copyUriToCache fall back to the application context.
     */
    private Context getContext() {
        try {
            return fragment.getContext();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Lifecycle handed to the netdisk helpers, so their callbacks are tied to the fragment.
     */
    private Lifecycle getLifecycle() {
        try {
            return fragment.getLifecycle();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * null once the fragment is detached. startUploadService then aborts, and currentOwnerToken
     * falls through to the login check.
     */
    private Activity getActivity() {
        try {
            return fragment.getActivity();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate", e);
            return null;
        }
    }

    /**
     * Immutable snapshot of one link-collection request. callbackName is the window function that
     * receives the result, and generation and owner are checked by isTaskCurrent.
     */
    public static class HtmlLinkTask {
        public final UrlInfo urlInfo;
        public final String callbackName;
        public final long generation;
        public final Object owner;

        public HtmlLinkTask(UrlInfo urlInfo, String callbackName, long generation, Object owner) {
            this.urlInfo = urlInfo;
            this.callbackName = callbackName;
            this.generation = generation;
            this.owner = owner;
        }
    }

    /**
     * Filled in stages: ids, name, type, size and cachePath when built; generation and owner in
     * dispatchUploadTasks; uploadKey in onNativeUploadSelected. releaseTask removes it by
     * localTaskId and uploadKey.
     */
    public static class UploadTask {
        public String localTaskId;
        public String requestId;
        public String uploadKey;
        public String fileName;
        public String fileType;
        public long fileSize;
        public String cachePath;
        public long generation;
        public Object owner;
    }

    /**
     * One servable local file. token must match the URL's token parameter, and expiresAt is an
     * epoch-millisecond deadline compared with System.currentTimeMillis.
     */
    public static class LocalMapping {
        public Uri uri;
        public String mimeType;
        public String token;
        public long expiresAt;
    }
}
