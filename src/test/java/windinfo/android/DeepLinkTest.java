package windinfo.android;

import static host.Screens.find;
import static host.Screens.idle;
import static host.Screens.loggedInEarlier;
import static host.Screens.open;
import static host.Screens.startSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.utils.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.resources.ViewIds;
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
        sky = startSky(sky);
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
        ((android.view.View) find(login.getWindow().getDecorView(), "Password", "密码登录").getParent()).performClick();
        idle();
        ((EditText) login.findViewById(ViewIds.login_pwd_account)).setText("demo");
        ((EditText) login.findViewById(ViewIds.login_pwd_pwd)).setText("demo123");
        find(login.getWindow().getDecorView(), "Sign in to Nova Assist", "登录Nova Assist").performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertLinkPageOpens((IndexActivity) open(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void whileLoggedOutTheLinkWaitsForTheLoginAndGoesOnAfterIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPoliciesAgreed", true)
                .putBoolean("isServiceAgreed", true).commit();
        // an earlier run logged in and was stopped: the account is remembered, the session is gone
        loggedInEarlier();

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
}
