/*
 * Reads the attributes of the current XML element into a chart series item for a horizontal bar
 * chart. parserChart walks every attribute once and stores the key, the boolean flags and the
 * width string on the item. It hands color lists to getColorParams and keeps the group index and
 * count in locals until the loop ends. getColorParams turns each comma-separated name into a color
 * int, trying a theme attribute first and then a color resource. Any exception is logged and
 * swallowed, so the item may be left partly filled.
 */
package ui.chart.parser

import android.content.res.XmlResourceParser
import android.text.TextUtils
import app.common.AppResources
import app.common.CollectionUtils
import app.common.ConvertUtils2
import app.skin.ThemeUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.selmetix.log.log1.Logger
import ui.chart.data.WChartSeriesGroup
import ui.chart.data.WChartSeriesItem

class HorizontalBarParser : IChartParser {
    private fun getColorParams(wChartSeriesItem: WChartSeriesItem, value: String) {
        try {
            val colorArray = value.split(",")
            if (CollectionUtils.isCollectionEmpty(colorArray)) {
                return
            }
            for (colorValue in colorArray) {
                // The name is first resolved as a theme attribute of the running app's package.
                var colorInt: Int = Utils.getApp().resources.getIdentifier(colorValue, "attr", Utils.getApp().packageName)
                var colorId: Int = ThemeUtils.resolveThemeColor(Utils.getApp(), colorInt, 0)
                // A result of 0 counts as not found, and the same name is retried as a color
                // resource.
                if (colorId == 0) {
                    colorInt = ResourceUtils.getColorIdByName(colorValue)
                    colorId = AppResources.getColor(colorInt)
                }
                // Unresolved names add nothing, so colorArray can end shorter than the list; for
                // example, "a,b,c" with only b unresolved appends two colors in order.
                if (colorId != 0) {
                    wChartSeriesItem.colorArray.add(colorId)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(HorizontalBarParser::class.java.name, e)
        }
    }

    override fun parserChart(wChartSeriesItem: WChartSeriesItem, parser: XmlResourceParser) {
        try {
            val attributeLen: Int = parser.attributeCount
            var groupIndex = 0
            var groupCount = 0
            for (i in 0 until attributeLen) {
                val attrName = parser.getAttributeName(i)
                val attrValue = parser.getAttributeValue(i)

                // Attribute names match case-insensitively, and names not listed here are ignored.
                if (attrName.equals("key", true)) {
                    wChartSeriesItem.key = attrValue
                } else if (attrName.equals("color", true)) {
                    getColorParams(wChartSeriesItem, attrValue)
                } else if (attrName.equals("textAlignEnd", true)) {
                    // Only the exact lowercase value "true" yields true, because TextUtils.equals
                    // is case-sensitive; "True" stores false.
                    wChartSeriesItem.paramsObject.put("textAlignEnd", TextUtils.equals("true", attrValue))
                } else if (attrName.equals("widthPercent", true)) {
                    wChartSeriesItem.paramsObject.put("widthPercent", attrValue)
                } else if (attrName.equals("drawAbs", true)) {
                    wChartSeriesItem.paramsObject.put("drawAbs", TextUtils.equals("true", attrValue))
                } else if (attrName.equals("groupIndex", true)) {
                    groupIndex = ConvertUtils2.parseInt(attrValue)
                } else if (attrName.equals("groupCount", true)) {
                    groupCount = ConvertUtils2.parseInt(attrValue)
                }
            }
            // This is built after the loop so both group attributes apply whatever their order. A
            // missing attribute stays 0. If an exception occurs first, groupConfig is not
            // assigned.
            wChartSeriesItem.groupConfig = WChartSeriesGroup(groupIndex,groupCount)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(HorizontalBarParser::class.java.name, e)
        }
    }
}
