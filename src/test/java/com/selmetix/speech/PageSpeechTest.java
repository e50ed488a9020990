/*
 * Runs a page's voice input from end to end: a Sky server of the test's own for the login, a
 * SpeechStandIn for the audio, and ServerConfig2 override properties pointing the speech socket
 * URL and two HTTP services at the latter. A shadow AudioRecord source paces reads in real time;
 * the test records for 1.5 s through the wdobject interface, stops, then waits for the JavaScript
 * call carrying the result. tearDown logs out, stops both servers and clears the audio source,
 * because these outlive the test otherwise.
 */
package com.selmetix.speech;

import static host.Screens.consentGivenEarlier;
import static host.Screens.loginAsDemo;
import static host.Screens.mineTab;
import static host.Screens.startOwnSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.speech.wind.WindWebSocketClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

import standin.SkyStandIn;
import standin.SpeechStandIn;
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface;

/**
 * A page's voice input: wdobject.startSpeechRecognition records from the microphone through the
 * speech engine, which streams the audio to the speech stand-in; stopSpeechRecognition ends it
 * and the page gets the answer's text back.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSpeechTest {
    private SkyStandIn sky;
    private SpeechStandIn speech;

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
        sky.stop();
        speech.stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void thePageGetsTheTextOfWhatItRecorded() throws Exception {
        sky = startOwnSky();
        speech = new SpeechStandIn();
        speech.start(0);
        // Port 0 in start lets the system choose a free port, read back here to build the URLs.
        String host = "127.0.0.1:" + speech.getPort();
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + WindWebSocketClient.URL_KEY, "ws://" + host + "/audio/stream-transcribe");
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.urlKey, "http://" + host);
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.CONVERSION_SERVICE, "http://" + host);
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored before the login screens run, so they do not stop at the policy
        // prompt.
        consentGivenEarlier();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: 40 ms frames in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeps sizeInBytes / 32 ms, so a 1280-byte read takes 40 ms and reads never
                    // run faster than real time.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    // An interrupted read reports zero bytes.
                    return 0;
                }
                return sizeInBytes;
            }
        });

        WebView page = mineTab(loginAsDemo()).getWebView();
        // The interface is looked up by the name "wdobject" on the shadow WebView and cast to its
        // class.
        ConfigSettingsJsInterface wdobject = (ConfigSettingsJsInterface) shadowOf(page).getJavascriptInterface("wdobject");
        wdobject.startSpeechRecognition();
        // Records for 1.5 s of real time, advancing the main looper 50 ms with each 50 ms sleep.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        wdobject.stopSpeechRecognition();

        // String.valueOf covers the case where no JavaScript has been evaluated yet and the last
        // call is null.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onSpeechRecognitionResult"));
        String call = shadowOf(page).getLastEvaluatedJavascript();
        // Expects the answer text "received N bytes of audio (1.x s)", a duration between 1.0 and
        // 1.9 s given the 1.5 s recording.
        assertTrue(call, call.matches(".*onSpeechRecognitionResult\\(\"received \\d+ bytes of audio \\(1\\.\\d s\\)\"\\).*"));
    }
}
