package com.selmetix.init.component;

import android.app.Application;

import core.AppHolder;

/**
 * The application, for code that only needs its resources or base context.
 */
public final class BaseApplication {

    private BaseApplication() {
    }

    public static Application getInstance() {
        return AppHolder.getApplication();
    }
}
