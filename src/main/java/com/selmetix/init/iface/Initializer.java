package com.selmetix.init.iface;

import android.content.Context;
import android.content.res.Configuration;

import com.selmetix.init.config.ConfigCallback;

import java.util.List;

/**
 * A start-up component listed with AppHolder.setInitClasses. AppHolder creates it with its no-arg
 * constructor, creates and runs its dependencies first, and runs it only in the processes its
 * ProcessSet names: attach on every component first, then onCreate.
 */
public interface Initializer {

    /**
     * The default ProcessSet names only the main process.
     */
    void setSupportProcesses(ProcessSet processSet);

    /**
     * Returns the component whose onCreate runs; null skips it.
     */
    Initializer attach(Context context, ConfigCallback config);

    /**
     * Classes that must be attached and created before this one; null or empty for none.
     */
    default List<Class<? extends Initializer>> dependencies() {
        return null;
    }

    void onCreate();

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);
}
