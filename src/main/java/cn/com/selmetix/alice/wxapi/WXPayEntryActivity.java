/*
 * WeChat callback activity that lets the pay manager claim each response, finishing when it does
 * and otherwise deferring to the base class.
 */
package cn.com.selmetix.alice.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.selmetix.share.platform.wechat.WeChatEventHandlerActivity;

import app.wxpay.WxPayManager;

public class WXPayEntryActivity extends WeChatEventHandlerActivity {
    @Override
    public void onResp(BaseResp resp) {
        if (WxPayManager.handleResponse(resp)) {
            finish();
            return;
        }
        super.onResp(resp);
    }
}
