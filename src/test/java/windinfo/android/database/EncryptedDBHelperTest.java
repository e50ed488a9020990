/*
 * Tests EncryptedDBHelper when it is opened through DBInit with a file name, version and key. It
 * covers first creation with rows taken from an older WindInfo.db, the upgrade from version 55 to
 * 58, refusal of a second key until the file is deleted, and pruning of cache rows by class
 * version. open configures DBInit and returns CommDao's helper. hasTable checks sqlite_master
 * through a separate read-only connection, so table checks do not depend on the helper.
 */
package windinfo.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.context.AppContextHolder;

import cn.com.selmetix.wkey.WKeyResNative;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.selmetix.base.windinfo.model.SearchRecord;
import com.selmetix.db.CommDao;
import com.selmetix.db.DBHelperConfig;
import com.selmetix.db.DBInit;
import com.selmetix.db.DatabaseHelper;
import com.selmetix.db.orm.model.CommonCacheModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedDBHelperTest {

    private Application app;

    @Before
    public void setUp() {
        // setUp puts the application into AppContextHolder before any test opens the database.
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.setApplication(app);
    }

    /** The calls AliceConfig.initDatabase makes. */
    private DatabaseHelper open(int version, String key) {
        DBInit.init(app, new DBHelperConfig.Builder()
            .setName("WindInfo_Encrypted.db")
            .setVersion(version)
            .setKey(key)
            .setDBClass(EncryptedDBHelper.class)
            .build());
        DatabaseHelper helper = CommDao.getInstance().getHelper();
        // Asking for the readable and then the writable database makes creation or upgrade run
        // inside open. A failure to open with the given key therefore surfaces here, as the key
        // test expects.
        helper.getReadableDatabase();
        helper.getWritableDatabase();
        return helper;
    }

    private boolean hasTable(String name) {
        // A separate read-only connection is used. finally closes it even when the query throws,
        // and the name is bound as a parameter rather than spliced into the SQL.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("WindInfo_Encrypted.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE name = ?", new String[]{name})) {
            return c.moveToFirst();
        } finally {
            db.close();
        }
    }

    @Test
    public void firstOpenBuildsSchemaAndTakesRowsOfTheFormerDatabase() {
        // An old database holding one key_value row. After the first open, CommDao must return "1"
        // for that key, which shows the row was carried over.
        SQLiteDatabase old = app.openOrCreateDatabase("WindInfo.db", 0, null);
        old.execSQL("CREATE TABLE key_value (key TEXT PRIMARY KEY, value TEXT, extra TEXT)");
        old.execSQL("INSERT INTO key_value VALUES (?, ?, ?)", new Object[]{"SPEN_HELP_RES1", "1", "x"});
        old.close();

        open(58, WKeyResNative.createDatabaseKey());

        for (String table : new String[]{"key_value", "history_value", "common_cache", "indicator_table", "windcode_data",
            "category_data", "category_model", "short_elf_event_type", "_newLoginUserInfo", "browse_record",
            "search_record", "MsgIndexTable", "new_stock", "app_used"}) {
            assertTrue(table, hasTable(table));
        }
        CommDao dao = CommDao.getInstance();
        assertEquals("1", dao.getValueByKey("SPEN_HELP_RES1"));
        // A missing key reads as null. The second update replaces the first value instead of
        // adding a row, so the read gives "[{}]".
        assertNull(dao.getValueByKey("disk_uploading"));
        dao.updateKeyValue("disk_uploading", "[]");
        dao.updateKeyValue("disk_uploading", "[{}]");
        assertEquals("[{}]", dao.getValueByKey("disk_uploading"));
    }

    @Test
    public void upgradeFrom55RunsSteps55To57() throws Exception {
        DatabaseHelper helper = open(55, "k");
        helper.getWritableDatabase().execSQL("DROP TABLE category_model");
        helper.getWritableDatabase().execSQL("CREATE TABLE GroupInfo (id INTEGER)");
        Dao<SearchRecord, Long> records = DaoManager.createDao(helper.getConnectionSource(), SearchRecord.class);
        records.create(new SearchRecord());

        helper = open(58, "k");

        assertFalse(hasTable("GroupInfo"));
        assertTrue(hasTable("category_model"));
        assertEquals(0, DaoManager.createDao(helper.getConnectionSource(), SearchRecord.class).countOf());
    }

    @Test
    public void anotherKeyFailsUntilTheFileIsDeleted() {
        open(58, "first");
        CommDao.getInstance().updateKeyValue("a", "b");

        try {
            // Opening the same file with a different key must throw a RuntimeException; reaching
            // fail means it opened.
            open(58, "second");
            fail("opened with another key");
        } catch (RuntimeException expected) {
            // AliceConfig deletes the file and initialises again
        }
        // deleteDatabase returns true only if the file existed. The new database opened with
        // "second" starts empty, so key "a" reads as null.
        assertTrue(app.deleteDatabase("WindInfo_Encrypted.db"));
        open(58, "second");
        assertNull(CommDao.getInstance().getValueByKey("a"));
    }

    @Test
    public void refreshClassChangedObjectDropsOnlyRowsOfAChangedClass() throws Exception {
        DatabaseHelper helper = open(58, "k");
        Dao<CommonCacheModel, String> cache = DaoManager.createDao(helper.getConnectionSource(), CommonCacheModel.class);
        // "current" carries the version computed for SearchRecord, and "stale" carries "0". After
        // the refresh only "current" should remain.
        cache.create(cacheRow("current", CommonCacheModel.versionOf(SearchRecord.class)));
        cache.create(cacheRow("stale", "0"));

        CommDao.getInstance().refreshClassChangedObject(SearchRecord.class);

        assertEquals(1, cache.countOf());
        assertEquals("current", cache.queryForAll().get(0).key);
    }

    /**
     * Builds a cache row for SearchRecord with the given key and class version; no other fields
     * are set.
     */
    private static CommonCacheModel cacheRow(String key, String version) {
        CommonCacheModel row = new CommonCacheModel();
        row.key = key;
        row.className = SearchRecord.class.getName();
        row.classVersion = version;
        return row;
    }
}
