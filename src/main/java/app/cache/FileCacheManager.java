/*
 * Works out, once at class load, the cache root under the app's external Downloads files folder
 * and the config path beneath it, and offers a depth-first delete. keyNames is also filled from
 * ShareFacade at load.
 */
package app.cache;

import android.os.Environment;

import com.selmetix.base.BaseInit;
import com.selmetix.base.config.plug.model.StockCommonEntity;
import com.selmetix.sky.SkyProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import share.ShareFacade;

public class FileCacheManager {

    public static HashMap<String, String> cache = new HashMap<>();
    public static List<StockCommonEntity> stockList = null;
    public static String cacheRoot;
    public static String configPath;
    public static String[] keyNames = ShareFacade.getPluginNames();

    static {
        int linkType = SkyProcessor.getInstance().getLinkStatus();
        cacheRoot = BaseInit.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/file/WFTCommon/";
        // A link type of -1 gets no sub-folder of its own
        if (linkType != -1) {
            // Example: link type 2 gives a root ending in file/WFTCommon/2/ and a configPath
            // ending in 2/WFTCommon/config.json.
            cacheRoot = cacheRoot + linkType + "/";
        }
        configPath = cacheRoot + "WFTCommon/" + "config.json";
    }

    public static void deleteRecursively(File root) {
        if (root.isFile()) {
            root.delete();
        } else if (root.isDirectory()) {
            File files[] = root.listFiles();
            if (files == null || files.length == 0) {
                root.delete();
            } else {
                // Children go first because a directory can only be deleted once empty; a null
                // listing just tries to delete the directory itself.
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                root.delete();
            }
        }
    }
}
