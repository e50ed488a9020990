/*
 * Fills and empties the static caches that the skin loaders share. clearCaches empties the color
 * map, the font style map and ColorStore.colorValues. The load methods choose, from style and
 * color type, between a full load of colors.xml and fonts.xml and a filtered load of only the
 * rise/fall entries. Each load method catches and logs any exception instead of rethrowing it.
 * ensureLoaded is the lazy entry point: it does nothing once the color map has an entry, and
 * otherwise reads the saved preferences to pick the load.
 */
package app.skin;

import android.content.Context;

import com.selmetix.init.config.CommonValue;
import com.selmetix.log.log1.Logger;

import app.common.AppStateHelper;

/**
 * Loads and clears the skin color and font caches.
 */
public class ColorThemeManager {

    /**
     * Clear caches.
     */
    public static void clearCaches(){

        if(ColorLoader.colorMap!=null){

            ColorLoader.colorMap.clear();
        }

        // ColorStore.fallbackColors is not cleared here, so its entries survive this reset.
        if(FontStyleLoader.fontStyles!=null){

            FontStyleLoader.fontStyles.clear();
        }

        if(ColorStore.colorValues!=null){

            ColorStore.colorValues.clear();
        }
    }

    /**
     * Load style.
     *
     * @param styleType the style type
     */
    public static void loadStyle(CommonValue.StyleType styleType){

        try{

            // Any style other than STYLE_WHITE loads nothing and leaves the maps as they are.
            if(styleType.equals(CommonValue.StyleType.STYLE_WHITE)){

                // Colors load before fonts; if the color load throws, the font load is skipped.
                ColorLoader.loadColors();
                FontStyleLoader.loadFontStyles();
            }
        }
        catch (Exception e){

            // Failures are logged and swallowed, so a caller cannot tell a failed or partial load
            // from a full one.
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(ColorThemeManager.class.getName(), e);
        }
    }

    /**
     * Load style with context.
     *
     * @param styleType the style type
     * @param context   the context
     */
    public static void loadStyleWithContext(CommonValue.StyleType styleType, Context context){

        try{

            if(styleType.equals(CommonValue.StyleType.STYLE_WHITE)){

                ColorLoader.loadColors(context);
                FontStyleLoader.loadFontStyles(context);
            }
        }
        catch (Exception e){

            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(ColorThemeManager.class.getName(), e);
        }
    }

    /**
     * Load style and color.
     *
     * @param styleType the style type
     * @param colorType the color type
     * @param context   the context
     */
    public static void loadStyleAndColor(CommonValue.StyleType styleType, CommonValue.ColorType colorType, Context context){

        try{

            if(styleType.equals(CommonValue.StyleType.STYLE_WHITE)){

                ColorLoader.loadColors(context);
                FontStyleLoader.loadFontStyles(context);
            }
            else{

                // For non-white styles only the green-rise convention loads anything, and then
                // just the two rise/fall entries of each file, added to whatever the maps already
                // hold.
                if(colorType.equals(CommonValue.ColorType.GREEN_RISE_RED_DECLINE)) {

                    FontStyleLoader.loadFilteredFontStyles(context,true);
                    ColorLoader.loadSwapColors(context,true);
                }
            }
        }
        catch (Exception e){

            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(ColorThemeManager.class.getName(), e);
        }
    }

    /**
     * Ensures that theme color resources are loaded.
     */
    public static void ensureLoaded(Context context) {
        // Any entry counts as loaded, including a partial load left by an earlier failure.
        // Example: with a saved black style and the default red-rise color type, loadStyleAndColor
        // loads nothing, the map stays empty, and every call repeats the preference reads.
        if (ColorLoader.colorMap != null && ColorLoader.colorMap.size() > 0) {
            return;
        }

        // The two branches read different preference keys with different defaults: SKIN_KEY1 falls
        // back to STYLE_WHITE, SKIN_KEY to STYLE_BLACK.
        if (AppStateHelper.isStatusOne()) {
            loadStyleWithContext(ThemeUtils.getStyleType(CommonValue.StyleType.SKIN_KEY1, CommonValue.StyleType.STYLE_WHITE), context);
        } else {
            loadStyleAndColor(
                    ThemeUtils.getStyleType(CommonValue.StyleType.SKIN_KEY, CommonValue.StyleType.STYLE_BLACK),
                    ThemeUtils.getColorType(CommonValue.ColorType.COLOR_KEY, CommonValue.ColorType.RED_RISE_GREEN_DECLINE),
                    context
            );
        }
    }
}
