/*
 * Makes Glide fetch GlideUrl images through an OkHttp client built from the shared
 * HttpClientConfig, and turns off Glide's scanning of the manifest for module declarations.
 */
package windinfo.android;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.selmetix.log.log1.Logger;

import app.glide.AbstractGlideModule;

import http.HttpClientConfig;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class GlideModuleConfig extends AbstractGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }


    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        try {
            OkHttpClient httpClient = HttpClientConfig.getInstance().builder().build();
            OkHttpUrlLoader.Factory urlLoaderFactory = new OkHttpUrlLoader.Factory(httpClient);
            // replace drops Glide's default URL loader for this model and data pair. If building
            // the client throws, the error is only logged and Glide keeps its default loader.
            registry.replace(GlideUrl.class, InputStream.class, urlLoaderFactory);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.GlideModuleConfig", e);
        }
    }
}
