/*
 * Copies a bar series' XML attributes into a WChartSeriesItem: key, colors, group position, and
 * display options stored in paramsObject. Each color name is resolved first as a theme attribute
 * and then as a color resource by name. A comma-separated value is added to colorArray in order
 * instead of colorMap. The group is always built after all attributes are read, with 0 for a
 * missing index or count.
 */
package ui.chart.parser

import android.content.Context
import android.content.res.XmlResourceParser
import android.text.TextUtils
import android.util.TypedValue
import androidx.annotation.ColorInt
import app.common.AppResources
import app.common.CollectionUtils
import app.common.ConvertUtils2
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.Logger
import org.json.JSONObject
import ui.chart.data.WChartSeriesGroup
import ui.chart.data.WChartSeriesItem

class CommBarParser : IChartParser{

    /**
     * Returns the literal color when the resolved attribute is a color type; otherwise it loads
     * the color resource the attribute points to. It returns 0 for a null context or an attribute
     * that does not resolve.
     */
    @ColorInt
    private fun getColorByAttr(context: Context?, attr: Int): Int {
        try {
            if (context == null) return 0
            val value = TypedValue()
            if (context.theme.resolveAttribute(attr, value, true)) return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data else context.resources.getColor(
                value.resourceId
            )
            return 0
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommBarParser",throwable)
        }
        return 0
    }

    private fun getColorParams( wChartSeriesItem: WChartSeriesItem, name: String, value: String ) {
        try {
            // "red,blue" appends up to two colors to colorArray and ignores the attribute name,
            // while a single value goes into colorMap under that name, e.g. "strokeColor". Any
            // color resolving to 0 is skipped.
            if(value.contains(",")){
                val valueList = value.split(",")
                if(CollectionUtils.isCollectionEmpty(valueList)) return
                valueList.forEach {
                    val color = parseColor(it)
                    if (color != 0) {
                        wChartSeriesItem.colorArray.add(color)
                    }
                }
            }else{
                val color = parseColor(value)
                if (color != 0) {
                    wChartSeriesItem.colorMap[name] = color
                }
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommBarParser",throwable)
        }
    }

    /**
     * Resource lookup by name in the app's own package; it yields 0 when no such resource exists.
     */
    private fun getIdentifier(name: String, type: String): Int {
        try {
            return Utils.getApp().getResources().getIdentifier(
                name,
                type,
                Utils.getApp().getPackageName()
            )
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommBarParser",throwable)
        }
        return 0
    }

    private fun parseColor(value: String): Int {
        try {
            val attr = getIdentifier(value, "attr")
            var color = getColorByAttr(Utils.getApp(), attr)
            // A 0 from the attribute lookup, whether the name is unknown or the color itself is 0,
            // falls back to a color resource of the same name.
            if (color == 0) {
                color = AppResources.getColor(ResourceUtils.getColorIdByName(value))
            }
            return color
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommBarParser",throwable)
        }
        return 0
    }

    override fun parserChart(wChartSeriesItem: WChartSeriesItem, parser: XmlResourceParser) {
        try {
            val mCount = parser.attributeCount
            JSONObject()
            // Collected across the loop so groupIndex and groupCount can appear in either order
            // before the group is built.
            var index = 0
            var count = 0
            for (i in 0 until mCount) {
                val attrName = parser.getAttributeName(i)
                val attrValue = parser.getAttributeValue(i)
                // Attribute names match without regard to case, and unknown names are ignored.
                // Repeated names overwrite key and paramsObject entries but keep appending list
                // colors.
                if (attrName.equals("key", ignoreCase = true)) {
                    wChartSeriesItem.key = attrValue
                } else if (attrName.equals("color", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("strokeColor", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("negativeColor", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("positiveColor", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("groupIndex", ignoreCase = true)) {
                    index = ConvertUtils2.parseInt(attrValue)
                } else if (attrName.equals("groupCount", ignoreCase = true)) {
                    count = ConvertUtils2.parseInt(attrValue)
                } else if (attrName.equals("showText", ignoreCase = true)) {
                    wChartSeriesItem.paramsObject.put("showText", TextUtils.equals("true", attrValue))
                } else if (attrName.equals("isRedGreenMode", ignoreCase = true)) {
                    wChartSeriesItem.paramsObject.put("isRedGreenMode", TextUtils.equals("true", attrValue))
                } else if (attrName.equals("textPrecision", ignoreCase = true)) {
                    wChartSeriesItem.paramsObject.put("textPrecision", ConvertUtils2.parseInt(attrValue))
                }else if (attrName.equals("fixedWidth", ignoreCase = true)) {
                    // The value is in dp and is stored in pixels, e.g. "12" becomes dp2px(12f); 0
                    // or an unparseable value stores nothing.
                    val width = ConvertUtils2.parseDoubleOr(attrValue, 0.0)
                    if(width!=0.0){
                        wChartSeriesItem.paramsObject.put("fixedWidth", SizeUtils.dp2px(width.toFloat()))
                    }
                }else if (attrName.equals("widthPercent", ignoreCase = true)) {
                    val width = ConvertUtils2.parseDoubleOr(attrValue, 0.0)
                    // Only fractions strictly between 0 and 1 are kept, e.g. 0.6 is stored as
                    // 0.6f, while 0 and 1.0 are dropped.
                    if(width>0.0 && width<1.0){
                        wChartSeriesItem.paramsObject.put("widthPercent", width.toFloat())
                    }
                }

            }
            wChartSeriesItem.groupConfig = WChartSeriesGroup(index, count)
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommBarParser",throwable)
        }
    }
}
