/*
 * Robolectric tests of H5AssetsManager against the app's bundled H5 assets and against plugin
 * bundles written into the cache directory. A plugin bundle is published only when three checks
 * pass: its version.json matches the item version, every file its asset-manifest.json lists
 * exists, and its version is newer than the bundled one. Otherwise the active source stays
 * "assets". Each test clears the manager's static flags and calls init first, so all tests start
 * from the same state.
 */
package alice.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5AssetsManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // These flags are static and outlive a single test, so they are cleared before init to
        // start each test from a fresh-process state.
        H5AssetsManager.initialized = false;
        H5AssetsManager.activeInUse = false;
        H5AssetsManager.init(context);
    }

    @Test
    public void bundledAssetsAreValidatedAndOpened() throws Exception {
        assertEquals("", H5AssetsManager.getValidationError());
        assertTrue(H5AssetsManager.isReady());
        assertEquals("1.0.0", H5AssetsManager.getAssetsVersion());
        // The path is normalised before lookup: the leading '/', the '.' segment and the query are
        // dropped, so this opens index.html. A '..' that climbs above the asset root yields null.
        assertTrue(read(H5AssetsManager.openAsset("/./index.html?v=1")).contains("<div id=\"app\">"));
        assertNull(H5AssetsManager.openAsset("../version.json"));
    }

    @Test
    public void validPluginBundleIsPublishedAndServed() throws Exception {
        File dir = bundle("ok", "1.2.0", "index.html", "version.json");
        H5AssetsManager.installPluginItem(dir.getPath(), "1.2.0", "p 1");
        // The installed bundle's index.html holds the text the bundle helper wrote, "plugin
        // 1.2.0", which is how the served file is told apart from the bundled one.
        assertEquals("bravofen", H5AssetsManager.getActiveSource());
        assertEquals("1.2.0", H5AssetsManager.getActiveVersion());
        assertEquals("plugin 1.2.0", read(H5AssetsManager.openAsset("index.html")));
        // an active bundle survives a restart
        H5AssetsManager.initialized = false;
        H5AssetsManager.init(context);
        assertEquals("1.2.0", H5AssetsManager.getActiveVersion());
    }

    @Test
    public void invalidBundlesAreRefused() throws Exception {
        // version.json disagrees with the item version
        H5AssetsManager.installPluginItem(bundle("v", "1.3.0", "index.html").getPath(), "1.4.0", "p");
        assertEquals("assets", H5AssetsManager.getActiveSource());
        // the manifest names a file that is not there
        H5AssetsManager.installPluginItem(bundle("m", "1.3.0", "index.html", "app.js").getPath(), "1.3.0", "p");
        assertEquals("assets", H5AssetsManager.getActiveSource());
        // not newer than the bundled assets
        H5AssetsManager.installPluginItem(bundle("old", "0.9.0", "index.html").getPath(), "0.9.0", "p");
        assertEquals("assets", H5AssetsManager.getActiveSource());
        assertEquals("1.0.0", H5AssetsManager.getActiveVersion());
    }

    /**
     * Always writes index.html (text "plugin <version>") and version.json, plus a manifest whose
     * allFiles lists exactly manifestFiles. Naming a file that was not written, such as app.js,
     * makes the bundle incomplete. For ("ok", "1.2.0", "index.html", "version.json") the manifest
     * is {"allFiles":["index.html","version.json"],"entries":{}}.
     */
    private File bundle(String name, String version, String... manifestFiles) throws IOException {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        write(new File(dir, "index.html"), "plugin " + version);
        write(new File(dir, "version.json"), "{\"version\":\"" + version + "\"}");
        StringBuilder all = new StringBuilder();
        for (String file : manifestFiles) {
            // A comma goes before every name but the first, so the JSON array has no trailing
            // comma.
            all.append(all.length() == 0 ? "" : ",").append('"').append(file).append('"');
        }
        write(new File(dir, "asset-manifest.json"), "{\"allFiles\":[" + all + "],\"entries\":{}}");
        return dir;
    }

    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
