package host;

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
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.loginhelper.SkyLoginClient;
import com.selmetix.sky.utils.Base64;
import com.selmetix.sky.utils.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.resources.StringIds;
import session.login.AuthDataListener;
import standin.SkyStandIn;
import app.resources.ViewIds;
import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.page.H5TabFragment;

/**
 * Drives the program's screens as a user would, from the launcher on (see SkyLoginFlowTest).
 */
public final class Screens {
    private Screens() {
    }

    /**
     * The Sky server list entry of the stand-in. Its data centre (idc) is its own, so a Sky
     * channel still connected to an earlier test's server counts as elsewhere and reconnects.
     */
    public static String skyServer(SkyStandIn sky) {
        return "127.0.0.1:" + sky.getPort() + "@standin-" + sky.getPort();
    }

    /**
     * Starts a Sky stand-in unless the test class has one running (started: the one it keeps for its tests, or
     * null), and points the Sky server list (alice.url.SKY_SERVER) at it.
     */
    public static SkyStandIn startSky(SkyStandIn started) throws IOException {
        SkyStandIn sky = started;
        if (sky == null) {
            sky = new SkyStandIn();
            sky.start(0);
        }
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER, "127.0.0.1:" + sky.getPort());
        return sky;
    }

    /**
     * A new process with a Sky stand-in of its own: no Sky connection left from an earlier test, and the
     * server list names the stand-in in its own data centre (skyServer). The test stops it.
     */
    public static SkyStandIn startOwnSky() throws IOException {
        SkyProcessor.getInstance().disconnectAndReset();
        SkyStandIn sky = new SkyStandIn();
        sky.start(0);
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER, skyServer(sky));
        return sky;
    }

    /** Consent was given at an earlier start; Utils is set up as the start does before any login. */
    public static void consentGivenEarlier() {
        Application app = RuntimeEnvironment.getApplication();
        // the login's store reads it off the main thread
        Utils.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPoliciesAgreed", true)
                .putBoolean("isServiceAgreed", true).commit();
    }

    /** An earlier run logged in with the demo account's password, then the process ended: the account is cached. */
    public static void loggedInEarlier() throws InterruptedException {
        awaitLogin(listener -> SkyLoginClient.getInstance().loginByPassword("86", "demo",
                new String(Base64.encode(new MD5().getDigest("demo123"))), Collections.emptyMap(), listener));
        SkyProcessor.getInstance().disconnectAndReset();
    }

    /** Makes the login call with a listener and waits for its answer, which is to be the account's AuthData. */
    public static void awaitLogin(Consumer<AuthDataListener> login) throws InterruptedException {
        BlockingQueue<Object> done = new ArrayBlockingQueue<>(1);
        login.accept(new AuthDataListener() {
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
    }

    /** The splash, started from the launcher intent as the system does. */
    public static WindStartAppSplash launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WindStartAppSplash.class.getName(), intent.getComponent().getClassName());
        WindStartAppSplash splash = Robolectric.buildActivity(WindStartAppSplash.class, intent).setup().get();
        idle();
        return splash;
    }

    /**
     * The main screen as the program reaches it with the account an earlier login cached (loggedInEarlier):
     * the launcher logs in by itself and opens it.
     */
    public static IndexActivity mainScreen() throws Exception {
        loggedInEarlier();
        Intent main = shadowOf(launch()).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), resolve(main));
        waitFor(SkyProcessor::isLoggedIn);
        return (IndexActivity) open(main);
    }

    /** The activity the intent names or resolves to. */
    public static String resolve(Intent intent) {
        assertNotNull(intent);
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        return info.activityInfo.name;
    }

    /** Creates and shows the activity the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(resolve(intent)).asSubclass(Activity.class), intent)
                .setup().get();
        idle();
        return activity;
    }

    /** The activity that activity started next. */
    public static Activity next(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /** The login page's password page: signs in as the stand-in's demo account (or the start does). */
    public static IndexActivity loginAsDemo() throws Exception {
        Activity login = next(launch());
        if (login instanceof IndexActivity) {
            // an earlier login of this process is remembered: the start logs in by itself
            return (IndexActivity) login;
        }
        click(login, "Password", "密码登录");
        ((EditText) login.findViewById(ViewIds.login_pwd_account)).setText("demo");
        ((EditText) login.findViewById(ViewIds.login_pwd_pwd)).setText("demo123");
        click(login, "Sign in to Nova Assist", "登录Nova Assist");
        return (IndexActivity) next(login);
    }

    /** Taps the main screen's tab whose label is the string name. */
    public static void tapTab(IndexActivity index, int name) {
        ViewGroup bar = index.findViewById(ViewIds.alice_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (index.getString(name).contentEquals(bar.getChildAt(i).getContentDescription())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** The main screen's "mine" tab page, opened from the tab bar. */
    public static H5TabFragment mineTab(IndexActivity index) {
        tapTab(index, StringIds.alice_home_tab_mine);
        idle();
        return (H5TabFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.mine");
    }

    /** Clicks the view showing one of the texts (or, for a label, the row it sits in). */
    public static void click(Activity activity, String... texts) {
        TextView view = find(activity.getWindow().getDecorView(), texts);
        assertNotNull(view);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        idle();
    }

    /** The text view in v showing one of the texts, or null. */
    public static TextView find(View v, String... texts) {
        if (v instanceof TextView) {
            for (String t : texts) {
                if (t.contentEquals(((TextView) v).getText())) {
                    return (TextView) v;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type in v, or null. */
    public static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = findView(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static WebView findWebView(View v) {
        return findView(v, WebView.class);
    }

    /** The latest toast's text (ToastHelper shows it in a view of its own). */
    public static String toastText() {
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Runs the main looper 5 s on (the one-tap login page gives up on a carrier token after about 3 s). */
    public static void idle() {
        idle(5);
    }

    /**
     * Runs the main looper the given seconds on. The assistant page's tests go on in 1 s steps, under the timers of
     * the pages they drive (the 2 s render probe, the floating page's 3 s wait for its payload).
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits in real time (other threads talk to the stand-ins) while the main looper runs. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
