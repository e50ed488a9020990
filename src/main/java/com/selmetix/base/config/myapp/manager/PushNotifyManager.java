/*
 * Handles notification-related actions: opening the system notification settings for this app,
 * following an action link, and recording per-source flags in preferences. The pushNotifyData list
 * is a static field, so it is shared by all callers regardless of instance.
 */
package com.selmetix.base.config.myapp.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import launcher.ActivityResultCallback;
import launcher.ActivityLauncher;

import com.selmetix.base.config.myapp.model.PushNotifyDataModel;

import java.util.List;

import app.common.DateHelper;
import app.common.PrefsHelper;

import app.jump.FunctionJumper;

public class PushNotifyManager {

    public static List<PushNotifyDataModel> pushNotifyData;
    public static PushNotifyManager instance;
    public static String pushAdFlagPrefix = "pushAdFlag";

    public static PushNotifyManager getInstance() {
        if(instance==null){
            instance = new PushNotifyManager();
        }
        return instance;
    }

    /**
     * Only a FragmentActivity context routes through ActivityLauncher, so the callback gets the
     * result. Any other context starts the settings screen directly, and the callback is ignored.
     */
    public void openNotificationSettings(Context context, ActivityResultCallback callback)
    {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        if (context instanceof FragmentActivity){
            ActivityLauncher.getInstance().launchForResult(context, intent , callback);
        }
        else {
            context.startActivity(intent);
        }
    }

    public static List getPushNotifyData() {
        return pushNotifyData;
    }

    public static List setPushNotifyData(List pushNotifyData) {
        PushNotifyManager.pushNotifyData = pushNotifyData;
        return pushNotifyData;
    }

    /**
     * Source 9 opens the notification settings and ignores the URL. Any other source jumps to
     * actionUrl, and only when it is non-empty.
     */
    public void handleNotifyAction(Context context, int source , String actionUrl)
    {
        if (source == 9)
        {
            openNotificationSettings(context, null);
        }
        else if (!TextUtils.isEmpty(actionUrl))
        {
            FunctionJumper.INSTANCE.jumpByFunctionStr(context , actionUrl);
        }
    }

    /**
     * Stores the action link joined to today's compact date under pushAdFlag plus the source. For
     * source 3, the key is pushAdFlag3.
     */
    public void saveNotifyFlag(int source , String actionUrl) {
        PrefsHelper.getInstance().putString(pushAdFlagPrefix + source , actionUrl + "-" + DateHelper.todayCompact());
    }

}
