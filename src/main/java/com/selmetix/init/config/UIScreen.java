/*
 * Measures screen size in pixels and dp and caches one ScreenInfo per context in screenCache,
 * keyed by the context's toString(). Loading the class seeds the application's entry.
 * getScreenInfo resolves a context to its activity and creates an entry on a miss.
 * applyConfigChange refreshes both the application and activity entries when dp sizes change.
 * Saves for the application estimate the full display from bounds or the previous entry, while
 * saves for any other context also overwrite the global dp and deprecated pixel fields that the
 * legacy helpers read.
 */
package com.selmetix.init.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmetix.init.component.ComponentManager;
import com.selmetix.log.log1.Logger;
import com.selmetix.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

import core.AppHolder;
import kotlin.ExceptionsKt;

public class UIScreen {

    /**
     * Set only by saves for a non-Application context, from its window bounds or from dp times
     * density.
     */
    @Deprecated
    public static int screenWidthPx;
    @Deprecated
    public static int screenHeightPx;

    /**
     * statusBarHeight, density and scaledDensity are overwritten by whichever context last ran
     * initScreenInfo or applyConfigChange.
     */
    public static int statusBarHeight;
    public static float density;
    public static float scaledDensity;

    /**
     * Copied from the configuration of the last non-Application save. They stay 0 after class
     * load, which seeds only the application entry, so until then isPortraitLegacy returns false
     * and isSquareScreen returns true.
     */
    public static int screenWidthDp;
    public static int screenHeightDp;
    /**
     * Entries leave only through removeScreenInfo or by being overwritten under the same key.
     */
    public static final Map<String, ScreenInfo> screenCache = new HashMap<>();

    static {
        initScreenInfo(AppHolder.getApp());
    }

    public static boolean applyConfigChange(@NonNull Activity act, Configuration newConfig) {
        if (newConfig == null) {
            return false;
        }
        ScreenInfo si = screenCache.get(act.toString());
        // && binds tighter than ||, so this is true when the activity's cached dp differs from the
        // new config, or, even with no cached entry, when the global dp does. For example, globals
        // of 411x891 and a new 891x411 config report a change.
        boolean configChanged = si != null && (
                (si.widthDp != newConfig.screenWidthDp)
                || (si.heightDp != newConfig.screenHeightDp)
        )
                || (screenWidthDp != newConfig.screenWidthDp)
                || (screenHeightDp != newConfig.screenHeightDp);
        if (configChanged) {
            // Metrics come from the activity's resources, and the same density is used for both
            // saves.
            density = act.getResources().getDisplayMetrics().density;
            scaledDensity = act.getResources().getDisplayMetrics().scaledDensity;
            statusBarHeight = getStatusBarHeight(act.getResources());
            Logger.getInstance().writeLog("UIScreen", " newConfig : " + newConfig + "\n App.Config = " + AppHolder.getApp().getResources().getConfiguration());
            // The application entry is saved first, then the activity entry, whose save also
            // rewrites the global dp fields.
            saveScreenInfo(AppHolder.getApp(), newConfig, density);
            saveScreenInfo(act, newConfig, density);
        }
        return configChanged;
    }

    /**
     * Returns the stored entry. An Application context gets an estimate of the full display size,
     * while any other context gets its window size and has its dp copied straight from newConfig.
     */
    public static ScreenInfo saveScreenInfo(Context ctx, @NonNull Configuration newConfig, float density) {
        if (ctx instanceof Application) {
            ScreenInfo lastParams = screenCache.get(ctx.toString());
            // When DisplayUtil.b returns bounds, their size is used as is and the previous entry
            // is not consulted.
            Rect realBounds = DisplayUtil.b(newConfig);
            int widthPx;
            int heightPx;
            if (realBounds != null) {
                widthPx = realBounds.width();
                heightPx = realBounds.height();
            } else {
                // Recompute when there is no usable history: no previous entry, a nearly square
                // previous entry, a previous dp area under 80% of the new one, or a configuration
                // flagged with dynamic_device_characteristics.
                if (lastParams == null || lastParams.isNearlySquare()
                        || lastParams.isAreaBelow(newConfig.screenWidthDp, newConfig.screenHeightDp, 0.8f) || isDynamicDevice(newConfig)
                ) {
                    // On API 30 and up, keep whichever is larger by area: dp times density or the
                    // maximum window bounds. For example, 400x800 dp at density 2.75 gives
                    // 1100x2200 (2,420,000 px), so bounds of 1080x2400 (2,592,000 px) win. A null
                    // rect leaves 0x0, so the dp estimate wins.
                    if (Build.VERSION.SDK_INT >= 30) {
                        int widthPxWm = (int) (newConfig.screenWidthDp * density);
                        int heightPxWm = (int) (newConfig.screenHeightDp * density);
                        Rect rect = getMaximumWindowBounds(ctx);
                        int widthPxWw = 0;
                        int heightPxWw = 0;
                        if (rect != null) {
                            widthPxWw = rect.width();
                        }
                        if (rect != null) {
                            heightPxWw = rect.height();
                        }
                        if (AppHolder.isDebug()) {
                            Logger.getInstance().writeLog("UIScreen", " Application maximumBounds : " + rect);
                        }
                        if (widthPxWm * heightPxWm > widthPxWw * heightPxWw) {
                            widthPx = widthPxWm;
                            heightPx = heightPxWm;
                        } else {
                            widthPx = widthPxWw;
                            heightPx = heightPxWw;
                        }
                    } else {
                        widthPx = (int) (newConfig.screenWidthDp * density);
                        heightPx = (int) (newConfig.screenHeightDp * density);
                    }
                } else {
                    // Otherwise reuse the previous pixel size and only orient it: portrait when
                    // there is no aspect mismatch and the new config is not wider than tall. For
                    // example, previous 1080x2400 px with a new 872x392 dp config gives 2400x1080.
                    // A mismatch yields the landscape order even for a portrait config.
                    if (!isAspectMismatch(lastParams.widthDp * lastParams.heightDp, (newConfig.screenWidthDp * newConfig.screenHeightDp), lastParams.heightDp, newConfig.screenHeightDp)
                            && newConfig.screenWidthDp <= newConfig.screenHeightDp) {
                        widthPx = Math.min(lastParams.widthPx, lastParams.heightPx);
                        heightPx = Math.max(lastParams.widthPx, lastParams.heightPx);
                    } else {
                        widthPx = Math.max(lastParams.widthPx, lastParams.heightPx);
                        heightPx = Math.min(lastParams.widthPx, lastParams.heightPx);
                    }
                }
            }

            // Dp is derived from the chosen pixels and truncated, so it can differ from newConfig;
            // for example, 1080 px at density 2.75 gives 392 dp.
            int widthDp = (int) (widthPx / density);
            int heightDp = (int) (heightPx / density);
            ScreenInfo info = new ScreenInfo(widthPx, heightPx, widthDp, heightDp);
            screenCache.put(ctx.toString(), info);
            Logger.getInstance().writeLog("UIScreen", ctx + ": saveScreenDp "
                    + "screenWidthDp = " + widthDp
                    + ",  screenHeightDp = " + heightDp
            );
            return info;
        } else {
            // For any other context, bounds come from its activity's current window on API 30 and
            // up; otherwise pixels are the config's dp times density.
            Rect realBounds = getCurrentWindowBounds(ctx);
            if (realBounds != null) {
                screenWidthPx = realBounds.width();
                screenHeightPx = realBounds.height();
            } else {
                screenWidthPx = (int) (newConfig.screenWidthDp * density);
                screenHeightPx = (int) (newConfig.screenHeightDp * density);
            }
            // Dp fields come from newConfig even when pixels came from bounds.
            screenWidthDp = newConfig.screenWidthDp;
            screenHeightDp = newConfig.screenHeightDp;
            ScreenInfo info = new ScreenInfo(screenWidthPx, screenHeightPx, screenWidthDp, screenHeightDp);
            screenCache.put(ctx.toString(), info);
            Logger.getInstance().writeLog("UIScreen", ctx + ": saveScreenDp "
                    + "screenWidthDp = " + screenWidthDp
                    + ",  screenHeightDp = " + screenHeightDp
            );
            return info;
        }
    }


    /**
     * Size snapshot for one context; insets holds named rects whose edges the usable getters
     * subtract from the full size.
     */
    public final static class ScreenInfo {
        public int widthPx;
        public int heightPx;
        public int widthDp;
        public int heightDp;

        /**
         * With an empty map, the usable size equals the full pixel size.
         */
        public Map<String, Rect> insets = new HashMap<>();

        public ScreenInfo(int widthPx, int heightPx, int widthDp, int heightDp) {
            this.widthPx = widthPx;
            this.heightPx = heightPx;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
        }

        public int getHeightPx() {
            return heightPx;
        }

        /**
         * Sums top and bottom over every inset; for example, heightPx 2400 with insets of top 80
         * and bottom 120 gives 2200.
         */
        public int getUsableHeight() {
            int top = 0;
            int bottom = 0;
            for (Rect value : insets.values()) {
                top += value.top;
                bottom += value.bottom;
            }
            return heightPx - top - bottom;
        }

        public int getHeightDp() {
            return heightDp;
        }

        public int getWidthPx() {
            return widthPx;
        }

        public int getUsableWidth() {
            int start = 0;
            int end = 0;
            for (Rect value : insets.values()) {
                start += value.left;
                end += value.right;
            }
            return widthPx - start - end;
        }

        public int getWidthDp() {
            return widthDp;
        }

        /**
         * A square size counts as landscape.
         */
        public boolean isPortrait() {
            return widthDp < heightDp;
        }

        /**
         * True when the shorter side exceeds 80% of the longer: 1000x1200 dp is (960 < 1000),
         * while 400x800 is not (640 > 400).
         */
        public boolean isNearlySquare() {
            int min = Math.min(heightDp, widthDp);
            int max = Math.max(heightDp, widthDp);
            return (max * 0.8f) < min;
        }

        /**
         * Compares this entry's dp area against threshold times the given area; for example,
         * 392x872 against 872x392 at 0.8 is false because the areas are equal.
         */
        public boolean isAreaBelow(int widthDp, int heightDp, float threshold) {
            return (this.widthDp * this.heightDp) < (widthDp * heightDp * threshold);
        }
    }


    @Deprecated
    public static boolean isPortraitLegacy() {
        return screenWidthDp < screenHeightDp;
    }

    /**
     * Unwraps one level of MutableContextWrapper, then reads the cache without resolving to an
     * activity as getScreenInfo does. A miss falls back to the global dp and creates no entry.
     */
    public static boolean isPortrait(Context ctx) {
        if (ctx == null) {
            return isPortraitLegacy();
        }
        if (ctx instanceof MutableContextWrapper) {
            ctx = ((MutableContextWrapper) ctx).getBaseContext();
        }
        ScreenInfo si = screenCache.get(ctx.toString());
        return si == null ? isPortraitLegacy() : si.isPortrait();
    }

    public static boolean isSquareScreen() {
        // Uses the global dp fields; for example, 800x880 dp counts as square because the sides
        // differ by 80.
        return Math.abs(screenHeightDp - screenWidthDp) < 100;
    }

    /**
     * True when the area drops below 80% while the height ratio stays above 0.8; for example,
     * 800x1280 to 400x1280 gives ratios 0.5 and 1.0.
     */
    public static boolean isAspectMismatch(double oldArea, double newArea, double oldHeight, double newHeight) {
        double areaRatio = newArea / oldArea;
        double heightRatio = newHeight / oldHeight;

        return areaRatio < 0.8 && heightRatio > 0.8;
    }


    public static boolean isDynamicDevice(@NonNull Configuration config) {
        // Matches only by substring of the configuration's text form.
        return config.toString().contains("dynamic_device_characteristics");
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when the resource is not found.
     */
    public static int getStatusBarHeight(Resources res) {
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * No unwrapping or activity lookup happens here, so pass the same object whose entry was
     * stored.
     */
    public static void removeScreenInfo(Context act) {
        if (act == null) {
            return;
        }
        screenCache.remove(act.toString());
    }

    public enum ScreenSizeType {
        S, //小屏设备
        M, //中屏设备
        L, //大屏设备
    }

    public static int getScreenHeight(Context context) {
        return getScreenHeight(context, false);
    }

    /**
     * real selects the size minus insets; with no insets, both answers agree.
     */
    public static int getScreenHeight(@Nullable Context context, boolean real) {
        if (real) {
            return getScreenInfo(context).getUsableHeight();
        }
        return getScreenInfo(context).getHeightPx();
    }

    /**
     * 获取窗口长度
     */
    public static int getScreenWidth(@Nullable Context context, boolean real) {
        if (real) {
            return getScreenInfo(context).getUsableWidth();
        }
        return getScreenInfo(context).getWidthPx();
    }

    public static int getScreenWidth(@Nullable Context context) {
        return getScreenWidth(context, false);
    }

    public static ScreenInfo getScreenInfo(@Nullable Context context) {
        // A null context falls back to the top context from ComponentManager, then to the
        // application. A non-Application context is replaced by its activity when one is found in
        // its wrapper chain; otherwise it is cached under itself.
        if (context == null) {
            context = ComponentManager.getInstance().getTopContext();
            if (context == null) {
                context = AppHolder.getApp();
            }
        }
        if (!(context instanceof Application)) {
            Activity act = findActivity(context);
            context = act == null ? context : act;
        }
        ScreenInfo info = screenCache.get(context.toString());
        // A miss builds the entry through initScreenInfo, which also overwrites the global density
        // fields with this context's values.
        return info == null ? initScreenInfo(context) : info;
    }

    public static ScreenInfo initScreenInfo(Context context) {
        // Takes metrics and configuration from the context's current resources, so the entry
        // reflects its state at call time.
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        statusBarHeight = getStatusBarHeight(context.getResources());
        return saveScreenInfo(context, context.getResources().getConfiguration(), density);
    }

    /**
     * 获取设备尺寸类型 type
     */
    public static ScreenSizeType getScreenSizeType(@Nullable Context context) {
        // Buckets by current width in dp, not the shorter side: under 600 is S; under 840 is M
        // when the width is under 760 or the shorter side is under 520; the rest is L. For
        // example, 800x500 and 700x1000 are M, while 800x1280 is L.
        ScreenInfo info = getScreenInfo(context);
        int widthDp = info.getWidthDp();
        int heightDp = info.getHeightDp();
        int smallWidthDp = Math.min(widthDp, heightDp);
        if (widthDp < 600) {
            return ScreenSizeType.S;
        } else if ((widthDp < 840) && (widthDp < 760 || smallWidthDp < 520)) {
            return ScreenSizeType.M;
        } else {
            return ScreenSizeType.L;
        }
    }

    /**
     * 查找Activity
     */
    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Walks base contexts until it reaches an Activity, the Application or a non-wrapper; null
        // or a chain ending elsewhere gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)
                && !(context instanceof Application)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Nullable
    public static Rect getCurrentWindowBounds(@Nullable Context context) {
        // Returns null below API 30, when no activity is found, or when the metrics call throws.
        Activity activity = findActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < 30) {
            return null;
        }
        try {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            return metrics.getBounds();
        } catch (Exception e) {
            Logger.getInstance().writeLog("UIScreen", "getCurrentActivityWindowBounds error=" + ExceptionsKt.stackTraceToString(e));
        }
        return null;
    }

    @Nullable
    public static Rect getMaximumWindowBounds(@Nullable Context context) {
        // Works with any context's WindowManager; returns null below API 30, without the service,
        // or on an exception.
        if (context == null || Build.VERSION.SDK_INT < 30) {
            return null;
        }
        try {
            WindowManager wm = context.getSystemService(WindowManager.class);
            if (wm == null) {
                return null;
            }
            return wm.getMaximumWindowMetrics().getBounds();
        } catch (Exception e) {
            Logger.getInstance().writeLog("UIScreen", "getMaximumWindowBounds error=" + ExceptionsKt.stackTraceToString(e));
        }
        return null;
    }
}
