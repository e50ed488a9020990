/*
 * Drives the launcher start through the splash's consent dialog in three cases: accepting on a
 * first start, rejecting twice, and terms whose stored versions differ. shownConsent() scans the
 * splash's fragments for a consent dialog that is actually showing. click() presses a dialog
 * button and idles, so preference writes and started activities are in place before each
 * assertion.
 */
package windinfo.android;

import static host.Screens.idle;
import static host.Screens.launch;
import static host.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ViewIds;
import windinfo.android.bussiness.login.LoginActivity;

/**
 * The start from the launcher, as the host runs it: SimpleApplication, the splash, the consent
 * (ServicePrivacyDialogFragment), the deferred start-up, then the login screen (no account is
 * cached, so nothing logs in).
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private Application app;
    /**
     * The default preference store is where consent flags and the service versions are read and
     * written.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application and empty preferences. So every launch
        // here is a first start unless the test writes the flags itself, as the changed-terms test
        // does.
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void firstStartAsksConsentAcceptingOpensTheLoginScreenAndASecondStartDoesNotAsk() throws Exception {
        WindStartAppSplash splash = launch();
        ServicePrivacyDialogFragment consent = shownConsent(splash);
        // The first dialog carries alert id 0.
        assertEquals(0, consent.getArguments().getInt(ServicePrivacyDialogFragment.alertIdKey));
        // Nothing is started while consent is pending.
        assertNull(shadowOf(splash).getNextStartedActivity());

        click(consent, ViewIds.privacy_positive_button);
        // SimpleApplication reads this key to release the deferred start-up on the next start
        assertTrue(prefs.getBoolean("isPoliciesAgreed", false));
        // Accepting is what lets the splash start the login screen, which must still be alive
        // after it opens.
        Activity login = open(shadowOf(splash).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());

        // A second launch in the same test reads the stored consent, shows no dialog and goes
        // straight to login.
        WindStartAppSplash second = launch();
        assertNull(shownConsent(second));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectingTwiceFinishesTheSplash() {
        WindStartAppSplash splash = launch();
        // A first rejection does not end the start: a second dialog with alert id 1 takes its
        // place.
        click(shownConsent(splash), ViewIds.privacy_negative_button);
        ServicePrivacyDialogFragment secondChance = shownConsent(splash);
        assertEquals(1, secondChance.getArguments().getInt(ServicePrivacyDialogFragment.alertIdKey));
        assertFalse(splash.isFinishing());

        // A second rejection finishes the splash, stores no consent and starts nothing.
        click(secondChance, ViewIds.privacy_negative_button);
        assertTrue(splash.isFinishing());
        assertFalse(prefs.getBoolean("isPoliciesAgreed", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void changedTermsAskAgainAndAcceptingStoresTheNewVersion() {
        // commit() writes at once, so the launch below reads old version "3" and new version "4"
        // even though both flags are already agreed.
        prefs.edit().putBoolean("isPoliciesAgreed", true).putBoolean("isServiceAgreed", true)
                .putString("serviceVersion_old", "3").putString("serviceVersion_new", "4").commit();
        WindStartAppSplash splash = launch();
        ServicePrivacyDialogFragment notice = shownConsent(splash);
        // For the changed terms the alert id is 4, the same as serviceVersion_new.
        assertEquals(4, notice.getArguments().getInt(ServicePrivacyDialogFragment.alertIdKey));

        click(notice, ViewIds.privacy_positive_button);
        // Accepting copies the new version into serviceVersion_old and then goes on to login.
        assertEquals("4", prefs.getString("serviceVersion_old", ""));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The consent dialog on screen, or null. */
    private static ServicePrivacyDialogFragment shownConsent(WindStartAppSplash splash) {
        // The check requires a non-null, showing dialog, so a dismissed fragment still held by the
        // manager is not counted. The loop keeps the last match and returns null if there is none.
        ServicePrivacyDialogFragment shown = null;
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServicePrivacyDialogFragment && ((ServicePrivacyDialogFragment) fragment).getDialog() != null
                    && ((ServicePrivacyDialogFragment) fragment).getDialog().isShowing()) {
                shown = (ServicePrivacyDialogFragment) fragment;
            }
        }
        return shown;
    }

    private static void click(ServicePrivacyDialogFragment dialog, int buttonId) {
        // Idling after the click runs the work the button posts before the caller asserts.
        dialog.getDialog().findViewById(buttonId).performClick();
        idle();
    }
}
