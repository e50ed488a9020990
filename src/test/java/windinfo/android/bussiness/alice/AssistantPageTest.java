/*
 * Exercises the assistant tab and its bridges from a logged-in main screen. assistant() looks up
 * the chat fragment by tag. navigate() loads a URL and fires the client's start and finish
 * callbacks itself, then idles. The four tests cover: page state and the settings and page-stack
 * calls; the keyboard dialog passing text back; a remake opening the floating assistant with its
 * payload; and the meeting tab starting the video player.
 */
package windinfo.android.bussiness.alice;

import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.mainScreen;
import static host.Screens.startSky;
import static host.Screens.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.sky.SkyProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alicechat.AliceChatConfig;
import standin.SkyStandIn;
import app.resources.StringIds;
import windinfo.android.bussiness.alice.bridge.AlicePageJsInterface;
import windinfo.android.bussiness.alice.bridge.MeetingTabJsInterface;
import windinfo.android.bussiness.alice.floating.AliceFloatingActivity;
import windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity;
import windinfo.android.bussiness.alice.navigation.AlicePageFragment;
import windinfo.android.bussiness.alice.navigation.PageHandle;
import windinfo.android.bussiness.alice.page.MeetingTabFragment;
import windinfo.android.common.KeyboardInputDialogJava;

/**
 * The assistant tab's page on the main screen: its own client keeps the page state, and the page's
 * calls into its bridge reach native code and answer the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantPageTest {

    private static SkyStandIn sky;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        // Logging out after each test stops a session from carrying into the next test.
        SkyProcessor.getInstance().logout(0, 0);
    }

    private static AliceChatFragment assistant(IndexActivity index) {
        // The cast assumes the fragment tagged "alice.tab.assistant" is an AliceChatFragment. If
        // the tab is absent this returns null.
        return (AliceChatFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
    }

    /** Loads url on the page as the WebView reports it: start, then finish. */
    private static void navigate(AliceChatFragment chat, String url) {
        // loadUrl only records the URL on the shadow; the callbacks below stand in for the load.
        chat.webView.loadUrl(url);
        WebViewClient client = shadowOf(chat.webView).getWebViewClient();
        client.onPageStarted(chat.webView, url, null);
        client.onPageFinished(chat.webView, url);
        idle(1);
    }

    @Test
    public void navigationUpdatesThePageStateAndThePagesCallsReachNativeCode() throws Exception {
        IndexActivity index = mainScreen();
        AliceChatFragment chat = assistant(index);
        // navigate() calls the installed client, so this check confirms those calls reach
        // AliceChatWebViewClient.
        assertTrue(shadowOf(chat.webView).getWebViewClient() instanceof AliceChatWebViewClient);
        String route = AliceChatConfig.getRootUrl() + "#/windGPT/true";
        navigate(chat, route);
        // currentPageUrl() follows the URL reported as finished, including the hash route.
        assertEquals(route, chat.currentPageUrl());

        AlicePageJsInterface page = (AlicePageJsInterface) shadowOf(chat.webView).getJavascriptInterface("wdobject");
        // settings: the page registers and reads them
        JSONObject settings = JSON.parseObject(page.getAliceSettings("assistant-1"));
        assertEquals(Boolean.TRUE, settings.get("ok"));
        assertTrue(settings.getJSONObject("values").containsKey("i18n.locale"));
        // a page opens on the main screen's page stack
        assertTrue(page.openAlicePage("{\"mainUrl\":\"" + AliceChatConfig.getRootUrl() + "#/news\"}"));
        idle(1);
        assertTrue(index.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlicePageFragment));
    }

    @Test
    public void theKeyboardInputDialogHandsTheTypedTextBackToThePage() throws Exception {
        IndexActivity index = mainScreen();
        AliceChatFragment chat = assistant(index);
        navigate(chat, AliceChatConfig.getRootUrl());
        ((AlicePageJsInterface) shadowOf(chat.webView).getJavascriptInterface("wdobject")).showKeyboardInput("onKeyboardInput");
        idle(1);
        KeyboardInputDialogJava dialog = (KeyboardInputDialogJava) index.getSupportFragmentManager().findFragmentByTag("keyboardInput");
        // The text "贵州茅台 " with a trailing space reaches the page trimmed, as
        // javascript:onKeyboardInput("贵州茅台").
        dialog.searchBar.getEditText().setText("贵州茅台 ");
        assertEquals("javascript:onKeyboardInput(\"贵州茅台\")", shadowOf(chat.webView).getLastLoadedUrl());
        // backing out of the dialog clears its text without taking the typed text back from the page
        dialog.getDialog().cancel();
        idle(1);
        assertEquals("", dialog.searchBar.getEditText().getText().toString());
        assertEquals("javascript:onKeyboardInput(\"贵州茅台\")", shadowOf(chat.webView).getLastLoadedUrl());
    }

    @Test
    public void aRemakeOpensTheFloatingAssistantWhosePageGetsThePayload() throws Exception {
        IndexActivity index = mainScreen();
        String root = AliceChatConfig.getRootUrl();
        // the assistant page's remake message as its remake host hands it on (the page's web
        // message listener needs a WebView that Robolectric does not have)
        PageHandle handle = index.openPage("tab:assistant");
        handle.loadDocument(root);
        assertTrue(handle.remake(JSON.parseObject("{\"prompt\":\"总结这篇研报\"}")));
        idle(1);
        Intent panel = shadowOf(index).getNextStartedActivity();
        // The intent must resolve through the package manager, so the floating activity has to be
        // declared in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(panel, 0));
        // Robolectric only records started activities, so the floating screen is built from that
        // intent here.
        AliceFloatingActivity floating = Robolectric.buildActivity(AliceFloatingActivity.class, panel).setup().get();
        idle(1);
        // findFirst().get() throws if the floating screen holds no AliceChatFragment.
        AliceChatFragment chat = (AliceChatFragment) floating.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AliceChatFragment).findFirst().get();
        // once its page has loaded, the floating page gets the remake payload
        navigate(chat, shadowOf(chat.webView).getLastLoadedUrl());
        assertTrue(shadowOf(chat.webView).getLastEvaluatedJavascript().contains("总结这篇研报"));
    }

    @Test
    public void theMeetingTabsPageOpensTheVideoPlayer() throws Exception {
        IndexActivity index = mainScreen();
        tapTab(index, StringIds.alice_home_tab_meeting);
        idle(1);
        MeetingTabFragment meeting = (MeetingTabFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.meeting");
        MeetingTabJsInterface page = (MeetingTabJsInterface) shadowOf(meeting.getWebView()).getJavascriptInterface("wdobject");
        // The JSON gives a request id, mode, media URL and title. The call returns true and starts
        // an intent for LantaRaPlayerActivity that must also resolve.
        assertTrue(page.openLantaRaJson("{\"requestId\":\"r1\",\"mode\":\"fullscreen\",\"mediaUrl\":\"https://media.example/live.m3u8\",\"title\":\"周会\"}"));
        idle(1);
        Intent player = shadowOf(index).getNextStartedActivity();
        assertEquals(LantaRaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(player, 0));
    }
}
