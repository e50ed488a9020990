package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's SQLiteDatabase (com.tencent.wcdb:wcdb-android), the SQLCipher-encrypted SQLite
 * database whose engine is a native library that cannot load under Robolectric. Only the members the
 * app calls, each passed to a plain android.database.sqlite.SQLiteDatabase: nothing is encrypted here,
 * the file is ordinary SQLite (the key is only checked, see {@link SQLiteOpenHelper}).
 */
public final class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    /**
     * Not in WCDB: the android database this one passes to, for ORMLite's AndroidConnectionSource
     * (with the real library an ORMLite connection source over WCDB takes its place).
     */
    public android.database.sqlite.SQLiteDatabase getDelegate() {
        return delegate;
    }
}
