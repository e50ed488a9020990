package app.skin;

import android.app.Activity;
import android.content.res.Configuration;

import com.selmetix.init.config.CommonValue;

import app.common.PrefsHelper;
import app.resources.StyleIds;
import core.AppHolder;

/**
 * 全局皮肤：启动时从偏好读出用户选的风格（默认跟随系统），写进 CommonValue.styleType，
 * 页面按它选黑/白主题。
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * Reads the saved style (SKIN_KEY, STYLE_FOLLOW when none was saved) and sets the global one.
     * STYLE_FOLLOW becomes black in system night mode, else white.
     */
    public static void init() {
        CommonValue.styleType = resolve(savedStyle());
    }

    /**
     * Resolves the saved style again, e.g. after the system switched night mode.
     */
    public static void updateTheme() {
        init();
    }

    /**
     * The application theme for the current global style.
     */
    public static int defaultTheme() {
        return CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK ? StyleIds.AppTheme_black : StyleIds.AppTheme_white;
    }

    /**
     * Sets the black or the white theme on the activity by the global style. Must run before
     * super.onCreate.
     */
    public static void applyTheme(Activity activity, int blackTheme, int whiteTheme) {
        applyThemeByStyle(activity, CommonValue.styleType, blackTheme, whiteTheme);
    }

    /**
     * Same with a style the page pins; STYLE_FOLLOW follows the system.
     */
    public static void applyThemeByStyle(Activity activity, CommonValue.StyleType styleType, int blackTheme, int whiteTheme) {
        if (activity == null) {
            return;
        }
        activity.setTheme(resolve(styleType) == CommonValue.StyleType.STYLE_BLACK ? blackTheme : whiteTheme);
    }

    private static CommonValue.StyleType savedStyle() {
        String saved = PrefsHelper.getInstance().getString(CommonValue.StyleType.SKIN_KEY.toString(),
                CommonValue.StyleType.STYLE_FOLLOW.toString());
        for (CommonValue.StyleType type : CommonValue.StyleType.values()) {
            if (type.toString().equals(saved)) {
                return type;
            }
        }
        return CommonValue.StyleType.STYLE_FOLLOW;
    }

    private static CommonValue.StyleType resolve(CommonValue.StyleType styleType) {
        if (styleType == CommonValue.StyleType.STYLE_FOLLOW || styleType == null) {
            int night = AppHolder.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES ? CommonValue.StyleType.STYLE_BLACK : CommonValue.StyleType.STYLE_WHITE;
        }
        return styleType;
    }
}
