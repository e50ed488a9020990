package com.tencent.wcdb.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;

import java.util.Arrays;

/**
 * Stand-in for WCDB's SQLiteOpenHelper (com.tencent.wcdb:wcdb-android), whose SQLCipher engine is a
 * native library that cannot load under Robolectric. Only the members the app calls; creation,
 * versioning and the onCreate/onUpgrade/onOpen calls are android.database.sqlite.SQLiteOpenHelper's.
 * (WCDB's constructors also take a cursor factory and an error handler; the app passes neither.)
 *
 * The password encrypts nothing here. A new file is stamped with a hash of it (PRAGMA application_id)
 * and an existing file opened with another password fails as WCDB fails on a wrong key: an
 * SQLiteException "file is not a database", each time the database is asked for.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, byte[] password, int version) {
        final int keyStamp = Arrays.hashCode(password) == 0 ? 1 : Arrays.hashCode(password);
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                long stamp = DatabaseUtils.longForQuery(db, "PRAGMA application_id", null);
                if (stamp == 0 && db.getVersion() == 0) {
                    db.execSQL("PRAGMA application_id = " + keyStamp);
                } else if (stamp != keyStamp) {
                    throw new SQLiteException("file is not a database (code 26): " + db.getPath());
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.getDelegate() != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(delegate.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(delegate.getReadableDatabase());
    }

    public void close() {
        delegate.close();
        database = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
