/*
 * Exercises SkyProcessor against a SkyStandIn server on this machine: password login, replies
 * matched to requests, a subscription push, a request timeout and reconnection after the server
 * drops its connections. setUp reuses the server held in the static field when there is one,
 * resets its reply delay, runs AppHolder with SkyInit as its only init class and takes the
 * SkyProcessor singleton. Answers arrive on other threads; the Queue helper collects them and,
 * while waiting, advances the Robolectric main looper so posted and delayed work runs. Login state
 * carries over between tests, so ensureLoggedIn logs in only when the session is absent or
 * disconnected.
 */
package com.selmetix.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.selmetix.init.config.BaseConfig;
import com.selmetix.init.config.ConfigInfo;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.utils.Base64;
import com.selmetix.sky.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.auth.LoginMeta;
import core.AppHolder;
import receiver.ErrorReceiver;
import request.RequestParams;
import session.login.AuthDataListener;
import sky.client.SkyClient;
import standin.SkyStandIn;
import subscribe.SubscribeCallback;

import static host.Screens.startSky;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Sky client against the stand-in server, started the way the app starts it (AppHolder runs
 * SkyInit), with the server list pointed at the stand-in through the host setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkyProcessorStandInTest {
    /**
     * Static so that later tests get back the server startSky returned instead of starting
     * another.
     */
    private static SkyStandIn standIn;
    private SkyProcessor sky;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the current process name equal the package name, the app's main process.
        ShadowApplication.setProcessName(app.getPackageName());
        Utils.init(app);
        standIn = startSky(standIn);
        // The timeout test sets a 3000 ms delay; resetting here means each test starts with
        // immediate replies.
        standIn.setReplyDelay(0);
        AppHolder.init(app, new TestConfig(app), false);
        // Called after init, with SkyInit as the only class, so Sky starts the way AppHolder
        // starts it in the app.
        AppHolder.setInitClasses(Collections.singletonList(SkyInit.class));
        sky = SkyProcessor.getInstance();
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndReturnsTheAccount() throws Exception {
        // A wrong password arrives through onError as Integer 2, and the processor stays logged
        // out.
        assertEquals(Integer.valueOf(2), login("demo", "wrong").take(10));
        assertTrue(SkyProcessor.isNotLoggedIn());

        // With the right password, AuthData for the account arrives and the processor is expected
        // to reach initState 3.
        Object result = login("demo", "demo123").take(10);
        AuthData auth = (AuthData) result;
        assertEquals("demo", auth.loginName);
        assertEquals(20000001, sky.getAccountId());
        assertTrue(SkyProcessor.isFormalLogin());
        assertEquals(3, sky.initState);
    }

    @Test
    public void requestsAreAnsweredTimedOutAndPushed() throws Exception {
        ensureLoggedIn();

        // the app-config request the start sends: reply matched by serial and command
        Queue replies = new Queue();
        // Two string parameters: a version and a comma-separated key list in which NoSuchKey is a
        // key the server does not know.
        SkyDataBuilder body = new SkyDataBuilder().addParam("1.0").addParam("EnableScan,NoSuchKey");
        int serial = sky.sendRequest(params(1059, 2596, body.toBytes(), replies));
        SkyMessage reply = (SkyMessage) replies.take(10);
        assertEquals(serial, reply.getSkyHeader().getSerialNum());
        // The command packs class and id as appClass shifted left 20 bits plus commandId: 1059 ×
        // 1048576 + 2596 = 1110444580, still inside int range.
        assertEquals((1059 << 20) + 2596, reply.getCommand());
        // The body is read in order: an int status (0 here), a string that is skipped, then a huge
        // string holding the JSON output.
        SkyDataBuffer in = new SkyDataBuffer(reply.getBodyBytes());
        assertEquals(0, in.readInt());
        in.readString();
        JSONObject output = JSON.parseObject(in.readHugeString());
        assertEquals("1", output.getJSONObject("EnableScan").getString("value"));
        // Unknown keys are left out of the output rather than given empty values.
        assertTrue(!output.containsKey("NoSuchKey"));

        // a subscription is taken and its push reaches the subscriber
        Queue pushes = new Queue();
        // The subscription key is the symbol's UTF-8 bytes; onResult fires first, then the
        // published data, so the queue sees them in that order.
        sky.getSession().subscribeManager.subscribe("600000.SH".getBytes(StandardCharsets.UTF_8), new SubscribeCallback() {
            @Override
            public void onResult(boolean success) {
                pushes.offer("subscribed " + success);
            }

            @Override
            public void onPublish(int subscribeId, byte[] data) {
                pushes.offer(new String(data, StandardCharsets.UTF_8));
            }
        });
        assertEquals("subscribed true", pushes.take(10));
        // The push carries the same bytes as the subscribed key.
        assertEquals("600000.SH", pushes.take(10));

        // no reply within the timeout (last: the client then tests the link, which may drop the session)
        standIn.setReplyDelay(3000);
        Queue late = new Queue();
        int lateSerial = sky.sendRequestTimeout(params(1018, 6002, "q".getBytes(StandardCharsets.UTF_8), late), 1000);
        // The timeout comes through onSkyError as code -9999 with the request's serial, i.e. the
        // string "-9999/" followed by lateSerial.
        assertEquals(-9999 + "/" + lateSerial, late.take(5));
        // Restored at once; setUp resets it as well, because a failed assertion above would skip
        // this line.
        standIn.setReplyDelay(0);
    }

    @Test
    public void reconnectsWhenTheServerDropsTheConnection() throws Exception {
        ensureLoggedIn();
        // Reconnection is switched on here, and the current session object is kept so a new one
        // can be told apart.
        sky.setReconnectEnabled(true);
        SkyClient before = sky.getSession();

        standIn.dropConnections();
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s of real time in 100 ms steps, advancing the main looper 100 ms each
        // time, until the processor is connected through a different SkyClient.
        while (!(sky.isConnected2() && sky.getSession() != before) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertNotSame(before, sky.getSession());
        assertTrue(sky.isConnected2());

        Queue replies = new Queue();
        // Command 1018/6002 is answered with its body echoed back, which proves the new session
        // carries requests.
        int serial = sky.sendRequest(params(1018, 6002, "again".getBytes(StandardCharsets.UTF_8), replies));
        SkyMessage reply = (SkyMessage) replies.take(10);
        assertEquals(serial, reply.getSkyHeader().getSerialNum());
        assertEquals("again", new String(reply.getBodyBytes(), StandardCharsets.UTF_8));
    }

    private void ensureLoggedIn() throws Exception {
        // Either condition triggers a fresh login, since an earlier test may have left the session
        // dropped or logged out.
        if (!SkyProcessor.isLoggedIn() || !sky.isConnected2()) {
            assertNotNull(login("demo", "demo123").take(10));
        }
    }

    /** A password login as the login screen sends it: Base64 of the MD5. */
    private Queue login(String account, String password) {
        Queue result = new Queue();
        // The password is sent as the Base64 of its MD5 digest, wrapped in a String.
        String hash = new String(Base64.encode(new MD5().getDigest(password)));
        LoginMeta meta = new LoginMeta();
        // The parameters are filled when the login builds its request, through the configureParams
        // callback.
        meta.configureParams(p -> SkyProcessor.fillLoginParams(false, account, hash, p));
        // Either outcome goes into the queue: AuthData on success, the Integer error code on
        // failure.
        sky.safeLogin(meta, new AuthDataListener() {
            @Override
            public void onAuthData(AuthData authData) {
                result.offer(authData);
            }

            @Override
            public void onError(int errorCode) {
                result.offer(errorCode);
            }
        });
        return result;
    }

    private static RequestParams params(int appClass, int commandId, byte[] body, Queue out) {
        RequestParams params = new RequestParams();
        params.appClass = appClass;
        params.commandId = commandId;
        params.body = body;
        // bodysize is set from the same array, so the two always agree.
        params.bodysize = body.length;
        params.skylog = new SkyLog("test");
        // Both callbacks feed the queue: errors as "code/serial" strings, replies as SkyMessage
        // objects.
        params.receive = new ErrorReceiver() {
            @Override
            public void onSkyError(int errorCode, int serialNum) {
                out.offer(errorCode + "/" + serialNum);
            }

            @Override
            public void onSkyMessageReceive(SkyMessage message) {
                out.offer(message);
            }
        };
        return params;
    }

    static class Queue {
        /**
         * Holds at most 16 items; offer drops an item once full instead of blocking the callback
         * thread.
         */
        private final BlockingQueue<Object> items = new ArrayBlockingQueue<>(16);

        void offer(Object o) {
            items.offer(o);
        }

        /**
         * Waits in real time while the host clock moves on, so that the Sky thread's delayed
         * work (timeouts, reconnects) runs, and the main looper's posts with it.
         */
        Object take(int seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            Object o;
            // Each empty 50 ms poll also advances the main looper 50 ms, so take(10) tries about
            // 200 times before the assertion fails.
            while ((o = items.poll(50, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertNotNull("nothing arrived in " + seconds + " s", o);
            return o;
        }
    }

    /**
     * The minimum BaseConfig that AppHolder.init needs; getInitConfig returns null.
     */
    static class TestConfig extends BaseConfig {
        TestConfig(Context context) {
            super(context);
        }

        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getChannelId() { return "1"; }
        @Override public String getProductName() { return "alice"; }
        @Override public int getAppType() { return 1; }
        @Override public String getTerminalForLogin(int appType) { return "t" + appType; }
        @Override public ConfigInfo getInitConfig() { return null; }
        @Override public String getAppId() { return "1"; }
        @Override public String getAppKey() { return "1"; }
    }
}
