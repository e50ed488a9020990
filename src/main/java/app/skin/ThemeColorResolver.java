package app.skin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selmetix.init.config.CommonValue;

import app.resources.StyleIds;
import app.strings.StyleableIds2;
import ui.label.UICustomLabel;

/**
 * Resolves skin colors and font styles by name.
 */
public class ThemeColorResolver {

    public static boolean overrideEnabled = false;

    /**
     * Gets color.
     *
     * @param colorResourceName the color resource name
     * @return the color
     */
    public static Integer getColor(String colorResourceName){

        // Returns null when the name was not loaded.
        return ColorLoader.colorMap.get(colorResourceName);
    }

    /**
     * Gets color or default.
     *
     * @param colorResourceName the color resource name
     * @param defaultColor      the default color
     * @return the color or default
     */
    public static Integer getColorOrDefault(String colorResourceName, Integer defaultColor){

        Integer resolvedColor = ColorLoader.colorMap.get(colorResourceName);

        // Under green-rise the two names are swapped at lookup. For example, "red_up_color"
        // returns the value stored for "green_down_color".
        if(CommonValue.c == CommonValue.ColorType.GREEN_RISE_RED_DECLINE){

            if("green_down_color".equals(colorResourceName)){

                resolvedColor = ColorLoader.colorMap.get("red_up_color");
            }
            else if("red_up_color".equals(colorResourceName)){

                resolvedColor = ColorLoader.colorMap.get("green_down_color");
            }
        }

        // The default also applies when the swapped name is missing.
        return resolvedColor==null ? defaultColor : resolvedColor;
    }

    /**
     * Gets font style.
     *
     * @param fontStyleResourceName the font style resource name
     * @return the font style
     */
    public static FontStyle getFontStyle(String fontStyleResourceName){

        return FontStyleLoader.fontStyles.get(fontStyleResourceName);
    }

    /**
     * Sets override enabled.
	 *
     * @param overrideEnabled the override enabled
     */
    public static void setOverrideEnabled(boolean overrideEnabled) {
        ThemeColorResolver.overrideEnabled = overrideEnabled;
    }

    /**
     * Apply text color boolean.
	 *
     * @param context      the context
     * @param attrs        the attrs
     * @param textView     the text view
     * @return the boolean
     */
    public static boolean applyTextColor(Context context, AttributeSet attrs, TextView textView){

        if(textView==null || context==null || attrs==null) return false;

        Resources.Theme theme = context.getTheme();

        // Only STYLE_WHITE picks the white default style; every other style type uses the black
        // one.
        int defaultStyleResId = StyleIds.AppTheme_adf_black2;
        if(CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE){

            defaultStyleResId = StyleIds.AppTheme_adf_white2;
        }

        TypedArray typedArray = theme.obtainStyledAttributes(attrs, StyleableIds2.customUIAttrs, defaultStyleResId, 0);

        if (typedArray == null) {
            return false;
        }

        String textColorStr = typedArray.getString(StyleableIds2.customUIAttrs_textColor);

        // The string is read before recycling, and the array is not touched after this.
        typedArray.recycle();

        if(textColorStr!=null){

            // The attribute holds a font style name, not a color literal. Only the style's color
            // is applied; its size is ignored.
            FontStyle fontStyle = getFontStyle(textColorStr);

            if(fontStyle!=null){

                textView.setTextColor(fontStyle.color);

                return true;
            }
        }

        // False when the attribute is absent or the name is not loaded, so the caller keeps its
        // own color.
        return false;
    }

    /**
     * Apply label text color boolean.
	 *
     * @param context     the context
     * @param attrs       the attrs
     * @param customLabel the custom label
     * @return the boolean
     */
    public static boolean applyLabelTextColor(Context context, AttributeSet attrs, UICustomLabel customLabel){

        // Same lookup as applyTextColor, applied to a UICustomLabel.
        if(customLabel==null || context==null || attrs==null) return false;

        Resources.Theme theme = context.getTheme();

        int defaultStyleResId = StyleIds.AppTheme_adf_black2;
        if(CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE){

            defaultStyleResId = StyleIds.AppTheme_adf_white2;
        }

        TypedArray typedArray = theme.obtainStyledAttributes(attrs, StyleableIds2.customUIAttrs, defaultStyleResId, 0);

        if (typedArray == null) {
            return false;
        }

        String textColorStr = typedArray.getString(StyleableIds2.customUIAttrs_textColor);

        typedArray.recycle();

        if(textColorStr!=null){

            FontStyle fontStyle = getFontStyle(textColorStr);

            if(fontStyle!=null){

                customLabel.setTextColor(fontStyle.color);

                return true;
            }
        }

        return false;
    }
}
