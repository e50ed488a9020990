package app.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.lifecycle.MutableLiveData;

import com.selmetix.init.config.CommonValue;
import com.selmetix.log.log1.Logger;

import core.AppHolder;
import app.common.PrefsHelper;
import app.resources.StyleIds;
import ui.UIColor;

/**
 * @description : 主题、涨跌色管理
 */
public class ThemeUtils {
    public static MutableLiveData<CommonValue.StyleType> styleLiveData = new MutableLiveData<>();

    static{
        // postValue sets the value later on the main thread, so getValue() can still return null
        // just after class initialisation.
        styleLiveData.postValue(CommonValue.StyleType.STYLE_FOLLOW);
    }

    /**
     * Get color type color type.
	 *
     * @param key          the key
     * @param defaultValue the default value
     * @return the color type
     */
    public static CommonValue.ColorType getColorType(CommonValue.ColorType key, CommonValue.ColorType defaultValue) {
        // Stored as the enum's toString. Any value other than GREEN_RISE_RED_DECLINE, including an
        // unknown one, reads back as RED_RISE_GREEN_DECLINE.
        String strValue = PrefsHelper.getInstance().getString(key.toString(), defaultValue.toString());
        if (CommonValue.ColorType.GREEN_RISE_RED_DECLINE.toString().equals(strValue)) {
            return CommonValue.ColorType.GREEN_RISE_RED_DECLINE;
        } else {
            return CommonValue.ColorType.RED_RISE_GREEN_DECLINE;
        }
    }

    /**
     * Get style type common value . style type.
	 *
     * @param key          the key
     * @param defaultValue the default value
     * @return the common value . style type
     */
    public static CommonValue.StyleType getStyleType(CommonValue.StyleType key, CommonValue.StyleType defaultValue) {
        // Anything other than black or follow, including a stored STYLE_GOLDEN, reads back as
        // STYLE_WHITE.
        String strValue = PrefsHelper.getInstance().getString(key.toString(), defaultValue.toString());
        if (CommonValue.StyleType.STYLE_BLACK.toString().equals(strValue)) {
            return CommonValue.StyleType.STYLE_BLACK;
        } else if (CommonValue.StyleType.STYLE_FOLLOW.toString().equals(strValue)) {
            return CommonValue.StyleType.STYLE_FOLLOW;
        } else {
            return CommonValue.StyleType.STYLE_WHITE;
        }
    }

    //保存皮肤
    public static void saveStyle(CommonValue.StyleType key, CommonValue.StyleType styleType) {
        // Uses the same key.toString() that getStyleType reads.
        PrefsHelper.getInstance().putString(key.toString(), styleType.toString());
    }

    /**
     * Apply theme.
	 *
     * @param activity the activity
     */
    public static void applyTheme(Activity activity) {
        applyThemeForStyle(activity, StyleIds.AppTheme_adf_black2, StyleIds.AppTheme_adf_white2);
    }

    /**
     * Apply theme for style.
	 *
     * @param activity      the activity
     * @param blackThemeRes the black theme res
     * @param whiteThemeRes the white theme res
     */
    public static void applyThemeForStyle(Activity activity, int blackThemeRes, int whiteThemeRes) {
        if (activity == null)
            return;
        try {
            // Uses the current style in CommonValue.styleType, not the saved preference.
            if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                activity.setTheme(blackThemeRes);

            } else if (CommonValue.styleType == CommonValue.StyleType.STYLE_GOLDEN) {
                // The golden theme is looked up by name at run time; getIdentifier returns 0 when
                // no such style exists.
                int res = AppHolder.getContext().getResources().getIdentifier(AppHolder.getContext().getPackageName() + ":style/AppTheme_Money", null, null);
                try {
                    activity.setTheme(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getInstance().saveThrowableLog(ThemeUtils.class.getName(), e);
                }
            } else {
                activity.setTheme(whiteThemeRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(ThemeUtils.class.getName(), e);
        }
    }

    /**
     * Is red rise green decline boolean.
	 *
     * @return the boolean
     */
    public static boolean isRedRiseGreenDecline(){
        return CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE;
    }
    /**
     * Set text color by style int.
	 *
     * @param iv            the iv
     * @param blackColorInt the black color int
     * @param whiteColorInt the white color int
     * @return the int
     */
    public static int setTextColorByStyle(TextView iv, @ColorInt int blackColorInt, @ColorInt int whiteColorInt) {
        if (iv == null) {
            // A null view gets no color, and the black value is returned.
            return blackColorInt;
        }
        // Every style except STYLE_BLACK, including follow and golden, takes the white value.
        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            iv.setTextColor(blackColorInt);
            return blackColorInt;
        } else {
            iv.setTextColor(whiteColorInt);
            return whiteColorInt;
        }
    }

    /**
     * Tools method static color int.
	 *
     * @param black 黑色主题使用的值
     * @param white 白色主题使用的值
     * @return the int
     */
    @ColorInt
    public static int pickByStyle(@ColorInt int black, @ColorInt int white) {
        // Every style except STYLE_BLACK returns the white value.
        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            return black;
        }
        return white;
    }

    /**
	 * Tools method static color.
     *
     * @param resources the resources
     * @param black     the black
     * @param white     the white
	 * @return the color by style
     */
    public static int getColorByStyle(Resources resources, @ColorRes int black, @ColorRes int white){
        if(CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK){
            return resources.getColor(black);
        } else {
            return resources.getColor(white);
        }
    }
    /**
     * Tools method static color.
     *
     * @param context  the context
     * @param attr     the attr
     * @param defValue the default value
     * @return the color
     */
    @ColorInt
    public static int resolveThemeColor(Context context, int attr, @ColorInt int defValue) {
        if (context == null) {
            return defValue;
        }
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
         // attr may reference a color resource or hold a literal color. A literal color leaves
         // resourceId at 0, so its value is read from data instead.
         if (theme.resolveAttribute(attr, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                return context.getResources().getColor(typedValue.resourceId);
            }
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return typedValue.data;
            }
        }
        return defValue;
    }

    /**
	 * 获取 drawable
     *
     * @param resources the resources
     * @param black     the black
     * @param white     the white
	 * @return the drawable by style
     */
    public static Drawable getDrawableByStyle(Resources resources, @DrawableRes int black, @DrawableRes int white) {
        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            return resources.getDrawable(black);
        } else {
            return resources.getDrawable(white);
        }
    }

    /**
	 * 获取主题 drawable
     * 通过attr中拿出res
     *
     * @param context the context
     * @param attr    the attr
     * @return the drawable res
     */
    @DrawableRes
    public static int resolveThemeDrawableRes(Context context, int attr) {
        if (context == null) {
            // 0 means no drawable could be resolved.
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
         if (theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue.resourceId;
        }
        return 0;
    }

    /**
     * 根据主题获取颜色
     * Set background color by style.
     *
     * @param iv            the iv
     * @param blackColorInt the black color int
     * @param whiteColorInt the white color int
     */
    public static void setBackgroundColorByStyle(View iv, @ColorInt int blackColorInt, @ColorInt int whiteColorInt) {
        if (iv == null) {
            return;
        }
        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            iv.setBackgroundColor(blackColorInt);
        } else {
            iv.setBackgroundColor(whiteColorInt);
        }
    }

    /**
     * Set background res by style.
	 *
     * @param iv         the iv
     * @param blackResId the black res id
     * @param whiteResId the white res id
     */
    public static void setBackgroundResByStyle(View iv, @DrawableRes int blackResId, @DrawableRes int whiteResId) {
        if (iv == null) {
            return;
        }
        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            iv.setBackgroundResource(blackResId);
        } else {
            iv.setBackgroundResource(whiteResId);
        }
    }

    /**
	 * @param blackColorInt 黑色主题使用的值
     * @param whiteColorInt 白色主题使用的值
	 * @return the int
     */
    public static int pickIntByStyle(int blackColorInt, int whiteColorInt) {
        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            return blackColorInt;
        }
        return whiteColorInt;
    }

    public static final UIColor greenColor = new UIColor(1, 198, 5, 255);
    public static final UIColor redColor = new UIColor(250, 0, 0, 255);


}
