package cn.com.selmetix.alice.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.loginhelper.SkyLoginClient;
import com.selmetix.sky.utils.Base64;
import com.selmetix.sky.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import session.login.AuthDataListener;
import standin.PushStandIn;
import standin.SkyStandIn;
import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.alice.AliceChatFragment;
import windinfo.android.bussiness.alice.IndexActivity;

/**
 * A push while the app runs on its main screen: the vendor's service (PushStandIn) shows it, and
 * its tap reaches the app's MiPushReceiver, which relays it through the splash to the main
 * screen's entry routing: the Alice route it carries opens in the assistant page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private static SkyStandIn sky;

    @Before
    public void setUp() throws Exception {
        if (sky == null) {
            sky = new SkyStandIn();
            sky.start(0);
        }
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER, "127.0.0.1:" + sky.getPort());
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void aShownPushOpensTheRouteItCarriesInTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPoliciesAgreed", true)
                .putBoolean("isServiceAgreed", true).commit();
        // an earlier run logged in; this start logs in again with the account and opens the main screen
        BlockingQueue<Object> done = new ArrayBlockingQueue<>(1);
        SkyLoginClient.getInstance().loginByPassword("86", "demo", new String(Base64.encode(new MD5().getDigest("demo123"))),
                Collections.emptyMap(), new AuthDataListener() {
                    public void onAuthData(AuthData authData) { done.offer(authData); }
                    public void onError(int errorCode) { done.offer(errorCode); }
                });
        assertTrue(done.poll(10, TimeUnit.SECONDS) instanceof AuthData);
        SkyProcessor.getInstance().disconnectAndReset();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WindStartAppSplash splash = (WindStartAppSplash) open(launch);
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, main).setup();
        waitFor(SkyProcessor::isLoggedIn);

        String route = "https://portal.example/Wind.A2A.AliceChat.App/#/windGPT/true?contextId=42&from=scheduledPush";
        Notification shown = PushStandIn.send(app, "Alice", "Your scheduled answer is ready",
                "{\"MsgTag\":\"AliceNotice\",\"from\":\"scheduledPush\",\"mainUrl\":\"" + route + "\"}");
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());

        shown.contentIntent.send();
        idle();
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(WindStartAppSplash.class.getName(), relay.getComponent().getClassName());
        assertEquals("pushType", relay.getStringExtra("jumpFrom"));
        WindStartAppSplash second = (WindStartAppSplash) open(relay);
        // the splash's route goes to the running main screen (singleTask), as a new intent
        Intent routed = shadowOf(second).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), resolve(routed));
        index.newIntent(routed);
        idle();
        AliceChatFragment chat = (AliceChatFragment) index.get().getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
        assertEquals(route, shadowOf(chat.webView).getLastLoadedUrl());
    }

    private static String resolve(Intent intent) {
        assertNotNull(intent);
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info.activityInfo.name;
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(resolve(intent)).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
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
