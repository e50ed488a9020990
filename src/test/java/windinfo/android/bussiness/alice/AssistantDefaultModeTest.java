package windinfo.android.bussiness.alice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.selmetix.sky.SkyProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import alicechat.AliceChatConfig;
import app.resources.StringIds;
import app.resources.ViewIds;
import windinfo.android.bussiness.alice.page.MeetingTabFragment;
import windinfo.android.bussiness.alicechat.MainScreen;
import windinfo.android.bussiness.shell.WindJsInterface;

/**
 * The default conversation mode changed on another page: back on the assistant tab, a blank new
 * chat is started again in the new mode (AssistantDefaultMode, run by the assistant page).
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantDefaultModeTest {

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    private static void selectTab(IndexActivity index, int label) {
        ViewGroup bar = index.findViewById(ViewIds.alice_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (index.getString(label).contentEquals(bar.getChildAt(i).getContentDescription())) {
                bar.getChildAt(i).performClick();
            }
        }
        MainScreen.idle();
    }

    @Test
    public void aModeChangedOnAnotherTabStartsANewChatOnTheBlankAssistantPage() throws Exception {
        IndexActivity index = MainScreen.open();
        AliceChatFragment chat = (AliceChatFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
        String route = AliceChatConfig.getRootUrl() + "#/windGPT/true";
        chat.webView.loadUrl(route);
        WebViewClient client = shadowOf(chat.webView).getWebViewClient();
        client.onPageStarted(chat.webView, route, null);
        client.onPageFinished(chat.webView, route);
        MainScreen.idle();

        selectTab(index, StringIds.alice_home_tab_meeting);
        MeetingTabFragment meeting = (MeetingTabFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.meeting");
        WindJsInterface page = (WindJsInterface) shadowOf(meeting.getWebView()).getJavascriptInterface("wdobject");
        assertEquals(1, page.saveData("WindSearch.MobileWeb", "defaultConversationMode", "2"));

        selectTab(index, StringIds.alice_home_tab_assistant);
        ShadowWebView web = shadowOf(chat.webView);
        // the page is asked whether it stands on a blank new chat; it answers yes
        assertTrue(web.getLastEvaluatedJavascript().contains("chat-index-new-home"));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(web.getLastEvaluatedJavascript().contains("action: 'new'"));
    }
}
