/*
 * Drives the settings screens under Robolectric. Each test signs in as the demo user and opens a
 * screen through the "wdobject" JavaScript interface of the mine tab's WebView. It then clicks
 * through the screen and checks what reached the local servers, the preferences or the started
 * intents. setUp starts the Sky server from startOwnSky and an UpdateStandIn HTTP server, and
 * points the server URL and HTTP host properties at the latter; tearDown undoes each of these
 * steps. openHiddenSettings and wdobject are the shared way into the hidden settings and customer
 * service screens.
 */
package windinfo.android.bussiness.setting;

import static host.Screens.click;
import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.loginAsDemo;
import static host.Screens.mineTab;
import static host.Screens.next;
import static host.Screens.skyServer;
import static host.Screens.startOwnSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selmetix.bravofen.BravoFen;
import com.selmetix.log.crash.CrashHandler;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.common.PrefsHelper;
import bravofen.store.ServerUrls;
import cn.com.selmetix.alice.AliceConfig;
import cn.com.selmetix.alice.R;
import core.AppHolder;
import server.ServerManager;
import standin.SkyStandIn;
import standin.UpdateStandIn;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface;
import windinfo.android.bussiness.setting.about.HideSettingActivity;
import windinfo.android.bussiness.setting.setting.CustomerServiceActivity;
import windinfo.android.push.MoreCfgActivity;

/**
 * The settings screens a page opens (wdobject.openHideSetting, wdobject.openCustomerService) and
 * the ones the hidden settings open, each doing its work against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Sky server the demo login and the speed test talk to. It is started anew in each setUp and
     * stopped in tearDown. Its port is what the speed test expects to win.
     */
    private SkyStandIn sky;
    /**
     * HTTP server that answers update checks and records uploads. The customer service test reads
     * the uploads it recorded through getUploads.
     */
    private UpdateStandIn update;

    @Before
    public void setUp() throws Exception {
        sky = startOwnSky();
        update = new UpdateStandIn();
        // Port 0 leaves the choice of a free port to the system. The next line reads the chosen
        // port back with getPort, so the URL is built from the port actually bound.
        update.start(0);
        String http = "http://127.0.0.1:" + update.getPort();
        // Both properties get the same base URL, so lookups through ServerUrls and through the
        // ServerConfig2 host override both reach the update server.
        System.setProperty(ServerUrls.KEY_SERVER_URL, http);
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.KEY_HTTP_HOST, http);
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        // Logs the session out before either server stops. The servers, and then the property
        // overrides, are torn down after it.
        SkyProcessor.getInstance().logout(0, 0);
        sky.stop();
        update.stop();
        // Clearing both overrides keeps this run's port from leaking into the next test, whose
        // server binds a new port.
        System.clearProperty(ServerUrls.KEY_SERVER_URL);
        System.clearProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.KEY_HTTP_HOST);
    }

    @Test
    public void theHiddenSettingsOpenFromAPageAndKeepASwitch() throws Exception {
        HideSettingActivity hide = openHiddenSettings();
        CheckBox requestLog = hide.findViewById(R.id.cb_req_log);
        requestLog.performClick();
        assertTrue(PrefsHelper.getInstance().getBoolean("SWITCH_LOGO", false));
    }

    @Test
    public void theSpeedTestPicksTheSiteThatAnswersAndTimesSkyRoundTrips() throws Exception {
        int closed;
        // A socket bound to port 0 and closed at the end of the try block leaves a port that was
        // free a moment ago and now has no listener. Connections to it fail, so that entry cannot
        // answer.
        try (ServerSocket gone = new ServerSocket(0)) {
            closed = gone.getLocalPort();
        }
        // The override is built as comma-separated entries: the dead port tagged "@gone" first,
        // then skyServer(sky). A ranking that simply kept list order would therefore fail the
        // assertion below.
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.SKY_SERVER,
                "127.0.0.1:" + closed + "@gone," + skyServer(sky));
        HideSettingActivity hide = openHiddenSettings();
        // the site speed test found the stand-in the faster (the other one does not answer)
        assertEquals(sky.getPort(), ServerManager.getServerList().next().port);

        click(hide, "网速测试");
        Activity speed = next(hide);
        click(speed, "开启SKY测试");
        TextView result = speed.findViewById(R.id.result_tv);
        // The round trip runs off the main thread, so waitFor polls until the result text carries
        // the elapsed-time label before the full line is read.
        waitFor(() -> result.getText().toString().contains("耗时"));
        // Passing the text as the message shows the real result on failure. The expected part
        // names the Sky host, its port and a 64-byte payload.
        assertTrue(result.getText().toString(), result.getText().toString().contains("sky:127.0.0.1:" + sky.getPort() + ",大小:64bytes"));
        speed.finish();
    }

    @Test
    public void sendCrashZipsTheCrashLogsIntoAMail() throws Exception {
        HideSettingActivity hide = openHiddenSettings();
        // a crash after the start (the start reports and clears the earlier ones)
        CrashHandler.getInstance().reportException(new IllegalStateException("probe crash"));
        // The hidden settings button and the send screen's button share the id btn_sendcrash. The
        // first opens the send screen, which next(hide) returns, and the second starts the mail
        // chooser.
        hide.findViewById(R.id.btn_sendcrash).performClick();
        Activity send = next(hide);
        send.findViewById(R.id.btn_sendcrash).performClick();

        // The send button starts a chooser, and the ACTION_SEND intent sits inside its
        // EXTRA_INTENT. It is unwrapped before the recipients and attachment are checked.
        Intent chooser = shadowOf(send).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"crash.alpha@mail.example", "crash.beta@mail.example", "crash.gamma@mail.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Only the presence of an attachment is checked, not the contents of the zipped crash
        // logs.
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moreConfigChecksTheUpdateServerForANewVersion() throws Exception {
        // Prepares the update module before the screen opens. queryInProgress is static, so it is
        // reset in case an earlier test in the same JVM left a query marked as running.
        AppHolder.checkPoliciesAgreed("isPoliciesAgreed");
        BravoFen.queryInProgress = false;
        ((AliceConfig) AppHolder.getConfig()).initBravoFen();
        HideSettingActivity hide = openHiddenSettings();
        hide.findViewById(R.id.baidu_detail).performClick();
        MoreCfgActivity more = (MoreCfgActivity) next(hide);
        // The check runs asynchronously. The test passes once any dialog is showing and does not
        // inspect its text.
        more.checkVersionButton.performClick();
        // the stand-in's update.json has version 27.1.0 of item 9: the update dialog offers it
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceUploadsTheZippedLogs() throws Exception {
        // The log line is written before login so that it is already in the log files the upload
        // later zips.
        WLog2.log(RuntimeEnvironment.getApplication(), WLog2.LogLevel.M_INFO, "probe", "log line for customer service");
        IndexActivity index = loginAsDemo();
        wdobject(index).openCustomerService();
        idle();
        CustomerServiceActivity service = (CustomerServiceActivity) next(index);
        // a tap on the "upload logs" row
        long now = SystemClock.uptimeMillis();
        service.uploadLogItem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        service.uploadLogItem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the posted main-thread work so the "CommonAlertDialog" fragment is attached before
        // it is looked up by tag.
        idle();
        // the row asks first: upload, or share with others
        DialogFragment ask = (DialogFragment) service.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog");
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The upload happens in the background, so the test waits until the update server has
        // recorded at least one before reading the first.
        waitFor(() -> !update.getUploads().isEmpty());
        UpdateStandIn.Upload upload = update.getUploads().get(0);
        assertEquals("info", upload.fields.get("type"));
        boolean found = false;
        // Every entry of the uploaded zip is read. found stays true once any entry contains the
        // line, so the log may sit in any file of the archive.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.file))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                found |= new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("log line for customer service");
            }
        }
        assertTrue(found);
    }

    /**
     * Shared path into the hidden settings: demo login, the page's openHideSetting call, idle to
     * let the start request run, then the activity that was started.
     */
    private static HideSettingActivity openHiddenSettings() throws Exception {
        IndexActivity index = loginAsDemo();
        wdobject(index).openHideSetting();
        idle();
        return (HideSettingActivity) next(index);
    }

    /**
     * Fetches the object registered as "wdobject" on the mine tab's WebView from the Robolectric
     * shadow, so tests call the page's methods directly without running any JavaScript.
     */
    private static ConfigSettingsJsInterface wdobject(IndexActivity index) {
        return (ConfigSettingsJsInterface) shadowOf(mineTab(index).getWebView()).getJavascriptInterface("wdobject");
    }
}
