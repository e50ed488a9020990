/*
 * Checks how H5LocalResourceInterceptor answers three URLs after H5AssetsManager has loaded its
 * assets. The Alice app root on portal.example comes back as text/html with a proxy script placed
 * in the head. A missing file under that path gets a 404 response, and the same path on another
 * host gets null.
 */
package windinfo.android.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import alice.h5.H5AssetsManager;
import app.context.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5LocalResourceInterceptorTest {

    @Test
    public void alicePageIsServedFromLocalAssetsWithTheProxyScript() throws Exception {
        AppContextHolder.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // The flag is reset so init runs again even if another test in this JVM already
        // initialised the assets.
        H5AssetsManager.initialized = false;
        H5AssetsManager.init(RuntimeEnvironment.getApplication());

        WebResourceResponse page = H5LocalResourceInterceptor.interceptRequest(
                Uri.parse("https://portal.example/Wind.A2A.AliceChat.App/"));
        assertEquals("text/html", page.getMimeType());
        // no document-start script was registered here, so the script goes into the page's head
        String html = read(page.getData());
        // The head must open with the injected script, and the script must carry its constants for
        // the proxy path and header name.
        assertTrue(html, html.contains("<head><script>(function(w){"));
        assertTrue(html, html.contains(",E=\"/mdadapter/HQAPP/speechflow\",H=\"X-Alice-Proxy-Id\",seq=0;"));

        // a missing file is not fetched from the remote host, and other hosts are left to the WebView
        assertEquals(404, H5LocalResourceInterceptor.interceptRequest(
                Uri.parse("https://portal.example/Wind.A2A.AliceChat.App/js/missing.js")).getStatusCode());
        assertNull(H5LocalResourceInterceptor.interceptRequest(
                Uri.parse("https://other.example/Wind.A2A.AliceChat.App/")));
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. It decodes UTF-8 only after all
     * bytes are collected, so a character split across chunks still decodes correctly.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
