/*
 * Keeps a single shared catalog of launchable apps, built from an XML asset chosen by locale, and
 * the user's own "my apps" list drawn from that catalog. The constructor registers reloadConfig as
 * the IReInitConfig service, seeds fixedIds and runs parseConfig, which fills the lookup maps (by
 * id, prefix id, name, group, permission) that every later lookup reads. The home list in
 * myAppItems is seeded from the "默认" group when empty and gets the agent and scan entries added on
 * read. addApp, removeApp and syncAppList all go through saveAppList, which rebuilds an
 * AppCacheModel and uploads it via MyAppCacheManager. checkAddReminder works on a background
 * thread and keeps per-app entry timestamps in CommDao.
 */
package com.selmetix.base.config.myapp.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.base.config.myapp.manager.MyAppCacheManager;
import com.selmetix.db.CommDao;
import com.selmetix.init.iface.IReInitConfig;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.util.AppLanguageUtils;

import account.AccountConfig;

import core.AppHolder;

import feature.FeatureSwitch;

import app.format.NumberFormatUtils;

import com.selmetix.sky.listener.ISkyDataListenerEx;

import site.SiteState;

import app.strings.StringIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.common.AppResources;
import app.common.CollectionUtils;
import app.common.ConvertUtils2;
import app.common.DateUtils;
import app.common.JsonUtils;
import app.common.PrefsHelper;
import app.common.StringUtils2;
import app.common.ToastHelper;
import storage.IntParser;

public class MyAppModel {
    /**
     * Set for each group tag in parseConfig and read by the app tags that follow it; true when the
     * group's second attribute equals its first, which sends those apps into the full group
     * instead of the sub group.
     */
    public boolean inDefaultGroup = false;
    /**
     * When false, insertAgentItem adds the agent entry to the home list; saveAppList also uses it
     * as the starting value of handledAgentPoint.
     */
    public boolean agentSuppressed = false;
    /**
     * Null until first seeded or set; the lists returned by getHomeAppList and getDisplayApps are
     * copies of it.
     */
    public List<AppItem> myAppItems = null;
    public List<AppItem> cachedItems = new ArrayList<>();
    /**
     * Apps whose fixId is above -1, gathered during parsing; getDisplayApps sorts them by fixId
     * and puts them before the user's own apps.
     */
    public List<AppItem> sortableItems = new ArrayList<>();
    /**
     * Ids already placed in sortableItems, checked before each add so the same id is not queued
     * twice, including on a later reload.
     */
    public List<String> orderedIds = new ArrayList<>();
    /**
     * Holds the same apps as sortableItems, keyed by id; getDisplayApps uses it to drop those apps
     * from the copied user list before putting sortableItems at the front, so each shows once.
     */
    public Map<String, AppItem> excludedIds = new HashMap<>();
    public LinkedHashSet<String> nonDefaultNames = new LinkedHashSet<>();
    public LinkedHashSet<String> shortcuts = new LinkedHashSet<>();
    public List<AppGroupModel> groups = new ArrayList<>();
    public List<AppGroupModel> groupCopies = new ArrayList<>();
    /**
     * Maps an app's name to the sub group that was open when the app was parsed, even when the app
     * itself went into the full group.
     */
    public final Map<String, AppGroupModel> groupsByName = new HashMap<>();
    public Map<String, List<AppItem>> appsByGroup = new HashMap<>();
    public Map<String, AppItem> appsByPrefixId = new HashMap<>();
    public Map<String, AppItem> appsById = new HashMap<>();
    public Map<String, AppItem> appsByName = new HashMap<>();
    public Map<String, String> nameByShortcut = new HashMap<>();
    /**
     * Keyed by the app's permission value after the restricted-apps override; only apps outside
     * the "默认" group are bucketed here.
     */
    public final SparseArray<List<AppItem>> permissionGroups = new SparseArray<>();
    /**
     * Looked up by a group's second attribute to give the matching full group its shortcut.
     */
    public static final Map<String, String> CATEGORY_NAMES = new HashMap<>();
    public List<AppItem> recentApps = new ArrayList<>();
    public final int maxHomeItems = 7;
    /**
     * Filled by initFixedIds; ensureScanItem uses it to fill an empty home list in this order.
     */
    public List<String> fixedIds = new ArrayList<>();
    private static final int NO_IDX = -1;
    public int currentIndex = NO_IDX;
    public String scanId = "922601750007";
    public String reservedId = "922601750003";
    public String extraId = "922601750054";
    public List<String> cachedIds = null;
    public static final List<String> PINNED_IDS = new LinkedList<>();

    static {
        // checkAddReminder never reminds for an id in this list; it holds the id that
        // ensureScanItem keeps at the top.
        PINNED_IDS.add("922601750007");

        CATEGORY_NAMES.put("股票", "Stock");
        CATEGORY_NAMES.put("债券", "Bond");
        CATEGORY_NAMES.put("商品", "Commodity");
        CATEGORY_NAMES.put("外汇", "FX");
        CATEGORY_NAMES.put("基金", "Fund");
        CATEGORY_NAMES.put("指数", "Index");
        CATEGORY_NAMES.put("资管", "Portfolio");
        CATEGORY_NAMES.put("宏观", "Macro");
        CATEGORY_NAMES.put("企业", "Enterprise");
        CATEGORY_NAMES.put("发现", "Discover");
    }

    /**
     * Null entries are skipped, so a list with gaps still logs every real item on its own line.
     */
    public static void logAppList(List<AppItem> appItems) {
        StringBuilder sb = new StringBuilder();
        sb.append("我的应用列表：\n");
        for (AppItem item : appItems) {
            if (item != null) {
                sb.append("name=" + item.name + ",id=" + item.id + ",funid=" + item.getFunctionId() + ",newid=" + item.newId + "\n");
            }
        }

        Logger.getInstance().writeLog("myapp", sb.toString() + "\n");
    }

    /**
     * Order matters: fixedIds is filled and the reload hook registered before parsing, and
     * parseConfig reads prefs, account config, the feature switch and auth data at the moment
     * getInstance is first called.
     */
    public MyAppModel() {
        AppHolder.registerService(IReInitConfig.class, () -> MyAppModel.this.reloadConfig());
        initFixedIds();
        this.parseConfig();
    }

    public interface AppListCallback {
        void onResult(boolean hasAdd);
    }

    /**
     * The instance is built when InstanceHolder is first initialised, which the
     * class-initialisation rules of the JVM run once, so getInstance needs no lock.
     */
    public static class InstanceHolder {
        public static MyAppModel INSTANCE = new MyAppModel();
    }

    public static MyAppModel getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Seeds myAppItems from the "默认" group only when it is null or empty, then adds the agent and
     * scan entries to the stored list itself, so they persist for later calls. The copy returned
     * keeps callers from changing the stored list. Example: six stored apps with no agent and
     * agentSuppressed false gives the agent at index 4 and then the scan item moved or inserted at
     * index 0.
     */
    public synchronized List<AppItem> getHomeAppList() {
        if (CollectionUtils.isCollectionEmpty(this.myAppItems)) {
            this.myAppItems = new ArrayList<>();

            List<AppItem> defaultItems = null;
            if (appsByGroup != null && appsByGroup.containsKey("默认")) {
                defaultItems = appsByGroup.get("默认");
            }
            if (defaultItems != null && defaultItems.size() > 0) {
                this.myAppItems.addAll(defaultItems);
            }
        }

        Logger.getInstance().writeLog("myapp", "首页加载我的应用列表：");
        logAppList(myAppItems);

        insertAgentItem(myAppItems);
        ensureScanItem(myAppItems);
        logAppList(myAppItems);
        return new ArrayList<>(myAppItems);
    }


    /**
     * Reads a JSON array of ids stored under recommendCacheKey plus the account id; an empty value
     * returns before clearing, so earlier recentApps survive, while a parse failure after the
     * clear leaves the list empty.
     */
    public void loadRecentApps() {
        if (this.recentApps == null) {
            this.recentApps = new ArrayList<>();
        }

        String key = MyAppCacheManager.recommendCacheKey + SkyProcessor.getInstance().getAccountId();
        String cacheString = CommDao.getInstance().getValueByKey(key);

        if (TextUtils.isEmpty(cacheString))
            return;
        try {
            recentApps.clear();
            List<String> list = JsonUtils.parseList(cacheString, String.class);
            if (list != null) {
                // Ids that are not in the current catalog are dropped here, so a stale cache only
                // yields apps that still exist.
                recentApps.addAll(MyAppModel.getInstance().resolveApps(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }
    }

    /**
     * A null list changes nothing and uploads nothing. Otherwise myAppItems is replaced in place
     * and an AppCacheModel is built from it for upload. handledAgentPoint is true when the agent
     * is suppressed, or when the list contains the agent id while not suppressed; for example, an
     * unsuppressed list without the agent uploads false.
     */
    public synchronized void saveAppList(List<AppItem> appItems, ISkyDataListenerEx netReqListener) {
        if (appItems == null) {
            return;
        }
        if (this.myAppItems == null) {
            this.myAppItems = new ArrayList<>();
        }
        this.myAppItems.clear();
        this.myAppItems.addAll(appItems);

        AppCacheModel appCacheModel = new AppCacheModel();
        appCacheModel.isNewInited = 1;
        appCacheModel.handledAgentPoint = this.agentSuppressed;
        for (AppItem appItem : this.myAppItems) {
            // Every item in the new list is recorded in the cache model before it is turned into
            // JSON.
            MyAppCacheManager.addMineAppId(appItem, appCacheModel);
            if (appItem.id.equals("922601751135") && !this.agentSuppressed) {
                appCacheModel.handledAgentPoint = true;
            }

            if (appItem.id.equals("922608150001")) {
                appCacheModel.handleListenPoint = true;
            }

            if (appItem.id.equals("922601751032")) {
                appCacheModel.handledWM = true;
            }
        }

        String cacheString = JsonUtils.toJson(appCacheModel);
        MyAppCacheManager.uploadMyAppData(cacheString, netReqListener);
    }

    /**
     * Replaces the stored list like saveAppList does, but builds no cache model and uploads
     * nothing.
     */
    public synchronized void setAppList(List<AppItem> list) {
        if (list == null) {
            return;
        }
        if (this.myAppItems == null) {
            this.myAppItems = new ArrayList<>();
        }
        this.myAppItems.clear();
        this.myAppItems.addAll(list);
    }

    public void setAgentSuppressed(boolean suppressed) {
        this.agentSuppressed = suppressed;
    }

    /**
     * Sorts the shared sortableItems field in place, ascending by fixId; fixIds 3, 1, 2 become 1,
     * 2, 3, and List.sort keeps equal fixIds in their parsed order.
     */
    public void sortByFixId() {
        sortableItems.sort(new Comparator<AppItem>() {
            public int compare(AppItem a, AppItem b) {
                return a.fixId - b.fixId;
            }
        });
    }

    /**
     * appsById holds both id and newId keys, so either works here. Nothing happens for an unknown
     * id or before myAppItems exists; a duplicate only shows a toast. A new app is marked isNewAdd
     * and saved at the end of a copied list, so the stored list changes only through saveAppList.
     */
    public synchronized void addApp(String appId, ISkyDataListenerEx callback) {
        if (TextUtils.isEmpty(appId))
            return;
        AppItem item = (AppItem) this.appsById.get(appId);
        if (this.myAppItems != null && item != null) {
            if (this.myAppItems.contains(item)) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.already_have_add), 1);
            } else {
                item.isNewAdd = true;
                List<AppItem> appItems = new ArrayList<>(this.myAppItems);
                appItems.add(item);
                this.saveAppList(appItems, callback);
            }
        }
    }

    /**
     * Builds the agent entry in code rather than taking it from the catalog. A list of five or
     * more gets it at index 4, so it becomes the fifth item; a shorter list gets it at the end.
     * Example: size 3 gives index 3, size 8 gives index 4.
     */
    public final void insertAgentItem(List<AppItem> appItems) {
        if (!this.agentSuppressed && !this.hasAgentItem(appItems)) {
            int index = appItems.size();
            AppItem item = new AppItem();
            item.id = "922601751135";
            item.prefixid = "922601751135";
            item.setAppeltIcon("appelt_alice_agent");
            item.icon = "app_alice_agent_b";
            item.iconW = "app_alice_agent_w";
            item.setName("Alice Agent");
            item.setShortcut("AGENT");
            if (index > 4) {
                CollectionUtils.insertItemAt(appItems, item, 4);
            } else {
                CollectionUtils.addItem(appItems, item);
            }

        }
    }

    // Keeps the scan item first; an empty list is filled with the fixed items.
    public final void ensureScanItem(List<AppItem> appItems) {
        if (CollectionUtils.isCollectionNotEmpty(appItems)) {
            AppItem item = (AppItem) CollectionUtils.getItem(appItems, 0);
            if (item != null && !ConvertUtils2.isSameText(item.id, "922601750007")) {
                // Walks backwards so removing a match does not shift the indexes still to be
                // visited; every copy of the scan id is removed before one fresh scan item goes in
                // at 0.
                for (int i = appItems.size() - 1; i >= 0; --i) {
                    item = (AppItem) CollectionUtils.getItem(appItems, i);
                    if (item != null && ConvertUtils2.isSameText(item.id, "922601750007")) {
                        appItems.remove(item);
                    }
                }

                CollectionUtils.insertItemAt(appItems, AppItem.getScanAppItem(), 0);
            }
        }

        // Only an empty list reaches this point, because the branch above leaves any non-empty
        // list non-empty.
        if (!CollectionUtils.isCollectionNotEmpty(appItems)) {
            // Inserting at 0 while walking fixedIds from the end leaves the list in fixedIds
            // order; the scan id uses getScanAppItem, and ids missing from appsById are skipped.
            for (int i = this.fixedIds.size() - 1; i >= 0; --i) {
                String fixId = (String) CollectionUtils.getItem(this.fixedIds, i);
                AppItem fixItem = (AppItem) this.appsById.get(fixId);
                if (ConvertUtils2.isSameText(fixId, "922601750007")) {
                    fixItem = AppItem.getScanAppItem();
                }

                if (fixItem != null) {
                    CollectionUtils.insertItemAt(appItems, fixItem, 0);
                }
            }

        }
    }

    // Records each entry to the app and reminds once three entries fall on the same day.
    public void checkAddReminder(String appId, AppListCallback appListCallback) {
        // The task runs after 500 ms on ThreadUtils' single background thread, so the callback is
        // invoked off the main thread; the Boolean result goes to onSuccess, which ignores it.
        ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Boolean>() {
            public Boolean doInBackground() {
                try {
                    // Each early false means no entry is recorded: an empty or pinned id, an id
                    // not in the catalog, an app already on the home list or in recentApps.
                    if (!TextUtils.isEmpty(appId) && !MyAppModel.getPinnedIds().contains(appId)) {
                        if (MyAppModel.getInstance().getAppById(appId) == null) {
                            return false;
                        } else {
                            // getHomeAppList also adds the agent and scan entries to the stored
                            // list as a side effect of this check.
                            List<AppItem> appItems = MyAppModel.getInstance().getHomeAppList();
                            if (MyAppModel.containsAppIdIn(MyAppModel.this, appItems, appId)) {
                                return false;
                            } else if (MyAppModel.containsAppIdIn(MyAppModel.this, MyAppModel.recentAppsOf(MyAppModel.getInstance()), appId)) {
                                return false;
                            } else {
                                // Reminder and entry keys both end with the current link status,
                                // so each status keeps its own history for the same app.
                                String cacheString = CommDao.getInstance().getValueByKey("lastReminderTime" + appId + SkyProcessor.getInstance().getLinkStatus());
                                // A reminder is skipped while daysBetween, using the yyyyMMdd
                                // format, reports fewer than 30 days between today and the date
                                // stored when the last reminder fired.
                                if (!TextUtils.isEmpty(cacheString) && NumberFormatUtils.daysBetween(NumberFormatUtils.today(), cacheString, DateUtils.getInstance().getDateFormat("yyyyMMdd")) < 30L) {
                                    return false;
                                } else {
                                    String enterRecord = CommDao.getInstance().getValueByKey("enterRecord" + appId + SkyProcessor.getInstance().getLinkStatus());
                                    List<String> enterTimeList = null;
                                    if (!TextUtils.isEmpty(enterRecord)) {
                                        enterTimeList = JsonUtils.parseList(enterRecord, String.class);
                                    }

                                    if (enterTimeList == null) {
                                        enterTimeList = new ArrayList();
                                    }

                                    int size = enterTimeList.size();
                                    // At most three timestamps are kept. With three stored, the
                                    // newest and the oldest are compared; if they fall on the same
                                    // day the callback fires before the current entry is added.
                                    // Example: 09:00, 12:00 and 18:00 on one day give a reminder
                                    // on the fourth entry, after which the list becomes 12:00,
                                    // 18:00, now.
                                    if (size >= 3) {
                                        String startDate = (String) CollectionUtils.getItem(enterTimeList, size - 1);
                                        String endDate = (String) CollectionUtils.getItem(enterTimeList, size - 3);
                                        if (NumberFormatUtils.daysBetween(startDate, endDate, DateUtils.getInstance().getDateFormat("yyyy-MM-dd HH:mm:ss")) == 0L) {
                                            // hasAdd is true when the home list already holds 15
                                            // or more apps.
                                            appListCallback.onResult(appItems.size() >= 15);
                                            CommDao.getInstance().updateKeyValue("lastReminderTime" + appId + SkyProcessor.getInstance().getLinkStatus(), NumberFormatUtils.today());
                                        }

                                        // The oldest entry is dropped whether or not the reminder
                                        // fired, so the list never grows beyond three.
                                        enterTimeList.remove(0);
                                    }

                                    enterTimeList.add(NumberFormatUtils.nowFormatted("yyyy-MM-dd HH:mm:ss"));
                                    CommDao.getInstance().updateKeyValue("enterRecord" + appId + SkyProcessor.getInstance().getLinkStatus(), JsonUtils.toJson(enterTimeList));
                                    return true;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
                    return false;
                }
            }

            public void onSuccess(Boolean result) {
            }
        }, 500L, TimeUnit.MILLISECONDS);
    }

    /**
     * Compares by id text only, so a different AppItem instance with the same id still counts; the
     * first match returns.
     */
    public final boolean containsAppId(List<AppItem> appItems, String id) {
        for (AppItem item : appItems) {
            if (ConvertUtils2.isSameText(item.id, id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mirror of addApp: unknown ids or no stored list do nothing, an app not in the list shows
     * a toast, and a real removal is saved on a copy via saveAppList.
     */
    public synchronized void removeApp(String appId, ISkyDataListenerEx callback) {
        AppItem item = (AppItem) this.appsById.get(appId);
        if (item != null && this.myAppItems != null) {
            if (!this.myAppItems.contains(item)) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.already_not_in_myapp), 1);
            } else {
                List<AppItem> appItems = new ArrayList<>(this.myAppItems);
                appItems.remove(item);
                this.saveAppList(appItems, callback);
            }
        }
    }

    /**
     * Returns an empty list when the user has no apps, even when sortableItems is not empty.
     */
    public synchronized List<AppItem> getDisplayApps() {
        if (CollectionUtils.isCollectionEmpty(myAppItems)) {
            return new ArrayList<>();
        }
        // 排序 - 正序
        List<AppItem> homeApps = new ArrayList<>(this.myAppItems);
        // Sorting here changes the shared sortableItems field itself, not a copy.
        if (CollectionUtils.isCollectionNotEmpty(sortableItems)) {
            sortByFixId();

            ListIterator<AppItem> iter = homeApps.listIterator();
            AppItem next;
            while (iter.hasNext()) {
                next = iter.next();

                AppItem pApp = this.excludedIds.get(next.id);
                if (pApp != null) {
                    iter.remove();
                }
            }
        }


        // Example: user list A, B, C with B having fixId 2, and sortableItems D (fixId 1) and B: B
        // is removed from the copy, then D and B go in front, giving D, B, A, C.
        CollectionUtils.addAllAt(homeApps, sortableItems, 0);
        return homeApps;

    }

    public AppItem getAppById(String strId) {
        // Works for both id and newId, since parseConfig adds an entry under each.
        return this.appsById.get(strId);
    }


    public AppItem getAppByName(String name) {
        return this.appsByName.get(name);
    }


    /**
     * Keeps the order of the given ids, keeps repeats, and drops ids the catalog does not know.
     */
    public List<AppItem> resolveApps(List<String> appIds) {
        List<AppItem> itemList = new ArrayList<>();
        for (String id : appIds) {
            if (appsById.containsKey(id)) {
                itemList.add(appsById.get(id));
            }
        }
        return itemList;
    }

    public List<String> getCachedIds() {
        return this.cachedIds;
    }

    public Map<String, AppItem> getAppsByPrefixId() {
        return this.appsByPrefixId;
    }

    public Map<String, AppItem> getAppsById() {
        return this.appsById;
    }

    /**
     * Scans the whole list and skips nulls; any entry with the agent id makes it true.
     */
    public final boolean hasAgentItem(List<AppItem> appItems) {
        boolean hasAgent = false;
        for (int i = appItems.size() - 1; i >= 0; --i) {
            AppItem item = (AppItem) CollectionUtils.getItem(appItems, i);
            if (item != null && ConvertUtils2.isSameText(item.id, "922601751135")) {
                hasAgent = true;
            }
        }

        return hasAgent;
    }

    /**
     * This static helper and the two below give checkAddReminder's anonymous task access to the
     * model's lists and lookups.
     */
    public static List getPinnedIds() {
        return PINNED_IDS;
    }

    public static boolean containsAppIdIn(MyAppModel model, List list, String appId) {
        return model.containsAppId(list, appId);
    }

    public static List recentAppsOf(MyAppModel model) {
        return model.recentApps;
    }

    public Map<String, List<AppItem>> parseConfig() {
        // Ids in this set get permission 2 further down; AccountConfig supplies both the pref key
        // and the default set.
        Set<String> restrictedApps = PrefsHelper.getInstance().getStringSet(AccountConfig.getRestrictedAppsKey(), AccountConfig.getDefaultRestrictedApps());
        InputStream inputStream = null;
        try {
            String xmlFileName;
            // The Chinese-locale file is used only when AppLanguageUtils reports a Chinese locale;
            // every other locale reads the English file.
            if (AppLanguageUtils.isChineseLocale()) {
                xmlFileName = "my_app_config.xml";
            } else {
                xmlFileName = "my_app_config_en.xml";
            }

            inputStream = AppHolder.getContext()
                    .getAssets().open(xmlFileName);

            // These maps are built locally and swapped in only after the whole file has parsed. An
            // exception therefore keeps the previous maps, and the method returns the old
            // appsByGroup. sortableItems, orderedIds, excludedIds, groupsByName and
            // permissionGroups are written during the loop instead, so they keep whatever was
            // added before a failure and across reloads.
            List<AppGroupModel> groups = new ArrayList<>();
            List<AppGroupModel> groupCopies = new ArrayList<>();
            Map<String, List<AppItem>> appsByGroup = new HashMap<>();
            Map<String, AppItem> appsByPrefixId = new HashMap<>();
            Map<String, AppItem> appsById = new HashMap<>();
            Map<String, AppItem> appsByName = new HashMap<>();
            Map<String, String> nameByShortcut = new HashMap<>();
            LinkedHashSet<String> nonDefaultNames = new LinkedHashSet<>();
            LinkedHashSet<String> shortcuts = new LinkedHashSet<>();


            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();

            AppItem appItem;
            String groupName = null;
            List<AppItem> groupItemList = new ArrayList();
            AppGroupModel fullGroup = null;
            AppGroupModel subGroup = null;
            AppGroupModel fullGroupCopy = null;
            AppGroupModel subGroupCopy = null;

            // Read once per parse; when off, apps with the prefix id checked further down are left
            // out of every map.
            boolean experienceMode = FeatureSwitch.getInstance().isEnabled();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag != null && tag.equals("group")) {
                        // Group attributes are read by position: the first is the group name, the
                        // second the name of its full group. A tag with no attributes leaves the
                        // previous groupName and item list in use.
                        int attCount = parser.getAttributeCount();
                        if (attCount > 0) {
                            groupName = parser.getAttributeValue(0);
                            groupItemList = new ArrayList();
                            appsByGroup.put(groupName, groupItemList);
                            subGroup = new AppGroupModel(groupName, null, null);
                            subGroupCopy = new AppGroupModel(groupName, null, null);
                        }

                        String fullName = "";
                        if (attCount > 1) {
                            fullName = parser.getAttributeValue(1);
                            // A new full group starts only when the second attribute differs from
                            // the last one, so group "A" and group "B" both naming "X" in a row
                            // share one full group "X" with children A and B.
                            if (fullGroup == null || !StringUtils2.equals(fullName, fullGroup.getName())) {
                                fullGroup = new AppGroupModel(fullName, new ArrayList());
                                if (CATEGORY_NAMES.containsKey(fullName)) {
                                    fullGroup.setShortcut((String) CATEGORY_NAMES.get(fullName));
                                }

                                fullGroupCopy = new AppGroupModel(fullName, new ArrayList());
                                groups.add(fullGroup);
                                groupCopies.add(fullGroupCopy);
                            }
                        }

                        // A group whose two names match, such as "X" and "X", is treated as the
                        // full group's default part: its apps go straight into the full group and
                        // its sub group is not added as a child, though the copy tree still gets
                        // it.
                        if (!TextUtils.isEmpty(fullName) && TextUtils.equals(fullName, groupName)) {
                            this.inDefaultGroup = true;
                        } else {
                            this.inDefaultGroup = false;
                            if (fullGroup != null) {
                                fullGroup.addChild(subGroup);
                            }
                        }

                        if (fullGroupCopy != null) {
                            fullGroupCopy.addChild(subGroupCopy);
                        }
                    } else if (tag != null && tag.equals("app")) {
                        if (parser.getAttributeCount() != 0) {
                            // App attributes are read by name, unlike the positional group
                            // attributes.
                            String name = parser.getAttributeValue((String) null, "name");
                            String id = parser.getAttributeValue((String) null, "id");
                            String newId = parser.getAttributeValue((String) null, "newId");
                            String prefixId = parser.getAttributeValue((String) null, "prefixid");
                            String funId = parser.getAttributeValue((String) null, "functionId");
                            String shortcut = parser.getAttributeValue((String) null, "shortcut");
                            String isOpenExcl = parser.getAttributeValue((String) null, "isOpenExcl");
                            String isPage = parser.getAttributeValue((String) null, "isPage");
                            String isHide = parser.getAttributeValue((String) null, "isHide");
                            if (funId == null) {
                                funId = "";
                            }

                            String fixId = parser.getAttributeValue((String) null, "fixId");
                            int permission = ConvertUtils2.parseInt(parser.getAttributeValue((String) null, "permission"));
                            String authPermission = parser.getAttributeValue((String) null, "authPermisson");
                            if (!TextUtils.isEmpty(authPermission)) {
                                AuthData data = SkyProcessor.getInstance().getAuthData();
                                // An app that names a product right is left out unless the current
                                // auth data lists that right; with no auth data it is always left
                                // out.
                                if (!(data != null && data.productRights.contains(authPermission))) {
                                    // The parser must be advanced before continue, or the loop
                                    // would see the same START_TAG again without end.
                                    eventType = parser.next();
                                    continue;
                                }
                            }

                            if (!experienceMode) {
                                if (ConvertUtils2.isSameText(prefixId, "922601750006")) {
                                    eventType = parser.next();
                                    continue;
                                }
                            }

                            appItem = new AppItem();
                            appItem.setName(name);
                            appItem.id = id;
                            if (!TextUtils.isEmpty(newId)) {
                                appItem.newId = newId;
                            }

                            appItem.prefixid = prefixId;
                            appItem.permission = permission;
                            appItem.setIcon(parser.getAttributeValue((String) null, "icon"));
                            appItem.setIsHot(parser.getAttributeValue((String) null, "isHot"));
                            appItem.setIsNew(parser.getAttributeValue((String) null, "isNew"));
                            appItem.setIconW(parser.getAttributeValue((String) null, "iconW"));
                            appItem.setAppeltIcon(parser.getAttributeValue((String) null, "appeltIcon"));
                            appItem.setFunctionId(funId);
                            appItem.setParam1(parser.getAttributeValue((String) null, "param1"));
                            appItem.setParam2(parser.getAttributeValue((String) null, "param2"));
                            appItem.setParam3(parser.getAttributeValue((String) null, "param3"));
                            appItem.setParam4(parser.getAttributeValue((String) null, "param4"));
                            appItem.setParam5(parser.getAttributeValue((String) null, "param5"));
                            appItem.setParam6(parser.getAttributeValue((String) null, "param6"));
                            appItem.setParam7(parser.getAttributeValue((String) null, "param7"));
                            appItem.setParam8(parser.getAttributeValue((String) null, "param8"));
                            appItem.setParam9(parser.getAttributeValue((String) null, "param9"));
                            if (!TextUtils.isEmpty(shortcut)) {
                                appItem.setShortcut(shortcut);
                            }

                            // Only the exact value "1" turns isPage on; an empty or any other
                            // value leaves it false.
                            if (TextUtils.isEmpty(isPage)) {
                                appItem.isPage = false;
                            } else if (isPage.equals("1")) {
                                appItem.isPage = true;
                            } else {
                                appItem.isPage = false;
                            }

                            if (TextUtils.equals("1", isHide)) {
                                appItem.isHide = true;
                            }

                            if (TextUtils.equals(isOpenExcl, "1")) {
                                appItem.isOpenExcl = true;
                            }

                            if (!TextUtils.isEmpty(fixId)) {
                                appItem.fixId = IntParser.toInt(fixId);
                            }

                            // Dedupe uses orderedIds, which is not reset between parses, so a
                            // reload does not add another item for an id already queued.
                            if (appItem.fixId > -1 && !CollectionUtils.containsItem(this.orderedIds, appItem.id)) {
                                CollectionUtils.addItem(this.sortableItems, appItem);
                                CollectionUtils.addItem(this.orderedIds, appItem.id);
                                this.excludedIds.put(appItem.id, appItem);
                            }

                            CollectionUtils.addItem(groupItemList, appItem);
                            if (subGroupCopy != null) {
                                subGroupCopy.addAppItem(appItem);
                            }

                            // Apps inside a default-part group are added to the full group; all
                            // others go to their own sub group.
                            if (subGroup != null) {
                                if (this.inDefaultGroup) {
                                    if (fullGroup != null) {
                                        fullGroup.addAppItem(appItem);
                                    }
                                } else {
                                    subGroup.addAppItem(appItem);
                                }

                                groupsByName.put(name, subGroup);
                            }

                            // A later app with the same prefix id, id, newId or name replaces an
                            // earlier one in these maps; appsById is keyed by both id and newId so
                            // lookups work with either.
                            appsByPrefixId.put(prefixId, appItem);
                            appsById.put(id, appItem);
                            appsById.put(newId, appItem);
                            appsByName.put(name, appItem);
                            if (!TextUtils.isEmpty(shortcut)) {
                                nameByShortcut.put(shortcut, name);
                            }

                            // The shortcut set takes every value, empty or not, while
                            // nameByShortcut only takes non-empty shortcuts.
                            shortcuts.add(shortcut);
                            if (!"默认".equalsIgnoreCase(groupName)) {
                                nonDefaultNames.add(name);
                            }

                            // Restricted apps move to permission 2 for both the item and its
                            // bucket. The two id-specific overrides below set only the item's
                            // permission to 0, so the item stays in the bucket of its parsed
                            // value.
                            if (!"默认".equalsIgnoreCase(groupName)) {
                                if (restrictedApps.contains(appItem.id)) {
                                    permission = 2;
                                    appItem.permission = 2;
                                }
                                if (ConvertUtils2.isSameText("922600950001", appItem.id) && !AccountConfig.getInstance().isDefaultGroupEnabled() && SiteState.isActive()) {
                                    appItem.permission = 0;
                                }

                                if (ConvertUtils2.isSameText("922601750003", appItem.id) && AccountConfig.getInstance().isReservedAppOpen()) {
                                    appItem.permission = 0;
                                }

                                // Buckets are created on first use for each permission value.
                                List<AppItem> permItems = (List) this.permissionGroups.get(permission);
                                if (permItems == null) {
                                    permItems = new ArrayList();
                                    this.permissionGroups.put(permission, permItems);
                                }

                                permItems.add(appItem);
                            }
                        }
                    }
                }

                eventType = parser.next();
            }

            this.groups = groups;
            this.groupCopies = groupCopies;
            this.appsByGroup = appsByGroup;
            this.appsByPrefixId = appsByPrefixId;
            this.appsById = appsById;
            this.appsByName = appsByName;
            this.nonDefaultNames = nonDefaultNames;
            this.shortcuts = shortcuts;
            this.nameByShortcut = nameByShortcut;
            // With the default group turned off, both default keys are removed from the new map,
            // so getHomeAppList and initMyAppList then find nothing to seed from.
            if (!AccountConfig.getInstance().isDefaultGroupEnabled()) {
                this.appsByGroup.remove("默认");
                this.appsByGroup.remove("default");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Returns the new map after a full parse, or the map from before the call when parsing
        // threw.
        return this.appsByGroup;
    }


    /**
     * Does nothing when the user already has apps; otherwise seeds from the "默认" group, or leaves
     * an empty list when that group is missing. Unlike getHomeAppList, it adds no agent or scan
     * entry.
     */
    public synchronized void initMyAppList() {

        if (this.myAppItems != null && this.myAppItems.size() > 0) {
            return;
        }
        List<AppItem> appItems = null;
        if (appsByGroup != null && appsByGroup.containsKey("默认")) {
            appItems = appsByGroup.get("默认");
        }

        if (this.myAppItems == null) {
            this.myAppItems = new ArrayList<>();
        }
        if (appItems != null && appItems.size() > 0) {
            this.myAppItems.clear();
            this.myAppItems.addAll(appItems);
        }
    }

    /**
     * Appends each time it runs, so it is meant for the single call made by the constructor.
     */
    public final void initFixedIds() {
        this.fixedIds.add("922601750007");
        this.fixedIds.add("922601751135");
        this.fixedIds.add("922601750003");
        this.fixedIds.add("922601750049");
        this.fixedIds.add("802300050001");
    }

    /**
     * Saves the list in display order, with the fixId apps first, and uploads it with no listener.
     * The nested saveAppList call takes the same monitor again, which Java allows for a thread
     * that already holds it.
     */
    public synchronized void syncAppList() {
        if (CollectionUtils.isCollectionEmpty(myAppItems)) {
            return;
        }
        List<AppItem> appItems = this.getDisplayApps();

        Logger.getInstance().writeLog("myapp", "初始化我的应用列表start\n");
        logAppList(appItems);
        Logger.getInstance().writeLog("myapp", "初始化我的应用列表end\n");


        MyAppModel.getInstance().saveAppList(appItems, null);
    }

    /**
     * Uses AppItem equality through contains, so the item must match an entry in the stored list,
     * not just share its id.
     */
    public synchronized boolean isInMyApp(AppItem appItem) {
        if (appItem == null || CollectionUtils.isCollectionEmpty(myAppItems)) {
            return false;
        }
        return myAppItems.contains(appItem);
    }

    /**
     * Order is ignored: A, B and B, A count as the same list, since only the sizes and membership
     * in the stored list are checked.
     */
    public synchronized boolean isSameAppList(List<AppItem> other) {
        if (other.size() != myAppItems.size()) {
            return false;
        }
        for (AppItem item : other) {
            if (!myAppItems.contains(item)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs when the IReInitConfig service fires; it rebuilds the catalog maps but leaves
     * myAppItems as it is.
     */
    public final void reloadConfig() {
        this.parseConfig();
    }
}
