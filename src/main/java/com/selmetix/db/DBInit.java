package com.selmetix.db;

import android.content.Context;

/**
 * Holds the database configuration. init only records it and drops the helper CommDao held; the
 * file is opened when the new helper is first asked for a database.
 */
public final class DBInit {

    private static Context sContext;
    private static DBHelperConfig sConfig;

    private DBInit() {
    }

    public static synchronized void init(Context context, DBHelperConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        CommDao.getInstance().reset();
    }

    static synchronized Context getContext() {
        return sContext;
    }

    static synchronized DBHelperConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("DBInit.init has not run");
        }
        return sConfig;
    }

    /** A new helper of the configured class, built through its (Context) constructor. */
    static DatabaseHelper createHelper() {
        DBHelperConfig config = getConfig();
        try {
            return config.getDBClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + config.getDBClass(), e);
        }
    }
}
