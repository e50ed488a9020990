package cn.com.selmetix.alice.push;

import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.launch;
import static host.Screens.loggedInEarlier;
import static host.Screens.open;
import static host.Screens.resolve;
import static host.Screens.startSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.selmetix.sky.SkyProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PushStandIn;
import standin.SkyStandIn;
import windinfo.android.WindStartAppSplash;
import windinfo.android.bussiness.alice.AliceChatFragment;
import windinfo.android.bussiness.alice.IndexActivity;

/**
 * A push while the app runs on its main screen: the vendor's service (PushStandIn) shows it, and
 * its tap reaches the app's MiPushReceiver, which relays it through the splash to the main
 * screen's entry routing: the Alice route it carries opens in the assistant page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private static SkyStandIn sky;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void aShownPushOpensTheRouteItCarriesInTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        consentGivenEarlier();
        // an earlier run logged in; this start logs in again with the account and opens the main screen
        loggedInEarlier();
        WindStartAppSplash splash = launch();
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, main).setup();
        waitFor(SkyProcessor::isLoggedIn);

        String route = "https://portal.example/Wind.A2A.AliceChat.App/#/windGPT/true?contextId=42&from=scheduledPush";
        Notification shown = PushStandIn.send(app, "Alice", "Your scheduled answer is ready",
                "{\"MsgTag\":\"AliceNotice\",\"from\":\"scheduledPush\",\"mainUrl\":\"" + route + "\"}");
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());

        shown.contentIntent.send();
        idle();
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(WindStartAppSplash.class.getName(), relay.getComponent().getClassName());
        assertEquals("pushType", relay.getStringExtra("jumpFrom"));
        WindStartAppSplash second = (WindStartAppSplash) open(relay);
        // the splash's route goes to the running main screen (singleTask), as a new intent
        Intent routed = shadowOf(second).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), resolve(routed));
        index.newIntent(routed);
        idle();
        AliceChatFragment chat = (AliceChatFragment) index.get().getSupportFragmentManager().findFragmentByTag("alice.tab.assistant");
        assertEquals(route, shadowOf(chat.webView).getLastLoadedUrl());
    }
}
