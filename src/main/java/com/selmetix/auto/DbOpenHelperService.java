/*
 * Connects the database lifecycle callbacks to the shared DbTableHelper instance. It builds the
 * tables when the database is first created and migrates them between versions on upgrade.
 */
package com.selmetix.auto;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.selmetix.db.DatabaseHelper;
import com.tencent.wcdb.database.SQLiteDatabase;

import dbhelper.DbTableHelper;

public class DbOpenHelperService extends DatabaseHelper {

    public DbOpenHelperService(Context context) {
        super(context);
    }

    /**
     * Left empty, so nothing extra runs each time the database is opened.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {

    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        DbTableHelper.getInstance().createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVerison, int newVersion) {
        DbTableHelper.getInstance().upgradeTables(db, oldVerison, newVersion);
    }

}
