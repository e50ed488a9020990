/*
 * Loads a map from app id to app name out of the record_app_config.xml asset and keeps one shared
 * instance of it. The constructor calls loadRecords, so the map is filled when the holder class
 * first creates the instance. Later calls to loadRecords return the cached map once it has
 * entries. shouldRecord does not use the map.
 */
package app.config;

import android.content.Context;

import com.selmetix.init.component.BaseApplication;
import com.selmetix.log.log1.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppUsedRecordModule {
    /**
     * Keyed by each app tag's "id" attribute, with its "name" attribute as the value. The field is
     * public, so outside code can replace or clear it.
     */
    public Map<String, String> records = new HashMap<>();



    /**
     * Returns false for every input, and neither argument is read.
     */
    public boolean shouldRecord(String baseUrl, Context context) {
        return false;
    }

    public AppUsedRecordModule() {
        loadRecords();

    }

    /**
     * The JVM initializes this class once, on first access to instance, and that runs the
     * constructor and the asset read.
     */
    public static class InstanceHolder {
        public static AppUsedRecordModule instance = new AppUsedRecordModule();
    }

    /**
     * Any Throwable raised while reaching the instance is logged and null is returned, so callers
     * must handle a null result.
     */
    public static AppUsedRecordModule getInstance() {
        try {
            return InstanceHolder.instance;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.AppUsedRecordModule", e);
        }
        return null;
    }



    /**
     * 从 assets 中的 record_app_config.xml 读取 app 的 id 与 name 对应关系
     */
    public final Map<String, String> loadRecords() {
        try {
            // A map that already has entries is returned without rereading the asset. An empty map
            // causes the XML to be parsed again.
            if (records != null && records.size() > 0) {
                return records;
            }
            InputStream in = null;
            try {
                in = BaseApplication.getInstance().getAssets().open("record_app_config.xml");
                if (in == null) {
                    return records;
                }
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                // Attributes are later looked up with a null namespace, so plain unprefixed id and
                // name attributes are expected.
                pullParserFactory.setNamespaceAware(true);
                XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
                xmlPullParser.setInput(in, null);
                // 文档的开始节点
                int event = xmlPullParser.getEventType();
                // Only START_TAG events are handled. Text, end tags and other events just advance
                // the parser.
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (xmlPullParser.getName() != null) {
                                if (xmlPullParser.getName().equals("app")) {
                                    // An app tag with no attributes adds nothing.
                                    if (xmlPullParser.getAttributeCount() == 0) {
                                        break;
                                    }
                                    // A missing attribute gives null. Duplicate ids overwrite each
                                    // other, so for two app tags with id "a" the second name is
                                    // kept.
                                    String name = xmlPullParser.getAttributeValue(null, "name");
                                    String mode = xmlPullParser.getAttributeValue(null, "id");
                                    // The field starts non-null, so this only applies if outside
                                    // code set it to null.
                                    if (records == null) records = new HashMap<>();
                                    records.put(mode, name);
                                }
                            }

                            break;
                    }
                    // 处理下一次节点事件
                    event = xmlPullParser.next();
                }
            } catch (Exception e) {
                // Entries read before a parse or IO failure stay in records and are still returned
                // at the end.
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
            } finally {
                try {
                    // The stream is closed on success and on failure, and a close error is only
                    // logged.
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
                }
            }

        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.AppUsedRecordModule", e);
            // Only this outer path returns null. The constructor ignores the return value either
            // way.
            return null;
        }
        return records;
    }




}
