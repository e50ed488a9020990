/*
 * Checks that a shellJumpPage request, sent through the assistant tab's wdobject bridge, opens the
 * right Alice screen. setUp gets a running Sky from startSky and records earlier consent, and
 * tearDown logs out so each test starts logged out. Each test opens the main screen and calls jump
 * with a JSON function whose fields pick the route: contentType 1 starts the chat activity,
 * presentType 1 adds the dialog fragment, presentType 2 starts the reader, and a url field opens
 * the meeting fragment. It then reads the started intent, or the fragment found by its tag, and
 * checks the WebView's last URL, its client and its bridge. The meeting test also checks
 * AliceWebAudioPermissions.
 */
package windinfo.android.bussiness.alicechat;

import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.mainScreen;
import static host.Screens.startSky;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.PermissionRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.shell.constant.ParamsKey;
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
import sharedialog.ReaderFragmentService;
import windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions;
import windinfo.android.bussiness.alice.AliceChatFragment;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alicechat.meeting.AliceMeetingOpenFragment;
import windinfo.android.bussiness.alicechat.meeting.MeetingWebViewClient;

/**
 * A page's jump to the Alice function that the native menu does not take goes through the chat jump
 * factory to the Alice chat launcher, which opens its URL: the chat screen, the chat dialog
 * (presentType 1), the reader (presentType 2), each on its own page client, and a meeting URL
 * through the meeting module's service.
 */
@RunWith(RobolectricTestRunner.class)
public class AliceChatLauncherTest {

    /**
     * Static so one SkyStandIn outlives each test instance. startSky receives the previous one and
     * returns the one to use.
     */
    private static SkyStandIn sky;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void theChatScreenTheDialogAndTheReaderOpenTheJumpsUrl() throws Exception {
        IndexActivity index = mainScreen();
        String url = AliceChatConfig.getRootUrl() + "#/windGPT/true";

        // contentType 1 starts an activity. Its intent is read from the main screen's shadow and
        // then built by hand.
        jump(index, "{\"mainUrl\":\"" + url + "\",\"contentType\":\"1\"}");
        Intent chatIntent = shadowOf(index).getNextStartedActivity();
        // A non-null resolve shows the started activity is declared in the manifest Robolectric
        // reads.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chatIntent, 0));
        AliceChatActivity chat = Robolectric.buildActivity(AliceChatActivity.class, chatIntent).setup().get();
        assertEquals(url, shadowOf(chat.binding.webview).getLastLoadedUrl());
        assertTrue(shadowOf(chat.binding.webview).getWebViewClient() instanceof AliceChatActivity.PageWebClient);
        assertTrue(shadowOf(chat.binding.webview).getJavascriptInterface("wdobject") instanceof ConfigSettingsJsInterface);

        jump(index, "{\"mainUrl\":\"" + url + "\",\"presentType\":\"1\"}");
        // presentType 1 starts no activity. The dialog is added to the main screen under its TAG.
        AliceChatDialogFragment dialog = (AliceChatDialogFragment) index.getSupportFragmentManager().findFragmentByTag(AliceChatDialogFragment.TAG);
        assertEquals(url, shadowOf(dialog.webView).getLastLoadedUrl());
        assertTrue(shadowOf(dialog.webView).getWebViewClient() instanceof AliceChatDialogFragment.PageWebClient);

        jump(index, "{\"mainUrl\":\"" + url + "\",\"presentType\":\"2\"}");
        Intent readerIntent = shadowOf(index).getNextStartedActivity();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(readerIntent, 0));
        AliceChatReaderActivity reader = Robolectric.buildActivity(AliceChatReaderActivity.class, readerIntent).setup().get();
        assertEquals(url, shadowOf(reader.webView).getLastLoadedUrl());
        assertTrue(shadowOf(reader.webView).getWebViewClient() instanceof AliceChatReaderActivity.ReaderWebClient);
        // the reader plug-in the reader module registers sits on the page
        assertTrue(reader.getSupportFragmentManager().getFragments().get(0) instanceof ReaderFragmentService);
    }

    @Test
    public void theChatScreensInputBarHidesAndComesBackAsThePageAsks() throws Exception {
        IndexActivity index = mainScreen();
        // Opens the chat screen the same way as the first test, so its bridge can be driven
        // directly.
        jump(index, "{\"mainUrl\":\"" + AliceChatConfig.getRootUrl() + "#/windGPT/true\",\"contentType\":\"1\"}");
        AliceChatActivity chat = Robolectric.buildActivity(AliceChatActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        ConfigSettingsJsInterface page = (ConfigSettingsJsInterface) shadowOf(chat.binding.webview).getJavascriptInterface("wdobject");

        // "0" hides the input bar and "1" shows it again. idle(1) lets the change land before it
        // is checked.
        page.aliceChatroomShowBottom("0");
        idle(1);
        assertEquals(View.GONE, chat.binding.inputMenu.getVisibility());
        page.aliceChatroomShowBottom("1");
        idle(1);
        assertEquals(View.VISIBLE, chat.binding.inputMenu.getVisibility());
    }

    @Test
    public void aMeetingUrlOpensTheMeetingPageThroughTheMeetingService() throws Exception {
        IndexActivity index = mainScreen();
        String url = AliceChatConfig.getRootUrl() + "#/meeting/42";

        // The meeting route reads the url key rather than mainUrl.
        jump(index, "{\"url\":\"" + url + "\"}");
        AliceMeetingOpenFragment meeting = (AliceMeetingOpenFragment) index.getSupportFragmentManager().findFragmentByTag(AliceMeetingOpenFragment.TAG);
        assertEquals(url, shadowOf(meeting.webView).getLastLoadedUrl());
        assertTrue(shadowOf(meeting.webView).getWebViewClient() instanceof MeetingWebViewClient);
        // no chat screen was started for it, nor for a page outside the Alice hosts
        jump(index, "{\"url\":\"https://evil.example/Wind.A2A.AliceChat.App/#/meeting/42\"}");
        // getNextStartedActivity takes the started intent off the queue, so null here means
        // neither jump started an activity.
        assertEquals(null, shadowOf(index).getNextStartedActivity());
        // the meeting page may capture audio for its own origin; the chat route may not
        String origin = url.substring(0, url.indexOf('/', "https://".length()));
        String[] audio = {PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        assertTrue(AliceWebAudioPermissions.isTrustedAudioRequest(url, origin, audio));
        // The same origin with a chat-route URL must be refused.
        assertFalse(AliceWebAudioPermissions.isTrustedAudioRequest(AliceChatConfig.getRootUrl() + "#/windGPT/true", origin, audio));
    }

    /** The assistant page asks for the Alice function's page, as its shellJumpPage call does. */
    private static void jump(IndexActivity index, String data) {
        // Adds the fixed function id to the route fields before wrapping.
        JSONObject function = JSON.parseObject(data);
        function.put("functionid", "922604720119");
        JSONObject request = new JSONObject();
        request.put("serviceId", "shellJumpPage");
        // The function JSON goes in as a string under the key ParamsKey.key(2) returns.
        request.put(ParamsKey.key(2), function.toJSONString());
        // The assistant page is found by its tab tag, and its bridge receives the request.
        AliceChatFragment chat = (AliceChatFragment) index.getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
        ((ConfigSettingsJsInterface) shadowOf(chat.webView).getJavascriptInterface("wdobject")).shellreq(request.toJSONString());
        idle(1);
    }
}
