package com.selmetix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.FieldType;
import com.selmetix.log.log1.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Copies the rows the app kept in its former, unencrypted database into the encrypted one. It is run
 * while CommDao's helper creates the encrypted database, and writes through that helper's connection
 * source (inside the creating transaction).
 */
public final class MigrationDB {

    /** The former database: plain SQLite in the app's database directory. */
    static final String OLD_DB_NAME = "WindInfo.db";

    private static final MigrationDB INSTANCE = new MigrationDB();

    public static MigrationDB getInstance() {
        return INSTANCE;
    }

    /**
     * Copies every row of table in the former database into clazz's table, in the columns both
     * tables have; a row with the same id is replaced. Nothing happens when there is no former
     * database or no such table in it. Errors are logged.
     */
    @SuppressWarnings("unchecked")
    public void export(String table, Class<?> clazz) {
        Context context = DBInit.getContext();
        File oldFile = context == null ? null : context.getDatabasePath(OLD_DB_NAME);
        if (oldFile == null || !oldFile.exists()) {
            return;
        }
        SQLiteDatabase old = null;
        Cursor cursor = null;
        try {
            old = SQLiteDatabase.openDatabase(oldFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = old.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            boolean exists = cursor.moveToFirst();
            cursor.close();
            if (!exists) {
                return;
            }
            BaseDaoImpl<?, ?> dao = (BaseDaoImpl<?, ?>) DaoManager.<Dao<Object, ?>, Object>createDao(
                CommDao.getInstance().getHelper().getConnectionSource(), (Class<Object>) clazz);
            Set<String> targetColumns = new HashSet<>();
            for (FieldType fieldType : dao.getTableInfo().getFieldTypes()) {
                targetColumns.add(fieldType.getColumnName());
            }
            cursor = old.rawQuery("SELECT * FROM `" + table + "`", null);
            List<Integer> indexes = new ArrayList<>();
            StringBuilder columns = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (targetColumns.contains(cursor.getColumnName(i))) {
                    indexes.add(i);
                    columns.append(columns.length() == 0 ? "" : ",").append('`').append(cursor.getColumnName(i)).append('`');
                    values.append(values.length() == 0 ? "?" : ",?");
                }
            }
            if (indexes.isEmpty()) {
                return;
            }
            String insert = "INSERT OR REPLACE INTO `" + dao.getTableName() + "` (" + columns + ") VALUES (" + values + ")";
            int count = 0;
            while (cursor.moveToNext()) {
                String[] args = new String[indexes.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = cursor.getString(indexes.get(i));
                }
                dao.executeRaw(insert, args);
                count++;
            }
            Logger.getInstance().writeLog("MigrationDB", "export " + table + ": " + count);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("MigrationDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (old != null) {
                old.close();
            }
        }
    }
}
