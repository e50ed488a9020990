/*
 * Checks by package name that the Weibo app is present, then sends a TextRequest through ShareInit
 * with a listener. Only the failure callback does anything.
 */
package weibo;

import android.app.Activity;
import android.widget.Toast;

import com.selmetix.log.log1.Logger;
import com.selmetix.share.config.PlatformName;

import app.common.AppResources;
import app.common.ToastHelper;
import app.strings.StringIds;
import common.IntentUtils;
import platform.PlatformShareListener;
import requests.TextRequest;
import sdk.ShareInit;

/**
 * 微博文本分享。
 */
public final class WeiboShareUtils {
    /**
     * Private constructor: the class is only used through its static method.
     */
    private WeiboShareUtils() {
    }

    /**
     * 未安装微博时只提示；平台未接受请求时提示分享失败。
     */
    public static void shareText(Activity activity, String text) {
        if (!IntentUtils.isAppInstalled(activity, "com.sina.weibo")) {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.not_have_weibo), Toast.LENGTH_LONG);
            return;
        }
        TextRequest request = new TextRequest();
        request.setText(text);
        // Start, cancel and complete are ignored, so a successful share gives no feedback here.
        ShareInit.share(PlatformName.Weibo, request, new PlatformShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String code, String message) {
                // The platform's code and message go only to the WindShare log. The user sees the
                // generic share-failed text.
                Logger.getInstance().writeLog("WindShare", "微博分享失败 code=" + code + " message=" + message);
                ToastHelper.showText(AppResources.getString(StringIds.share_failed));
            }
        });
    }
}
