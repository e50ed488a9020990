/*
 * End-to-end Robolectric tests of the update check. start runs a local UpdateStandIn HTTP server
 * on a free port, points both server-URL system properties at it and opens consent. It then clears
 * static H5, bridge and BravoFen state and re-runs AliceConfig's BravoFen setup. Opening
 * IndexActivity triggers the check. Results arrive asynchronously, so await pumps the main looper
 * until a condition holds or 20 seconds pass.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selmetix.bravofen.BravoFen;
import com.selmetix.bravofen.plugin.PluginApi;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.ServerConfig2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alice.h5.H5AssetsManager;
import app.bravofen.AliceH5PluginBridge;
import bravofen.store.ServerUrls;
import cn.com.selmetix.alice.AliceConfig;
import core.AppHolder;
import standin.UpdateStandIn;
import windinfo.android.bussiness.alice.IndexActivity;

/**
 * The update check as the program starts it: the main screen, which the login opens, asks for it when it resumes
 * (ShareFacade.setDoNotDisturb(false)), through AutoUpdateService and BravoFen, against the update stand-in; the
 * start-up task of AliceConfig (SimpleApplication's config) has set up BravoFen, its server tasks and the H5 plugin
 * bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFromMainScreenTest {

    /**
     * Replaced by each call to start; tearDown stops whichever server is current.
     */
    private UpdateStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
        // Clearing both properties keeps later tests from sending requests to this server's closed
        // port.
        System.clearProperty(ServerUrls.KEY_SERVER_URL);
        System.clearProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.KEY_HTTP_HOST);
    }

    @Test
    public void theMainScreenChecksForUpdatesAndInstallsTheH5Plugin() throws Exception {
        start(new File("stubs/server/data"));
        openTheMainScreen();

        // The plugin install completes asynchronously, so the version is polled through await
        // instead of being checked once.
        await(() -> "1.1.0".equals(H5AssetsManager.getActiveVersion()));
        assertEquals("bravofen", H5AssetsManager.getActiveSource());
        assertEquals("1.1.0.1", PluginApi.getInstalledItem(AliceH5PluginBridge.itemKey).getPackageSubVersion());

        // the server's rollback task, at the next start, brings the pages back to the bundled assets
        standIn.stop();
        // The second server's update.json offers no updates and a single task of type
        // ALICE_H5_ROLLBACK_TO_ASSETS with maxExecuteCount 1.
        File data = Files.createTempDirectory("rollback-task").toFile();
        Files.write(new File(data, "update.json").toPath(), ("{\"updates\":[],\"tasks\":[{\"taskId\":8,"
                + "\"taskName\":\"回退\",\"taskType\":\"ALICE_H5_ROLLBACK_TO_ASSETS\",\"maxExecuteCount\":1}]}")
                .getBytes(StandardCharsets.UTF_8));
        start(data);
        openTheMainScreen();
        await(() -> !"bravofen".equals(H5AssetsManager.getActiveSource()));
        // After the rollback, the active version equals the bundled assets' version instead of
        // 1.1.0.
        assertEquals(H5AssetsManager.getAssetsVersion(), H5AssetsManager.getActiveVersion());
    }

    @Test
    public void logSubmitTaskUploadsTheLogZip() throws Exception {
        File data = Files.createTempDirectory("log-task").toFile();
        Files.write(new File(data, "update.json").toPath(), ("{\"updates\":[],\"tasks\":[{\"taskId\":7,"
                + "\"taskName\":\"上传日志\",\"taskType\":\"LOG_SUBMIT_TASK\",\"maxExecuteCount\":1}]}")
                .getBytes(StandardCharsets.UTF_8));
        start(data);
        // The log line is written before the main screen opens, so the zip uploaded for the
        // LOG_SUBMIT_TASK already contains it.
        WLog2.log(RuntimeEnvironment.getApplication(), WLog2.LogLevel.M_INFO, "probe", "log line for the server");
        openTheMainScreen();

        await(() -> !standIn.getUploads().isEmpty());
        UpdateStandIn.Upload upload = standIn.getUploads().get(0);
        assertEquals("info", upload.fields.get("type"));
        assertEquals("warn", upload.level);
        boolean found = false;
        // The upload body is read as a zip. found becomes true if any entry ending in probe.txt
        // contains the logged line, so the order of entries does not matter.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.file))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                found |= entry.getName().endsWith("probe.txt")
                        && new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("log line for the server");
            }
        }
        assertTrue(found);
    }

    /**
     * Consent opens the start-up tasks and the module init, as the splash does. AliceConfig's BravoFen task then runs once more, on H5 and bridge state
     * cleared of what earlier tests in this JVM left.
     */
    private void start(File data) throws Exception {
        standIn = new UpdateStandIn(data);
        // Port 0 lets the server take any free port, which getPort then reports for the URL.
        standIn.start(0);
        String url = "http://127.0.0.1:" + standIn.getPort();
        System.setProperty(ServerUrls.KEY_SERVER_URL, url);
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + ServerConfig2.KEY_HTTP_HOST, url);
        AppHolder.checkPoliciesAgreed("isPoliciesAgreed");
        AppHolder.checkPoliciesAgreed("isPoliciesAgreed.moduleInit");
        H5AssetsManager.initialized = false;
        H5AssetsManager.activeInUse = false;
        AliceH5PluginBridge.registered = false;
        BravoFen.queryInProgress = false;
        ((AliceConfig) AppHolder.getConfig()).initBravoFen();
    }

    private static void openTheMainScreen() {
        Robolectric.buildActivity(IndexActivity.class).setup();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // After 20 seconds the loop stops, and the final assert fails with the condition still
        // false instead of the test hanging.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs callbacks posted from background threads; the 20 ms
            // sleep gives those threads time to progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
