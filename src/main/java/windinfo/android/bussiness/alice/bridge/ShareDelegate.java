/*
 * Lets the page in a shell WebView share content and save images through JS bridge actions. A
 * picture arrives in chunks and is assembled into base64 text, then decoded, written to the cache,
 * compressed and kept in imagePath; the page is then told via alicesharePicture and can call
 * shareImage to send that file to Weibo, WeChat, Moments or the album. Link and text shares,
 * customer card shares and a support QR save (checked on the UI thread, written on the IO pool,
 * reported back as an event) run alongside. Most paths check isAlive first, so release must be
 * called once the page goes away.
 */
package windinfo.android.bussiness.alice.bridge;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.JsonUtils;
import app.common.ThreadHelper;
import app.common.ToastHelper;
import app.filepicker.ImageCompressor;
import app.filepicker.ImageSaver;
import app.filepicker.ResultCallback;
import app.resources.StringIds;

import com.arialyy.aria.util.FileUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.explorer.DirType;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;
import com.selmetix.shell.constant.ParamsKey;
import com.selmetix.shell.delegate.AnnotationDelegate;
import com.selmetix.shell.jsintf.JSBridge;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import share.model.ShareListener;
import share.impl.ShareHelper;
import com.selmetix.app.share.ShareChannelEnum;

import web.util.PNGMetadataExtractor;

import weibo.WeiboShareUtils;

import windinfo.android.bussiness.alice.model.AliceShareData;
import windinfo.android.bussiness.alice.navigation.AlicePageRequest;
import windinfo.android.bussiness.alice.share.customer.CustomerCardShareAcceptor;
import windinfo.android.bussiness.alice.share.customer.CustomerCardShareEntryRegistry;
import windinfo.android.bussiness.alice.share.customer.CustomerCardSharePayloadParser;

/**
 * Maps JSBridge-annotated actions to platform share and save helpers. Only one cached share image
 * is held at a time.
 */
public final class ShareDelegate extends AnnotationDelegate {

    /** 网页分享的面板渠道：能带链接的各项。 */
    private static final ShareChannelEnum[] WEB_SHARE_CHANNELS = {
            ShareChannelEnum.SHARE_WECHAT, ShareChannelEnum.SHARE_WECHAT_MOMENTS, ShareChannelEnum.SHARE_SINA_WEIBO,
            ShareChannelEnum.SHARE_MESSAGE, ShareChannelEnum.SHARE_EMAIL, ShareChannelEnum.SHARE_BROWER,
            ShareChannelEnum.SHARE_FORWORD_LINK, ShareChannelEnum.SHARE_COPY_URL, ShareChannelEnum.SHARE_MORE};

    /**
     * Built from loadUrl on the same WebView, so every JS command and event is delivered as a URL
     * load; release disables it.
     */
    private final JsCaller chatBridge;
    /**
     * Keeps the chunks of one transfer keyed by task id and logs through logMessage.
     */
    private final ImageChunkAssembler chunkBuffer = new ImageChunkAssembler(ShareDelegate::logMessage);
    private final Activity activity;
    private final ShellWebView webView;
    /**
     * Path of the most recent share image, which may be the compressed copy. cacheImageBytes sets
     * it, shareImageByType reads it, and the two WeChat success callbacks clear it after deleting
     * the file.
     */
    private String imagePath;
    /**
     * Volatile because isAlive is also read on the IO pool: on API 29 and later, saveToGallery
     * runs there.
     */
    private volatile boolean released;

    public ShareDelegate(Activity activity, ShellWebView webView) {
        this(activity, webView, false);
    }

    public ShareDelegate(Activity activity, ShellWebView webView, boolean isTest) {
        this.activity = activity;
        this.webView = webView;
        this.chatBridge = JsCaller.create(js -> loadUrl(webView, js), isTest);
    }

    private static void logMessage(String msg) {
        Logger.getInstance().writeLog("AliceChat", msg);
    }

    public static void loadUrl(ShellWebView webView, String url) {
        webView.loadUrl(url, null);
    }

    private void evaluateJs(String js) {
        chatBridge.runCommand(js);
    }

    @JSBridge(action = "initImageTransfer")
    public void initImageTransfer(Map<String, String> params) {
        if (!isAlive()) {
            return;
        }
        // Key 0 carries the transfer start info; parseInt is used only for the debug log.
        String chunkStartParams = params.get(ParamsKey.key(0));

        LogHelper.d("AliceChat", "=====chunk init=" + ConvertUtils2.parseInt(chunkStartParams));
        // A rejected start is only logged. The page gets no reply.
        if (!chunkBuffer.beginAssemblyFromString(chunkStartParams)) {
            Logger.getInstance().writeLog("AliceChat", "图片分片初始化失败: " + chunkStartParams);
        }
    }

    @JSBridge(action = "receiveImageChunk")
    public void receiveImageChunk(Map<String, String> params) {
        if (!isAlive()) {
            return;
        }
        String chunkTaskId = params.get(ParamsKey.key(0));
        String chunkParams = params.get(ParamsKey.key(1));
        LogHelper.d("AliceChat", "=====chunk" + ConvertUtils2.parseInt(chunkParams));

        // Returns null until the final chunk of the task arrives, then returns the whole base64
        // text.
        String completeBase64 = chunkBuffer.appendChunkText(chunkTaskId, chunkParams);
        if (completeBase64 == null) {
            return;
        }

        LogHelper.d("AliceChat", "接收完毕，开始处理图片");
        // Decode and file errors are only logged, so the bridge call always returns normally.
        try {
            processReceivedImage(completeBase64);
        } catch (Exception e) {
            Logger.getInstance().writeLog("AliceChat", "图片分片处理失败: " + e.getMessage());
        }
    }

    private void processReceivedImage(String base64) {
        String cleanBase64 = stripDataUrlPrefix(base64);
        // Metadata is read from the raw text, which still has its data URL prefix; only the decode
        // uses the stripped form.
        PNGMetadataExtractor.AIGCInfo aigcInfo = PNGMetadataExtractor.Companion.extract(base64);
        Logger.getInstance().writeLog("AliceChat", "======aigcInfo=" + aigcInfo.getValue());
        // Malformed base64 makes decode throw, which receiveImageChunk catches.
        byte[] imageBytes = Base64.decode(cleanBase64, Base64.DEFAULT);
        cacheImageBytes(imageBytes);
    }

    @JSBridge(action = "shareImage")
    public void shareImage(Map<String, String> params) {
        if (!isAlive()) {
            return;
        }
        String insertParams = params.get(ParamsKey.key(0));
        // Chooses the channel in shareImageByType: 1 failure toast, 3 Weibo, 4 WeChat friend, 5
        // Moments, 6 album.
        int pluginType = ConvertUtils2.parseInt(insertParams);

        // 检查ImagePath是否已缓存
        if (TextUtils.isEmpty(imagePath)) {
            // Returns without any reply when nothing is cached, so the page must finish a chunk
            // transfer and wait for alicesharePicture first.
            return;
        }
        // The share helpers are driven from the UI thread.
        ThreadHelper.runOnUiThread(() -> shareImageByType(pluginType));
    }

    @JSBridge(action = "shareContent")
    public void share(Map<String, String> params) {
        if (!isAlive()) {
            return;
        }
        int shareType;
        String insertParams = params.get(ParamsKey.key(0));
        // Key 2 picks the channel in shareByType; key 0 only becomes the scene argument of
        // showToast.
        String type = params.get(ParamsKey.key(2));

        int pluginType = ConvertUtils2.parseInt(insertParams);
        shareType = ConvertUtils2.parseInt(type);
        String json = params.get(ParamsKey.key(3));
        AliceShareData shareData = JsonUtils.fromJson(json, AliceShareData.class);
        // When parsing gives null, nothing is shared and no toast is shown.
        if (shareData != null) {
            // The separate type parameter overrides whatever share type the JSON carried.
            shareData.setShareType(shareType);
            ThreadHelper.runOnUiThread(() -> dispatchShare(pluginType, shareData));
        }
    }

    /**
     * 页面的网页分享：打开分享面板，分享页面给出的标题、内容和链接。
     */
    @JSBridge(action = "webShare")
    public void webShare(Map<String, String> params) {
        if (!isAlive()) {
            return;
        }
        share.model.ShareParams shareParams = new share.model.ShareParams.Builder()
                .setTitle(params.get(ParamsKey.key(1)))
                .setText(params.get(ParamsKey.key(2)))
                .setShareUrl(params.get(ParamsKey.key(3)))
                .build();
        // The panel offers only the link-capable channels in WEB_SHARE_CHANNELS and is opened on
        // the UI thread.
        ThreadHelper.runOnUiThread(() -> app.share2.ShareHelper.newShare(activity)
                .setChannels(WEB_SHARE_CHANNELS)
                .setShareParams(shareParams)
                .show());
    }

    /**
     * 页面备好的名片小程序分享：载荷合法且页面仍在时交给名片分享入口，返回是否受理。
     */
    @JSBridge(action = "sharePreparedCustomerContent", isSyncResult = true)
    public boolean sharePreparedCustomerContent(Map<String, String> params) {
        // The liveness check is passed in as a value, and the acceptor decides from the parsed
        // payload and the registered entry. The boolean goes back to the page synchronously.
        CustomerCardShareAcceptor.Result result = CustomerCardShareAcceptor.accept(
                CustomerCardSharePayloadParser.parse(params.get(ParamsKey.key(0))), isAlive(),
                CustomerCardShareEntryRegistry.getEntry());
        if (!(result instanceof CustomerCardShareAcceptor.Result.Accepted)) {
            // A null result is logged as "null".
            logMessage("名片分享未受理: " + (result == null ? null : result.getClass().getSimpleName()));
            return false;
        }
        CustomerCardShareAcceptor.Result.Accepted accepted = (CustomerCardShareAcceptor.Result.Accepted) result;
        accepted.getEntry().handleRequest(accepted.getRequest());
        return true;
    }

    @JSBridge(action = "saveClawbotSupportQr")
    public void saveClawbotSupportQr(Map<String, String> params) {
        String requestId = params.get(ParamsKey.key(0));
        String dataUrl = params.get(ParamsKey.key(1));
        // The id must be 1 to 64 letters, digits, underscores or hyphens because it is echoed back
        // in the status event. For example, "req_01" passes, while "a b" or a missing id returns
        // silently with no event.
        if (requestId == null || !requestId.matches("[A-Za-z0-9_-]{1,64}")) {
            return;
        }
        // saveSupportQr reads webView.getUrl, so it runs on the UI thread.
        ThreadHelper.runOnUiThread(() -> saveSupportQr(requestId, dataUrl));
    }

    /**
     * 标记已释放，并关闭 JS 调用通道。
     */
    public void release() {
        released = true;
        chatBridge.disable();
    }

    private boolean isAlive() {
        return !released && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void saveSupportQr(String requestId, String dataUrl) {
        if (!isAlive()) {
            return;
        }
        String pageUrl = webView.getUrl();
        // An unsafe page URL returns without sending any status event.
        if (!AlicePageRequest.Companion.isSafeUrl(pageUrl)) {
            return;
        }
        Uri pageUri = Uri.parse(pageUrl);
        String fragment = pageUri.getFragment();
        // Only the route part of the fragment, before any '?', is compared. For example,
        // "#/personalCenter/wechat-clawbot?from=x" passes and "#/personalCenter" fails.
        if (fragment == null || !"/personalCenter/wechat-clawbot".equals(fragment.split("\\?", 2)[0])) {
            postSaveStatus(pageUrl, requestId, "failed");
            return;
        }
        // Requires the PNG data URL prefix and caps the whole string at 2,097,152 characters
        // before any decoding.
        if (dataUrl == null || !dataUrl.startsWith("data:image/png;base64,") || dataUrl.length() > 2_097_152) {
            postSaveStatus(pageUrl, requestId, "failed");
            return;
        }
        // The page URL is captured now, so later status events can be dropped if the page
        // navigates away.
        ThreadUtils.getIoPool().execute(() -> saveImageInBackground(pageUrl, requestId, dataUrl));
    }

    private void saveImageInBackground(String pageUrl, String requestId, String dataUrl) {
        saveDecodedImage(pageUrl, requestId, dataUrl);
    }

    private void saveDecodedImage(String pageUrl, String requestId, String dataUrl) {
        File file = null;
        try {
            String rawBase64 = dataUrl.substring("data:image/png;base64,".length());
            byte[] decoded = Base64.decode(rawBase64, Base64.DEFAULT);
            // 只读取图片头信息，校验类型与尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is parsed, so no pixels are allocated. Unreadable data leaves the
            // width not positive and fails the check below. Images larger than 2048 pixels on
            // either side are rejected.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(decoded, 0, decoded.length, options);
            if (!"image/png".equals(options.outMimeType) || options.outWidth <= 0 || options.outHeight <= 0
                    || options.outWidth > 2048 || options.outHeight > 2048) {
                postSaveStatus(pageUrl, requestId, "failed");
                return;
            }

            File cacheDir = activity.getCacheDir();
            // createTempFile gives a unique name, so concurrent saves do not overwrite each other.
            file = File.createTempFile("alice-customer-service-", ".png", cacheDir);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(decoded);
            }
            // file is assigned after being null-initialised, so the lambda needs this final copy.
            File savedFile = file;
            Runnable saveTask = () -> saveToGallery(savedFile, pageUrl, requestId);
            // Android 10 以下切到主线程执行保存
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and later, saveToGallery runs on this IO thread.
                saveTask.run();
            } else {
                ThreadHelper.runOnUiThread(saveTask);
            }
        } catch (Exception ignored) {
            if (file != null) {
                file.delete();
            }
            postSaveStatus(pageUrl, requestId, "failed");
        }
    }

    private void saveToGallery(File file, String pageUrl, String requestId) {
        if (!isAlive()) {
            // The temp file is removed even though the page is gone.
            file.delete();
            postSaveStatus(pageUrl, requestId, "canceled");
            return;
        }
        // Each callback deletes the temp file and maps its outcome to a status: success to
        // "saved", permission denial to "canceled", error to "failed".
        ImageSaver.INSTANCE.saveFile(activity, file.getAbsolutePath(), DirType.SHARED, "", new ResultCallback() {
            @Override
            public void onResult(@NonNull String result) {
                file.delete();
                Logger.getInstance().writeLog("AliceSupportQr", "客服二维码保存 | result=saved");
                notifySaveStatus(pageUrl, requestId, "saved");
            }

            @Override
            public void onDenied(@NonNull List<String> shouldShowRequestPermission, @NonNull List<String> neverAskAgainPermission) {
                file.delete();
                notifySaveStatus(pageUrl, requestId, "canceled");
            }

            @Override
            public void onError(@NonNull String resultCode) {
                file.delete();
                notifySaveStatus(pageUrl, requestId, "failed");
            }
        });
    }

    private void postSaveStatus(String pageUrl, String requestId, String status) {
        // Can be called from the IO pool; dispatching on the UI thread keeps getUrl and the bridge
        // calls there.
        ThreadHelper.runOnUiThread(() -> dispatchSaveStatus(pageUrl, requestId, status));
    }

    private void dispatchSaveStatus(String pageUrl, String requestId, String status) {
        // 页面已切换时不再回传结果
        if (!isAlive() || !pageUrl.equals(webView.getUrl())) {
            return;
        }
        Map<String, String> eventData = new HashMap<>();
        eventData.put("requestId", requestId);
        eventData.put("status", status);
        // The payload is {requestId, status}, where status is "saved", "canceled" or "failed".
        chatBridge.notifyEvent("alice:clawbot-support-qr-save", eventData);
    }

    private void notifySaveStatus(String pageUrl, String requestId, String status) {
        postSaveStatus(pageUrl, requestId, status);
    }

    private void dispatchShare(int pluginType, AliceShareData shareData) {
        shareByType(pluginType, shareData);
    }

    /**
     * 分享朋友圈回调，完成后删除临时图片
     */
    private static class ShareTimelineCallback implements ShareListener {
        /**
         * Holds the delegate so it can delete the cached image on success only. After that, the
         * next shareImage returns until a new transfer finishes. On failure the file is kept for a
         * retry.
         */
        private final ShareDelegate shellShareEvent;

        public ShareTimelineCallback(ShareDelegate shellShareEvent) {
            this.shellShareEvent = shellShareEvent;
        }

        @Override
        public void onSuccess(ShareChannelEnum shareTypeEnum) {
            ShareListener.super.onSuccess(shareTypeEnum);
            if (!TextUtils.isEmpty(shellShareEvent.imagePath)) {
                boolean deleteResult = FileUtil.deleteFile(shellShareEvent.imagePath);
                Logger.getInstance().writeLog("AliceChat", "分享朋友圈完成，删除临时文件: " + shellShareEvent.imagePath + "，删除结果: " + (deleteResult ? "成功" : "失败"));
                shellShareEvent.imagePath = null;
            }
        }
    }

    /**
     * 分享微信好友回调，完成后删除临时图片
     */
    private static class ShareFriendCallback implements ShareListener {
        /**
         * Same cleanup as ShareTimelineCallback, for the WeChat friend share.
         */
        private final ShareDelegate shellShareEvent;

        public ShareFriendCallback(ShareDelegate shellShareEvent) {
            this.shellShareEvent = shellShareEvent;
        }

        @Override
        public void onSuccess(ShareChannelEnum shareTypeEnum) {
            ShareListener.super.onSuccess(shareTypeEnum);
            if (!TextUtils.isEmpty(shellShareEvent.imagePath)) {
                boolean deleteResult = FileUtil.deleteFile(shellShareEvent.imagePath);
                Logger.getInstance().writeLog("AliceChat", "分享微信好友完成，删除临时文件: " + shellShareEvent.imagePath + "，删除结果: " + (deleteResult ? "成功" : "失败"));
                shellShareEvent.imagePath = null;
            }
        }
    }

    /**
     * 将图片字节写入缓存目录，压缩后记录图片路径并通知页面。
     */
    private void cacheImageBytes(byte[] imageBytes) {
        if (!isAlive()) {
            return;
        }
        try {
            // The bytes go to a fresh temp file, which compressImage then reads.
            File tempFile = File.createTempFile("alice-share-", ".png", activity.getCacheDir());
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tempFile))) {
                outputStream.write(imageBytes);
                outputStream.flush();
            }
            // The old path is kept so the previous cached image can be removed once the new one
            // replaces it.
            String previousPath = imagePath;
            imagePath = compressImage("processImageBytes-cache", tempFile.getAbsolutePath());
            // If compression produced a new file, the uncompressed temp is deleted. If compression
            // failed, imagePath is the temp itself and that file is kept.
            if (!tempFile.getAbsolutePath().equals(imagePath)) {
                tempFile.delete();
            }
            if (!TextUtils.isEmpty(previousPath) && !previousPath.equals(imagePath)) {
                FileUtil.deleteFile(previousPath);
            }
            // Tells the page the image is ready; the page then calls shareImage.
            evaluateJs("javascript:window.alicesharePicture()");
        } catch (Exception e) {
            Logger.getInstance().writeLog("AliceChat", "processImageBytes总异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 去除 dataURL 前缀，返回纯 base64 字符串。
     */
    private String stripDataUrlPrefix(String rawBase64) {
        // Empty input gives null, which makes the later base64 decode throw.
        if (TextUtils.isEmpty(rawBase64)) return null;

        // 去除 dataURL 前缀，支持 png/jpeg/webp 等任意图片类型
        String base64 = rawBase64.replaceAll("^data:image/[^;]*;base64,", "");
        // 去除换行符和空白字符
        base64 = base64.replaceAll("\\s", "");
        return base64;
    }

    /**
     * 压缩图片
     *
     * @param scene 场景标识（用于日志）
     * @param path  原始图片路径
     * @return 压缩后的图片路径，失败返回原始路径
     */
    private String compressImage(String scene, String path) {
        // File.length reports 0 for a missing file, so the logs stay valid even then.
        File orgFile = new File(path);
        Logger.getInstance().writeLog("AliceChat",
                "[ImageCompress] " + scene + ": before compress, path=" + path
                        + ", size=" + orgFile.length() + " (" + (orgFile.length() / 1024) + "KB)");
        try {
            String compressPath = ImageCompressor.INSTANCE.compressToCache(path);
            // A null or empty result falls back to the original path, as do exceptions.
            if (!TextUtils.isEmpty(compressPath)) {
                File compressedFile = new File(compressPath);
                Logger.getInstance().writeLog("AliceChat",
                        "[ImageCompress] " + scene + ": after compress, path=" + compressPath
                                + ", size=" + compressedFile.length() + " (" + (compressedFile.length() / 1024) + "KB)"
                                + ", saved=" + (orgFile.length() - compressedFile.length()) + "B");
                return compressPath;
            } else {
                Logger.getInstance().writeLog("AliceChat",
                        "[ImageCompress] " + scene + ": compress returned empty, using original");
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog("AliceChat",
                    "[ImageCompress] " + scene + ": compress error: " + e.getMessage());
        }
        return path;
    }


    /**
     * 根据分享类型进行不同的分享处理
     *
     * @param pluginType 分享类型
     */
    private void shareImageByType(int pluginType) {
        if (!isAlive()) {
            return;
        }
        try {
            switch (pluginType) {
                case 1:
                    // Type 1 only shows the share-failed toast; nothing is shared.
                    ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
                    break;
                case 3:
                    // 微博分享
                    ShareHelper.shareImageToWeibo(activity, imagePath);
                    break;
                case 4:
                    // 微信好友分享
                    ShareHelper.shareImageToWeChatWithListener(activity, imagePath, new ShareFriendCallback(this), true);
                    break;
                case 5:
                    // 微信朋友圈分享
                    ShareHelper.shareImageToMomentsWithListener(activity, imagePath, new ShareTimelineCallback(this));
                    break;
                case 6:
                    ShareHelper.saveImageToAlbum(activity, imagePath);
                    break;
                default:
                    Logger.getInstance().writeLog("AliceChat", "未知分享类型: " + pluginType);
                    break;

            }
        } catch (Exception e) {
            Logger.getInstance().writeLog("AliceChat", "分享过程异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据分享类型进行不同的分享处理
     *
     * @param scene 场景标识
     */
    private void shareByType(int scene, AliceShareData shareData) {
        // shareData is checked again because this method can be reached from elsewhere.
        if (!isAlive() || shareData == null) {
            return;
        }
        int shareType = shareData.getShareType();
        // Only the WeChat link shares take this listener; the Weibo text share shows no result
        // toast.
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onSuccess(ShareChannelEnum shareTypeEnum) {
                showToast(scene, AppResources.getString(StringIds.share_success_toast));
            }

            @Override
            public void onShareFailed(String code, String message, ShareChannelEnum shareTypeEnum) {
                showToast(scene, AppResources.getString(StringIds.share_failure_toast));
            }
        };

        // Type 3 sends only the Weibo text, types 4 and 5 send a title, content and URL link card,
        // and any other type shows the failure toast.
        switch (shareType) {
            case 3:
                String weiboContent = shareData.getWeiboContent();
                WeiboShareUtils.shareText(activity, weiboContent);
                break;
            case 4:
                ShareHelper.shareWebToWeChatWithListener(activity, shareData.getTitle(), shareData.getContent(),
                        shareData.getUrl(), shareListener);
                break;
            case 5:
                ShareHelper.shareWebToMomentsWithListener(activity, shareData.getTitle(), shareData.getContent(),
                        shareData.getUrl(), shareListener);
                break;
            default:
                showToast(scene, AppResources.getString(StringIds.share_failure_toast));
                break;
        }
    }

    /**
     * The scene argument is not used here, and nothing is shown after release.
     */
    public void showToast(int scene, final String msg) {
        if (!isAlive()) {
            return;
        }
        ToastHelper.showTextDuration(msg, Toast.LENGTH_LONG);
    }
}
