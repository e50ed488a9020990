package com.selmetix.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.selmetix.db.orm.model.CommonCacheModel;
import com.selmetix.db.orm.model.KeyValue;
import com.selmetix.log.log1.Logger;

import java.sql.SQLException;

/**
 * Shared access to the app database: the helper DBInit configured, the key-value table and the
 * object cache. Failures are logged; reads then return null.
 */
public class CommDao {

    private static final CommDao INSTANCE = new CommDao();

    private DatabaseHelper helper;

    public static CommDao getInstance() {
        return INSTANCE;
    }

    /** The helper of the configured class, created on first use after DBInit.init. */
    public synchronized DatabaseHelper getHelper() {
        if (helper == null) {
            helper = DBInit.createHelper();
        }
        return helper;
    }

    /** Closes and drops the current helper, so the next getHelper follows a new configuration. */
    synchronized void reset() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private <T, ID> Dao<T, ID> dao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(getHelper().getConnectionSource(), clazz);
    }

    /** The value stored under key, or null when there is none. */
    public String getValueByKey(String key) {
        try {
            Dao<KeyValue, String> dao = dao(KeyValue.class);
            KeyValue keyValue = dao.queryForId(key);
            return keyValue == null ? null : keyValue.value;
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("CommDao", e);
            return null;
        }
    }

    /** Stores value under key, replacing what was there. */
    public void updateKeyValue(String key, String value) {
        try {
            Dao<KeyValue, String> dao = dao(KeyValue.class);
            dao.createOrUpdate(new KeyValue(key, value));
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("CommDao", e);
        }
    }

    /**
     * Drops the cached objects of each class whose fields changed since they were stored, as they
     * could no longer be read back into it.
     */
    public void refreshClassChangedObject(Class<?>... classes) {
        try {
            Dao<CommonCacheModel, String> dao = dao(CommonCacheModel.class);
            for (Class<?> clazz : classes) {
                DeleteBuilder<CommonCacheModel, String> delete = dao.deleteBuilder();
                delete.where().eq(CommonCacheModel.CLASS_NAME, new SelectArg(clazz.getName()))
                    .and().ne(CommonCacheModel.CLASS_VERSION, new SelectArg(CommonCacheModel.versionOf(clazz)));
                int count = delete.delete();
                if (count > 0) {
                    Logger.getInstance().writeLog("CommDao", "refreshClassChangedObject " + clazz.getName() + ": " + count);
                }
            }
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("CommDao", e);
        }
    }
}
