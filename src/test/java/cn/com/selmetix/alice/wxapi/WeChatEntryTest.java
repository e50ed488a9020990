package cn.com.selmetix.alice.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.resources.StringIds;
import app.resources.ViewIds;
import host.WeChatApp;
import standin.SkyStandIn;
import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.page.H5TabFragment;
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
    private static SkyStandIn sky;
    private Application app;

    @Before
    public void setUp() throws Exception {
        if (sky == null) {
            sky = new SkyStandIn();
            sky.start(0);
        }
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER, "127.0.0.1:" + sky.getPort());
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPoliciesAgreed", true)
                .putBoolean("isServiceAgreed", true).commit();
        WeChatApp.install(app);
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void theCodeWeChatHandsBackLogsIn() throws Exception {
        LoginActivity login = (LoginActivity) open(shadowOf(launch()).getNextStartedActivity());
        ((View) find(login.getWindow().getDecorView(), "WeChat", "微信登录").getParent()).performClick();
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req request = new SendAuth.Req(toWeChat.getExtras());

        // the user agrees in WeChat, which hands the app a code for its WeChat user
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = 0;
        answer.state = request.state;
        answer.code = sky.issueWechatCode("wx-user-demo");
        Intent entry = WeChatApp.answer(app, answer, "WXEntryActivity");
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        open(entry);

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
        ViewGroup bar = index.findViewById(ViewIds.alice_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (index.getString(StringIds.alice_home_tab_mine).contentEquals(bar.getChildAt(i).getContentDescription())) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        WebView page = ((H5TabFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.mine")).getWebView();

        ((ConfigSettingsJsInterface) shadowOf(page).getJavascriptInterface("wdobject")).shellreq("{\"serviceId\":\"callPayResult\","
                + "\"callback\":\"onPaid\",\"jsonData\":{\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1700000000\","
                + "\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\",\"out_trade_no\":\"order-1\"}}");
        idle();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq request = new PayReq();
        request.fromBundle(toWeChat.getExtras());

        // the user pays in WeChat, which hands the app the result
        PayResp answer = new PayResp();
        answer.errCode = 0;
        answer.prepayId = request.prepayId;
        open(WeChatApp.answer(app, answer, "WXPayEntryActivity"));
        String delivered = shadowOf(page).getLastLoadedUrl();
        assertTrue(delivered, delivered.startsWith("javascript:onPaid("));
        assertTrue(delivered, delivered.contains("returned") && delivered.contains("order-1"));
    }

    private WindStartAppSplash launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WindStartAppSplash splash = Robolectric.buildActivity(WindStartAppSplash.class, intent).setup().get();
        idle();
        return splash;
    }

    private static Activity open(Intent intent) throws Exception {
        assertNotNull(intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    private static TextView find(View v, String... texts) {
        if (v instanceof TextView) {
            for (String t : texts) {
                if (t.contentEquals(((TextView) v).getText())) {
                    return (TextView) v;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
