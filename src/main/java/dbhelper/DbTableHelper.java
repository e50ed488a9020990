package dbhelper;

import com.selmetix.auto.config.DbModulesProvider;
import com.selmetix.auto.config.IDbModuleProxy;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Builds and upgrades the tables of the modules that declare an IDbModuleProxy, each module its own.
 */
public final class DbTableHelper {

    private static final DbTableHelper INSTANCE = new DbTableHelper();

    public static DbTableHelper getInstance() {
        return INSTANCE;
    }

    public void createTables(SQLiteDatabase db) {
        for (IDbModuleProxy module : DbModulesProvider.INSTANCE.invoke()) {
            module.onCreate(db);
        }
    }

    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (IDbModuleProxy module : DbModulesProvider.INSTANCE.invoke()) {
            module.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
