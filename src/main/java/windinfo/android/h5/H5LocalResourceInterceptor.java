/*
 * Serves the Alice H5 web app from locally packaged assets when a WebView requests one of its
 * HTTPS pages. interceptRequest maps the URL to an asset path with resolveAssetPath, checks
 * AliceH5LoadPolicy and opens the asset through H5AssetsManager. It wraps the asset in a
 * WebResourceResponse whose MIME type and charset come from mimeTypeFor and charsetFor, with
 * no-store headers. A null result leaves the request to the network; in local mode a missing asset
 * gets a 404 response and a failure gets a 500, instead of a network load. The entry page may be
 * passed through rewriteStream to inject a proxy script.
 */
package windinfo.android.h5;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.selmetix.log.log1.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import alice.h5.AliceHostWhitelist;
import alice.h5.H5AssetsManager;
import windinfo.android.h5.proxy.AliceApiProxyScript;
import windinfo.android.h5.proxy.AliceApiProxyScriptInstaller;

public final class H5LocalResourceInterceptor {

    /**
     * Returns null, which leaves the request to the WebView's normal loading, for URLs outside the
     * app prefix and whenever the policy turns local assets off. Only the entry page logs that
     * remote choice.
     */
    public static WebResourceResponse interceptRequest(Uri uri) {
        try {

            try {
                String assetPath = resolveAssetPath(uri);
                if (assetPath == null) {
                    return null;
                }

                if (!AliceH5LoadPolicy.useLocalAssets()) {
                    if ("index.html".equals(assetPath)) {
                        Logger.getInstance().writeLog("H5LocalResInterceptor",
                                "Alice H5 使用远程入口 | biz=AliceH5ResourceLoad, result=remoteByPolicy, mode="
                                        + AliceH5LoadPolicy.getMode() + ", urlHost=" + uri.getHost());
                    }
                    return null;
                }

                // Local mode is on from here, so a missing asset returns a 404 instead of null,
                // which keeps the WebView from fetching it remotely. The log records the active
                // version, source, readiness and validation error to show why the asset was
                // unavailable.
                InputStream inputStream = H5AssetsManager.openAsset(assetPath);
                if (inputStream == null) {
                    Logger.getInstance().writeLog("H5LocalResInterceptor",
                            "Alice H5 assets 资源不可用，禁止回源 | biz=AliceH5ResourceLoad, result=assetsResourceMissing, version="
                                    + H5AssetsManager.getActiveVersion()
                                    + ", source=" + H5AssetsManager.getActiveSource()
                                    + ", path=" + assetPath
                                    + ", ready=" + H5AssetsManager.isReady()
                                    + ", validationError=" + H5AssetsManager.getValidationError());
                    return errorResponse(404, "Not Found", "Alice H5 assets resource not found");
                }

                if ("index.html".equals(assetPath)) {
                    Logger.getInstance().writeLog("H5LocalResInterceptor",
                            "Alice H5 命中本地入口 | biz=AliceH5ResourceLoad, result=localEntryHit, version="
                                    + H5AssetsManager.getActiveVersion()
                                    + ", source=" + H5AssetsManager.getActiveSource()
                                    + ", urlHost=" + uri.getHost());
                    // Only the entry HTML is rewritten, and only when the installer reports that a
                    // fallback is needed. The stream is replaced by an in-memory copy with the
                    // script injected.
                    if (AliceApiProxyScriptInstaller.needsFallback()) {
                        inputStream = rewriteStream(inputStream);
                    }
                }

                // e.g. js/app.js gives application/javascript with charset UTF-8, while
                // img/logo.png gives image/png with "binary".
                String mimeType = mimeTypeFor(assetPath);
                WebResourceResponse response = new WebResourceResponse(
                        mimeType,
                        charsetFor(mimeType),
                        inputStream
                );
                response.setResponseHeaders(noCacheHeaders());
                return response;
            } catch (Throwable throwable) {
                Logger.getInstance().writeLog("H5LocalResInterceptor",
                        "Alice H5 assets 拦截异常，禁止回源 | biz=AliceH5ResourceLoad, result=assetsInterceptFailed, errorType="
                                + throwable.getClass().getSimpleName());
                Logger.getInstance().saveThrowableLog("H5LocalResInterceptor", throwable);
                // In local mode any failure becomes a 500 rather than a network load. If the
                // policy now reads remote, null lets the normal load go ahead.
                return AliceH5LoadPolicy.useLocalAssets()
                        ? errorResponse(500, "Internal Error", "Alice H5 assets intercept failed")
                        : null;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5LocalResourceInterceptor", e);
        }
        return null;
    }

    public static String resolveAssetPath(Uri uri) {
        try {
            if (uri == null) {
                return null;
            }
            if (!"https".equalsIgnoreCase(uri.getScheme()) || !AliceHostWhitelist.isAliceHost(uri.getHost())) {
                return null;
            }

            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            if ("/Wind.A2A.AliceChat.App/".equals(path) || "/Wind.A2A.AliceChat.App".equals(path)) {
                return "index.html";
            }
            if (!path.startsWith("/Wind.A2A.AliceChat.App/")) {
                return null;
            }

            String assetPath = path.substring("/Wind.A2A.AliceChat.App/".length());
            return !TextUtils.isEmpty(assetPath) ? assetPath : "index.html";
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5LocalResourceInterceptor", throwable);
        }
        return null;
    }

    /**
     * Reads the whole source into memory in chunks of up to 8192 bytes, and try-with-resources
     * closes it even if reading fails. It decodes the HTML as UTF-8, lets
     * AliceApiProxyScript.injectScript change it and re-encodes it as UTF-8. The stream passed in
     * must not be used afterwards. An IOException propagates to interceptRequest's catch, which
     * answers 500 in local mode.
     */
    public static InputStream rewriteStream(InputStream source) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (InputStream inputStream = source) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
        String html = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        return new ByteArrayInputStream(AliceApiProxyScript.injectScript(html).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes the text after the last dot, lowercased with Locale.ROOT, so APP.JS and app.min.js
     * both map to application/javascript whatever the device locale. A path with no dot, or with
     * an unlisted extension, gives application/octet-stream. A dot that appears only in a
     * directory name, as in v1.2/file, yields the extension "2/file" and so the default.
     */
    public static String mimeTypeFor(String path) {
        try {
            String lower = path.toLowerCase(Locale.ROOT);
            int dot = lower.lastIndexOf('.');
            if (dot < 0) {
                return "application/octet-stream";
            }
            String ext = lower.substring(dot + 1);
            switch (ext) {
                case "html":
                case "htm":
                    return "text/html";
                case "js":
                case "mjs":
                    return "application/javascript";
                case "css":
                    return "text/css";
                case "json":
                case "map":
                    return "application/json";
                case "png":
                    return "image/png";
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "gif":
                    return "image/gif";
                case "webp":
                    return "image/webp";
                case "svg":
                    return "image/svg+xml";
                case "ico":
                    return "image/x-icon";
                case "woff":
                    return "font/woff";
                case "woff2":
                    return "font/woff2";
                case "ttf":
                    return "font/ttf";
                case "otf":
                    return "font/otf";
                case "mp4":
                    return "video/mp4";
                case "mp3":
                    return "audio/mpeg";
                case "txt":
                    return "text/plain";
                case "xml":
                    return "text/xml";
                case "wasm":
                    return "application/wasm";
            }
            return "application/octet-stream";
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5LocalResourceInterceptor", throwable);
        }
        return null;
    }

    /**
     * Text-like types get UTF-8 and every other type gets the label "binary". The value is passed
     * straight into the response's encoding.
     */
    public static String charsetFor(String mimeType) {
        try {
            if (mimeType.startsWith("text/")
                    || "application/javascript".equals(mimeType)
                    || "application/json".equals(mimeType)
                    || "image/svg+xml".equals(mimeType)) {
                return "UTF-8";
            }
            return "binary";
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5LocalResourceInterceptor", throwable);
        }
        return null;
    }

    /**
     * A new mutable map is built on each call. no-store tells the WebView not to keep the response
     * in its cache.
     */
    public static Map<String, String> noCacheHeaders() {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cache-Control", "no-store");
            return headers;
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5LocalResourceInterceptor", throwable);
        }
        return null;
    }

    /**
     * Builds a plain-text UTF-8 response through the constructor that takes a status code and
     * reason, with the same no-store headers so that the error is not cached either.
     */
    public static WebResourceResponse errorResponse(int statusCode, String reason, String body) {
        try {
            return new WebResourceResponse(
                    "text/plain",
                    "UTF-8",
                    statusCode,
                    reason,
                    noCacheHeaders(),
                    new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))
            );
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5LocalResourceInterceptor", throwable);
        }
        return null;
    }
}
