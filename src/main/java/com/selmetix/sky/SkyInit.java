package com.selmetix.sky;

import android.content.Context;
import android.content.res.Configuration;

import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.iface.Initializer;
import com.selmetix.init.iface.ProcessSet;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.SkyInitApi;

import java.util.List;

import app.auth.LoginMeta;

/**
 * Start-up of the Sky client (main process): hands it the app context and config, then logs in
 * with the cached account or session, if there is one.
 */
public class SkyInit implements Initializer {

    @Override
    public void setSupportProcesses(ProcessSet processSet) {
    }

    @Override
    public Initializer attach(Context context, ConfigCallback config) {
        SkyInitApi.init(context, config);
        return this;
    }

    @Override
    public List<Class<? extends Initializer>> dependencies() {
        return null;
    }

    @Override
    public void onCreate() {
        SkyProcessor processor = SkyProcessor.getInstance();
        LoginMeta meta = processor.getLoginManager().getSessionStore().getAutoLoginMeta();
        if (meta != null) {
            Logger.getInstance().writeLog("sky_connect", "SkyInit: 缓存账号自动登录");
            processor.autoSafeLoginAtStart(meta, null);
        }
    }

    @Override
    public void onTerminate() {
        SkyProcessor.getInstance().closeSession();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
