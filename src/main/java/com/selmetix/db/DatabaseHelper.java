package com.selmetix.db;

import android.content.Context;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.nio.charset.StandardCharsets;

/**
 * Open helper of the encrypted database named by DBInit's configuration (name, version, key).
 * Subclasses build and upgrade the schema through ORMLite: onCreate and onUpgrade receive a
 * ConnectionSource over the same database, so their table changes run in the open transaction.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    private ConnectionSource connectionSource;
    private android.database.sqlite.SQLiteDatabase sourceDb;

    public DatabaseHelper(Context context) {
        this(context, DBInit.getConfig());
    }

    private DatabaseHelper(Context context, DBHelperConfig config) {
        super(context, config.getName(),
            config.getKey() == null ? null : config.getKey().getBytes(StandardCharsets.UTF_8),
            config.getVersion());
    }

    public abstract void onCreate(SQLiteDatabase db, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase db) {
        onCreate(db, connectionSourceOf(db));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, connectionSourceOf(db), oldVersion, newVersion);
    }

    /**
     * The ORMLite connection source over the open database, opening it first if needed. While the
     * database is being created or upgraded this is the source those steps use.
     */
    public ConnectionSource getConnectionSource() {
        synchronized (this) {
            if (connectionSource != null && sourceDb.isOpen()) {
                return connectionSource;
            }
        }
        return connectionSourceOf(getWritableDatabase());
    }

    private synchronized ConnectionSource connectionSourceOf(SQLiteDatabase db) {
        if (connectionSource == null || sourceDb != db.getDelegate()) {
            sourceDb = db.getDelegate();
            connectionSource = new AndroidConnectionSource(sourceDb);
        }
        return connectionSource;
    }

    @Override
    public void close() {
        super.close();
        synchronized (this) {
            connectionSource = null;
            sourceDb = null;
        }
    }
}
