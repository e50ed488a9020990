/*
 * Static helper that sends content out of the app, either through system intents (SMS, chooser
 * sheets, browser view, clipboard, file stream) or through ShareInit for mail, WeChat, WeChat
 * Moments and Weibo. The SDK-backed methods store the caller's ShareListener and the target
 * channel in the static fields listener and shareType, then hand the single shareListener instance
 * to ShareInit. When ShareInit reports back, shareListener forwards to the handle methods, which
 * call the dispatch methods, which read those two fields at that moment. A share started before
 * the previous one reports back therefore overwrites the fields, and the earlier share's callbacks
 * reach the newer listener and channel. Install checks run before any field is written, and most
 * failures end in a toast rather than a thrown exception.
 */
package share.impl;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selmetix.base.config.url.NewsUrlTool;
import com.selmetix.explorer.DirType;
import com.selmetix.log.log1.Logger;
import com.selmetix.share.config.PlatformName;

import app.resources.DrawableRes2;
import app.strings.StringIds;

import app.common.AppResources;
import common.IntentUtils;
import app.common.ToastHelper;

import app.filepicker.FileHelper;
import app.filepicker.ImageSaver;
import app.filepicker.ResultCallback;

import app.sharehandler.ShareParams;

import app.sharing.ArticleShareBuilder;
import app.sharing.CardShareBuilder;
import app.sharing.ImageShareBuilder;
import app.sharing.MediaShareBuilder;

import requests.MailRequest;
import requests.MiniProgramRequest;
import requests.TextRequest;
import requests.WebPageRequest;

import platform.PlatformShareListener;

import sdk.ShareInit;

import share.model.ShareListener;

import core.AppHolder;

import net.norvilor.UrlUtils;

import screenshot.ScreenCaptureHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import share.model.MiniProgramShareModel;
import com.selmetix.app.share.ShareChannelEnum;

/**
 * 分享Helper
 */

public final class ShareHelper {

    /**
     * Channel of the latest SDK share, written by the WeChat, Moments and Weibo methods just
     * before ShareInit.share and read by every dispatch method. It is never reset after a
     * callback, and the mail path does not write it, so mail callbacks carry whatever channel was
     * set before (null if none yet).
     */
    public static ShareChannelEnum shareType;

    /**
     * Caller callback for the current SDK share. Each SDK-backed method overwrites it, null
     * included, and a null value makes all dispatch methods do nothing. Install-check early
     * returns happen before this assignment, so they leave the previous listener in place.
     */
    public static ShareListener listener;

    /**
     * Single instance passed to every ShareInit.share call, so it carries no per-share state of
     * its own; each callback only forwards to a static handle method, which resolves listener and
     * shareType when the callback arrives, not when the share began.
     */
    public static final PlatformShareListener shareListener = new PlatformShareListener() {
        @Override
        public void onStart() {
            handleStart();
        }

        @Override
        public void onCancel() {
            handleCancel();
        }

        @Override
        public void onComplete() {
            handleComplete();
        }

        @Override
        public void onFailure(String code, String message) {
            // The caller hears about the failure first; the log entry is written only after the
            // forwarded callback returns.
            handleFailure(code, message);
            Logger.getInstance().writeLog_new("Share", "Share","分享失败");
        }
    };

    // Shows a toast when sharing fails
    public static final ShareListener failureToastListener = new ShareListener() {
        // Only the failure callback is overridden; start, success and cancel fall back to whatever
        // ShareListener itself defines.
        @Override
        public void onShareFailed(String code, String message, ShareChannelEnum type) {
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    };

    /**
     * Resolved once, during class initialization, so it keeps the text of the locale active at
     * that moment; it becomes the last line of every SMS body.
     */
    public static final String sharedFromText = AppResources.getString(StringIds.shared_from_windStock);

    // MARK: - 短信/邮件分享
    public static void shareSms(Context context, String content, String sharedUrl) {
        shareSmsWithCallback(context, content, sharedUrl, null);
    }

    public static void shareSmsWithCallback(Context context, String content, String sharedUrl, String successMessage) {
        try {
            if (!isTablet(context)) {
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", content + "\n" + sharedUrl +"\n"+sharedFromText);
                context.startActivity(intent);
                if (successMessage != null) {
                    ToastHelper.showText(successMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    }

    /**
     * Thin wrapper with no attachments and no listener; shareMailWithAttachments below differs
     * only in passing its attachment list.
     */
    public static void shareMail(Context context, String title, String content, String url) {
        shareMailWithCallback(context, title, content, url, null, null);
    }

    public static void shareMailWithAttachments(Context context, String title, String content, String url, ArrayList<String> attachments) {
        shareMailWithCallback(context, title, content, url, attachments, null);
    }

    /**
     * Stores the listener for the dispatch methods, joins content and url with a newline as the
     * mail body and passes the attachment list through unchanged, possibly null. Unlike the other
     * SDK paths it leaves shareType untouched.
     */
    public static void shareMailWithCallback(Context context, String title, String content, String url, ArrayList<String> attachments, ShareListener listener) {
        try {
            ShareHelper.listener = listener;
            MailRequest request = new ArticleShareBuilder()
                    .withTitle(title)
                    .withContent(content + "\n" + url)
                    .withAttaches(attachments)
                    .getRequest();
            Logger.getInstance().writeLog("WindShare","【邮件类型】 title="+title+" content="+content+" url="+url);
            ShareInit.share(PlatformName.Mail, request, shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Masks screenLayout down to its size bits and compares against the large size constant; the
     * size constants rise from small to xlarge, so large and xlarge screens count as tablets while
     * small and normal ones do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // MARK: - 长截图
    public static void shareLongScreenshot(Context context, WebView webView) {
        // Renders the WebView into one tall image. A null or empty path shows the long-graph error
        // tip; otherwise the path goes to a viewer activity as the file_path extra.
        try {
            String imagePath = LongGraphHelper.createLongGraph(context, webView);
            if (TextUtils.isEmpty(imagePath)) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.long_graph_error_tip), Toast.LENGTH_SHORT);
            } else {
                // Resolved by action string, so an activity must declare this action in its intent
                // filter; if none does, startActivity throws and the catch shows the share failure
                // toast.
                Intent intent = new Intent("windinfo.android.bussiness.share.LongGraphActivity");
                intent.putExtra("file_path", imagePath);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    }

    // MARK: - 分享网址
    public static void shareUrl(Context context, String title, String url) {
        // Delegates with no success message, so only failures produce a toast.
        shareUrlWithCallback(context, title, url, null);
    }

    public static void shareUrlWithCallback(Context context, String title, String url, String successMessage) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, title + url);
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, AppResources.getString(StringIds.share_url)));
            if (successMessage != null) {
                ToastHelper.showText(successMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    }

    public static void copyToClipboard(Context context, String content) {
        copyToClipboardWithCallback(context, content, null);
    }

    /**
     * Puts content on the clipboard as plain text with a null label and then shows the fixed
     * copy-success toast. Any exception, such as a null clipboard service, lands in the catch and
     * shows the share failure toast instead.
     */
    public static void copyToClipboardWithCallback(Context context, String content, String successMessage) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
            ToastHelper.showText(AppResources.getString(StringIds.copy_clipboard_success));
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    }

    /**
     * Any exception from starting the capture is turned into the restart-failure toast rather than
     * propagated.
     */
    public static void restartScreenCapture(Context context, String desc) {
        try {
            ScreenCaptureHelper.start(desc);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showText(AppResources.getString(StringIds.screen_failed_restart));
        }
    }

    /**
     * An empty normalized url is thrown on purpose so it follows the same catch path as a parse or
     * launch failure and shows the site error toast. The new-task flag lets the view intent start
     * even when context is not an Activity.
     */
    public static void openUrl(Context context, String urlString) {
        try {
            String resultUrl = UrlUtils.normalize(urlString);
            if (TextUtils.isEmpty(resultUrl)) {
                throw new RuntimeException(" Empty url value.");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(resultUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.site_analysis_error), Toast.LENGTH_LONG);
        }
    }


    // MARK: - 分享到微信好友
    /**
     * @param context 上下文
     * @param title   标题
     * @param content 描述
     * @param url     网址
     */
    public static void shareWebToWeChat(Context context, String title, String content, String url) {
        // Delegates with no listener, so the WeChat flow runs without start, success or failure
        // callbacks.
        shareWebToWeChatWithListener(context, title, content, url, null);
    }

    public static void shareImageToWeChat(Context context, String imagePath) {
        // Passes isCompressed as false, so a non-empty path is shared through a compressed cache
        // copy.
        shareImageToWeChatWithListener(context, imagePath, null, false);
    }

    /**
     * When WeChat is missing, the failure goes straight to the listener argument with code
     * wechat_unavailable and channel SHARE_WECHAT, bypassing the static field, and a toast
     * follows. Otherwise an empty url yields a text card of title and content on two lines, while
     * a non-empty one yields a web page with a bundled cover icon and the url rewritten by
     * NewsUrlTool for the wechat channel.
     */
    public static void shareWebToWeChatWithListener(Context context, String title, String content, String url, ShareListener listener) {
        if (!isWeChatInstalled()) {
            sendFailureCallback(listener, "wechat_unavailable", ShareChannelEnum.SHARE_WECHAT);
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            ShareParams request = null;
            // Null and empty url both take the text branch, so no link or cover is sent in that
            // case.
            if (TextUtils.isEmpty(url)) {
                request = new CardShareBuilder().withContent(title + "\n" + content).getRequest();
                Logger.getInstance().writeLog("WindShare","【文本类型】 title="+title+" content="+content);
            } else {
                request = new MediaShareBuilder()
                        .withDesc(content)
                        .withCover(BitmapFactory.decodeResource(context.getResources(), DrawableRes2.icon_right_angle))
                        .withTitle(title)
                        .withUrl(NewsUrlTool.buildShareUrl(url, "wechat"))
                        .getRequest();
                Logger.getInstance().writeLog("WindShare","【网页类型】 description="+content+" title="+title+" url="+NewsUrlTool.buildShareUrl(url, "wechat"));
            }
            // Set after the request is built but before ShareInit.share, so a callback raised
            // during share already sees the WeChat channel.
            shareType = ShareChannelEnum.SHARE_WECHAT;

            ShareInit.share(PlatformName.WeChat, request, shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * isCompressed true means the caller's file is sent as is. The cache copy is sent only when it
     * exists and isCompressed is false; an empty path, or isCompressed true, sends the original
     * imagePath instead.
     */
    public static void shareImageToWeChatWithListener(Context context, String imagePath, ShareListener listener, boolean isCompressed) {
        if (!isWeChatInstalled()) {
            sendFailureCallback(listener, "wechat_unavailable", ShareChannelEnum.SHARE_WECHAT);
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            shareType = ShareChannelEnum.SHARE_WECHAT;
            // Compress the image into the cache dir
            File compressedFile = null;
            if (!TextUtils.isEmpty(imagePath)) {
                // The compressed bytes go into the app cache directory under a name built from the
                // current time in milliseconds, giving compressed_<millis>.jpg, so repeated shares
                // write separate files.
                byte[] compressedData = ImageCompressor.INSTANCE.compressFile(new File(imagePath));
                compressedFile = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(compressedFile)) {
                    fos.write(compressedData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (compressedFile != null && !isCompressed) {
                ShareInit.share(PlatformName.WeChat, new ImageShareBuilder().withPath(compressedFile.getPath()).getRequest(), shareListener);
                Logger.getInstance().writeLog("WindShare","【图片类型】 imagePath="+compressedFile.getPath());
            } else {
                ShareInit.share(PlatformName.WeChat, new ImageShareBuilder().withPath(imagePath).getRequest(), shareListener);
                Logger.getInstance().writeLog("WindShare","【图片类型】 imagePath="+imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Forwards a caller-built request to WeChat unchanged; web page and text requests are logged
     * with their fields, and any other request type is shared without a log entry.
     */
    public static void shareParamsToWeChat(Context context, ShareParams params, ShareListener listener) {
        if (!isWeChatInstalled()) {
            sendFailureCallback(listener, "wechat_unavailable", ShareChannelEnum.SHARE_WECHAT);
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            shareType = ShareChannelEnum.SHARE_WECHAT;
            if(params instanceof WebPageRequest){
                Logger.getInstance().writeLog("WindShare","【网页类型】 title="+((WebPageRequest)params).getTitle()+" description="+((WebPageRequest) params).getDescription()+" url="+((WebPageRequest) params).getUrl());
            } else if (params instanceof TextRequest){
                Logger.getInstance().writeLog("WindShare","【文本类型】 content="+((TextRequest) params).getText());
            }
            ShareInit.share(PlatformName.WeChat, params, shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Unlike the other WeChat paths, an exception here is also reported to the listener argument,
     * with code share_exception, through notifyShareError, which always names the SHARE_WECHAT
     * channel. Every request is sent with mini program type 0 and the model's icon bytes as its
     * thumbnail.
     */
    public static void shareMiniProgramToWeChat(MiniProgramShareModel model, ShareListener listener) {
        if (!isWeChatInstalled()) {
            notifyShareError(listener, "wechat_unavailable");
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            MiniProgramRequest request = new MiniProgramRequest();
            request.setAppletId(model.getAppletId());
            request.setPath(model.getPath());
            request.setTitle(model.getTitle());
            request.setWebUrl(model.getWebUrl());
            // The type is fixed at 0 for every request rather than taken from the model.
            request.setMiniProgramType(0);
            request.setDescription(model.getDescription());
            request.setThumbData(model.getIconByteArray());
            Logger.getInstance().writeLog("WindShare","【小程序类型】发送请求");
            shareType = ShareChannelEnum.SHARE_WECHAT;

            ShareInit.share(PlatformName.WeChat, request, shareListener);
        } catch (Exception e) {
            notifyShareError(listener, "share_exception");
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    public static void shareWebToMoments(Context context, String title, String content, String url) {
        // Delegates with no listener, so Moments callbacks are dropped by the dispatch methods.
        shareWebToMomentsWithListener(context, title, content, url, null);
    }

    public static void shareImageToMoments(Context context, String imagePath) {
        shareImageToMomentsWithListener(context, imagePath, null);
    }

    /**
     * Always builds a web page request, even for an empty url, unlike the WeChat friend path which
     * falls back to a text card. The url is rewritten for the wechat channel and the platform is
     * WeChatMoment.
     */
    public static void shareWebToMomentsWithListener(Context context, String title, String content, String url, ShareListener listener) {
        if (!isWeChatInstalled()) {
            sendFailureCallback(listener, "wechat_unavailable", ShareChannelEnum.SHARE_WECHAT_MOMENTS);
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            WebPageRequest request = new MediaShareBuilder()
                    .withTitle(title)
                    .withDesc(content)
                    .withCover(BitmapFactory.decodeResource(context.getResources(), DrawableRes2.icon_right_angle))
                    .withUrl(NewsUrlTool.buildShareUrl(url, "wechat")).getRequest();
            shareType = ShareChannelEnum.SHARE_WECHAT_MOMENTS;
            Logger.getInstance().writeLog("WindShare","【网页类型】 title="+title+" description="+content+" url="+NewsUrlTool.buildShareUrl(url, "wechat"));
            ShareInit.share(PlatformName.WeChatMoment, request, shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The image path is passed through without compression, unlike shareImageToWeChatWithListener.
     */
    public static void shareImageToMomentsWithListener(Context context, String imagePath, ShareListener listener) {
        if (!isWeChatInstalled()) {
            sendFailureCallback(listener, "wechat_unavailable", ShareChannelEnum.SHARE_WECHAT_MOMENTS);
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            shareType = ShareChannelEnum.SHARE_WECHAT_MOMENTS;
            Logger.getInstance().writeLog("WindShare","【图片类型】 imagePath="+imagePath);
            ShareInit.share(PlatformName.WeChatMoment, new ImageShareBuilder().withPath(imagePath).getRequest(), shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same flow as shareParamsToWeChat, except the channel is SHARE_WECHAT_MOMENTS and the
     * platform is WeChatMoment.
     */
    public static void shareParamsToMoments(Context context, ShareParams params, ShareListener listener) {
        if (!isWeChatInstalled()) {
            sendFailureCallback(listener, "wechat_unavailable", ShareChannelEnum.SHARE_WECHAT_MOMENTS);
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weixin), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            shareType = ShareChannelEnum.SHARE_WECHAT_MOMENTS;
            if(params instanceof WebPageRequest){
                Logger.getInstance().writeLog("WindShare","【网页类型】 title="+((WebPageRequest)params).getTitle()+" description="+((WebPageRequest) params).getDescription()+" url="+((WebPageRequest) params).getUrl());
            } else if (params instanceof TextRequest){
                Logger.getInstance().writeLog("WindShare","【文本类型】 content="+((TextRequest) params).getText());
            }
            ShareInit.share(PlatformName.WeChatMoment, params, shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    // MARK: - 分享到新浪微博
    /**
     * @param context   上下文
     * @param imagePath 图片路径
     */
    public static void shareImageToWeibo(Context context, String imagePath) {
        // Delegates with no listener.
        shareImageToWeiboWithListener(context, imagePath, null);
    }

    public static void shareWebToWeibo(Context context, String title, String content, String url) {
        shareWebToWeiboWithListener(context, title, content, url, null);
    }

    /**
     * A missing Weibo app shows a toast only; unlike the WeChat paths, no failure callback reaches
     * the listener argument. The message is formatted from a string resource with the title,
     * truncated content and rewritten url, and is sent as a text card.
     */
    public static void shareWebToWeiboWithListener(Context context, String title, String content, String url, ShareListener listener) {
        if (!IntentUtils.isAppInstalled(AppHolder.getContext(), "com.sina.weibo")) {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weibo), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            String shareUrl = NewsUrlTool.buildShareUrl(url, "weibo");
            // A null rewritten url is replaced with an empty string so the formatted message does
            // not contain the word null.
            if (shareUrl == null) {
                shareUrl = "";
            }
            String message = context.getResources().getString(StringIds.share_news_sinaweibo, title, truncate(content), shareUrl);
            shareType = ShareChannelEnum.SHARE_SINA_WEIBO;
            Logger.getInstance().writeLog("WindShare","【文本类型】 imagePath="+message);
            ShareInit.share(PlatformName.Weibo, new CardShareBuilder().withContent(message).getRequest(), shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same install check as the Weibo web path; the image path goes to Weibo without compression.
     */
    public static void shareImageToWeiboWithListener(Context context, String imagePath, ShareListener listener) {
        if (!IntentUtils.isAppInstalled(AppHolder.getContext(), "com.sina.weibo")) {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weibo), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShareHelper.listener = listener;
            shareType = ShareChannelEnum.SHARE_SINA_WEIBO;
            Logger.getInstance().writeLog("WindShare","【图片类型】 imagePath="+imagePath);
            ShareInit.share(PlatformName.Weibo, new ImageShareBuilder().withPath(imagePath).getRequest(), shareListener);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * More than 30 characters keeps the first 30; 1 to 30 characters drops only the last one, e.g.
     * "abc" becomes "ab" and a 30-character string becomes 29 characters. Null or empty input is
     * returned unchanged, and any Throwable is logged and turns the result into null.
     */
    public static String truncate(String content) {
        try {
            if (content != null && content.length() > 0) {
                if (content.length() > 30) {
                    content = content.substring(0, 30);
                } else {
                    content = content.substring(0, content.length() - 1);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.impl.ShareHelper", e);
            content = null;
        }

        return content;
    }

    /**
     * Any failure during the package lookup yields false: ordinary exceptions are swallowed
     * silently by the first catch, and other Throwables are logged first.
     */
    public static boolean isWeChatInstalled() {
        try {
            return isAppInstalled(AppHolder.getContext(), "com.tencent.mm");
        } catch (Exception e) {
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.impl.ShareHelper", e);
        }

        return false;
    }

    /**
     * Always reports the SHARE_WECHAT channel, whatever share was attempted.
     */
    public static void notifyShareError(ShareListener listener, String reason) {
        sendFailureCallback(listener, reason, ShareChannelEnum.SHARE_WECHAT);
    }

    /**
     * Calls the listener passed in, not the static field, always with an empty message. A null
     * listener is a no-op, and anything the listener throws is swallowed, with non-Exception
     * Throwables logged.
     */
    public static void sendFailureCallback(ShareListener listener, String code, ShareChannelEnum type) {
        if (listener == null) {
            return;
        }
        try {
            listener.onShareFailed(code, "", type);
        } catch (Exception ex) {
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.impl.ShareHelper", e);
        }
    }

    /**
     * Each handle method adds only one call of indirection before the matching dispatch method.
     */
    public static void handleStart() {
        dispatchStart();
    }

    public static void handleComplete() {
        dispatchComplete();
    }

    public static void handleCancel() {
        dispatchCancel();
    }

    public static void handleFailure(String code, String msg) {
        dispatchFailure(code, msg);
    }

    /**
     * The dispatch methods read listener and shareType at call time, so they report the most
     * recently started share; a null listener means nothing is reported.
     */
    public static void dispatchStart() {
        if (listener != null) {
            listener.onStart(shareType);
        }
    }

    public static void dispatchComplete() {
        if (listener != null) {
            listener.onSuccess(shareType);
        }
    }

    public static void dispatchCancel() {
        if (listener != null) {
            listener.onCancel(shareType);
        }
    }

    public static void dispatchFailure(String code, String message) {
        if (listener != null) {
            listener.onShareFailed(code, message, shareType);
        }
    }

    /**
     * Goes through the given context; the WeChat check supplies the application context from
     * AppHolder.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return IntentUtils.isAppInstalled(context, packageName);
    }

    /**
     * 分享
     */
    public static void shareFile(Context context, String file) {
        // Delegates with no success message, so only failures produce a toast.
        shareFileWithCallback(context, file, null);
    }

    /**
     * An empty path shows the save-failed toast without starting any save. Otherwise ImageSaver
     * copies the file into the shared directory, passing the storage permission rationale text,
     * and the success toast appears only when a non-empty saved path comes back; a denied
     * permission produces no message.
     */
    public static void saveImageToAlbum(Activity activity, String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            ToastHelper.showText(AppResources.getString(StringIds.save2album_failed));
            return;
        }
        ImageSaver.INSTANCE.saveFile(activity, imgPath, DirType.SHARED, AppResources.getString(StringIds.tip_permission_storage), new ResultCallback() {
            @Override
            public void onResult(@NonNull String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    ToastHelper.showText(AppResources.getString(StringIds.success_save2album));
                }
            }

            @Override
            public void onDenied(@NonNull List<String> list1, @NonNull List<String> list2) {
            }
        });
    }

    /**
     * The file is exposed through a content URI from FileHelper with a read grant flag and a
     * wildcard MIME type. A null file makes the File constructor throw, which the catch turns into
     * the failure toast without a stack trace; the success toast follows the chooser opening.
     */
    public static void shareFileWithCallback(Context context, String file, String successMessage) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file_ = new File(file);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileHelper.INSTANCE.toContentUri(file_));
            context.startActivity(Intent.createChooser(shareIntent, AppResources.getString(StringIds.more)));

            if (successMessage != null) {
                ToastHelper.showText(successMessage);
            }
        } catch (Exception e) {
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    }

    public static void shareMore(Context context, String title, String content, String url) {
        shareMoreWithCallback(context, title, content, url, null);
    }

    /**
     * Title, content and url are concatenated with no separators into one plain-text extra, e.g.
     * "T", "C" and "U" become "TCU", and shown in the chooser titled by the more string.
     */
    public static void shareMoreWithCallback(Context context, String title, String content, String url, String successMessage) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, title + content + url);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, AppResources.getString(StringIds.more)));

            if (successMessage != null) {
                ToastHelper.showText(successMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showText(AppResources.getString(StringIds.share_failed));
        }
    }
}
