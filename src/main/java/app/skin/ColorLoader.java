/*
 * Reads the color elements of the colors.xml asset into the shared static colorMap. Each entry is
 * keyed by the element's first attribute and holds the ARGB int parsed from its text. Both
 * loadColors variants walk the whole document with an XmlPullParser and put every color entry,
 * overwriting existing keys; they differ only in which Context opens the asset. loadSwapColors
 * walks the same file but, when its flag is set, stores only the red_up_color and green_down_color
 * entries. No method clears the map first, so keys from an earlier load stay until
 * ColorThemeManager.clearCaches empties it.
 */
package app.skin;

import android.content.Context;
import android.graphics.Color;

import com.selmetix.base.BaseInit;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads named colors from assets/colors.xml.
 */
public class ColorLoader {

    /**
     * Shared with ThemeColorResolver and ColorThemeManager; maps color names to ARGB ints, and
     * entries accumulate across loads.
     */
    public static Map<String, Integer> colorMap = new HashMap<>();

    /**
     * Load colors.
     *
     * @throws Exception the exception
     */
    public static void loadColors() throws Exception{

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();

        // The try-with-resources closes the asset stream even when parsing throws; a missing
        // colors.xml makes open throw an IOException that reaches the caller.
        try (InputStream inputStream = BaseInit.getContext().getAssets().open("colors.xml")) {
        parser.setInput(inputStream, "UTF-8");

        int event = parser.getEventType();

        while(event!= XmlPullParser.END_DOCUMENT){

            switch(event){

                case XmlPullParser.START_TAG:
                    if(parser.getName()!=null && parser.getName().equals("color")){

                        // Takes the first attribute whatever its name, so the color's name must be
                        // the element's first attribute.
                        String colorName = parser.getAttributeValue(0);

                        // nextText reads the element's text and leaves the parser on its END_TAG,
                        // so the following next() moves past this color element.
                        String colorValue = parser.nextText();

                        // Color.parseColor throws IllegalArgumentException on an unrecognised
                        // value, which ends the load with the entries put so far kept in the map;
                        // a repeated name overwrites the earlier value.
                        colorMap.put(colorName, Color.parseColor(colorValue));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;
            }
            event = parser.next();
        }
        }
    }

    /**
     * Load colors.
     *
     * @param context the context
     * @throws Exception the exception
     */
    public static void loadColors(Context context) throws Exception{

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();

        // Same walk as loadColors(), but the asset is opened through the given context instead of
        // BaseInit's.
        try (InputStream inputStream = context.getAssets().open("colors.xml")) {
        parser.setInput(inputStream, "UTF-8");

        int event = parser.getEventType();

        while(event!= XmlPullParser.END_DOCUMENT){

            switch(event){

                case XmlPullParser.START_TAG:
                    if(parser.getName()!=null && parser.getName().equals("color")){

                        String colorName = parser.getAttributeValue(0);

                        String colorValue = parser.nextText();

                        colorMap.put(colorName, Color.parseColor(colorValue));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;
            }
            event = parser.next();
        }
        }
    }

    /**
     * Load swap colors.
     *
     * @param context the context
     * @param change  the change
     * @throws Exception the exception
     */
    public static void loadSwapColors(Context context, boolean change) throws Exception{

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();

        try (InputStream inputStream = context.getAssets().open("colors.xml")) {
        parser.setInput(inputStream, "UTF-8");

        int event = parser.getEventType();

        while(event!= XmlPullParser.END_DOCUMENT){

            switch(event){

                case XmlPullParser.START_TAG:
                    if(parser.getName()!=null && parser.getName().equals("color")){

                        String colorName = parser.getAttributeValue(0);

                        String colorValue = parser.nextText();

                        // Only the two rise/fall keys are replaced, and only when change is true;
                        // with change false the file is read to the end and nothing is stored. The
                        // value is parsed only inside this branch, so a bad value under any other
                        // name does not throw here.
                        if(change && (colorName.equals("red_up_color") ||
                                colorName.equals("green_down_color"))) {

                            colorMap.put(colorName, Color.parseColor(colorValue));
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;
            }
            event = parser.next();
        }
        }
    }
}
