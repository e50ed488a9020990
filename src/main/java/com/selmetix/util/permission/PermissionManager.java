package com.selmetix.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selmetix.base.config.myapp.model.AppItem;
import com.selmetix.base.config.myapp.model.MyAppModel;
import com.selmetix.base.config.whitepage.WhitePagesManager;
import com.selmetix.log.log1.Logger;

import app.common.AppResources;
import app.common.ToastHelper;
import app.resources.StringIds;

/**
 * 运行时权限：页面把系统回来的授权结果交给这里，这里记下结果，也回答一组权限是否都已授予。
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only when every permission is granted; an empty or null list is granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!PermissionUtil.isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes each permission with its result to the "permission" log. The arrays are read pairwise
     * up to the shorter one.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            builder.append(permissions[i]).append('=')
                    .append(grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied").append(' ');
        }
        Logger.getInstance().writeLog("permission", builder.toString().trim());
    }

    /**
     * Whether the logged-in account is a restricted one (account type "2"), whose functions are
     * limited.
     */
    public boolean isLimitedAccount() {
        return "2".equals(WhitePagesManager.INSTANCE.getAccountType());
    }

    /**
     * The permission of the function's app in the catalogue (MyAppModel): 0 when it may be opened,
     * else the app's permission (2 for an app restricted for this account). A function the
     * catalogue does not list needs none.
     */
    public int checkPermission(String functionId) {
        AppItem item = MyAppModel.getInstance().getAppById(functionId);
        return item == null ? 0 : item.permission;
    }

    /**
     * Tells the user that the function is not open to this account.
     */
    public void showNoPermissionTip(Context context, int permission) {
        Logger.getInstance().writeLog("permission", "no permission " + permission);
        ToastHelper.showText(AppResources.getString(StringIds.account_function_restricted_tip));
    }
}
