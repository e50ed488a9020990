/*
 * Finishes and inspects the activities that ComponentManager tracks as an insertion-ordered map of
 * weak references, skipping entries whose activity has already been collected. One method closes
 * an applet page chosen by function id along with the activities stacked after it. The other
 * reports whether an applet page sits directly beneath the first back-home page. Both methods
 * catch any exception, log it with this class's name, and fall back to doing nothing or returning
 * false.
 */
package com.selmetix.base.config.appelt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selmetix.init.component.ComponentManager;
import com.selmetix.log.log1.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import page.BeforeMainPage;
import process.ProcessUtils;

public class AppeltActivityUtil {

    public static void finishActivitiesExcept(final Context context, String func) {
        if (context == null) return;

        try {
            if (TextUtils.isEmpty(func)) return;

            LinkedHashMap<String, WeakReference<Activity>> stack = ComponentManager.getInstance().getActivities();
            if (stack == null) return;

            // In the main process a stack of zero or one activity is left alone; in other
            // processes even a single activity reaches the loop and, being last, is finished.
            if (ProcessUtils.isMainProcess(context) && (stack.size() <= 1)) return;

            // Once this flips to true, every later live activity goes to the else branch, so the
            // matching page and everything above it close.
            boolean finish = false;
            Iterator<Map.Entry<String, WeakReference<Activity>>> iterator = stack.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> weakReference = iterator.next().getValue();

                // A cleared reference is skipped, but it still counts for iterator.hasNext(), so a
                // live activity followed only by cleared entries is not treated as last.
                if (weakReference == null || weakReference.get() == null) continue;

                Activity activity = weakReference.get();

                // The last activity is always finished; before that, only the first matching appelt is.
                if (!finish && iterator.hasNext()) {
                    if (activity instanceof AppletPage) {
                        if (func.equals(((AppletPage) activity).getFunctionId())) {
                            activity.finish();
                            finish = true;
                        }
                    }
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(AppeltActivityUtil.class.getName(), e);
        }
    }

    public static boolean isSupportBackHome(Context context) {
        // A null context fails instanceof, so this also returns false for null.
        if (!(context instanceof BeforeMainPage)) return false;
        return ((BeforeMainPage) context).isSupportBackHomeIcon();
    }

    public static boolean hasAppeltActivity(Context context) {
        if (context == null) return false;

        try {
            if (!isSupportBackHome(context)) return false;

            LinkedHashMap<String, WeakReference<Activity>> stack = ComponentManager.getInstance().getActivities();
            if (stack == null || stack.isEmpty()) return false;

            // Only the last live activity seen before the break decides the result. For example,
            // [applet, plain, back-home page] ends false, while [plain, applet, back-home page]
            // ends true.
            boolean hasAppelt = false;
            for (Map.Entry<String, WeakReference<Activity>> entry : stack.entrySet()) {
                WeakReference<Activity> weakReference = entry.getValue();
                if (weakReference == null || weakReference.get() == null) continue;
                Activity activity = weakReference.get();

                if (isSupportBackHome(activity)) break;

                if (activity instanceof AppletPage) {
                    hasAppelt = true;
                } else {
                    hasAppelt = false;
                }
            }

            return hasAppelt;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(AppeltActivityUtil.class.getName(), e);
            return false;
        }
    }
}
