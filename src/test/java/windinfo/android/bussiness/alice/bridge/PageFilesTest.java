package windinfo.android.bussiness.alice.bridge;

import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.mainScreen;
import static host.Screens.mineTab;
import static host.Screens.startSky;
import static host.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.protocol.processor.IRequestCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.filepicker.FileHelper;
import app.resources.StringIds;
import standin.FileStandIn;
import standin.SkyStandIn;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface;
import windinfo.android.bussiness.netdisk.data.DocumentNode;
import windinfo.android.bussiness.netdisk.data.SubNode;
import windinfo.android.bussiness.netdisk.service.DiskRequest;
import windinfo.android.bussiness.netdisk.service.UploadService;

/**
 * Files on the pages, from the start and a login against the stand-ins: a file picked on a tab page
 * uploads to the net disk and shows in its folder list; a page's downloads fetch their files.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFilesTest {
    private static SkyStandIn sky;
    private static FileStandIn files;
    private Application app;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        if (files == null) {
            // Started on port 0; the port actually bound is read back with getPort() below.
            sky.disk.start(0);
            files = new FileStandIn();
            files.start(0);
        }
        System.setProperty(ServerConfig2.OVERRIDE_PREFIX + "windcloudnote", "http://127.0.0.1:" + sky.disk.getPort());
        app = RuntimeEnvironment.getApplication();
        consentGivenEarlier();
        // the device's free space, which Robolectric reports as none until told (Aria checks it before a download)
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void aFilePickedOnAPageUploadsToTheNetDiskAndShowsInItsList() throws Exception {
        uploadFromAPage("minutes.txt", "Minutes of the board meeting".getBytes(StandardCharsets.UTF_8));
    }

    /** Over one block (512 KiB) a file goes up in slice groups, which the net disk puts together again. */
    @Test
    public void aLargerFileUploadsInSlices() throws Exception {
        // 700 KiB is over one 512 KiB block, so the upload is sliced. Seed 7 gives the same bytes
        // on every run.
        byte[] content = new byte[700 * 1024];
        new Random(7).nextBytes(content);
        uploadFromAPage("scan.pdf", content);
    }

    private void uploadFromAPage(String name, byte[] content) throws Exception {
        IndexActivity index = mainScreen();
        // A new main screen is opened for each upload, so each upload runs on its own logged-in
        // screen.
        WebView page = mineTab(index).getWebView();
        ((ConfigSettingsJsInterface) shadowOf(page).getJavascriptInterface("wdobject"))
                .showFilterOpenFilePicker("{\"multiple\":false,\"requestId\":\"r1\"}");
        idle();
        // Robolectric records the picker request without showing it, so the test supplies the
        // picked file itself.
        ShadowActivity.IntentForResult picker = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        File picked = new File(app.getFilesDir(), name);
        Files.write(picked.toPath(), content);
        // The result is matched to the pending request by its intent and carries a file: Uri to
        // the written file.
        shadowOf(index).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the page's upload goes to the net-disk service, which the host starts
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run started services; the service is created here and given start
        // id 1.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // The status arrives inside an escaped JSON string in a javascript: URL, hence the
        // backslash before the quote. String.valueOf turns a still-null URL into "null" rather
        // than throwing.
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("fileStatus\\\":1"));

        // the file is in the user's root folder now, as the net disk lists it
        BlockingQueue<SubNode> listed = new ArrayBlockingQueue<>(1);
        // The user's root folder id is "root-" followed by the link status.
        DiskRequest.requestSubNode(SkyProcessor.getInstance().getLinkStatus(), "root-" + SkyProcessor.getInstance().getLinkStatus(),
                (short) 0, (short) 1, false, new IRequestCall<SubNode>() {
                    @Override
                    public void call(SubNode subNode) {
                        listed.offer(subNode);
                    }
                });
        DocumentNode node = null;
        // poll waits up to 10 s and returns null on a timeout, which then throws. The loop keeps
        // the last entry named like the picked file.
        for (DocumentNode n : listed.poll(10, TimeUnit.SECONDS).getDocumentNodeList()) {
            node = name.equals(n.nodeName) ? n : node;
        }
        assertArrayEquals(content, sky.disk.content(node.nodeId));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(node.nodeId));
    }

    @Test
    public void aPagesDownloadsFetchTheirFilesOneThenSeveralAtOnce() throws Exception {
        IndexActivity index = mainScreen();
        ConfigSettingsJsInterface page = (ConfigSettingsJsInterface) shadowOf(mineTab(index).getWebView()).getJavascriptInterface("wdobject");
        File served = new File("stubs/server/data/files");
        // Each expected cache path is built from the file's URL and its plain name.
        File report = new File(FileHelper.INSTANCE.buildCachePath(files.url("report.txt"), "Q3 report.txt"));
        File chart = new File(FileHelper.INSTANCE.buildCachePath(files.url("chart.png"), "chart.png"));
        // Toast counts start from zero here, so the waits below count only this test's toasts.
        ShadowToast.reset();

        // The name carries a "reports\" folder part, yet the file is compared at the path built
        // from "Q3 report.txt" alone.
        page.downAliceFile("reports\\Q3 report.txt", files.url("report.txt"));
        // the file is then handed to the system's document picker to be saved, which this host has not
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(StringIds.alice_download_save_unavailable), message.getText().toString());
        assertArrayEquals(Files.readAllBytes(new File(served, "report.txt").toPath()), Files.readAllBytes(report.toPath()));

        // Deleting the cached report means the second round has to write it again.
        report.delete();
        page.downAliceFile("chart.png", files.url("chart.png"));
        page.downAliceFile("Q3 report.txt", files.url("report.txt"));
        // Two more downloads bring the count to 3. Idling and checking again shows no further
        // toast follows.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertArrayEquals(Files.readAllBytes(new File(served, "chart.png").toPath()), Files.readAllBytes(chart.toPath()));
        assertArrayEquals(Files.readAllBytes(new File(served, "report.txt").toPath()), Files.readAllBytes(report.toPath()));
    }

    /** A file whose address has no extension is named as its server's "attachment; filename=..." says, and then reported done. */
    @Test
    public void aPagesDownloadsTakeTheServersNameForAFileWithoutAnExtension() throws Exception {
        IndexActivity index = mainScreen();
        ConfigSettingsJsInterface page = (ConfigSettingsJsInterface) shadowOf(mineTab(index).getWebView()).getJavascriptInterface("wdobject");
        // The served file "notes" has no extension.
        File served = Files.createTempDirectory("served").toFile();
        byte[] content = "Call the printer on Monday".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(served, "notes").toPath(), content);
        FileStandIn notesServer = new FileStandIn(served);
        notesServer.start(0);
        ShadowToast.reset();

        // With an empty name, the file lands in the cache dir as "notes".
        page.downAliceFile("", notesServer.url("notes"));
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // The extra server is stopped once the toast has shown, since it serves only this test.
        notesServer.stop();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(StringIds.alice_download_save_unavailable), message.getText().toString());
        assertArrayEquals(content, Files.readAllBytes(new File(app.getCacheDir(), "notes").toPath()));
    }
}
