package com.selmetix.sky;

import android.content.Context;
import android.content.res.Configuration;

import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.iface.Initializer;
import com.selmetix.init.iface.ProcessSet;
import com.selmetix.sky.api.SkyInitApi;

import java.util.List;

/**
 * Start-up of the Sky client (main process): hands it the app context and config and creates the
 * processor.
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
        // The login with the cached account is the app's (LoginManager.start, once its services
        // are up); a second one here would race it.
        SkyProcessor.getInstance();
    }

    @Override
    public void onTerminate() {
        SkyProcessor.getInstance().closeSession();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
