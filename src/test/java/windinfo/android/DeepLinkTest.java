package windinfo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.resources.ViewIds;
import session.login.AuthDataListener;
import standin.SkyStandIn;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.navigation.AlicePageFragment;
import windinfo.android.bussiness.login.LoginActivity;

/**
 * A link of the app's own form (wftapp://FUNCTION64:…) from outside: WindJumpAgreeActivity keeps it,
 * the splash asks consent and login as a start does, then the main screen routes its function
 * through the jump interceptors (AliceAdvertisementJumpInterceptor opens the Alice page it names).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String PAGE = "https://portal.example/Wind.A2A.AliceChat.App/#/windGPT/true?contextId=7";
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
        // each test is a new process: no link was opened in the last 5 s
        WindJumpAgreeActivity.lastAuthority = "";
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void aFirstStartAsksConsentThenLoginThenTheLinkOpensItsPage() throws Exception {
        WindStartAppSplash splash = (WindStartAppSplash) open(shadowOf(openLink()).getNextStartedActivity());
        assertEquals("wftapp", splash.getIntent().getStringExtra("jumpFrom"));
        // the consent comes first: nothing is opened until it is given
        ServicePrivacyDialogFragment consent = null;
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServicePrivacyDialogFragment) {
                consent = (ServicePrivacyDialogFragment) f;
            }
        }
        assertNotNull(consent);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        consent.getDialog().findViewById(ViewIds.privacy_positive_button).performClick();
        idle();

        LoginActivity login = (LoginActivity) open(shadowOf(splash).getNextStartedActivity());
        ((android.view.View) find(login, "Password", "密码登录").getParent()).performClick();
        idle();
        ((EditText) login.findViewById(ViewIds.login_pwd_account)).setText("demo");
        ((EditText) login.findViewById(ViewIds.login_pwd_pwd)).setText("demo123");
        find(login, "Sign in to Nova Assist", "登录Nova Assist").performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertLinkPageOpens((IndexActivity) open(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void whileLoggedOutTheLinkWaitsForTheLoginAndGoesOnAfterIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPoliciesAgreed", true)
                .putBoolean("isServiceAgreed", true).commit();
        // an earlier run logged in and was stopped: the account is remembered, the session is gone
        BlockingQueue<Object> done = new ArrayBlockingQueue<>(1);
        SkyLoginClient.getInstance().loginByPassword("86", "demo", new String(Base64.encode(new MD5().getDigest("demo123"))),
                Collections.emptyMap(), new AuthDataListener() {
                    public void onAuthData(AuthData authData) { done.offer(authData); }
                    public void onError(int errorCode) { done.offer(errorCode); }
                });
        assertTrue(done.poll(10, TimeUnit.SECONDS) instanceof AuthData);
        SkyProcessor.getInstance().disconnectAndReset();

        // started without running its clock on: the splash's wait for the login runs in step with the login
        WindStartAppSplash splash = Robolectric.buildActivity(WindStartAppSplash.class,
                shadowOf(openLink()).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(SkyProcessor.isLoggedIn());
        assertLinkPageOpens((IndexActivity) open(shadowOf(splash).getNextStartedActivity()));
    }

    /** The link opened from outside (a browser's VIEW intent), as the manifest routes it. */
    private Activity openLink() throws Exception {
        String function = "{\"operate\":\"pagejump\",\"data\":{\"functionid\":\"922604720119\",\"mainUrl\":\"" + PAGE + "\"}}";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("wftapp://FUNCTION64:"
                + new String(Base64.encode(function.getBytes(StandardCharsets.UTF_8)))));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        return open(view);
    }

    private static void assertLinkPageOpens(IndexActivity index) {
        AlicePageFragment page = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlicePageFragment) {
                page = (AlicePageFragment) f;
            }
        }
        assertNotNull(page);
        assertEquals(PAGE, page.getArguments().getString("alice.page.url"));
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

    private static TextView find(Activity activity, String... texts) {
        return find(activity.getWindow().getDecorView(), texts);
    }

    private static TextView find(android.view.View v, String... texts) {
        if (v instanceof TextView) {
            for (String t : texts) {
                if (t.contentEquals(((TextView) v).getText())) {
                    return (TextView) v;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) v).getChildAt(i), texts);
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
