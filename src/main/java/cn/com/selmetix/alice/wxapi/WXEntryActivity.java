/*
 * Receives WeChat callbacks: messages shown from WeChat are routed into the app, and login
 * authorization results go to a pending static callback. A message's ext info takes one of three
 * paths. Empty text is ignored. A JSON object with a v, action or url key is validated and, if
 * accepted, opens the splash page with its URL. Any other text is treated as a function-jump id,
 * parsed into tag, data and extends extras, and sent to the splash page unless the top activity
 * reports it is still before the main screen.
 */
package cn.com.selmetix.alice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.selmetix.init.component.ComponentManager;
import com.selmetix.log.log1.Logger;
import com.selmetix.share.config.PlatformName;
import com.selmetix.share.platform.wechat.WeChatEventHandlerActivity;

import java.util.HashMap;

import kotlin.Triple;

import org.json.JSONObject;

import core.AppHolder;

import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.login.WechatAuthorization;

import page.BeforeMainPage;

import app.jump.FunctionJumper;

import app.callback.LoginCallback;

import setup.ActivityPreparer;

import net.norvilor.UrlUtils;
import net.norvilor.UrlValidator;

/**
 * 微信登陆成功之后，微信会识别包名和签名文件，来回调应用在微信开发平台上注册的Activity类WXEntryActivity
 */
public class WXEntryActivity extends WeChatEventHandlerActivity {
    /**
     * Log tag used by every log line in this activity.
     */
    public final String logTag = "WeiXin";

    public final void handleShowMessage(ShowMessageFromWX.Req req) {
        try {
            String extInfo = req.message.messageExt;
            // Only the length of the ext info is logged, never its content.
            int extInfoLength = extInfo == null ? 0 : extInfo.length();
            Logger.getInstance().writeLog(
                    logTag,
                    "微信开放标签消息已收到 | biz=WeChatOpenUrl, result=received, extInfoLength="
                            + extInfoLength
            );

            // handleJsonMessage returns true whenever it consumed the text, whether it accepted or
            // rejected it, so rejected JSON never reaches the jump-id path.
            if (TextUtils.isEmpty(extInfo) || handleJsonMessage(extInfo)) {
                return;
            }

            String functionJumpId = extInfo.replace("wftapp://", "");
            handleJumpPayload(functionJumpId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(e);
        }
    }

    public final void handleJumpPayload(String functionJumpId) {
        // The three parts of the parsed triple become the MsgTag, data and extends extras of the
        // launch intent.
        Triple<String, String, String> triple = FunctionJumper.INSTANCE.parseFunctionJump(
                functionJumpId
        );
        Bundle extras = new Bundle();
        extras.putString(
                "MsgTag",
                triple.getFirst()
        );
        extras.putString(
                "data",
                triple.getSecond()
        );
        extras.putString(
                "extends",
                triple.getThird()
        );

        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.putExtras(extras);
        intent.putExtra("jumpFrom", "weixin");
        intent.putExtra("wei_xin_function_jump", functionJumpId);
        Activity currentActivity = ComponentManager.getInstance().getTopActivity();
        // If the top activity reports it is before the main screen, the intent is never started
        // and only a log line is written.
        if (currentActivity instanceof BeforeMainPage) {
            if (((BeforeMainPage) currentActivity).isBeforeMainActivity()) {
                String customContentString =
                        "customContentString = ${customContentString}; title = ${title}; description = $description";
                Logger.getInstance().writeLog(logTag, customContentString);
                return;
            }
        }

        Logger.getInstance().writeLog(logTag, "启动WindStartAppSplash");
        intent.setClass(AppHolder.getContext(), WindStartAppSplash.class);
        // CLEAR_TOP finishes any activities sitting above an existing splash instance, and
        // NEW_TASK lets the launch start a task when needed.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        startActivity(intent);
    }

    public final void startSplashWithUrl(String url) {
        // Reached only from handleJsonMessage, after validateRequest has accepted the URL.
        Intent intent = new Intent(this, WindStartAppSplash.class);
        intent.setPackage(getPackageName());
        intent.putExtra("jumpFrom", "weixin");
        intent.putExtra("page", "FuncIdJump");
        intent.putExtra("mainUrl", url);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        // The URL is masked before it is written to the log.
        Logger.getInstance().writeLog(
                logTag,
                "微信开放标签启动 Alice 启动页 | biz=WeChatOpenUrl, result=splashStarted, page=FuncIdJump, url="
                        + UrlUtils.mask(url)
        );
        startActivity(intent);
    }

    /**
     * Returns false only when the trimmed text does not start with "{" or is a JSON object with
     * none of v, action and url, leaving it to the jump-id path; parse failure, rejection and
     * success all return true.
     */
    public final boolean handleJsonMessage(String extInfo) {
        String payload = extInfo == null ? "" : extInfo.trim();
        if (!payload.startsWith("{")) {
            return false;
        }

        JSONObject message;
        try {
            message = new JSONObject(payload);
        } catch (Exception exception) {
            Logger.getInstance().writeLog(
                    logTag,
                    "微信开放标签消息已拒绝 | biz=WeChatOpenUrl, result=rejected, reason=json-invalid, extInfoLength="
                            + extInfo.length()
            );
            Logger.getInstance().saveThrowableLog(
                    getClass().getName(),
                    exception
            );
            return true;
        }

        // Example: {"foo":1} has none of these keys, so the method returns false and the raw text
        // is then handled as a jump id.
        boolean identifiedMessage = message.has("v")
                || message.has("action")
                || message.has("url");
        if (!identifiedMessage) {
            return false;
        }

        // A missing v becomes -1, which validateRequest rejects as version-unsupported.
        int v = message.optInt("v", -1);
        String action = message.optString("action", "");
        String url = message.optString("url", "").trim();
        String rejectReason = validateRequest(v, action, url);
        if (rejectReason != null) {
            Logger.getInstance().writeLog(
                    logTag,
                    "微信开放标签消息已拒绝 | biz=WeChatOpenUrl, result=rejected, reason="
                            + rejectReason
                            + ", v=" + v
                            + ", action=" + action
                            + ", url=" + UrlUtils.mask(url)
            );
            return true;
        }

        Logger.getInstance().writeLog(
                logTag,
                "微信开放标签消息校验通过 | biz=WeChatOpenUrl, result=validated, v="
                        + v
                        + ", action=" + action
                        + ", url=" + UrlUtils.mask(url)
        );
        startSplashWithUrl(url);
        return true;
    }

    /**
     * Returns null to accept the request, otherwise a reason string. The checks run in order, so
     * v=2 with action "x" reports version-unsupported. The last step returns whatever UrlValidator
     * gives, and callers treat any non-null value as the rejection reason.
     */
    public final String validateRequest(int v, String action, String url) {
        if (v != 1) {
            return "version-unsupported";
        }
        if (!TextUtils.equals("open_url", action)) {
            return "action-unsupported";
        }
        return UrlValidator.validateUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityPreparer.prepare(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only show-message requests are handled; other request types are ignored, and the
        // activity finishes in every case.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            handleShowMessage((ShowMessageFromWX.Req) req);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The authorization helper gets the first chance at each response, and nothing else runs
        // if it claims the response.
        if (WechatAuthorization.handleResponse(resp)) {
            finish();
            return;
        }
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && WeChatEventHandlerActivity.loginCallback != null) {
            // The static callback is cleared before it is invoked, so each authorization result
            // reaches it at most once.
            LoginCallback callback = WeChatEventHandlerActivity.loginCallback;
            WeChatEventHandlerActivity.loginCallback = null;
            // -2: user cancelled the authorization
            if (resp.errCode == -2) {
                callback.onCancel(PlatformName.WeChat);
            } else if (resp.errCode != 0) {
                callback.onError(PlatformName.WeChat, new IllegalStateException("WeChat authorization failed: " + resp.errCode));
            } else {
                // Only a COMMAND_SENDAUTH response with errCode 0 gets here; it is cast to
                // SendAuth.Resp and its code is passed under WX_CODE.
                SendAuth.Resp getResp = (SendAuth.Resp) resp;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("WX_CODE", getResp.code);
                callback.onSuccess(PlatformName.WeChat, hashMap);
            }
            finish();
            return;
        }
        // Responses not claimed above are passed to the base class handler.
        super.onResp(resp);
    }

}
