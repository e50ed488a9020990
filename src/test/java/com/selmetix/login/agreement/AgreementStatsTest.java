/*
 * Robolectric tests of AgreementStats. setUp gives AppContextHolder the application, installs
 * PlainFactory as the dialog factory, and starts an AppCompatActivity with the white app theme.
 * Each test calls show with a callback that records "agreed" or "rejected" into results. It then
 * clicks a button in the latest dialog and checks the recorded outcome and isAgreed.
 */
package com.selmetix.login.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContextHolder;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.strings.LayoutRes2;
import ui.dialog2.DialogViewFactory;

/**
 * The agreement dialog of the login flow: agreeing stores "isPoliciesAgreed" in the default
 * preferences (what the Application reads to release its deferred start-up), rejecting does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementStatsTest {
    /**
     * The list holds one test's outcomes, since JUnit creates a new test instance for each test
     * method.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AppContextHolder.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // The factory is set before show, so the dialog is built from the plain agreement layout
        // and holds the ids that the tests click.
        AgreementStats.setDialogFactory(new PlainFactory());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(StyleIds.AppTheme_white);
    }

    @Test
    public void agreeingStoresTheAgreementThenCallsBack() {
        // The flag starts unset, because Robolectric gives each test fresh preferences.
        assertFalse(AgreementStats.INSTANCE.isAgreed(activity));
        AgreementStats.INSTANCE.show(activity, recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.alice_agreement_accept).performClick();

        // Exactly one callback ran, the dialog closed, and the flag is stored in the default
        // preferences under isPoliciesAgreed.
        assertEquals(List.of("agreed"), results);
        assertFalse(dialog.isShowing());
        assertTrue(AgreementStats.INSTANCE.isAgreed(activity));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isPoliciesAgreed", false));
    }

    @Test
    public void rejectingLeavesTheAgreementUnset() {
        AgreementStats.INSTANCE.show(activity, recorder());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.alice_agreement_reject).performClick();

        assertEquals(List.of("rejected"), results);
        // Rejecting writes no flag, so isAgreed stays false.
        assertFalse(AgreementStats.INSTANCE.isAgreed(activity));
    }

    private AgreementCallback recorder() {
        return new AgreementCallback() {
            @Override
            public void onAgreed() {
                results.add("agreed");
            }

            @Override
            public void onRejected() {
                results.add("rejected");
            }
        };
    }

    /** The agreement layout with no styling of its own. */
    private static final class PlainFactory implements DialogViewFactory {
        /**
         * Each create method returns a view that already exists in the inflated layout instead of
         * making a new one. Header and content map to the title and content ids, the footer to
         * reject, and the button to accept.
         */
        @Override
        public TextView createHeaderView(ViewGroup parent) {
            return parent.findViewById(ViewIds.alice_agreement_title);
        }

        @Override
        public TextView createContentView(ViewGroup parent) {
            return parent.findViewById(ViewIds.alice_agreement_content);
        }

        @Override
        public TextView createFooterView(ViewGroup parent) {
            return parent.findViewById(ViewIds.alice_agreement_reject);
        }

        @Override
        public TextView createButtonView(ViewGroup parent) {
            return parent.findViewById(ViewIds.alice_agreement_accept);
        }

        /**
         * No extra binding, so the dialog keeps its default behaviour.
         */
        @Override
        public void bindDialog(Dialog dialog, ViewGroup rootView, int mode) {
        }

        @Override
        public int getLayoutId() {
            return LayoutRes2.alice_login_agreement_dialog;
        }

        /**
         * Returns a style id, which the dialog code receives as the item type.
         */
        @Override
        public int getItemType() {
            return StyleIds.AlicePrivacyDialog;
        }
    }
}
