/*
 * Robolectric tests of plugin installation. One test is an end-to-end run: an update query against
 * a local HTTP server delivers a type 3 plugin, which is installed and published to
 * H5AssetsManager. The other two drive PluginInstaller directly on ZIPs built in the cache
 * directory. setUp starts the server and points ServerUrls.KEY_SERVER_URL at it through a system
 * property, and tearDown stops it and clears the property. Installed files live under
 * files/BravoFen/Plugin, and release state is read through PluginStateStore over its releases
 * subdirectory.
 */
package com.selmetix.bravofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selmetix.bravofen.constant.ProdCode;
import com.selmetix.bravofen.plugin.PluginApi;
import com.selmetix.bravofen.plugin.internal.InstallLimits;
import com.selmetix.bravofen.plugin.internal.LegacyPluginStore;
import com.selmetix.bravofen.plugin.internal.PluginInstaller;
import com.selmetix.bravofen.plugin.internal.PluginReleaseState;
import com.selmetix.bravofen.plugin.internal.PluginStateStore;
import com.selmetix.bravofen.plugin.model.PluginItemSnapshot;
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import alice.h5.H5AssetsManager;
import app.bravofen.AliceH5PluginBridge;
import app.callback.AppInfoProvider;
import app.callback.ResultCallback;
import bravofen.store.ServerUrls;
import standin.UpdateStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginInstallTest {

    private Application app;
    /**
     * Plugin root shared by every installer, LegacyPluginStore and PluginStateStore that the tests
     * build.
     */
    private File root;
    private UpdateStandIn standIn;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        root = new File(app.getFilesDir(), "BravoFen/Plugin");
        standIn = new UpdateStandIn();
        // Port 0 leaves the choice of port to the server; the URL below reads back the port
        // actually used through getPort().
        standIn.start(0);
        // The property is set before any test body runs, so update queries made during the test go
        // to the local server. tearDown clears it so it does not leak into later tests.
        System.setProperty(ServerUrls.KEY_SERVER_URL, "http://127.0.0.1:" + standIn.getPort());
    }

    @After
    public void tearDown() {
        standIn.stop();
        System.clearProperty(ServerUrls.KEY_SERVER_URL);
    }

    @Test
    public void pluginFromUpdateServerIsInstalledAndServedAsH5Assets() throws Exception {
        // These static flags are cleared before init and startListening, so state left by an
        // earlier test in the same process does not carry over.
        H5AssetsManager.initialized = false;
        H5AssetsManager.activeInUse = false;
        H5AssetsManager.init(app);
        BravoFen.init(app, new Provider());
        AliceH5PluginBridge.registered = false;
        AliceH5PluginBridge.startListening();

        // A one-element array lets the anonymous callback store a count that the test reads
        // afterwards. It stays 0 if onFailed runs instead.
        final int[] appUpdates = {0};
        BravoFen.queryUpdate(ProdCode.PROD_ALICE, true, 1, new ResultCallback<List<UpdateInfoWrapper>>() {
            @Override
            public boolean onSuccess(List<UpdateInfoWrapper> data) {
                appUpdates[0] = data.size();
                return true;
            }

            @Override
            public boolean onFailed(int errorCode, String errorMessage) {
                return true;
            }
        });
        // Polls for up to 20 s while the install runs in the background. Each pass runs pending
        // main-looper tasks and sleeps 20 ms, and polling stops once the active H5 version is
        // 1.1.0. If the deadline passes, the asserts below fail rather than the test hanging.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!"1.1.0".equals(H5AssetsManager.getActiveVersion()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the type 1 app update reaches the caller; the type 3 plugin is installed and published
        assertEquals(1, appUpdates[0]);
        // The active assets must come from the plugin source, and the served index.html must carry
        // the new version marker.
        assertEquals("bravofen", H5AssetsManager.getActiveSource());
        assertTrue(read(H5AssetsManager.openAsset("index.html")).contains("data-version=\"1.1.0\""));
        // The item installed under the bridge's key records the package sub-version and a
        // directory that holds the extracted index.html.
        PluginItemSnapshot item = PluginApi.getInstalledItem(AliceH5PluginBridge.itemKey);
        assertEquals("1.1.0.1", item.getPackageSubVersion());
        assertTrue(new File(item.getDirectory(), "index.html").isFile());

        // a restarted installer reads the same state, from preferences or, when they are lost, from the release markers
        PluginReleaseState release = activeRelease();
        // commit() writes synchronously, so the preferences are empty before activeRelease reads
        // again.
        app.getSharedPreferences("BravoFenPluginState", 0).edit().clear().commit();
        assertEquals(release, activeRelease());
    }

    @Test
    public void badPackagesFailAtTheirStageAndKeepTheActiveRelease() throws Exception {
        PluginInstaller installer = new PluginInstaller(store(), new LegacyPluginStore(app, root), root,
                () -> new InstallLimits(20_000, 1L << 30, 2L << 30));
        // Schema 2 config template. Its two %s slots fill the subVersion and the item's path, so
        // the cases below differ only in those values.
        String config = "{\"schemaVersion\":2,\"name\":\"p\",\"generatedAt\":\"2026-12-16T08:00:00Z\",\"prodId\":9,"
                + "\"typeId\":3,\"version\":\"1.1.0\",\"subVersion\":\"%s\",\"items\":[{\"name\":\"h5\",\"id\":\"alice-h5\","
                + "\"version\":\"1.1.0\",\"path\":\"%s\"}]}";
        // Baseline install of s1. Its release is the one that every failure case must leave
        // active.
        File good = zip("good", "config.json", String.format(config, "s1", "h5"), "h5/index.html", "x");
        installer.install(9, plugin("s1", good), good.getPath());
        PluginReleaseState active = activeRelease();

        // Both variants reuse the good ZIP and change only the declared digest or size, so just
        // that check disagrees with the file.
        UpdateInfoWrapper badMd5 = plugin("s2", good);
        badMd5.setVerifyValue("00000000000000000000000000000000");
        UpdateInfoWrapper badSize = plugin("s2", good);
        badSize.setSize(good.length() + 1);
        // This entry name climbs out of the item directory with "..".
        File dotDot = zip("dots", "config.json", String.format(config, "s2", "h5"), "h5/../index.html", "x");
        // The config names an item path for which the ZIP has no directory.
        File noDir = zip("nodir", "config.json", String.format(config, "s2", "missing"), "h5/index.html", "x");
        // Truncated JSON under a schema 2 header.
        File malformed = zip("schema", "config.json", "{\"schemaVersion\":2,", "h5/index.html", "x");
        // Each row holds the update info, the ZIP file, and the text that the
        // IllegalArgumentException message must contain.
        Object[][] cases = {
                {badMd5, good, "MD5 does not match"},
                {badSize, good, "size does not match"},
                {plugin("s2", dotDot), dotDot, "invalid ZIP entry"},
                {plugin("s2", noDir), noDir, "item path is not a directory"},
                {plugin("s2", malformed), malformed, "schemaVersion 2 config.json is malformed"},
        };
        // After each failure the active release must be unchanged and the staging directory empty,
        // so a failed install leaves nothing behind. Any other exception type escapes the catch
        // and fails the test.
        for (Object[] c : cases) {
            try {
                installer.install(9, (UpdateInfoWrapper) c[0], ((File) c[1]).getPath());
                fail("installed: " + c[2]);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage(), e.getMessage().contains((String) c[2]));
            }
            assertEquals(active, activeRelease());
            assertEquals(0, new File(root, "staging").list().length);
        }

        // a ZIP without a schema 2 config.json installs the legacy way: root/<subVersion>, no release
        File legacy = zip("legacy", "index.html", "x", "config.json", "{\"schemaVersion\":3}");
        // This config.json declares schemaVersion 3, and the test expects it to take the legacy
        // path rather than fail like the malformed schema 2 case.
        PluginInstaller.InstallResult result = installer.install(9, plugin("s3", legacy), legacy.getPath());
        assertNull(result.getRelease());
        assertTrue(new File(root, "s3/index.html").isFile());
        assertNotNull(new LegacyPluginStore(app, root).findBySubVersion("s3"));
        assertEquals(active, activeRelease());
    }

    @Test
    public void installingAnEarlierReleaseAgainRollsBackToIt() throws Exception {
        PluginInstaller installer = new PluginInstaller(store(), new LegacyPluginStore(app, root), root,
                () -> new InstallLimits(20_000, 1L << 30, 2L << 30));
        String config = "{\"schemaVersion\":2,\"name\":\"p\",\"generatedAt\":\"2026-12-16T08:00:00Z\",\"prodId\":9,"
                + "\"typeId\":3,\"version\":\"1.1.0\",\"subVersion\":\"%s\",\"items\":[{\"name\":\"h5\",\"id\":\"alice-h5\","
                + "\"version\":\"1.1.0\",\"path\":\"h5\"}]}";
        File s1 = zip("s1", "config.json", String.format(config, "s1"), "h5/index.html", "one");
        File s2 = zip("s2", "config.json", String.format(config, "s2"), "h5/index.html", "two");
        // Installing s2 after s1 makes s2 the active release.
        installer.install(9, plugin("s1", s1), s1.getPath());
        installer.install(9, plugin("s2", s2), s2.getPath());

        // s1 is still kept in history, so installing it again reuses its directory
        installer.install(9, plugin("s1", s1), s1.getPath());
        // After the third install the active release is s1 again, and its release directory still
        // holds the extracted page.
        PluginReleaseState active = activeRelease();
        assertEquals("s1", active.getSubVersion());
        assertTrue(new File(active.getReleaseDir(), "h5/index.html").isFile());
    }

    /**
     * Builds a new store object on each call, as a restarted installer would.
     */
    private PluginStateStore store() {
        return new PluginStateStore(app, new File(root, "releases"));
    }

    /**
     * Asserts that there is exactly one active release and returns it. The tests then compare the
     * returned states with equals.
     */
    private PluginReleaseState activeRelease() {
        List<PluginReleaseState> releases = store().loadState().getActiveReleases();
        assertEquals(1, releases.size());
        return releases.get(0);
    }

    /**
     * Builds update info for a type 3 plugin at 1.1.0, with size and MD5 computed from the given
     * ZIP. The install checks therefore pass unless a test alters these values.
     */
    private static UpdateInfoWrapper plugin(String subVersion, File zip) {
        UpdateInfoWrapper update = new UpdateInfoWrapper();
        update.setType(3);
        update.setLatestVersion("1.1.0");
        update.setSubVersion(subVersion);
        update.setSize(zip.length());
        update.setVerifyValue(PluginInstaller.Companion.computeMd5(zip));
        return update;
    }

    /** A ZIP of name/text pairs. */
    private File zip(String name, String... entries) throws IOException {
        // Reusing a name overwrites the earlier ZIP in the cache directory.
        File file = new File(app.getCacheDir(), name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // entries must hold name/text pairs; an odd count throws on the missing text.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * App info with empty mobile and login name, debug mode off, link status "0" and a fixed
     * device id.
     */
    private static final class Provider implements AppInfoProvider {
        @Override
        public String getMobile() {
            return "";
        }

        @Override
        public String getLoginName() {
            return "";
        }

        @Override
        public boolean isDebugMode() {
            return false;
        }

        @Override
        public String getLinkStatus() {
            return "0";
        }

        @Override
        public String getDeviceId() {
            return "device-1";
        }
    }
}
