package windinfo.android;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.selmetix.base.glide.GlideHttpLoader.OkHttpUrlLoaderFactory;
import com.selmetix.log.log1.Logger;

import glidemodule.BaseGlideModule;

import http.HttpClientConfig;

import java.io.InputStream;

import model.GlideUrlModel;

import okhttp3.OkHttpClient;

public class GlideModuleConfig extends BaseGlideModule {
    @Override
    public boolean isEnabled() {
        return false;
    }


    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        try {
            // The loader is built on the shared HttpClientConfig builder, so image requests get
            // that client's settings.
            OkHttpClient httpClient = HttpClientConfig.getInstance().builder().build();
            OkHttpUrlLoaderFactory urlLoaderFactory = new OkHttpUrlLoaderFactory(httpClient);
            registry.r(GlideUrlModel.class, InputStream.class, urlLoaderFactory);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.GlideModuleConfig", e);
        }
    }
}
