/*
 * Robolectric tests of the WeChat round trips, with the test answering as the WeChat app. The
 * app's outgoing intent to com.tencent.mm is decoded into the OpenSDK request. WeChatApp.answer
 * builds the reply intent for the named entry activity, and the test opens it. The sign-in test
 * replies with a code issued by SkyStandIn for a WeChat user and expects the account to be logged
 * in. The pay test calls the page's wdobject bridge and expects the result back as a javascript:
 * URL. tearDown logs out, so each test starts logged out.
 */
package cn.com.selmetix.alice.wxapi;

import static host.Screens.consentGivenEarlier;
import static host.Screens.find;
import static host.Screens.idle;
import static host.Screens.launch;
import static host.Screens.mineTab;
import static host.Screens.open;
import static host.Screens.startSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selmetix.sky.SkyProcessor;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import host.WeChatApp;
import standin.SkyStandIn;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface;
import windinfo.android.bussiness.login.LoginActivity;

/**
 * WeChat's callbacks, with the test playing the WeChat app: the login page's WeChat sign-in gets
 * its code back through WXEntryActivity and logs in over Sky; a page's WeChat Pay gets its result
 * back through WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
// the OpenSDK's classes carry no stack map frames, which the JVM's verifier asks for: Robolectric
// rewrites them as it loads them (Android's runtime does not need the frames)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WeChatEntryTest {
    /**
     * Static and handed back to startSky in every setUp, so each test passes in the instance the
     * previous test left.
     */
    private static SkyStandIn sky;
    private Application app;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        app = RuntimeEnvironment.getApplication();
        consentGivenEarlier();
        WeChatApp.install(app);
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void theCodeWeChatHandsBackLogsIn() throws Exception {
        // While logged out, the activity the splash starts next is the login page.
        LoginActivity login = (LoginActivity) open(shadowOf(launch()).getNextStartedActivity());
        ((View) find(login.getWindow().getDecorView(), "WeChat", "微信登录").getParent()).performClick();
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras so that its state can be echoed back in
        // the reply.
        SendAuth.Req request = new SendAuth.Req(toWeChat.getExtras());

        // the user agrees in WeChat, which hands the app a code for its WeChat user
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = 0;
        // Copying the state ties the reply to the sign-in request the app sent.
        answer.state = request.state;
        // issueWechatCode yields a code the Sky server accepts for that WeChat user; the login
        // then resolves to account 20000001.
        answer.code = sky.issueWechatCode("wx-user-demo");
        Intent entry = WeChatApp.answer(app, answer, "WXEntryActivity");
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        open(entry);

        // Login completes asynchronously over Sky, so the test waits until the login page starts
        // its next activity, which must be the main screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SkyProcessor.isLoggedIn());
        assertEquals(20000001, SkyProcessor.getInstance().getAuthData().AccountID);
    }

    @Test
    public void aPaysResultReachesThePageThatAskedForIt() throws Exception {
        LoginActivity login = (LoginActivity) open(shadowOf(launch()).getNextStartedActivity());
        ((View) find(login.getWindow().getDecorView(), "Password", "密码登录").getParent()).performClick();
        idle();
        ((TextView) login.findViewById(ViewIds.login_pwd_account)).setText("demo");
        ((TextView) login.findViewById(ViewIds.login_pwd_pwd)).setText("demo123");
        find(login.getWindow().getDecorView(), "Sign in to Nova Assist", "登录Nova Assist").performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        IndexActivity index = (IndexActivity) open(shadowOf(login).getNextStartedActivity());
        WebView page = mineTab(index).getWebView();

        ((ConfigSettingsJsInterface) shadowOf(page).getJavascriptInterface("wdobject")).shellreq("{\"serviceId\":\"callPayResult\","
                + "\"callback\":\"onPaid\",\"jsonData\":{\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1700000000\","
                + "\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\",\"out_trade_no\":\"order-1\"}}");
        // shellreq with serviceId callPayResult starts a WeChat Pay for the order in jsonData;
        // idling lets the app start the WeChat activity from the application context.
        idle();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq request = new PayReq();
        request.fromBundle(toWeChat.getExtras());

        // the user pays in WeChat, which hands the app the result
        PayResp answer = new PayResp();
        answer.errCode = 0;
        // errCode 0 marks success, and the prepayId is copied from the request so the reply
        // matches the payment that was asked for.
        answer.prepayId = request.prepayId;
        open(WeChatApp.answer(app, answer, "WXPayEntryActivity"));
        // The result reaches the page as a loaded javascript: URL that calls the onPaid callback,
        // so the last loaded URL carries the returned status and the order number order-1.
        String delivered = shadowOf(page).getLastLoadedUrl();
        assertTrue(delivered, delivered.startsWith("javascript:onPaid("));
        assertTrue(delivered, delivered.contains("returned") && delivered.contains("order-1"));
    }
}
