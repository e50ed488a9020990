/*
 * Builds and upgrades the app's encrypted ORMLite database, opened through WCDB's SQLiteDatabase.
 * A new database goes through onCreate to createTables, which creates every model table and a
 * full-text message index, then passes three of those tables to MigrationDB's export. An existing
 * database goes through onUpgrade, which walks each version from the old one up to, but not
 * including, the new one and hands it to runMigrationStep. That switch picks one create,
 * drop-and-recreate or cleanup step per version. Each step with a body catches its own errors and
 * logs them, so a failing step does not stop the ones after it.
 */
package windinfo.android.database;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.selmetix.base.config.myapp.model.AppUsedModel;
import com.selmetix.base.config.xml.NewStockModel;
import com.selmetix.base.windinfo.model.BrowseRecord;
import com.selmetix.base.windinfo.model.SearchRecord;
import com.selmetix.category.fast.model.CategoryModel;
import com.selmetix.db.DatabaseHelper;
import com.selmetix.db.MigrationDB;
import com.selmetix.db.orm.model.CommonCacheModel;
import com.selmetix.db.orm.model.HistoryValue;
import com.selmetix.db.orm.model.KeyValue;
import com.selmetix.db.orm.model.LoginUserInfoModel;
import com.selmetix.db.orm.model.ShortElfEventType;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.business.model.CategoryData;
import com.selmetix.sky.business.model.WindcodeData;
import com.selmetix.sky.windtype.IndicatorTable;

import java.sql.SQLException;

/**
 * Every step method is public final and takes both the raw db and the ORMLite connection source,
 * though most of them use only one of the two.
 */
public class EncryptedDBHelper extends DatabaseHelper {

    public EncryptedDBHelper(Context context) {
        super(context);
    }

    /**
     * Each table is made with createTableIfNotExists, so on a database that already holds some of
     * them only the missing ones are added. All steps share one try: an SQLException from any
     * table skips everything after it, the export included, and is both printed and saved through
     * Logger. Any other throwable goes to the outer catch.
     */
    public final void createTables(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            try {
                TableUtils.createTableIfNotExists(connectionSource, HistoryValue.class);
                TableUtils.createTableIfNotExists(connectionSource, KeyValue.class);
                TableUtils.createTableIfNotExists(connectionSource, CommonCacheModel.class);
                TableUtils.createTableIfNotExists(connectionSource, IndicatorTable.class);
                TableUtils.createTableIfNotExists(connectionSource, WindcodeData.class);
                TableUtils.createTableIfNotExists(connectionSource, CategoryData.class);
                TableUtils.createTableIfNotExists(connectionSource, CategoryModel.class);
                TableUtils.createTableIfNotExists(connectionSource, ShortElfEventType.class);

                TableUtils.createTableIfNotExists(connectionSource, LoginUserInfoModel.class);
                TableUtils.createTableIfNotExists(connectionSource, BrowseRecord.class);
                TableUtils.createTableIfNotExists(connectionSource, SearchRecord.class);

                // The message index is an SQLite FTS4 virtual table with three columns, created
                // with raw SQL on db because no model class is handed to TableUtils for it. IF NOT
                // EXISTS makes a repeat call harmless.
                db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS MsgIndexTable USING fts4(content,sessionId,timeStamp);");
                TableUtils.createTableIfNotExists(connectionSource, NewStockModel.class);
                TableUtils.createTableIfNotExists(connectionSource, AppUsedModel.class);

                // The export runs after the KeyValue, SearchRecord and LoginUserInfoModel tables
                // have been created above, passing each model class with a name string. Its
                // duration is logged in milliseconds, e.g. start 1000 and end 1250 logs "export :
                // 250ms".
                long start = System.currentTimeMillis();
                MigrationDB.getInstance().export("key_value", KeyValue.class);
                MigrationDB.getInstance().export("search_record", SearchRecord.class);
                MigrationDB.getInstance().export("_newLoginUserInfo", LoginUserInfoModel.class);
                long end = System.currentTimeMillis();
                LogHelper.d("EncryptedDBHelper", "export : " + (end - start) + "ms");

            } catch (SQLException e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    /**
     * Runs only for a fresh database and builds the full current schema through createTables, so
     * none of the per-version upgrade steps are replayed here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            LogHelper.d("EncryptedDBHelper", "onCreate");
            createTables(sqLiteDatabase, connectionSource);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    /**
     * Version 46 step: adds the CommonCacheModel table if it is absent. Here an SQLException is
     * only printed; it is not saved through Logger as it is in createTables.
     */
    public final void createCommonCacheTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            try {
                TableUtils.createTableIfNotExists(connectionSource, CommonCacheModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    public final void migrateToVersion45(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
    }

    public final void migrateToVersion47(SQLiteDatabase db, ConnectionSource connectionSource) {
    }

    public final void migrateToVersion48(SQLiteDatabase db, ConnectionSource connectionSource) {
    }

    public final void migrateToVersion49(SQLiteDatabase db, ConnectionSource connectionSource) {
    }

    /**
     * Version 50 step. dropTable with ignoreErrors set to true tolerates a table that is already
     * missing, and the table is then created empty, so every existing WindcodeData row is
     * discarded.
     */
    public final void recreateWindcodeTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            try {
                TableUtils.dropTable(connectionSource, WindcodeData.class, true);
                TableUtils.createTableIfNotExists(connectionSource, WindcodeData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    /**
     * Version 51 step: adds the CategoryData table only if it is missing, leaving an existing
     * table and its rows untouched.
     */
    public final void createCategoryDataTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            try {
                TableUtils.createTableIfNotExists(connectionSource, CategoryData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    /**
     * Version 52 step: drops and recreates CategoryData, discarding all of its rows.
     */
    public final void recreateCategoryDataTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            try {
                TableUtils.dropTable(connectionSource, CategoryData.class, true);
                TableUtils.createTableIfNotExists(connectionSource, CategoryData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    /**
     * Version 53 step. It uses the same drop-then-create sequence as version 52, so CategoryData
     * is emptied again on that upgrade.
     */
    public final void rebuildCategoryData(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            try {
                TableUtils.dropTable(connectionSource, CategoryData.class, true);
                TableUtils.createTableIfNotExists(connectionSource, CategoryData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    public final void migrateToVersion54(SQLiteDatabase db, ConnectionSource connectionSource) {

    }

    /**
     * Version 55 step. IF EXISTS lets each statement pass when its table is already gone. All
     * eleven statements share one try, so a statement that throws skips every statement after it,
     * and the error goes to Logger.
     */
    public final void dropLegacyTables(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            db.execSQL("DROP TABLE IF EXISTS GroupInfo;");
            db.execSQL("DROP TABLE IF EXISTS _systemMessages_v1;");
            db.execSQL("DROP TABLE IF EXISTS UserInfoTable_v3;");
            db.execSQL("DROP TABLE IF EXISTS _historyUserChatMessagesI;");
            db.execSQL("DROP TABLE IF EXISTS _lastHistoryUserChatMessagesI;");
            db.execSQL("DROP TABLE IF EXISTS _encryptUserChatMessagesII;");
            db.execSQL("DROP TABLE IF EXISTS phoneContact_v1;");
            db.execSQL("DROP TABLE IF EXISTS unReadCountTable_v1;");
            db.execSQL("DROP TABLE IF EXISTS UserAndSectionTable_v1;");
            db.execSQL("DROP TABLE IF EXISTS ClientManagerTable_v1;");
            db.execSQL("DROP TABLE IF EXISTS RecommandAccount;");
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    // 版本 56 重新删除重建搜索纪录表
    public final void recreateSearchRecordTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Reached from case 56. Dropping and recreating SearchRecord discards every stored search
        // record row.
        try {
            try {
                TableUtils.dropTable(connectionSource, SearchRecord.class, true);
                TableUtils.createTableIfNotExists(connectionSource, SearchRecord.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    // 版本 57 建分类
    public final void createCategoryModelTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Adds CategoryModel only if it is absent, so a database built by createTables, which
        // already creates that table, is left unchanged.
        try {
            try {
                TableUtils.createTableIfNotExists(connectionSource, CategoryModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }

    /**
     * Runs the single step keyed by targetVersion. onUpgrade passes each starting version, so case
     * N runs when upgrading out of version N; e.g. going from 55 to 58 runs cases 55, 56 and 57.
     * Any version outside 45 to 57 falls to default and changes nothing.
     */
    public final void runMigrationStep(SQLiteDatabase db, ConnectionSource connectionSource, int targetVersion) throws Exception {
        switch (targetVersion) {
            case 45: {
                migrateToVersion45(db, connectionSource);
                break;
            }
            case 46: {
                createCommonCacheTable(db, connectionSource);
                break;
            }
            case 47: {
                migrateToVersion47(db, connectionSource);
                break;
            }
            case 48: {
                migrateToVersion48(db, connectionSource);
                break;
            }
            case 49: {
                migrateToVersion49(db, connectionSource);
                break;
            }
            case 50: {
                recreateWindcodeTable(db, connectionSource);
                break;
            }
            case 51: {
                createCategoryDataTable(db, connectionSource);
                break;
            }
            case 52: {
                recreateCategoryDataTable(db, connectionSource);
                break;
            }
            case 53: {
                // 删除分类数据重建分类数据
                rebuildCategoryData(db, connectionSource);
                break;
            }
            case 54: {
                migrateToVersion54(db, connectionSource);
                break;
            }
            case 55: {
                dropLegacyTables(db, connectionSource);
                break;
            }
            case 56: {
                // 重建search_record表
                recreateSearchRecordTable(db, connectionSource);
                break;
            }
            case 57: {
                // 新建分类表
                createCategoryModelTable(db, connectionSource);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Steps run in ascending order, one per version boundary, and equal versions run none. An
     * Exception that escapes a step ends the loop and is printed and saved, so the later steps are
     * skipped for this upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            try {
                LogHelper.d("EncryptedDBHelper", "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
                // e.g. oldVersion 50 and newVersion 53 call runMigrationStep with 50, 51 and 52,
                // in that order. WindcodeData is recreated, CategoryData is added, and then
                // CategoryData is recreated.
                for (int version = oldVersion; version < newVersion; version++) {
                    runMigrationStep(db, connectionSource, version);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.database.EncryptedDBHelper", throwable);
        }
    }
}
