/*
 * Sets a new default conversation mode on the meeting tab and checks that the assistant page then
 * starts a new chat. The assistant route is loaded and its start and finish are reported to the
 * client by hand, because Robolectric's WebView loads nothing itself. The mode "2" is saved
 * through the meeting page's "wdobject" bridge. Back on the assistant tab, the page is first asked
 * by script whether it shows a blank new chat. Only after the test answers "true" through the
 * recorded callback is the script with action 'new' evaluated.
 */
package windinfo.android.bussiness.alice;

import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.mainScreen;
import static host.Screens.startSky;
import static host.Screens.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.selmetix.sky.SkyProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import alicechat.AliceChatConfig;
import standin.SkyStandIn;
import app.resources.StringIds;
import windinfo.android.bussiness.alice.page.MeetingTabFragment;
import windinfo.android.bussiness.shell.WindJsInterface;

/**
 * The default conversation mode changed on another page: back on the assistant tab, a blank new
 * chat is started again in the new mode (AssistantDefaultMode, run by the assistant page).
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantDefaultModeTest {

    private static SkyStandIn sky;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        // Logging out after each test stops a session from one test carrying into the next.
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void aModeChangedOnAnotherTabStartsANewChatOnTheBlankAssistantPage() throws Exception {
        IndexActivity index = mainScreen();
        AliceChatFragment chat = (AliceChatFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
        String route = AliceChatConfig.getRootUrl() + "#/windGPT/true";
        chat.webView.loadUrl(route);
        WebViewClient client = shadowOf(chat.webView).getWebViewClient();
        // The client callbacks are called directly in start-then-finish order, as a real load
        // would report them, so the fragment records the route.
        client.onPageStarted(chat.webView, route, null);
        client.onPageFinished(chat.webView, route);
        idle();

        tapTab(index, StringIds.alice_home_tab_meeting);
        idle();
        MeetingTabFragment meeting = (MeetingTabFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.meeting");
        WindJsInterface page = (WindJsInterface) shadowOf(meeting.getWebView()).getJavascriptInterface("wdobject");
        // The bridge reports success for the save with 1.
        assertEquals(1, page.saveData("WindSearch.MobileWeb", "defaultConversationMode", "2"));

        tapTab(index, StringIds.alice_home_tab_assistant);
        idle();
        ShadowWebView web = shadowOf(chat.webView);
        // the page is asked whether it stands on a blank new chat; it answers yes
        assertTrue(web.getLastEvaluatedJavascript().contains("chat-index-new-home"));
        // This answer stands in for the page's reply to evaluateJavascript; the new-chat script is
        // checked only after it.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(web.getLastEvaluatedJavascript().contains("action: 'new'"));
    }
}
