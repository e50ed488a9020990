/*
 * Tracks the apps a user recently opened, up to 50 ids, and persists the list per account in
 * preferences. The singleton's constructor restores the saved list, then registers a listener that
 * records each action URL as an app id. Ids unknown to MyAppModel are ignored when recording and
 * when listing. Each accepted use is saved right away as a JSON array ordered from most to least
 * recent.
 */
package com.selmetix.base.config.myapp.manager;

import android.text.TextUtils;

import com.selmetix.base.config.myapp.model.AppItem;
import com.selmetix.base.config.myapp.model.MyAppModel;
import com.selmetix.eagle.useraction.UserAction;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.JsonUtils;
import app.common.PrefsHelper;

public class RecentAppManager {
    public final String storagePrefix = "RECENT_USE_APP";
    /**
     * Each key is stored as its own value, so only the key order matters.
     */
    public LruCache<String , String> recentApps = new LruCache<>(50);
    public UserAction.ActionCallback usageListener = new UserAction.ActionCallback() {
        @Override
        public void onAction(String url) {
            super.onAction(url);
            if(TextUtils.isEmpty(url)){
                return;
            }
            recordApp(url);
        }
    };

    /**
     * Restores saved ids before registering the listener, so a use recorded right after startup
     * moves onto the restored list instead of being overwritten by it.
     */
    private RecentAppManager() {
        loadRecentApps();
        UserAction.getInstance().addCallback(usageListener);
    }

    public static class InstanceHolder {
        public static RecentAppManager instance = new RecentAppManager();
    }

    public static RecentAppManager getInstance() {
        return RecentAppManager.InstanceHolder.instance;
    }

    /**
     * Maps recent ids to their AppItems from most to least recent, skipping ids with no current
     * item. An item reached through more than one id is added only once.
     */
    public List<AppItem> getRecentAppItems() {
        List<AppItem> recentAppItems = new ArrayList<>();
        Set<AppItem> usedItems = new HashSet<>();

        List<String> ids = recentApps.keys();
        if (ids == null || ids.size() == 0) {
            return recentAppItems;
        }
        Map<String, AppItem> apps = MyAppModel.getInstance().getAppsById();
        if(apps==null||apps.size()==0){
            return recentAppItems;
        }
        for (int i = 0; i < ids.size(); i++) {
            if (apps.containsKey(ids.get(i))) {
                AppItem item = apps.get(ids.get(i));
                if (!usedItems.contains(item)) {
                    recentAppItems.add(item);
                }
                usedItems.add(item);
            }
        }
        return recentAppItems;
    }

    /**
     * Reads the list stored under RECENT_USE_APP plus the account id, for example RECENT_USE_APP7
     * for account 7.
     */
    public final void loadRecentApps() {
        try {
            int acid = SkyProcessor.getInstance().getAccountId();
            String json = PrefsHelper.getInstance().getString(storagePrefix + acid, "");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            List<String> ids = JsonUtils.parseList(json, String.class);
            if (ids!=null&&ids.size()!=0){
                // oldest first, so the most recent id ends up at the head
                for (int i = ids.size() - 1; i >= 0; i--) {
                    recentApps.put(ids.get(i), ids.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    /**
     * Records only ids present in MyAppModel's map, moves them to the front, and persists the
     * whole list after each use.
     */
    public final void recordApp(String id) {
        Map<String, AppItem> apps = MyAppModel.getInstance().getAppsById();
        if (apps != null && apps.containsKey(id)) {
            recentApps.put(id, id);
            saveRecentApps();
        }
    }

    public final void saveRecentApps() {
        String json = JsonUtils.toJson(recentApps.keys());
        try {
            int acid = SkyProcessor.getInstance().getAccountId();
            PrefsHelper.getInstance().putString(storagePrefix + acid, json);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }
}
