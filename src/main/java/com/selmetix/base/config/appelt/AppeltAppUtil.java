/*
 * Wraps the MyAppModel singleton for applet entries. It adds an applet to or removes it from the
 * user's own list, showing a toast with the result once the model's callback reports success or
 * error. It also reports an applet's membership status and resolves its name or its drawable
 * icons. Icon lookups search by id first and then by name, and turn the stored icon name into a
 * drawable id in the application's own package.
 */
package com.selmetix.base.config.appelt;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.selmetix.base.config.myapp.model.AppItem;
import com.selmetix.base.config.myapp.model.MyAppModel;
import com.selmetix.init.component.BaseApplication;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.listener.ISkyDataListenerEx;

import skydata.ResponseData;

import app.resources.DrawableRes2;
import app.strings.StringIds;

import app.common.AppResources;
import app.common.ToastHelper;

public class AppeltAppUtil {

    /**
     * 小程序添加进自选列表
     *
     * @param appId 小程序 id
     */
    public static void addApp(String appId) {
        // An empty or null id returns at once, with no model call and no toast.
        if (TextUtils.isEmpty(appId)) return;

        MyAppModel.getInstance().addApp(appId, new ISkyDataListenerEx() {
            @Override
            public void OnSkyCallback(ResponseData data) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.already_add), 1);
            }

            @Override
            public void OnSkyError(int errorCode, int serialNum) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.application_sync_failed), 1);
            }
        });
    }

    /**
     * 小程序从自选列表移除
     *
     * @param appId 小程序 id
     */
    public static void removeApp(String appId) {
        if (TextUtils.isEmpty(appId)) return;

        MyAppModel.getInstance().removeApp(appId, new ISkyDataListenerEx() {
            @Override
            public void OnSkyCallback(ResponseData data) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.already_remove), 1);
            }

            @Override
            public void OnSkyError(int errorCode, int serialNum) {
                ToastHelper.showTextDuration(AppResources.getString(StringIds.application_sync_failed), 1);
            }
        });
    }

    /**
     * 获取自选的小程序 icon 资源 id
     */
    public static int getAppeltIconRes(String appId, String appName) {
        // This default is returned when no item is found, when the item has no icon name, or when
        // the lookup throws.
        int res = DrawableRes2.adf_star;

        try {
            AppItem item = MyAppModel.getInstance().getAppById(appId);
            if (item == null) {
                item = MyAppModel.getInstance().getAppByName(appName);
            }

            if (item == null || TextUtils.isEmpty(item.getAppeltIcon())) return res;

            ApplicationInfo applicationInfo = BaseApplication.getInstance().getApplicationInfo();
            if (applicationInfo != null) {
                // Android's getIdentifier returns 0 when no drawable has that name, so the result
                // can be 0 instead of the default star icon.
                res = BaseApplication.getInstance().getResources().getIdentifier(item.getAppeltIcon(), "drawable", applicationInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(AppeltAppUtil.class.getName(), e);
        }

        return res;
    }

    /**
     * @return -1：id 为空，0：未找到，1：已添加，2：未添加
     */
    public static int getAppStatus(String appId) {
        if (TextUtils.isEmpty(appId)) return -1;
        // Only the id is searched here, unlike the icon lookups, which fall back to the name.
        AppItem item = MyAppModel.getInstance().getAppById(appId);
        if (item == null) return 0;
        // An item that exists in the model but is not in the user's list gives 2; one that is in
        // the list gives 1.
        return MyAppModel.getInstance().isInMyApp(item) ? 1 : 2;
    }

    public static int getIconWRes(String appId, String appName) {
        // Follows the same id-then-name lookup as getAppeltIconRes but reads the item's W icon
        // name, with a different default drawable.
        int res = DrawableRes2.float_news;

        try {
            AppItem item = MyAppModel.getInstance().getAppById(appId);
            if (item == null) {
                item = MyAppModel.getInstance().getAppByName(appName);
            }

            if (item == null || TextUtils.isEmpty(item.getIconW())) return res;

            ApplicationInfo applicationInfo = BaseApplication.getInstance().getApplicationInfo();
            if (applicationInfo != null) {
                res = BaseApplication.getInstance().getResources().getIdentifier(item.getIconW(), "drawable", applicationInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(AppeltAppUtil.class.getName(), e);
        }

        return res;
    }

    public static String getAppName(String id) {
        // Both an empty id and an unknown id give an empty string, so callers cannot tell these
        // two cases apart.
        if (TextUtils.isEmpty(id)) return "";
        AppItem appById = MyAppModel.getInstance().getAppById(id);
        if (appById == null) return "";
        else return appById.getName();
    }
}
