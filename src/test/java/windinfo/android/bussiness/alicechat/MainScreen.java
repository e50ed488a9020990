package windinfo.android.bussiness.alicechat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.loginhelper.SkyLoginClient;
import com.selmetix.sky.utils.Base64;
import com.selmetix.sky.utils.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import session.login.AuthDataListener;
import standin.SkyStandIn;
import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.alice.IndexActivity;

/**
 * The main screen as the program reaches it: consent given at an earlier start, an account the
 * Sky stand-in knows cached by an earlier login, then the launcher, which logs in by itself.
 */
public final class MainScreen {
    private static SkyStandIn sky;

    private MainScreen() {
    }

    public static IndexActivity open() throws Exception {
        if (sky == null) {
            sky = new SkyStandIn();
            sky.start(0);
        }
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER, "127.0.0.1:" + sky.getPort());
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPoliciesAgreed", true)
                .putBoolean("isServiceAgreed", true).commit();
        BlockingQueue<Object> done = new ArrayBlockingQueue<>(1);
        SkyLoginClient.getInstance().loginByPassword("86", "demo", new String(Base64.encode(new MD5().getDigest("demo123"))),
                Collections.emptyMap(), new AuthDataListener() {
                    @Override
                    public void onAuthData(AuthData authData) {
                        done.offer(authData);
                    }

                    @Override
                    public void onError(int errorCode) {
                        done.offer(errorCode);
                    }
                });
        assertTrue(done.poll(10, TimeUnit.SECONDS) instanceof AuthData);
        SkyProcessor.getInstance().disconnectAndReset();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WindStartAppSplash splash = Robolectric.buildActivity(WindStartAppSplash.class, launch).setup().get();
        idle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        waitFor(SkyProcessor::isLoggedIn);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, main).setup().get();
        idle();
        return index;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits in real time (the Sky thread talks to the stand-in) while the main looper runs. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
