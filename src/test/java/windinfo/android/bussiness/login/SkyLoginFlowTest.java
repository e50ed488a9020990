/*
 * Drives login through the real screens against SkyStandIn: the password page, the SMS page with
 * its captcha, carrier one-tap, and two later starts that log in from stored data. setUp gets a
 * running Sky and records earlier consent, and tearDown logs out so each test starts logged out.
 * Each test follows the same chain: launch the splash, open the activity it started, act on the
 * login screen, wait for a toast or a started activity, then check Sky's state. find takes two
 * label texts, and resolve and open turn a started intent into a class name or a running activity.
 */
package windinfo.android.bussiness.login;

import static host.Screens.awaitLogin;
import static host.Screens.consentGivenEarlier;
import static host.Screens.find;
import static host.Screens.findWebView;
import static host.Screens.idle;
import static host.Screens.launch;
import static host.Screens.loggedInEarlier;
import static host.Screens.mineTab;
import static host.Screens.open;
import static host.Screens.resolve;
import static host.Screens.startSky;
import static host.Screens.toastText;
import static host.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetix.login.ui.verify.WebViewJavascriptInterface;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.LoginErrors;
import com.selmetix.sky.loginhelper.SkyLoginClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.resources.ViewIds;
import loginkit.LoginManager2;
import standin.SkyStandIn;
import standin.UpdateStandIn;
import windinfo.android.WindStartAppSplash;
import alicechat.AliceChatConfig;
import windinfo.android.bussiness.alice.AliceChatFragment;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.page.H5TabFragment;
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface;

/**
 * Login over Sky as the program runs it, against the Sky stand-in: the password page of the login
 * screen, and the next start logging in by itself with the account the login cached.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyLoginFlowTest {
    /**
     * Static so one SkyStandIn serves every test, and startSky receives the previous one.
     */
    private static SkyStandIn sky;
    private Application app;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        app = RuntimeEnvironment.getApplication();
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenOpensTheMainScreenAndCachesTheAccount() throws Exception {
        WindStartAppSplash splash = launch();
        // When not logged in, the splash starts the login screen, which open builds.
        LoginActivity login = (LoginActivity) open(shadowOf(splash).getNextStartedActivity());
        View screen = login.getWindow().getDecorView();
        ((View) find(screen, "Password", "密码登录").getParent()).performClick();
        idle();
        ((EditText) login.findViewById(ViewIds.login_pwd_account)).setText("demo");
        EditText password = login.findViewById(ViewIds.login_pwd_pwd);
        password.setText("wrong");
        TextView signIn = find(screen, "Sign in to Nova Assist", "登录Nova Assist");

        // Cleared so the wait below sees only the toast from this click.
        ShadowToast.reset();
        signIn.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // base error 2 (wrong password) in the text LoginErrors gives it
        assertEquals(LoginErrors.getLocalizedErrorMessage(103), toastText());
        assertFalse(login.isFinishing());
        // A refused login starts nothing, and canAutoLogin stays false because no account was
        // cached.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LoginManager2.INSTANCE.canAutoLogin());

        password.setText("demo123");
        signIn.performClick();
        // peek leaves the intent queued for getNextStartedActivity to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SkyProcessor.isLoggedIn());
        assertEquals("demo", SkyProcessor.getInstance().getUserName());
        assertTrue(LoginManager2.INSTANCE.canAutoLogin());
        IndexActivity index = (IndexActivity) open(main);
        // the main screen starts at the top, with no action bar, as MainUIActivity asks
        assertNull(index.getSupportActionBar());
        // the main screen: the tab bar, and the assistant tab's page on the Alice app's root URL
        assertEquals(9, ((ViewGroup) index.findViewById(ViewIds.alice_tab_bar)).getChildCount());
        AliceChatFragment chat = (AliceChatFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
        String root = shadowOf(chat.webView).getLastLoadedUrl();
        assertTrue(root.startsWith(AliceChatConfig.getRootUrl()));
        // its page's files come from the H5 assets (bundled or the installed plugin), as the WebView asks for them
        WebResourceRequest page = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(root); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        assertNotNull(shadowOf(chat.webView).getWebViewClient().shouldInterceptRequest(chat.webView, page));
    }

    @Test
    public void smsLoginSendsTheCodeAfterTheCaptchaAndLogsInWithIt() throws Exception {
        UpdateStandIn accounts = new UpdateStandIn();
        accounts.start(0);
        // Points the account service at the local UpdateStandIn. The finally block stops it
        // whatever the outcome.
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + "ACCOUNT_SERVICE", "http://127.0.0.1:" + accounts.getPort());
        try {
            LoginActivity login = (LoginActivity) open(shadowOf(launch()).getNextStartedActivity());
            ((EditText) login.findViewById(ViewIds.login_phone_account_edit)).setText("13800000000");
            TextView send = login.findViewById(ViewIds.login_phone_send_verifycode);
            send.performClick();
            // the personal phone goes straight to the captcha; the test passes it as its page would
            waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("VerifyCodeFragment") != null);
            WebView captcha = findWebView(login.getSupportFragmentManager().findFragmentByTag("VerifyCodeFragment").getView());
            ((WebViewJavascriptInterface) shadowOf(captcha).getJavascriptInterface("wdobject")).onMachineCheckPass("slider-passed");
            // the stand-in sent the code: the page counts down to the next send
            waitFor(() -> send.getText().toString().endsWith("s") && Character.isDigit(send.getText().charAt(0)));

            // a wrong code is refused with the SMS-code error (base 801)
            EditText code = login.findViewById(ViewIds.login_phone_verifycode);
            // This page's sign-in label differs from the password page's, so find is given its own
            // texts.
            TextView signIn = find(login.getWindow().getDecorView(), "Sign in to Nova Aide", "登录Nova Aide");
            code.setText("111111");
            ShadowToast.reset();
            signIn.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(LoginErrors.getLocalizedErrorMessage(811), toastText());

            code.setText("246810");
            signIn.performClick();
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertTrue(SkyProcessor.isLoggedIn());
            assertEquals("13800000000", SkyProcessor.getInstance().getUserName());
        } finally {
            accounts.stop();
        }
    }

    @Test
    public void oneTapLogsInWithTheCarrierTokenForTheSimsNumber() throws Exception {
        // A ready SIM with a line number is what the one-tap page reads.
        ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        // a number with no account: the refusal's toast, then the user goes on to the other pages
        sim.setLine1Number("13900000009");
        ShadowToast.reset();
        LoginActivity refused = (LoginActivity) open(shadowOf(launch()).getNextStartedActivity());
        // The wait needs both the refusal toast and the SMS fragment in the overlay container.
        waitFor(() -> ShadowToast.getLatestToast() != null && refused.getSupportFragmentManager()
                .findFragmentById(ViewIds.login_frag_container_overlay) instanceof AliceSmsLoginFragment);
        assertFalse(SkyProcessor.isLoggedIn());

        sim.setLine1Number("13800000000");
        // A second launch with the number that has an account goes straight through to the main
        // screen.
        LoginActivity login = (LoginActivity) open(shadowOf(launch()).getNextStartedActivity());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(IndexActivity.class.getName(), resolve(shadowOf(login).getNextStartedActivity()));
        assertTrue(SkyProcessor.isLoggedIn());
        assertEquals(20000001, SkyProcessor.getInstance().getAuthData().AccountID);
        assertEquals("demo", SkyProcessor.getInstance().getUserName());
    }

    @Test
    public void theNextStartAfterAOneTapLoginLogsInWithTheStoredSession() throws Exception {
        // Logs in with a carrier-token string and waits for the listener.
        awaitLogin(listener -> SkyLoginClient.getInstance().requestLogin("carrier-13800000000", null, listener));
        // the process ends, its preferences stay
        Map<String, ?> disk = new HashMap<>(PreferenceManager.getDefaultSharedPreferences(app).getAll());
        SkyProcessor.getInstance().disconnectAndReset();
        SharedPreferences.Editor kept = PreferenceManager.getDefaultSharedPreferences(app).edit();
        disk.forEach((key, value) -> {
            if (value instanceof String) {
                kept.putString(key, (String) value);
            }
        });
        // commit writes at once, so the launch below already sees the restored values.
        kept.commit();

        // The splash goes straight to the main screen, and the login finishes later, hence the
        // wait.
        assertEquals(IndexActivity.class.getName(), resolve(shadowOf(launch()).getNextStartedActivity()));
        waitFor(SkyProcessor::isLoggedIn);
        assertEquals("demo", SkyProcessor.getInstance().getUserName());
    }

    @Test
    public void theNextStartLogsInWithTheCachedAccountAndALogoutForgetsIt() throws Exception {
        // an earlier run logged in with the password, then the process ended (no session left)
        loggedInEarlier();
        // Cached data is there but no session, so not logged in yet.
        assertFalse(SkyProcessor.isLoggedIn());

        WindStartAppSplash splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), resolve(next));
        waitFor(SkyProcessor::isLoggedIn);
        assertEquals("demo", SkyProcessor.getInstance().getUserName());

        // the "mine" tab's page signs out through the wdobject bridge its tab page binds
        IndexActivity index = (IndexActivity) open(next);
        H5TabFragment mine = mineTab(index);
        assertTrue(shadowOf(mine.getWebView()).getLastLoadedUrl().contains("tab=mine"));
        ((ConfigSettingsJsInterface) shadowOf(mine.getWebView()).getJavascriptInterface("wdobject")).logout();
        idle();
        assertFalse(SkyProcessor.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), resolve(shadowOf(launch()).getNextStartedActivity()));
    }
}
