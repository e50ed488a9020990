/*
 * Receives WeChat's callbacks. onCreate builds an OpenSDK API object with the WeChat appId from
 * ShareInit's config and hands it the launching Intent, and the SDK calls back onReq or onResp on
 * this same Activity. A share response is mapped by its error code to ShareHelper's complete,
 * cancel or failure handler. The page then finishes, so it shows nothing of its own. onNewIntent
 * repeats the handling for an Intent delivered to an instance that already exists.
 */
package com.selmetix.share.platform.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmetix.share.config.PlatformName;
import com.selmetix.share.config.ShareConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.LoginCallback;
import sdk.ShareInit;
import share.impl.ShareHelper;

/**
 * 微信回调页的基类：微信按包名启动应用的 wxapi 页面，把请求或结果放在 Intent 里，这里交给 OpenSDK
 * 解析，回到 onReq / onResp；分享的结果交给 ShareHelper，子类不处理的就关掉页面。loginCallback 是等着微信授权结果的登录。
 */
public class WeChatEventHandlerActivity extends Activity implements IWXAPIEventHandler {
    public static LoginCallback loginCallback;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareConfig config = ShareInit.getConfig(PlatformName.WeChat);
        // A missing WeChat config or appId gives a null appId rather than an exception, and the
        // API object is still created with it.
        Object appId = config == null ? null : config.getParam("appId");
        api = WXAPIFactory.createWXAPI(this, appId == null ? null : appId.toString(), true);
        // handleIntent returns false when the SDK cannot take the Intent, so the page closes at
        // once instead of staying open and blank.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest Intent rather than the one the page was
        // first created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than share results skip ShareHelper but still close the page below.
        if (resp instanceof SendMessageToWX.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ShareHelper.handleComplete();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ShareHelper.handleCancel();
            } else {
                // Any other code is passed on as its decimal text together with WeChat's error
                // string.
                ShareHelper.handleFailure(String.valueOf(resp.errCode), resp.errStr);
            }
        }
        finish();
    }
}
