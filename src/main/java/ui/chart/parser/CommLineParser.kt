/*
 * Copies a line series' XML attributes into a WChartSeriesItem: its keys, named colors, dot radius
 * and scatter style. Each color name is resolved first as a theme attribute and then as a color
 * resource by name, and stored in colorMap under the attribute's name. This parser takes no
 * comma-separated color lists and sets no group config.
 */
package ui.chart.parser

import android.content.Context
import android.content.res.XmlResourceParser
import android.text.TextUtils
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import app.common.AppResources
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.Logger
import app.common.ConvertUtils2
import ui.chart.data.WChartSeriesItem

class CommLineParser : IChartParser{

    /**
     * The attribute's value is used as a literal color only when it carries no resource id and is
     * a color type; otherwise the color is loaded through its resource id.
     */
    @ColorInt
    private fun getColorByAttr(context: Context?, attr: Int): Int {
        try {
            if (context == null) return 0
            val value = TypedValue()
            if (context.theme.resolveAttribute(attr, value, true)) return if (value.resourceId == 0 &&
                value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) value.data else context.resources.getColor(
                value.resourceId
            )
            return 0
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommLineParser",throwable)
        }
        return 0
    }

    private fun getColorParams( wChartSeriesItem: WChartSeriesItem,  name: String,  value: String ) {
        try {
            val attr = getIdentifier(value, "attr")

            var color = getColorByAttr(Utils.getApp(), attr)
            if (color == 0) {
                color = AppResources.getColor(ResourceUtils.getColorIdByName(value))
            }

            // A color resolving to 0 is not stored, so colorMap then has no entry for that
            // attribute name.
            if (color != 0) {
                wChartSeriesItem.colorMap[name] = color
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommLineParser",throwable)
        }
    }

    @Dimension
    private fun getDimenByAttr(context: Context?, attr: Int): Float {
        var value = 0f
        try {
            if (context == null) return 0f
            val t = TypedValue()
            if (context.theme.resolveAttribute(attr, t, true)) {
                value = context.resources.getDimension(t.resourceId)
            } else {
                value = 0f
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommLineParser",throwable)
        }
        return value
    }

    private fun getIdentifier(name: String, type: String): Int {
        try {
            return Utils.getApp().getResources().getIdentifier(
                name,
                type,
                Utils.getApp().getPackageName()
            )
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommLineParser",throwable)
        }
        return 0
    }

    override fun parserChart(wChartSeriesItem: WChartSeriesItem, parser: XmlResourceParser) {
        try {
            val mCount = parser.attributeCount

            // Names match without regard to case, unknown names are ignored, and a repeated name
            // overwrites the earlier value.
            for (i in 0 until mCount) {
                val attrName = parser.getAttributeName(i)
                val attrValue = parser.getAttributeValue(i)
                if (attrName.equals("key", ignoreCase = true)) {
                    wChartSeriesItem.key = attrValue
                } else if (attrName.equals("extraKey", ignoreCase = true)) {
                    wChartSeriesItem.extraKey = attrValue
                } else if (attrName.equals("tagKey", ignoreCase = true)) {
                    wChartSeriesItem.tagKey = attrValue
                } else if (attrName.equals("color", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("fillColor", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("fillEndColor", ignoreCase = true)) {
                    getColorParams(wChartSeriesItem, attrName, attrValue)
                } else if (attrName.equals("dotRadius", ignoreCase = true)) {
                    // The radius is given in dp and stored in pixels, e.g. "3" becomes dp2px(3f);
                    // 0 or an unparseable value stores nothing.
                    val width = ConvertUtils2.parseDoubleOr(attrValue, 0.0)
                    if(width!=0.0){
                        wChartSeriesItem.paramsObject.put("dotRadius", SizeUtils.dp2px(width.toFloat()))
                    }
                } else  if(attrName.equals("scatterStyle", ignoreCase = true) && !TextUtils.isEmpty(attrValue)){
                    wChartSeriesItem.paramsObject.put("scatterStyle", attrValue)
                }
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.parser.CommLineParser",throwable)
        }
    }
}
