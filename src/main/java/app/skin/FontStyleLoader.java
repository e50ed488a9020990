/*
 * Parses the fonts.xml asset into the shared static fontStyles map, one FontStyle with a color and
 * a size per font element. Each method drives an XmlPullParser as a small state machine. A font
 * start tag records the style name, and a fontcolor start tag creates a new FontStyle. The
 * property variable routes the next text event into the color or the size field, and the fontsize
 * end tag stores the style under its name. The two loadFontStyles variants differ only in the
 * Context that opens the asset; loadFilteredFontStyles stores only the two rise/fall styles when
 * its flag is set, and no method clears the map first.
 */
package app.skin;

import android.content.Context;
import android.graphics.Color;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import core.AppHolder;
import app.common.ConvertUtils2;

/**
 * Loads named font styles from assets/fonts.xml.
 */
public class FontStyleLoader {

    /**
     * Keyed by font element name; a repeated name overwrites, and entries persist across loads
     * until ColorThemeManager.clearCaches empties the map.
     */
    public static Map<String, FontStyle> fontStyles = new HashMap<>();

    /**
     * Load font styles.
     *
     * @throws Exception the exception
     */
    public static void loadFontStyles() throws Exception{

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();

        // The asset is opened through AppHolder's context, and try-with-resources closes the
        // stream even when parsing throws.
        try (InputStream inputStream = AppHolder.getContext().getAssets().open("fonts.xml")) {
        parser.setInput(inputStream, "UTF-8");

        int event = parser.getEventType();

        // Parser state carried between events: the style being built, its name, and property,
        // where -1 ignores text, 0 routes it to the color and 1 to the size.
        FontStyle fontStyle = null;
        String fontStyleName = null;
        int property = -1;

        while(event!= XmlPullParser.END_DOCUMENT){

            switch(event){

                case XmlPullParser.START_TAG:

                    if(parser.getName()!=null && parser.getName().equals("font")){

                        // The first attribute is taken as the name whatever it is called. Example:
                        // <font
                        // name="title"><fontcolor>#FF0000</fontcolor><fontsize>14</fontsize></font>
                        // ends as fontStyles["title"] with color 0xFFFF0000 and size 14.
                        fontStyleName = parser.getAttributeValue(0);
                        property = -1;
                    }
                    else if(parser.getName()!=null && parser.getName().equals("fontcolor")){

                        property = 0;
                        // The FontStyle is created at fontcolor, not at font, so each font must
                        // give fontcolor before fontsize for the size to have an object to go
                        // into.
                        fontStyle = new FontStyle();
                    }
                    else if(parser.getName()!=null && parser.getName().equals("fontsize")){

                        property = 1;
                    }
                    else{

                        // Other tags switch text routing off, so their content is not parsed.
                        property = -1;
                    }
                    break;

                case XmlPullParser.TEXT:

                    if(property==0){

                        // Color.parseColor throws on an unrecognised value, which ends the whole
                        // load; styles stored before that point stay in the map.
                        fontStyle.color = Color.parseColor(parser.getText());
                    }
                    else if(property==1){

                        // Size text goes through parseIntOr with 0 as the fallback value.
                        fontStyle.size = ConvertUtils2.parseIntOr(parser.getText(), 0);
                    }
                    break;

                case XmlPullParser.END_TAG:

                    if(parser.getName()!=null && parser.getName().equals("fontsize")){

                        // A font is stored only when its fontsize element closes, so a font
                        // without fontsize is never stored.
                        fontStyles.put(fontStyleName, fontStyle);

                        // Resetting here makes the next font start from a clean state.
                        fontStyle = null;
                        fontStyleName = null;
                    }

                    // any closing tag ends the current text property
                    property = -1;
                    break;
            }

            event = parser.next();
        }
        }
    }

    /**
     * Load font styles.
     *
     * @param context the context
     * @throws Exception the exception
     */
    public static void loadFontStyles(Context context) throws Exception{

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();

        // Same parse as loadFontStyles(), with the asset opened through the given context.
        try (InputStream inputStream = context.getAssets().open("fonts.xml")) {
        parser.setInput(inputStream, "UTF-8");

        int event = parser.getEventType();

        FontStyle fontStyle = null;
        String fontStyleName = null;
        int property = -1;

        while(event!= XmlPullParser.END_DOCUMENT){

            switch(event){

                case XmlPullParser.START_TAG:

                    if(parser.getName()!=null && parser.getName().equals("font")){

                        fontStyleName = parser.getAttributeValue(0);
                        property = -1;
                    }
                    else if(parser.getName()!=null && parser.getName().equals("fontcolor")){

                        property = 0;
                        fontStyle = new FontStyle();
                    }
                    else if(parser.getName()!=null && parser.getName().equals("fontsize")){

                        property = 1;
                    }
                    else{

                        property = -1;
                    }
                    break;

                case XmlPullParser.TEXT:

                    if(property==0){

                        fontStyle.color = Color.parseColor(parser.getText());
                    }
                    else if(property==1){

                        fontStyle.size = ConvertUtils2.parseIntOr(parser.getText(), 0);
                    }
                    break;

                case XmlPullParser.END_TAG:

                    if(parser.getName()!=null && parser.getName().equals("fontsize")){

                        fontStyles.put(fontStyleName, fontStyle);

                        fontStyle = null;
                        fontStyleName = null;
                    }

                    // any closing tag ends the current text property
                    property = -1;
                    break;
            }

            event = parser.next();
        }
        }
    }

    /**
     * Load filtered font styles.
     *
     * @param context the context
     * @param change  the change
     * @throws Exception the exception
     */
    public static void loadFilteredFontStyles(Context context, boolean change) throws Exception{

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();

        try (InputStream inputStream = context.getAssets().open("fonts.xml")) {
        parser.setInput(inputStream, "UTF-8");

        int event = parser.getEventType();

        FontStyle fontStyle = null;
        String fontStyleName = null;
        int property = -1;

        while(event!= XmlPullParser.END_DOCUMENT){

            switch(event){

                case XmlPullParser.START_TAG:

                    if(parser.getName()!=null && parser.getName().equals("font")){

                        fontStyleName = parser.getAttributeValue(0);
                        property = -1;
                    }
                    else if(parser.getName()!=null && parser.getName().equals("fontcolor")){

                        property = 0;
                        fontStyle = new FontStyle();
                    }
                    else if(parser.getName()!=null && parser.getName().equals("fontsize")){

                        property = 1;
                    }
                    else{

                        property = -1;
                    }
                    break;

                case XmlPullParser.TEXT:

                    if(property==0){

                        fontStyle.color = Color.parseColor(parser.getText());
                    }
                    else if(property==1){

                        fontStyle.size = ConvertUtils2.parseIntOr(parser.getText(), 0);
                    }
                    break;

                case XmlPullParser.END_TAG:

                    if(parser.getName()!=null && parser.getName().equals("fontsize")){

                        // With change true only the two rise/fall styles are committed; any other
                        // style is built and then replaced at the next fontcolor. With change
                        // false nothing is stored.
                        if(change && (fontStyleName.equals("common_red_up_color") ||
                                fontStyleName.equals("common_green_down_color"))) {

                            fontStyles.put(fontStyleName, fontStyle);

                            fontStyle = null;
                            fontStyleName = null;
                        }
                    }

                    // any closing tag ends the current text property
                    property = -1;
                    break;
            }

            event = parser.next();
        }
        }
    }
}
