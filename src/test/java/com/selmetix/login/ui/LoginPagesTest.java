/*
 * Robolectric tests of the login screens against a SkyStandIn server. setUp starts it with
 * startOwnSky and records earlier consent with consentGivenEarlier. One test follows the first
 * clickable link on the login page to PrivacyWebViewActivity and checks the loaded URL. The other
 * walks the password reset: phone number, captcha passed through the page's JavaScript interface,
 * SMS code, new password, then the login that follows. tearDown logs out of SkyProcessor and stops
 * the server, so auth state does not carry into the next test.
 */
package com.selmetix.login.ui;

import static host.Screens.click;
import static host.Screens.consentGivenEarlier;
import static host.Screens.findWebView;
import static host.Screens.launch;
import static host.Screens.next;
import static host.Screens.startOwnSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selmetix.login.ui.fragement.LoginRestStepOneFragment;
import com.selmetix.login.ui.fragement.LoginRestStepTwoFragment;
import com.selmetix.login.ui.verify.WebViewJavascriptInterface;
import com.selmetix.sky.SkyProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import standin.SkyStandIn;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.login.PrivacyWebViewActivity;

/**
 * The login page's agreement links and its password reset, against the Sky stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private SkyStandIn sky;

    @Before
    public void setUp() throws Exception {
        sky = startOwnSky();
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
        sky.stop();
    }

    @Test
    public void theAgreementLinkOpensThePrivacyPage() throws Exception {
        // The test takes the activity that follows the launched one as the login screen.
        FragmentActivity login = (FragmentActivity) next(launch());
        // The first ClickableSpan found in the current page's view tree is taken as the agreement
        // link.
        ClickableSpan link = findLink(current(login).getView());
        assertNotNull(link);
        link.onClick(login.getWindow().getDecorView());

        PrivacyWebViewActivity privacy = (PrivacyWebViewActivity) next(login);
        String url = shadowOf(privacy.webView).getLastLoadedUrl();
        // Checks only the protocol base and the presence of a language parameter, not the full
        // URL.
        assertTrue(url, url.startsWith("https://wx.portal.example/WFC-WEB/protocol/") && url.contains("lan="));
    }

    @Test
    public void thePasswordResetSendsTheCodeSetsANewPasswordAndLogsInWithIt() throws Exception {
        FragmentActivity login = (FragmentActivity) next(launch());
        // Each click gets its label in two languages.
        click(login, "Password", "密码登录");
        click(login, "Forgot password", "忘记密码");
        // Waits until the top page is step one before reading its fields.
        View stepOne = page(login, LoginRestStepOneFragment.class);
        ((EditText) stepOne.findViewById(ViewIds.login_phone_account_edit)).setText("13800000000");
        TextView send = stepOne.findViewById(ViewIds.login_phone_send_verifycode);
        send.performClick();
        // the captcha page; the test passes it as its page would
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("VerifyCodeFragment") != null);
        WebView captcha = findWebView(login.getSupportFragmentManager().findFragmentByTag("VerifyCodeFragment").getView());
        ((WebViewJavascriptInterface) shadowOf(captcha).getJavascriptInterface("wdobject")).onMachineCheckPass("slider-passed");
        // the stand-in sent the code (the account's smsCode): the page counts down to the next send
        waitFor(() -> send.getText().toString().endsWith("s") && Character.isDigit(send.getText().charAt(0)));

        ((EditText) stepOne.findViewById(ViewIds.login_phone_verifycode)).setText("246810");
        stepOne.findViewById(ViewIds.login_action).performClick();
        // Submitting step one replaces the top page with step two once the code is accepted.
        waitFor(() -> current(login) instanceof LoginRestStepTwoFragment);
        View stepTwo = current(login).getView();
        ((EditText) stepTwo.findViewById(ViewIds.login_reset_pwd_new1)).setText("fresh-pass");
        ((EditText) stepTwo.findViewById(ViewIds.login_reset_pwd_new2)).setText("fresh-pass");
        stepTwo.findViewById(ViewIds.login_action).performClick();

        // the new password logs in at once, and opens the main screen
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The started activity must be IndexActivity, and the auth data must carry the account id
        // 20000001 that the test expects for this phone.
        assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20000001, SkyProcessor.getInstance().getAuthData().AccountID);
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        waitFor(() -> type.isInstance(current(activity)));
        return current(activity).getView();
    }

    /** The page on top: the overlay's when it shows, else the first page's. */
    private static Fragment current(FragmentActivity activity) {
        View overlay = activity.findViewById(ViewIds.login_frag_container_overlay);
        // The overlay counts only while visible. Otherwise any fragment it holds is ignored, and
        // the main container's fragment is used.
        Fragment top = overlay != null && overlay.getVisibility() == View.VISIBLE
                ? activity.getSupportFragmentManager().findFragmentById(ViewIds.login_frag_container_overlay) : null;
        return top != null ? top : activity.getSupportFragmentManager().findFragmentById(ViewIds.login_frag_container);
    }

    /**
     * Depth-first search. A TextView with spanned text returns its first ClickableSpan; otherwise
     * children are searched in order. Returns null if nothing is found.
     */
    private static ClickableSpan findLink(View v) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) v).getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
        }
        // The loop condition ends at once for views that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ClickableSpan found = findLink(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
